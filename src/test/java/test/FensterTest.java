package test;

import static java.util.concurrent.TimeUnit.SECONDS;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.jdom.input.SAXBuilder;

import reversi.gameEngine.Board;
import reversi.gameEngine.Computer;
import reversi.gameEngine.GameEngine;
import reversi.gameEngine.SpeedGaming;
import reversi.gameEngine.Time;
import reversi.gui.GuiMethods;
import reversi.gui.graphical.GUI;
import reversi.history.OrganizeHistory;
import reversi.saveGames.LoadAndSaveGames;
import reversi.statistik.Datensatz;
import reversi.statistik.Read;
import reversi.statistik.Save;

/**
 * What the game window does, each through the window and GuiMethods as the program joins them.
 */
public class FensterTest extends MitArbeitsverzeichnis {

	public void testStartLegtOrdnerAn() throws Exception {
		File leer = Files.createTempDirectory("start").toFile();
		System.setProperty("user.dir", leer.getPath());
		GUI.main(new String[0]);
		for (String ordner : new String[]{"statistik", "history", "savedGames"})
			assertTrue(ordner, new File(leer, "saveGames-Reversi/" + ordner).isDirectory());
	}

	public void testHotseatBisZumEnde() throws Exception {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		Save.createUser("Anna");
		Save.createUser("Ben");
		gm.initHotSeatGame("Anna", "Ben", GameEngine.ZEHN, 100);
		GameEngine ge = gm.getgEngine();
		// A click on a field without a legal move changes nothing.
		gm.moveFromGUI("a1");
		assertEquals(0, ge.getHistory().size());
		assertEquals(1, ge.getActivePlayerID());
		spieleBisZumEnde(gm);
		// More stones than an 8x8 board holds: the whole 10x10 board was played.
		assertTrue(gm.getAnzahl(ge.getPlayer1()) + gm.getAnzahl(ge.getPlayer2()) > 64);
		Datensatz anna = Read.getStatisticFor("Anna"), ben = Read.getStatisticFor("Ben");
		assertEquals(1, anna.getAnzahl());
		assertEquals(1, ben.getAnzahl());
		assertEquals(0, anna.getPunkte() + ben.getPunkte());
		assertEquals(ge.getHistory().size(), zuegeInDerHistory());
	}

	public void testEinzelspielerBisZumEnde() throws Exception {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		Save.createUser("Anna");
		gm.initSingleplayer(Computer.MEDIUM, "Anna", GameEngine.ZWOELF, 100);
		GameEngine ge = gm.getgEngine();
		gm.moveFromGUI(ge.getPossibleMoves().get(0));
		// The computer answered at once, and its simulations left the history alone.
		assertEquals(2, ge.getHistory().size());
		assertEquals(1, ge.getActivePlayerID());
		spieleBisZumEnde(gm);
		assertTrue(gm.getAnzahl(ge.getPlayer1()) + gm.getAnzahl(ge.getPlayer2()) > 100);
		assertEquals(1, Read.getStatisticFor("Anna").getAnzahl());
		// Only the human player has statistics.
		assertEquals("[Anna]", Arrays.toString(Read.getUsers()));
		assertEquals(ge.getHistory().size(), zuegeInDerHistory());
	}

	public void testSpeedGamingNachAblauf() throws Exception {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		for (int modus : new int[]{SpeedGaming.PASS, SpeedGaming.RANDOM, SpeedGaming.SUBOP}) {
			gm.setSpeedgaming(true);
			gm.setSpeedMode(modus);
			gm.setSpeedTimeout(1);
			gm.initHotSeatGame("Anna", "Ben", GameEngine.ACHT, 100);
			GameEngine ge = gm.getgEngine();
			// The first move starts the clock of one second.
			gm.moveFromGUI("e3");
			Thread.sleep(1500);
			if (modus == SpeedGaming.PASS) {
				// Ben still has moves, but after his time he may pass.
				assertFalse(ge.getPossibleMoves().isEmpty());
				gm.skipFromGUI();
				assertEquals("[e3, skip]", ge.getHistory().toString());
			} else {
				// A move was made for Ben.
				assertTrue("Modus " + modus, ge.getHistory().size() >= 2);
				assertFalse(ge.getHistory().get(1).equals("skip"));
				// That move used up the expired time: with moves left, no pass is allowed.
				gm.skipFromGUI();
				assertFalse("Modus " + modus, ge.getHistory().contains("skip"));
			}
			ge.setGameEnd(true);
		}
	}

	public void testZugVorschlagFuerSpieler1() {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		gm.initHotSeatGame("Anna", "Ben", GameEngine.ACHT, 100);
		for (String zug : new String[]{"e3", "d3", "c2", "f4"})
			gm.moveFromGUI(zug);
		GameEngine ge = gm.getgEngine();
		assertEquals("[c3, g3, c5, f5, g5, d6]", ge.getPossibleMoves().toString());
		// The search's move for Anna, not the first legal move in scan order.
		assertEquals("g3", ge.getBestNextMove());
		assertEquals(4, ge.getHistory().size());
	}

	public void testUhrZeigtSpielzeit() throws Exception {
		GUI gui = new GUI();
		Time uhr = new Time(gui);
		uhr.start();
		for (int i = 0; i < 30 && !gui.jInfoZeit.getText().equals("00:00:01"); i++)
			Thread.sleep(100);
		uhr.setCountTime(false);
		assertEquals("00:00:01", gui.jInfoZeit.getText());
	}

	public void testSpeichernUndLaden() throws Exception {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		Save.createUser("Anna");
		gm.initSingleplayer(Computer.HARD, "Anna", GameEngine.ZEHN, 100);
		GameEngine ge = gm.getgEngine();
		gm.moveFromGUI(ge.getPossibleMoves().get(0));
		LoadAndSaveGames.saveGame("stand", ge.getHistory(), "Anna", "Computer", ge.getBoardSize(),
				ge.getGameMode(), gm.getComp().getStufe());
		assertEquals("[stand]", LoadAndSaveGames.getSavedGames().toString());

		AufzeichnendeGUI zweite = new AufzeichnendeGUI();
		LoadAndSaveGames.loadGame("stand", zweite);
		assertTrue(zweite.brettGezeigt.await(10, SECONDS));
		GameEngine geladen = zweite.guiM.getgEngine();
		assertEquals(Arrays.deepToString(ge.getCurrentBoard().getBoardarray()),
				Arrays.deepToString(geladen.getCurrentBoard().getBoardarray()));
		assertEquals(ge.getHistory(), geladen.getHistory());
		// The game goes on against the computer at the saved level.
		assertEquals(Computer.HARD, zweite.guiM.getComp().getStufe());
		zweite.guiM.moveFromGUI(geladen.getPossibleMoves().get(0));
		assertEquals(4, geladen.getHistory().size());
	}

	public void testAbspielenUndAbbrechen() throws Exception {
		Date datum = new Date();
		OrganizeHistory.createGame("Anna", "Ben", datum, GameEngine.HOTSEAT,
				new ArrayList<String>(Arrays.asList("e3", "d3")), GameEngine.ACHT);
		AufzeichnendeGUI gui = AufzeichnendeGUI.mitGuiMethods();
		String[] info = new String[5];
		new OrganizeHistory().replayGame(datum, gui, info, true);
		assertEquals("[Anna, Ben, null, null, 2]", Arrays.toString(info));
		assertTrue(gui.statistikGezeigt.await(10, SECONDS));
		assertEquals(Board.PLAYER1, gui.felder[8 * 2 + 4]);  // e3
		assertEquals(Board.PLAYER2, gui.felder[8 * 2 + 3]);  // d3

		AufzeichnendeGUI zweite = AufzeichnendeGUI.mitGuiMethods();
		OrganizeHistory abspielen = new OrganizeHistory();
		abspielen.replayGame(datum, zweite, new String[5], true);
		abspielen.abbrechen();
		assertTrue(zweite.statistikGezeigt.await(10, SECONDS));
		// Stopped after the first move: d3 is only a possible move.
		assertEquals(Board.PLAYER1, zweite.felder[8 * 2 + 4]);
		assertEquals(Board.POSSIBLE, zweite.felder[8 * 2 + 3]);
	}

	public void testAnleitungUndToeneLiegenBereit() {
		assertTrue(new File("Reversi_Spielanleitung.pdf").getAbsoluteFile().isFile());
		assertNotNull(ClassLoader.getSystemResource("wavs/right.wav"));
		assertNotNull(ClassLoader.getSystemResource("wavs/wrong.wav"));
	}

	/** Plays the first legal move, or passes, until the game ends. */
	static void spieleBisZumEnde(GuiMethods gm) {
		GameEngine ge = gm.getgEngine();
		for (int i = 0; !ge.getGameEnd() && i < 500; i++) {
			if (ge.getPossibleMoves().isEmpty())
				gm.skipFromGUI();
			else
				gm.moveFromGUI(ge.getPossibleMoves().get(0));
		}
		assertTrue(ge.getGameEnd());
	}

	private int zuegeInDerHistory() throws Exception {
		File[] dateien = historyDateien();
		assertEquals(1, dateien.length);
		return new SAXBuilder().build(dateien[0]).getRootElement().getChildren().size();
	}
}
