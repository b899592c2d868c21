/*
 * Builds the Reversi main window as five cards of one CardLayout: menu, settings, board, saved
 * games and statistics. Every game action goes through GuiMethods, which calls back into
 * setBoardPosition, showInformation, endGame and the replay methods. The mode chosen on the
 * settings card is kept in modus and later decides which buttons the board card shows. Square
 * contents are mirrored in inhalte and painted by one Feld per square; the board is rebuilt before
 * each game and grows when a position beyond its size arrives. A half-second Swing timer refreshes
 * the player info and, while a network game is waiting, polls GuiMethods for the challenge
 * decision.
 */
package reversi.gui.graphical;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import reversi.gameEngine.Board;
import reversi.gameEngine.GameEngine;
import reversi.gameEngine.Time;
import reversi.gui.GuiMethods;
import reversi.history.OrganizeHistory;
import reversi.saveGames.LoadAndSaveGames;
import reversi.statistik.Datensatz;
import reversi.statistik.Delete;
import reversi.statistik.Game;
import reversi.statistik.Read;
import reversi.statistik.Save;
import util.In;

/**
 * Das Hauptfenster: Menü, Spieleinstellungen, Spielbrett, gespeicherte Spiele und Statistik,
 * jeweils als Karte eines CardLayouts. Die Spiellogik läuft über GuiMethods.
 */
public class GUI extends JFrame {
	private static final long serialVersionUID = 1L;
	
	//Spielzeit, wird von reversi.gameEngine.Time geschrieben
	public JLabel jInfoZeit = new JLabel("00:00:00");
	
	/**
	 * Created during field initialization with this window. setGuiM can replace it, and every
	 * handler reads the field at click time, so a replacement takes effect for all buttons and
	 * squares.
	 */
	private GuiMethods guiM = new GuiMethods(this);
	/**
	 * Clock of the current game. zeigeSpiel stops the previous one before creating and starting a
	 * fresh Time, so at most one started clock keeps writing jInfoZeit.
	 */
	private Time zeit;
	//Hält die Anzeige aktuell und beobachtet im Netzwerk die Entscheidung über eine Herausforderung
	private Timer aktualisierung = new Timer(500, e -> aktualisiere());
	/**
	 * wartet is true only between netzwerkWarten and the decision or backToMainMenu. vorgeschlagen
	 * blocks a second move suggestion until zeigeSpiel or setVorgeschlagen resets it. replay
	 * blocks square clicks and info updates and swaps the control panels.
	 */
	private boolean wartet, vorgeschlagen, replay;
	/**
	 * The replay that is running, used by the Abbrechen button; undoReplay drops it again.
	 */
	private OrganizeHistory history;
	
	private CardLayout karten = new CardLayout();
	private JPanel inhalt = new JPanel(karten);
	
	// ------------------------------ Einstellungen ------------------------------
	private int modus;
	private JLabel jTitel = new JLabel();
	private JTextField jName1 = new JTextField("Spieler1");
	private JLabel jName2Text = new JLabel();
	private JTextField jName2 = new JTextField("Spieler2");
	/**
	 * The selected index, 0 to 2, is passed unchanged to initSingleplayer as the level.
	 */
	private JComboBox<String> jStufe = new JComboBox<String>(new String[]{"Leicht", "Mittel", "Schwer"});
	private JComboBox<Integer> jGroesse = new JComboBox<Integer>(new Integer[]{GameEngine.ACHT, GameEngine.ZEHN, GameEngine.ZWOELF});
	/**
	 * Stones per player, 1 to 70, default 30; passed as is to every init call.
	 */
	private JSpinner jSteine = new JSpinner(new SpinnerNumberModel(30, 1, 70, 1));
	private JCheckBox jSpeed = new JCheckBox("an");
	//Reihenfolge wie SpeedGaming.PASS, RANDOM, SUBOP
	private JComboBox<String> jSpeedModus = new JComboBox<String>(new String[]{"Passen", "Zufallszug", "Suboptimaler Zug"});
	/**
	 * Seconds per move, 1 to 99, default 10, handed to setSpeedTimeout.
	 */
	private JSpinner jSpeedZeit = new JSpinner(new SpinnerNumberModel(10, 1, 99, 1));
	private JCheckBox jTon = new JCheckBox("an", true);
	private JButton jStart = new JButton("Spiel starten");
	private JButton jWarten = new JButton("Warten");
	private JButton jHerausfordern = new JButton("Herausfordern");
	private JLabel jStatus = new JLabel(" ");
	
	// ------------------------------ Spielbrett ------------------------------
	private JPanel brett = new JPanel();
	/**
	 * Side length of the board currently built. Feld uses it to turn its index into a move name,
	 * and setBoardPosition compares positions against groesse * groesse.
	 */
	private int groesse;
	//Inhalt jeder Position, Index wie in GuiMethods.showNewBoard
	private int[] inhalte = new int[GameEngine.ZWOELF * GameEngine.ZWOELF];
	private JLabel jInfo1 = new JLabel(), jInfo2 = new JLabel(), jInfoZug = new JLabel();
	private JPanel spielSteuerung = new JPanel();
	private JButton jSpeichern = new JButton("Spiel speichern");
	private JButton jPort = new JButton("Port \u00e4ndern");
	private JPanel replaySteuerung = new JPanel();
	private JLabel jReplayInfo = new JLabel();
	
	// ------------------------------ Laden und Statistik ------------------------------
	private JList<String> jSpiele = new JList<String>();
	/**
	 * Both tables are read-only and start empty; their rows are rebuilt from spielerDaten and
	 * spielDaten.
	 */
	private DefaultTableModel spielerModell = tabelle("Name", "Spiele", "Gewonnen", "Verloren", "Unentschieden", "Punkte", "Spielzeit (s)", "Schnitt (s)");
	private DefaultTableModel spielModell = tabelle("Datum", "Gegner", "Ergebnis", "Punkte", "Dauer (s)");
	private JTable jSpieler = new JTable(spielerModell);
	private JTable jSpielTabelle = new JTable(spielModell);
	private JComboBox<String> jSpielerSortierung = new JComboBox<String>(new String[]{"Punkte", "Name"});
	private JComboBox<String> jSpielSortierung = new JComboBox<String>(new String[]{"Ergebnis", "Punkte", "Dauer", "Datum"});
	/**
	 * Row i of spielerModell comes from spielerDaten.get(i), and likewise for spielDaten, so a
	 * selected table row can index these lists directly.
	 */
	private ArrayList<Datensatz> spielerDaten = new ArrayList<Datensatz>();
	private ArrayList<Game> spielDaten = new ArrayList<Game>();
	
	public GUI() {
		super("Reversi");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// The card names given here are the keys that karten.show uses everywhere else.
		inhalt.add(baueMenue(), "menu");
		inhalt.add(baueEinstellungen(), "einstellungen");
		inhalt.add(baueSpiel(), "spiel");
		inhalt.add(baueLaden(), "laden");
		inhalt.add(baueStatistik(), "statistik");
		add(inhalt);
		// Fills the board panel that baueSpiel has already placed, starting with 8x8 squares.
		baueBrett(GameEngine.ACHT);
		setSize(900, 650);
		setLocationRelativeTo(null);
	}
	
	/**
	 * Legt die Ordner für Statistik, History und gespeicherte Spiele an und zeigt das Fenster.
	 */
	public static void main(String[] args) {
		// mkdirs creates missing parent folders too and does nothing when a folder already exists;
		// its result is not checked.
		for(String ordner : new String[]{"statistik", "history", "savedGames"}){
			new File(System.getProperty("user.dir") + "/saveGames-Reversi/" + ordner).mkdirs();
		}
		// The window is created and shown on the Swing event dispatch thread.
		SwingUtilities.invokeLater(() -> new GUI().setVisible(true));
	}
	
	private JPanel baueMenue() {
		JPanel menue = new JPanel(new GridLayout(0, 1, 10, 10));
		menue.add(new JLabel("Reversi", JLabel.CENTER));
		menue.add(knopf("Einzelspieler", () -> zeigeEinstellungen(GameEngine.SINGLEPLAYER)));
		menue.add(knopf("Hotseat", () -> zeigeEinstellungen(GameEngine.HOTSEAT)));
		menue.add(knopf("Netzwerk", () -> zeigeEinstellungen(GameEngine.NETZWERK)));
		menue.add(knopf("Spiel laden", () -> {
			// The list of saved games is reread each time the card opens, so games saved since
			// then appear.
			jSpiele.setListData(LoadAndSaveGames.getSavedGames().toArray(new String[0]));
			karten.show(inhalt, "laden");
		}));
		menue.add(knopf("Statistik", () -> showStatistic()));
		menue.add(knopf("Anleitung", () -> guiM.openAnleitung()));
		menue.add(knopf("Beenden", () -> System.exit(0)));
		return rahmen(menue);
	}
	
	private JPanel baueEinstellungen() {
		JPanel felder = new JPanel(new GridLayout(0, 2, 5, 5));
		felder.add(new JLabel("Name Spieler 1"));
		felder.add(jName1);
		felder.add(jName2Text);
		felder.add(jName2);
		felder.add(new JLabel("Schwierigkeit"));
		felder.add(jStufe);
		felder.add(new JLabel("Spielfeldgr\u00f6\u00dfe"));
		felder.add(jGroesse);
		felder.add(new JLabel("Steine je Spieler"));
		felder.add(jSteine);
		felder.add(new JLabel("Speedgaming"));
		felder.add(jSpeed);
		felder.add(new JLabel("Speedgaming-Modus"));
		felder.add(jSpeedModus);
		felder.add(new JLabel("Sekunden je Zug"));
		felder.add(jSpeedZeit);
		felder.add(new JLabel("Ton"));
		felder.add(jTon);
		
		// The settings card serves all three modes; zeigeEinstellungen shows only the buttons that
		// fit the chosen mode.
		jStart.addActionListener(e -> starteSpiel());
		jWarten.addActionListener(e -> netzwerkWarten());
		jHerausfordern.addActionListener(e -> netzwerkHerausfordern());
		JPanel knoepfe = new JPanel();
		knoepfe.add(jStart);
		knoepfe.add(jWarten);
		knoepfe.add(jHerausfordern);
		knoepfe.add(knopf("Zur\u00fcck", () -> backToMainMenu()));
		
		JPanel einstellungen = new JPanel(new BorderLayout(10, 10));
		einstellungen.add(jTitel, BorderLayout.NORTH);
		einstellungen.add(felder, BorderLayout.CENTER);
		JPanel unten = new JPanel(new GridLayout(0, 1));
		unten.add(knoepfe);
		unten.add(jStatus);
		einstellungen.add(unten, BorderLayout.SOUTH);
		return rahmen(einstellungen);
	}
	
	private JPanel baueSpiel() {
		spielSteuerung.setLayout(new BoxLayout(spielSteuerung, BoxLayout.Y_AXIS));
		spielSteuerung.add(jInfo1);
		spielSteuerung.add(jInfo2);
		spielSteuerung.add(jInfoZug);
		spielSteuerung.add(jInfoZeit);
		// After a pass, the board and the info are redrawn at once, without waiting for the next
		// timer tick.
		spielSteuerung.add(knopf("Passen", () -> {
			guiM.skipFromGUI();
			guiM.showNewBoard();
			showInformation();
		}));
		spielSteuerung.add(knopf("Aufgeben", () -> guiM.surrender(true)));
		spielSteuerung.add(knopf("Zug vorschlagen", () -> zugVorschlagen()));
		jSpeichern.addActionListener(e -> speichern());
		spielSteuerung.add(jSpeichern);
		jPort.addActionListener(e -> {
			// A null result means the dialog was cancelled, and the port stays unchanged.
			String port = In.readStringWithDialog("Neuer Port:", "Port \u00e4ndern");
			if(port != null) guiM.changePort(port);
		});
		spielSteuerung.add(jPort);
		spielSteuerung.add(knopf("Men\u00fc", () -> {
			//Ein verlassenes Spiel macht keine Speedgaming-Züge mehr
			guiM.getgEngine().setGameEnd(true);
			backToMainMenu();
		}));
		
		replaySteuerung.setLayout(new BoxLayout(replaySteuerung, BoxLayout.Y_AXIS));
		replaySteuerung.add(jReplayInfo);
		// Stops a running replay.
		replaySteuerung.add(knopf("Abbrechen", () -> history.abbrechen()));
		// Hidden until setReplay(true) swaps it in for the game controls.
		replaySteuerung.setVisible(false);
		
		JPanel rechts = new JPanel();
		rechts.add(spielSteuerung);
		rechts.add(replaySteuerung);
		JPanel spiel = new JPanel(new BorderLayout(10, 10));
		spiel.add(brett, BorderLayout.CENTER);
		spiel.add(rechts, BorderLayout.EAST);
		return rahmen(spiel);
	}
	
	private JPanel baueLaden() {
		JPanel knoepfe = new JPanel();
		knoepfe.add(knopf("Laden", () -> laden()));
		knoepfe.add(knopf("Zur\u00fcck", () -> backToMainMenu()));
		JPanel laden = new JPanel(new BorderLayout(10, 10));
		laden.add(new JLabel("Gespeicherte Spiele"), BorderLayout.NORTH);
		laden.add(new JScrollPane(jSpiele), BorderLayout.CENTER);
		laden.add(knoepfe, BorderLayout.SOUTH);
		return rahmen(laden);
	}
	
	private JPanel baueStatistik() {
		// Changing a sort order rereads the data. The selection listener skips intermediate events
		// while the user is still dragging, so the game table is loaded once per selection.
		jSpielerSortierung.addActionListener(e -> showStatistic());
		jSpielSortierung.addActionListener(e -> zeigeSpiele());
		jSpieler.getSelectionModel().addListSelectionListener(e -> {
			if(!e.getValueIsAdjusting()) zeigeSpiele();
		});
		
		JPanel spieler = new JPanel(new BorderLayout());
		spieler.add(leiste(new JLabel("Spieler, sortiert nach"), jSpielerSortierung), BorderLayout.NORTH);
		spieler.add(new JScrollPane(jSpieler), BorderLayout.CENTER);
		JPanel spiele = new JPanel(new BorderLayout());
		spiele.add(leiste(new JLabel("Spiele des Spielers, sortiert nach"), jSpielSortierung), BorderLayout.NORTH);
		spiele.add(new JScrollPane(jSpielTabelle), BorderLayout.CENTER);
		JPanel tabellen = new JPanel(new GridLayout(2, 1, 10, 10));
		tabellen.add(spieler);
		tabellen.add(spiele);
		
		JPanel knoepfe = leiste(
			knopf("Abspielen", () -> abspielen()),
			knopf("Spiel l\u00f6schen", () -> {
				if(jSpielTabelle.getSelectedRow() < 0) return;
				// The row index selects from spielDaten, whose order matches the table, and the
				// game is deleted by its exact date.
				Delete.deleteGame(gewaehlterSpieler(), spielDaten.get(jSpielTabelle.getSelectedRow()).getExactDate(), true);
				showStatistic();
			}),
			knopf("Spieler zur\u00fccksetzen", () -> {
				if(gewaehlterSpieler() == null) return;
				Delete.deleteStatisticFor(gewaehlterSpieler());
				showStatistic();
			}),
			knopf("Spieler l\u00f6schen", () -> {
				if(gewaehlterSpieler() == null) return;
				Delete.deleteUser(gewaehlterSpieler());
				showStatistic();
			}),
			knopf("Alle l\u00f6schen", () -> {
				Delete.deleteAll();
				showStatistic();
			}),
			knopf("Zur\u00fcck", () -> backToMainMenu()));
		
		JPanel statistik = new JPanel(new BorderLayout(10, 10));
		statistik.add(tabellen, BorderLayout.CENTER);
		statistik.add(knoepfe, BorderLayout.SOUTH);
		return rahmen(statistik);
	}
	
	// ------------------------------ Spiel starten ------------------------------
	
	private void zeigeEinstellungen(int modus) {
		this.modus = modus;
		// Any mode other than single player and hotseat is titled as a network game.
		jTitel.setText(modus == GameEngine.SINGLEPLAYER ? "Einzelspieler gegen den Computer"
				: modus == GameEngine.HOTSEAT ? "Hotseat" : "Netzwerkspiel");
		jName2Text.setText(modus == GameEngine.NETZWERK ? "Host des Gegners" : "Name Spieler 2");
		// In network mode the second field holds the opponent's host instead of a name and
		// defaults to localhost.
		jName2.setText(modus == GameEngine.NETZWERK ? "localhost" : "Spieler2");
		jName2.setEnabled(modus != GameEngine.SINGLEPLAYER);
		jStufe.setEnabled(modus == GameEngine.SINGLEPLAYER);
		// Local games start with the Start button. A network game starts with Warten, as the
		// waiting side, or Herausfordern, as the challenger.
		jStart.setVisible(modus != GameEngine.NETZWERK);
		jWarten.setVisible(modus == GameEngine.NETZWERK);
		jHerausfordern.setVisible(modus == GameEngine.NETZWERK);
		jStatus.setText(" ");
		karten.show(inhalt, "einstellungen");
	}
	
	//Liefert den Namen von Spieler 1 oder null, wenn er leer ist (mit Meldung)
	private String name1() {
		String name = jName1.getText().trim();
		// Hotseat also rejects an empty second name with the same message. In network mode jName2
		// holds a host and is not checked here.
		if(name.isEmpty() || (modus == GameEngine.HOTSEAT && jName2.getText().trim().isEmpty())){
			JOptionPane.showMessageDialog(this, "Bitte einen Namen eingeben.");
			return null;
		}
		return name;
	}
	
	private void speedEinstellen() {
		// The mode index follows the list order noted at jSpeedModus. This is called before the
		// init call in starteSpiel and netzwerkHerausfordern.
		guiM.setSpeedgaming(jSpeed.isSelected());
		guiM.setSpeedMode(jSpeedModus.getSelectedIndex());
		guiM.setSpeedTimeout((Integer) jSpeedZeit.getValue());
	}
	
	private void starteSpiel() {
		String name = name1();
		if(name == null) return;
		int size = (Integer) jGroesse.getSelectedItem();
		speedEinstellen();
		// The board is built at the chosen size before the game is initialized, so the first
		// positions GuiMethods sends land on squares that exist.
		baueBrett(size);
		// Only human players get statistics. The computer opponent is never registered.
		Save.createUser(name);
		if(modus == GameEngine.HOTSEAT){
			Save.createUser(jName2.getText().trim());
			guiM.initHotSeatGame(name, jName2.getText().trim(), size, (Integer) jSteine.getValue());
		} else {
			guiM.initSingleplayer(jStufe.getSelectedIndex(), name, size, (Integer) jSteine.getValue());
		}
		// Audio is set after the init call, because the engine exists only from then on.
		guiM.getgEngine().setAudio(jTon.isSelected());
		zeigeSpiel();
	}
	
	private void netzwerkWarten() {
		String name = name1();
		if(name == null) return;
		// The waiting side never applies the speed settings and takes no size from the combo box.
		Save.createUser(name);
		//Die Größe bestimmt der Herausforderer, das Brett wächst mit seinen Positionen
		baueBrett(GameEngine.ACHT);
		// Waiting mode passes an empty host. The returned engine is not used here, and audio is
		// set later in aktualisiere.
		guiM.initNetzwerk(true, "", name, GameEngine.ACHT, (Integer) jSteine.getValue());
		wartet = true;
		jStatus.setText("Warte auf eine Herausforderung ...");
		// From now on, aktualisiere polls every 500 ms until a decision arrives or the user
		// returns to the menu.
		aktualisierung.start();
	}
	
	private void netzwerkHerausfordern() {
		String name = name1();
		if(name == null) return;
		int size = (Integer) jGroesse.getSelectedItem();
		Save.createUser(name);
		speedEinstellen();
		baueBrett(size);
		// The challenger connects to the host typed in jName2 and shows the board at once.
		guiM.initNetzwerk(false, jName2.getText().trim(), name, size, (Integer) jSteine.getValue());
		guiM.getgEngine().setAudio(jTon.isSelected());
		zeigeSpiel();
	}
	
	private void aktualisiere() {
		// The decided flag is reset first, so each decision is handled only once. A rejected
		// challenge goes back to the menu; an accepted one clears the opponent wait and shows the
		// game.
		if(wartet && guiM.isDecided()){
			guiM.setDecided(false);
			wartet = false;
			if(!guiM.isAccepted()){
				backToMainMenu();
				return;
			}
			guiM.setWaitForOpponent(false);
			zeigeSpiel();
			//StartP2 meldet die Entscheidung, bevor es das Spiel anlegt
			if(guiM.getgEngine() != null) guiM.getgEngine().setAudio(jTon.isSelected());
		}
		// While waiting there is no game to describe. Afterwards each tick refreshes the stone
		// counts and the active player.
		if(!wartet) showInformation();
	}
	
	private void zeigeSpiel() {
		//Ein Netzwerkspiel wird nicht gespeichert, dafür kann es den Port ändern
		jPort.setVisible(modus == GameEngine.NETZWERK);
		jSpeichern.setVisible(modus != GameEngine.NETZWERK);
		vorgeschlagen = false;
		showBoard();
		showInformation();
		// The old clock is stopped before a new one starts, so two clocks never write the time
		// label.
		if(zeit != null) zeit.setCountTime(false);
		zeit = new Time(this);
		zeit.start();
		aktualisierung.start();
	}
	
	private void laden() {
		String name = jSpiele.getSelectedValue();
		if(name == null) return;
		//Ein geladenes Spiel ist kein Netzwerkspiel; das Brett wächst mit seiner Größe
		modus = 0;
		baueBrett(GameEngine.ACHT);
		// loadGame builds the game through this window and may leave no engine behind, in which
		// case nothing is shown.
		LoadAndSaveGames.loadGame(name, this);
		GameEngine ge = guiM.getgEngine();
		if(ge == null) return;
		Save.createUser(ge.getPlayer1().getName());
		// The computer side of a loaded single-player game is not registered as a user.
		if(ge.getGameMode() == GameEngine.HOTSEAT) Save.createUser(ge.getPlayer2().getName());
		zeigeSpiel();
	}
	
	// ------------------------------ Während des Spiels ------------------------------
	
	private void zugVorschlagen() {
		// Only one suggestion at a time; zeigeSpiel or setVorgeschlagen(false) allows the next.
		if(vorgeschlagen) return;
		GameEngine ge = guiM.getgEngine();
		String zug = ge.getBestNextMove();
		// An empty string means there is no move to suggest.
		if(zug.equals("")) return;
		// Turns the move name into a position. "c5" on 8x8 gives 8 * (5 - 1) + 2 = 34.
		// substring(1) also reads two-digit rows: "b12" on 12x12 gives 12 * 11 + 1 = 133.
		setBoardPosition(ge.getBoardSize() * (Integer.parseInt(zug.substring(1)) - 1) + (zug.charAt(0) - 'a'), Board.BEST_NEXT);
		setVorgeschlagen(true);
	}
	
	private void speichern() {
		String name = In.readStringWithDialog("Name des Spielstands:", "Spiel speichern");
		// A cancelled dialog or a blank name saves nothing.
		if(name == null || name.trim().isEmpty()) return;
		GameEngine ge = guiM.getgEngine();
		// Only single-player games store a computer level; other modes store 0.
		int stufe = ge.getGameMode() == GameEngine.SINGLEPLAYER ? guiM.getComp().getStufe() : 0;
		LoadAndSaveGames.saveGame(name.trim(), ge.getHistory(), ge.getPlayer1().getName(),
				ge.getPlayer2().getName(), ge.getBoardSize(), ge.getGameMode(), stufe);
	}
	
	public void endGame(String message, boolean backToMenu) {
		// The clock stops before the message is queued, so the shown time is the final time.
		if(zeit != null) zeit.setCountTime(false);
		//Die Meldung hält den aufrufenden Thread (Engine, Netzwerk, Timer) nicht an
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, message, "Spielende", JOptionPane.INFORMATION_MESSAGE));
		// The menu card is shown right away, while the message dialog is still queued.
		if(backToMenu) backToMainMenu();
	}
	
	public void showInformation() {
		GameEngine ge = guiM.getgEngine();
		// Replays write their own info, so the game labels stay untouched during one.
		if(ge == null || replay) return;
		jInfo1.setText(ge.getPlayer1().getName() + " (Schwarz): " + guiM.getAnzahl(ge.getPlayer1()) + " Steine");
		jInfo2.setText(ge.getPlayer2().getName() + " (Wei\u00df): " + guiM.getAnzahl(ge.getPlayer2()) + " Steine");
		jInfoZug.setText("Am Zug: " + ge.getActivePlayer().getName());
	}
	
	/**
	 * Names are read from the engine on every refresh, so redrawing the info is enough.
	 */
	public void setPlayerNames() {
		showInformation();
	}
	
	/**
	 * @param pos Position wie in GuiMethods.showNewBoard: Größe * (Zahl - 1) + Spalte
	 * @param content Board.EMPTY, PLAYER1, PLAYER2, POSSIBLE oder BEST_NEXT
	 */
	public void setBoardPosition(int pos, int content) {
		//Das Brett wächst, sobald eine Position kommt, die es nicht hat (10x10 und 12x12)
		if(pos >= groesse * groesse) baueBrett(pos < GameEngine.ZEHN * GameEngine.ZEHN ? GameEngine.ZEHN : GameEngine.ZWOELF);
		// The content is stored before the repaint, because Feld.paintComponent reads it from
		// inhalte. Growth example: on 8x8, pos 70 is at least 64 and below 100, so the board
		// becomes 10x10; pos 120 makes it 12x12.
		inhalte[pos] = content;
		// Finds the square by its name, which is its position, and repaints only that square.
		brett.getComponent(guiM.getComponentNumber(brett.getComponents(), String.valueOf(pos))).repaint();
	}
	
	private void baueBrett(int size) {
		groesse = size;
		// All old squares are dropped. revalidate lays out the new grid, and repaint clears what
		// was drawn before.
		brett.removeAll();
		brett.setLayout(new GridLayout(size, size, 2, 2));
		// Squares are added row by row, so child index i is also position i.
		for(int i = 0; i < size * size; i++){
			brett.add(new Feld(i));
		}
		brett.revalidate();
		brett.repaint();
	}
	
	public void setVorgeschlagen(boolean vorgeschlagen) {
		this.vorgeschlagen = vorgeschlagen;
	}
	
	public void backToMainMenu() {
		// Stopping the timer and clearing wartet means a decision that arrives later is no longer
		// acted on.
		if(zeit != null) zeit.setCountTime(false);
		aktualisierung.stop();
		wartet = false;
		karten.show(inhalt, "menu");
	}
	
	public void showBoard() {
		karten.show(inhalt, "spiel");
	}
	
	public void setGuiM(GuiMethods guiM) {
		this.guiM = guiM;
	}
	
	// ------------------------------ Statistik und Abspielen ------------------------------
	
	public void showStatistic() {
		// Users without statistics are left out, so the table can hold fewer rows than there are
		// users.
		spielerDaten = new ArrayList<Datensatz>();
		for(String name : Read.getUsers()){
			Datensatz d = Read.getStatisticFor(name);
			if(d != null) spielerDaten.add(d);
		}
		// Index 0 sorts by points; any other index sorts by name.
		spielerDaten = Datensatz.sortBy(spielerDaten, jSpielerSortierung.getSelectedIndex() == 0 ? Datensatz.PUNKTE : Datensatz.NAME);
		spielerModell.setRowCount(0);
		for(Datensatz d : spielerDaten){
			spielerModell.addRow(new Object[]{d.getName(), d.getAnzahl(), d.getGewonnen(), d.getVerloren(),
					d.getUnentschieden(), d.getPunkte(), d.getTime(), d.getAvgTime()});
		}
		// Also refreshes the game table for whatever player row is selected.
		zeigeSpiele();
		karten.show(inhalt, "statistik");
	}
	
	private String gewaehlterSpieler() {
		int zeile = jSpieler.getSelectedRow();
		// Returns null when no row is selected, and the callers then do nothing.
		return zeile < 0 ? null : spielerDaten.get(zeile).getName();
	}
	
	private void zeigeSpiele() {
		// Cleared first, so the table is empty when no player is selected.
		spielModell.setRowCount(0);
		String spieler = gewaehlterSpieler();
		if(spieler == null) return;
		ArrayList<Game> spiele = Read.getAllGamesFor(spieler);
		//Reihenfolge wie Game.GEWONNEN, PUNKTE, TIME, DATE
		spielDaten = spiele == null ? new ArrayList<Game>() : Game.sortBy(spiele, jSpielSortierung.getSelectedIndex());
		for(Game g : spielDaten){
			spielModell.addRow(new Object[]{g.getDatum(), gegner(spieler, g.getExactDate()), ergebnis(g),
					g.getPunkte(), g.getTime()});
		}
	}
	
	private String gegner(String spieler, Date datum) {
		// A game without a date has no history to look up, so the opponent stays blank.
		if(datum == null) return "";
		String[] namen = OrganizeHistory.getPlayers(datum);
		// getPlayers gives both names of the recorded game; the one that is not the selected
		// player is returned.
		return spieler.equals(namen[0]) ? namen[1] : namen[0];
	}
	
	private String ergebnis(Game g) {
		// Only the sign counts: above zero is won, below zero is lost, and zero is a draw.
		return g.getErgebnis() > 0 ? "gewonnen" : g.getErgebnis() < 0 ? "verloren" : "unentschieden";
	}
	
	private void abspielen() {
		int zeile = jSpielTabelle.getSelectedRow();
		if(zeile < 0) return;
		Game g = spielDaten.get(zeile);
		// Slots 2 and 3 (date and result) are filled here. replayGame fills slots 0, 1 and 4 (both
		// names and the move count), and setUpReplay reads all five.
		String[] info = new String[5];
		info[2] = g.getDatum();
		info[3] = ergebnis(g);
		// The replay starts on 8x8; larger games grow the board through setBoardPosition.
		baueBrett(GameEngine.ACHT);
		history = new OrganizeHistory();
		history.replayGame(g.getExactDate(), this, info, true);
	}
	
	public void setReplay(boolean replay) {
		this.replay = replay;
		// Exactly one of the two control panels is visible at any time.
		spielSteuerung.setVisible(!replay);
		replaySteuerung.setVisible(replay);
	}
	
	public void setUpReplay(String[] info) {
		// The HTML label splits the text over several lines. The result is shown for the player
		// selected in the statistics table.
		jReplayInfo.setText("<html>Abspielen<br>" + info[0] + " gegen " + info[1] + "<br>" + info[2]
				+ "<br>Ergebnis f\u00fcr " + gewaehlterSpieler() + ": " + info[3] + "<br>" + info[4] + " Z\u00fcge</html>");
	}
	
	public void undoReplay() {
		// Drops the replay, so the next one uses a new OrganizeHistory.
		jReplayInfo.setText("");
		history = null;
	}
	
	// ------------------------------ Hilfen ------------------------------
	
	/**
	 * Ein Feld des Spielbretts; sein Name ist seine Position.
	 */
	class Feld extends JPanel {
		private static final long serialVersionUID = 1L;
		private int pos;
		
		Feld(int pos) {
			this.pos = pos;
			// The name is the position as text; this is how setBoardPosition finds the square via
			// getComponentNumber.
			setName(String.valueOf(pos));
			setBackground(new Color(0, 120, 60));
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Clicks do nothing during a replay.
					if(replay) return;
					// Builds the move name from the position: pos 34 on 8x8 gives column 34 % 8 =
					// 2, 'c', and row 34 / 8 + 1 = 5, so "c5".
					guiM.moveFromGUI("" + (char)('a' + Feld.this.pos % groesse) + (Feld.this.pos / groesse + 1));
					showInformation();
				}
			});
		}
		
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// d is the side of the largest centred square. Stones are inset 3 px on each side, a
			// possible move is a d/3 outline, and a suggested move is a filled d/2 dot; an empty
			// square shows only the background.
			int d = Math.min(getWidth(), getHeight());
			switch(inhalte[pos]){
				case Board.PLAYER1:
					g.setColor(Color.BLACK);
					g.fillOval((getWidth() - d) / 2 + 3, (getHeight() - d) / 2 + 3, d - 6, d - 6);
					break;
				case Board.PLAYER2:
					g.setColor(Color.WHITE);
					g.fillOval((getWidth() - d) / 2 + 3, (getHeight() - d) / 2 + 3, d - 6, d - 6);
					break;
				case Board.POSSIBLE:
					g.setColor(Color.LIGHT_GRAY);
					g.drawOval((getWidth() - d / 3) / 2, (getHeight() - d / 3) / 2, d / 3, d / 3);
					break;
				case Board.BEST_NEXT:
					g.setColor(Color.RED);
					g.fillOval((getWidth() - d / 2) / 2, (getHeight() - d / 2) / 2, d / 2, d / 2);
					break;
			}
		}
	}
	
	private static DefaultTableModel tabelle(String... spalten) {
		// Zero initial rows; isCellEditable returning false makes every cell read-only.
		return new DefaultTableModel(spalten, 0) {
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int zeile, int spalte) {
				return false;
			}
		};
	}
	
	private static JButton knopf(String text, Runnable aktion) {
		JButton knopf = new JButton(text);
		// Turns a Runnable into a button action, so builders can pass short lambdas.
		knopf.addActionListener(e -> aktion.run());
		return knopf;
	}
	
	private static JPanel leiste(JComponent... teile) {
		JPanel leiste = new JPanel();
		// Puts the parts side by side in the panel's default flow layout.
		for(JComponent teil : teile){
			leiste.add(teil);
		}
		return leiste;
	}
	
	private static JPanel rahmen(JPanel teil) {
		// Adds a 15 px empty margin and returns the same panel, so calls can be nested.
		teil.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
		return teil;
	}
}
