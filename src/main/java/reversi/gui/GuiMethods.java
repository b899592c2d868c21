package reversi.gui;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import reversi.gameEngine.Board;
import reversi.gameEngine.Computer;
import reversi.gameEngine.GameEngine;
import reversi.gameEngine.SpeedGaming;
import reversi.gameEngine.Spieler;
import reversi.gui.graphical.GUI;
import reversi.gui.graphical.NetzwerkAbgelehnt;
import reversi.net.game.Connection;

public class GuiMethods {
	private GameEngine gEngine;
	private Connection con;
	private Computer comp;
	private GUI g;
	private Spieler local;
	private boolean illegalMove;
	private boolean ende;
	private boolean waitForOpponent;
	private boolean speedgaming, decided, accepted;
	private int speedMode, speedTimeout;
	public static volatile boolean allReceived;
	
	public void setIllegalMove(boolean illegalMove) {
		this.illegalMove = illegalMove;
	}
	
	public GuiMethods(GUI g){
		this.g = g;
		ende = false;
	}
	
	//Initialisierung des Spiels im HotSeat
	public void initHotSeatGame(String n1, String n2, int boardSize, int anzahlSteine){
		if(speedgaming){
			gEngine = new SpeedGaming(GameEngine.HOTSEAT, 1, new Spieler(1, n1), new Spieler(2, n2), boardSize, speedMode, speedTimeout);
			speedgaming = false;
		} else {
			gEngine = new GameEngine(GameEngine.HOTSEAT, 1, new Spieler(1, n1), new Spieler(2, n2), boardSize);
		}
		gEngine.setGuiM(this);
		gEngine.setBoardSize(boardSize);
		gEngine.setMaxStones(anzahlSteine);
		gEngine.initBoard();
		
		showNewBoard();
	}
	
	//Initialisierung des Spiels gegen den Computer
	public void initSingleplayer(int stufe, String name, int boardSize, int anzahlSteine){		
		//Wenn speedgaming aktiviert wurde, starte SpeedGaming-Klasse
		if(speedgaming){
			gEngine = new SpeedGaming(GameEngine.SINGLEPLAYER, 1, new Spieler(1, name), new Spieler(2, "Computer"), boardSize, speedMode, speedTimeout);
			speedgaming = false;
		} else {
			gEngine = new GameEngine(GameEngine.SINGLEPLAYER, 1, new Spieler(1, name), new Spieler(2, "Computer"), boardSize);
		}
		gEngine.setGuiM(this);
		//Setze die Größe des Boards
		gEngine.setBoardSize(boardSize);
		//Setzte Anzahl an Steinen bis Spielende
		gEngine.setMaxStones(anzahlSteine);
		gEngine.initBoard();

		//Initialisierung der Computer-Klasse
		//Übergib Spielinstanz und Stufe
		comp = new Computer(gEngine, stufe);
		startGameComputer(gEngine, comp);
	}
	
	//Im Netzwerk
	public void initNetzwerk(boolean warten, String host, String name, int boardSize, int anzahlSteine){
		//Initialisiere die Verbindung, wenn noch nicht geschehen
		if(con == null){
			con = new Connection();
			con.setgM(this);
		}
		
		if(warten){
			waitForOpponent = true;
			(new StartP2(name)).start();
		} else {		
			//Wenn speedgaming aktiviert wurde, starte SpeedGaming-Klasse
			if(speedgaming){
				gEngine = new SpeedGaming(GameEngine.NETZWERK, 1, new Spieler(1, ""), new Spieler(2, ""), boardSize, speedMode, speedTimeout);
			} else {
				gEngine = new GameEngine(GameEngine.NETZWERK, 1, new Spieler(1, ""), new Spieler(2, ""), boardSize);
			}
			gEngine.setGuiM(this);
			//Setze die Größe des Boards
			gEngine.setBoardSize(boardSize);
			//Setzte Anzahl an Steinen bis Spielende
			gEngine.setMaxStones(anzahlSteine);
			gEngine.initBoard();
		
			(new StartP1(name, host, boardSize, anzahlSteine, speedgaming, speedTimeout * 10 + speedMode)).start();
			speedgaming = false;
		}
		
	}
	
	public void initReceivedGame(int boardSize, int anzahlSteine, boolean speed, int speedMode){
		if(speed){
			gEngine = new SpeedGaming(GameEngine.NETZWERK, 1, new Spieler(1, ""), new Spieler(2, ""), boardSize, speedMode, speedTimeout);
		} else {
			gEngine = new GameEngine(GameEngine.NETZWERK, 1, new Spieler(1, ""), new Spieler(2, ""), boardSize);
		}
		gEngine.setGuiM(this);
		//Setzte Anzahl an Steinen bis Spielende
		gEngine.setMaxStones(anzahlSteine);
		gEngine.initBoard();
	}
	
	//Methode verarbeitet eine Eingabe im Gamemode HotSeat
	private void playGame(String playerMove){
		move(playerMove, gEngine.getActivePlayer());
	}
	
	//Methode verarbeitet eine Eingabe im Gamemode Spiel im Netzwerk
	private void playNetwork(String playerMove, Spieler s){
		//Aktiviert den Thread um Bewegung zu senden nur, wenn Spieler an der Reihe ist
		if(!gEngine.getActivePlayer().equals(s)) return;
		Spieler other = null;
		switch(s.getID()){
			case 1:
				other = gEngine.getPlayer2();
				break;
			case 2:
				other = gEngine.getPlayer1();
				break;
		}
		move(playerMove, s);
		if(!illegalMove) (new MoveThread(other, playerMove)).start();
	}
	
	//Wird jedes mal aufgerufen, wenn ein neues Spiel gegen den Computer startet
	private void startGameComputer(GameEngine gEngine, Computer comp){
		showNewBoard();
	}
	
	//Methode verarbeitet eine Eingabe im Gamemode Spiel gegen Computer
	public void playGameComputer(String playerMove){
		//Abfrage, ob der Spieler passen moechte
		if(playerMove.equals("skip")){
			gEngine.skipMove(gEngine.getPlayer1());
		} else {
			//Verarbeite Bewegung des Spielers.
			move(playerMove, gEngine.getPlayer1());
		}
		showNewBoard();
		if(!ende){
			//Lasse Computer Entscheidung treffen
			comp.move();
			gEngine.checkEnd();
			showNewBoard();
		}
	}
	
	//Methode fuehrt die Bewegung eines Spielers durch
	//Wird sowohl im Gamemode HotSeat, als auch im Gamemode Netzwerk verwendet
	public boolean move(String m, Spieler player){
		illegalMove = false;
		//Verarbeite Bewegung des Spielers
		gEngine.makeMove(m, player);
		//Ueberpruefe, ob das Spiel zu Ende ist
		ende = gEngine.checkEnd();
		showNewBoard();
		return illegalMove;
	}
	
	//Zuständig für Überträgung der aktuellen Spielsituation zum GUI
	public void showNewBoard() {
		//Erhalte aktuelles Spielfeld
		Board b = gEngine.getCurrentBoard();
		
		//Iteriere über jede Position des Spielfeldes
		for(int i = 1; i <= gEngine.getMaxInt(); i++){
			for(char j = 'a'; j <= gEngine.getMaxChar(); j++){
				//Hole sich Inhalt der aktuellen Position
				int content = b.getContentOfPosition(j, i);
				//Bereche die Komponentennummer der Position
				int pos = gEngine.getBoardSize()*(i-1) + (j-97);
				//Übergib Inhalt an GUI
				g.setBoardPosition(pos, content);
			}
		}
		//Erhalte alle möglichen Bewegungen des Spielers
		ArrayList<String> poss = gEngine.getPossibleMoves();
		for(String s : poss){
			//Erhalte Buchstaben und Zahl der aktuellen Position
			char buchstabe =  s.charAt(0);
			int zahl = Integer.parseInt(s.substring(1));
			//Berechne Komponentenzahl der Position
			int pos = gEngine.getBoardSize()*(zahl-1) + (buchstabe-97);
			//Stelle Position als mögliche Bewegung dar
			g.setBoardPosition(pos, Board.POSSIBLE);
		}
	}
	
	
	//Wird beim Spielgewinner aufgerufen
	public void win(Spieler s, int diff){
		//Erhalte Name des Spielers
		String name = (s.getName().equals("Computer") ? "Der " : "") + s.getName();
		g.endGame(name + " hat das Spiel mit " + diff + " Steinen Differenz gewonnen", true);
		//Im Netzwerk-Game: Markiere Spielende und schliesse die Verbindung
		if(con != null){
			con.setGameEnd(true);
			con.close();
		}
	}
	
	//Wird ausgefuehrt, wenn das Spiel unentschieden endet
	public void draw(){
		g.endGame("Das Spiel ist unentschieden ausgegangen.", true);
		//Im Netzwerk-Game: Markiere Spielende und schliesse die Verbindung
		if(con != null){
			con.setGameEnd(true);
			con.close();
		}
	}
	
	//Wird ausgeführt, wenn ein Spieler aufgibt
	public void surrender(boolean backToMenu){
		//Springe in GameEngine mit dem aktiven Spieler
		gEngine.surrender(gEngine.getActivePlayer(), backToMenu);
		
		//Sende im Netzwerkspiel Nachricht an den anderen Spieler, falls er nicht auf eine Antwort wartet
		if(con != null && !waitForOpponent){
			con.sendSurrender();
		}
	}
	
	public void changePort(String p){
		try {
			//Wandele eingegebenen Port in Integer um
			int port = Integer.parseInt(p);
			//Hole Computernamen
			String host = InetAddress.getLocalHost().getHostName();
			//Setze aktiven Port des Spielers
			gEngine.getActivePlayer().setPort(port);
			//Sende neuen Port und Computernamen
			con.sendMove(String.valueOf(port) + ":" + host);
			//Setze neuen Port fuers senden
			con.newPort(port);
		} catch (UnknownHostException e) {
			System.out.println("Computernamen konnte nicht festgestellt werden und Port " +
					"deshalb nicht ge\ufffdndert werden.");
			e.printStackTrace();
		} catch (NumberFormatException e1){
			System.out.println("Bitte nur Zahlen als Port eingeben.");
			e1.printStackTrace();
		}
	}
	
	//Methode zur Sortierung von Anweisungen vom GUI
	public void moveFromGUI(String move){
		g.setVorgeschlagen(false);
		switch(gEngine.getGameMode()){
			case GameEngine.SINGLEPLAYER:
				playGameComputer(move);
				break;
				
			case GameEngine.HOTSEAT:
				playGame(move);
				break;
			
			case GameEngine.NETZWERK:
				playNetwork(move, local);
				break;
		}
	}
	
	public void skipFromGUI(){
		g.setVorgeschlagen(false);
		switch(gEngine.getGameMode()){
			case GameEngine.SINGLEPLAYER:
				playGameComputer("skip");
				break;
				
			case GameEngine.HOTSEAT:
				gEngine.skipMove(gEngine.getActivePlayer());
				break;
			
			case GameEngine.NETZWERK:
				gEngine.skipMove(local);
				//Sende den Pass und warte wie nach einem Zug auf den Gegner
				(new MoveThread(local.getID() == 1 ? gEngine.getPlayer2() : gEngine.getPlayer1(), "p")).start();
				break;
		}
	}
	
	//Übernimmt eine bestehende Spielinstanz
	public void continueGame(GameEngine ge){
		gEngine = ge;
	}
	
	public void continueSingleplayer(GameEngine ge, Computer comp){
		gEngine = ge;
		this.comp = comp;
	}
	
	//Liefert den Index der Komponente mit dem Namen s, sonst 600
	public int getComponentNumber(Component[] c, String s){
		for(int i = 0; i < c.length; i++){
			if(s.equals(c[i].getName())) return i;
		}
		return 600;
	}
	
	//Gibt lokalen Spieler zurück im Netzwerkspiel
	public Spieler getLocal() {
		return local;
	}

	//Setze lokalen Spieler im Netzwerkspiel
	public void setLocal(Spieler local) {
		this.local = local;
	}
	
	public GameEngine getgEngine() {
		return gEngine;
	}

	public void setgEngine(GameEngine gEngine) {
		this.gEngine = gEngine;
	}

	//Ermittle Anzahl der Steine eines Spielers
	public int getAnzahl(Spieler s){
		Board b = gEngine.getCurrentBoard();
		int anzahl = 0;
		for(int i = 1; i <= gEngine.getMaxInt(); i++){
			for(char j = 'a'; j <= gEngine.getMaxChar(); j++){
				int cont = b.getContentOfPosition(j, i);
				if(cont == s.getID()){
					anzahl++;
				}
			}
		}
		return anzahl;
	}
	
	public void timeout(){
		gEngine.surrender(local, true);
		g.endGame("Spiel beendet, da zu lange keine Aktion durchgeführt wurde.", true);
		con.setGameEnd(true);
		con.close();
	}
	
	//Thread für Spieler 2
	//Beitragen zum Spiel
	class StartP2 extends Thread {
		private String name;
		
		StartP2(String name){
			this.name = name;
		}
		
		@Override
		public void run(){
			con.waitForRequest("Spieler2");
			
			//Warte, dass das Empfangen von Nachrichten beendet ist
			do {
				try {
					sleep(250);
				} catch (InterruptedException e) {}
			} while(!allReceived);
			
			//Zuruecksetzen von allReceived
			allReceived = false;
			
			//Hole Antwort und erstelle Board
			accepted = con.isSpielAngenommen();
			decided = true;
			
			if(!accepted) return;
			
			// ----------------- Empfange die Einstellungen fuer das Spielfeld -----------------------
			//Erhalte Board-Daten
			String receivedInfo = con.getReceivedMove();
			//Teile Daten auf
			String[] gameInfo = receivedInfo.split(":");
			
			//Informationen auslesen
			int size = Integer.parseInt(gameInfo[0]);
			int steine = Integer.parseInt(gameInfo[1]);
			boolean speed = Boolean.parseBoolean(gameInfo[2]);
			int speedInfo = Integer.parseInt(gameInfo[3]); //SpeedTimeout * 10 + SpeedMode
			speedTimeout = speedInfo /10;
			int speedMode = speedInfo % 10; //Modulo
			
			//Erzeugen des Boards
			initReceivedGame(size, steine, speed, speedMode);
			
			// ----------------------- Einsetzen des Namens ---------------------------- 
			//Spieler 2 setzen
			gEngine.getPlayer2().setName(name);
			
			//Board erzeugen
			gEngine.initBoard();
			showNewBoard();
			
			//Setze Ports der Spieler
			gEngine.getPlayer2().setPort(6510);
			gEngine.getPlayer1().setPort(6511);
			//Setze Lokalen Spieler
			local = gEngine.getPlayer2();
			
			//Warte auf Gegner
			con.waitForOpponent();
			
			//Warte auf Nachricht des Spielers1
			do{
				try{sleep(250);}catch(InterruptedException e){}
			} while(!allReceived);
			//Setze allReceived auf false, damit der Loop nicht mehr wahr ist
			allReceived = false;
			
			//Setze Namen von Spieler 1
			String nameGegner = con.getReceivedMove();
			gEngine.getPlayer1().setName(nameGegner);
			g.setPlayerNames();
			
			//Sende eigenen Namen
			con.sendMove(name);
			
			//Setze erstes Board
			showNewBoard();
			
			//Warte auf Spieler 1
			con.waitForOpponent();
				
			do{
				try{sleep(250);}catch(InterruptedException e){}
			} while(!allReceived);
			allReceived = false;
			
			String m = con.getReceivedMove();
			
			//Verarbeite Bewegung von Spieler 1
			Spieler other = gEngine.getPlayer1();
			if(m.equals("p")){
				gEngine.skipMove(other);
				showNewBoard();
			} else if(m.equals("s")){
				gEngine.surrender(other, true);
			} else if(m.contains(":")){
				//Wenn String einen Doppelpunkt enthaelt -> Port aendern
				String[] info = m.split(":");
				//Ziel-Port auslesen
				int port = Integer.parseInt(info[0]);
				//Zugehoerigen Spieler setzen neuen Port
				gEngine.getActivePlayer().setPort(port);
				//Neue Verbindung erstellen
				con.reconnect(info[1], port);
				//Warte auf Spieler
				con.waitForOpponent();
				
				//Warte bis etwas empfangen wurde
				do{
					try{sleep(250);}catch(InterruptedException e){}
				} while(!allReceived);
				allReceived = false;
				
				m = con.getReceivedMove();
				
				if(m.equals("p")){
					gEngine.skipMove(other);
					showNewBoard();
				} else if(m.equals("s")){
					gEngine.surrender(other, true);
				} else {
					move(m, other);
				}
				
			} else {
				move(m, other);
			}
			
		}
		
	}
	
	//Dieser Thread wird für Spieler 1 gestartet
	//Initiieren des Spiels für Spieler 1
	class StartP1 extends Thread {
		private String name, host;
		int size, steine, sMode;
		boolean speed;
		
		StartP1(String name, String host, int size, int steine, boolean speed, int sMode){
			this.name = name;
			this.host = host;
			this.size = size;
			this.steine = steine;
			this.speed = speed;
			this.sMode = sMode;
		}
		
		public void run(){
			//Setze Namen von Spieler 1
			gEngine.getPlayer1().setName(name);

			con.answerRequest(name, host, 6510, size, steine, speed, sMode);

			do{
				try{sleep(250);}catch(InterruptedException e){}
			} while(!allReceived);
			allReceived = false;
			
			//Frage ab, ob Gegner das Spiel angenommen hat
			if(!con.isGegnerAngenommen()){
				NetzwerkAbgelehnt na = new NetzwerkAbgelehnt();
				na.setLocationRelativeTo(g);
				na.setAlwaysOnTop(true);
				na.setVisible(true);
				
				g.backToMainMenu();
				return;
			}
			
			//Setze Ports der Spieler
			gEngine.getPlayer1().setPort(6511);
			gEngine.getPlayer2().setPort(6510);
			//Setze Lokalen Spieler
			local = gEngine.getPlayer1();
			
			//Sende eigenen Namen
			con.sendMove(name);
			//Warte auf Spieler 2
			con.waitForOpponent();
				
			do{
				try{sleep(250);}catch(InterruptedException e){}
			} while(!allReceived);
			allReceived = false;
			
			//Setze Namen von Spieler 2
			String nameGegner = con.getReceivedMove();
			gEngine.getPlayer2().setName(nameGegner);
			g.setPlayerNames();
			
			//Setze erstes Board
			showNewBoard();
		}
	}
	
	//Dieser Thread wird im Netzwerkspiel gestartet,
	//wenn ein Spieler eine Bewegung vornimmt
	class MoveThread extends Thread {
		private Spieler other;
		private String playerMove;
		
		MoveThread( Spieler other, String playerMove){
			this.other = other;
			this.playerMove = playerMove;
		}
		
		@Override
		public void run(){
			//Sende Nachricht an den Gegner
			if(playerMove.equals("p")) con.sendSkip();
			else con.sendMove(playerMove);
			
			con.waitForOpponent();
			
			//Falls Spiel dann zu Ende...
			if(ende) return;
				
			do{
				try{sleep(250);}catch(InterruptedException e){}
			} while(!allReceived);
			allReceived = false;
			
			//Falls Spiel dann zu Ende...
			if(ende) return;
			
			String m = con.getReceivedMove();
			
			if(m.equals("p")){
				gEngine.skipMove(other);
				showNewBoard();
			} else if(m.equals("s")){
				gEngine.surrender(other, true);
			} else if(m.contains(":")){
				//Wenn String einen Doppelpunkt enthaelt -> Port aendern
				String[] info = m.split(":");
				//Ziel-Port auslesen
				int port = Integer.parseInt(info[0]);
				//Zugehoerigen Spieler setzen neuen Port
				gEngine.getActivePlayer().setPort(port);
				//Neue Verbindung erstellen
				con.reconnect(info[1], port);
				//Warte auf Spieler
				con.waitForOpponent();
				
				//Warte bis etwas empfangen wurde
				do{
					try{sleep(250);}catch(InterruptedException e){}
				} while(!allReceived);
				allReceived = false;
				
				//Falls Spiel dann zu Ende...
				if(ende) return;
				
				m = con.getReceivedMove();
				
				if(m.equals("p")){
					gEngine.skipMove(other);
					showNewBoard();
				} else if(m.equals("s")){
					gEngine.surrender(other, true);
				} else {
					move(m, other);
				}
				
			} else {
				move(m, other);
			}
		}
	}
	
	public GUI getG() {
		return g;
	}

	public void setG(GUI g) {
		this.g = g;
	}
	
	public boolean isSpeedgaming() {
		return speedgaming;
	}

	public void setSpeedgaming(boolean speedgaming) {
		this.speedgaming = speedgaming;
	}

	public int getSpeedMode() {
		return speedMode;
	}

	public void setSpeedMode(int speedMode) {
		this.speedMode = speedMode;
	}

	public int getSpeedTimeout() {
		return speedTimeout;
	}

	public void setSpeedTimeout(int speedTimeout) {
		this.speedTimeout = speedTimeout;
	}
	
	public Computer getComp(){
		return comp;
	}
	
	public void openAnleitung(){
		Desktop d = Desktop.getDesktop();
		String s = System.getProperty("user.dir");
		try {
			d.open(new File(s + "/Reversi_Spielanleitung.pdf"));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Beim Öffnen der Anleitung ist ein Fehler aufgetreten.", "Error", JOptionPane.WARNING_MESSAGE);
		}
	}

	public void setWaitForOpponent(boolean waitForOpponent) {
		this.waitForOpponent = waitForOpponent;
	}
	
	public boolean isDecided() {
		return decided;
	}

	public void setDecided(boolean decided) {
		this.decided = decided;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
}
