package test;

import java.util.Arrays;

import reversi.gameEngine.Board;
import reversi.gameEngine.GameEngine;
import reversi.gui.GuiMethods;
import reversi.statistik.Datensatz;
import reversi.statistik.Read;
import reversi.statistik.Save;

/**
 * The rules of a game: moves on each board size, passing, the end of a game and its
 * scoring.
 */
public class RegelTest extends MitArbeitsverzeichnis {

	public void testStartUndZuegeJeGroesse() {
		for (int groesse : new int[]{GameEngine.ACHT, GameEngine.ZEHN, GameEngine.ZWOELF}) {
			AufzeichnendeGUI gui = AufzeichnendeGUI.mitGuiMethods();
			GuiMethods gm = gui.guiM;
			gm.initHotSeatGame("Anna", "Ben", groesse, 100);
			GameEngine ge = gm.getgEngine();
			// The start stones lie in the middle, e.g. d4/e5 and e4/d5 on 8x8.
			char links = (char)('a' - 1 + groesse / 2);
			int oben = groesse / 2;
			assertEquals(Arrays.asList("" + (char)(links + 1) + (oben - 1), "" + (char)(links + 2) + oben,
					"" + (char)(links - 1) + (oben + 1), "" + links + (oben + 2)), ge.getPossibleMoves());
			// The window shows each position at size * (row - 1) + column.
			assertEquals(Board.PLAYER1, gui.felder[groesse * (oben - 1) + (links - 'a')]);
			assertEquals(Board.PLAYER2, gui.felder[groesse * (oben - 1) + (links + 1 - 'a')]);
			assertEquals(Board.POSSIBLE, gui.felder[groesse * (oben - 2) + (links + 1 - 'a')]);
			// Refused: an occupied field, a field that turns no stone, fields off the board, no field.
			for (String zug : new String[]{"" + links + oben, "a1", (char)('a' + groesse) + "1", "a" + (groesse + 1), "x"}) {
				gm.moveFromGUI(zug);
				assertEquals(zug, 0, ge.getHistory().size());
			}
			gm.moveFromGUI(ge.getPossibleMoves().get(0));
			assertEquals(2, ge.getActivePlayerID());
			assertEquals(4, gm.getAnzahl(ge.getPlayer1()));
			assertEquals(1, gm.getAnzahl(ge.getPlayer2()));
		}
	}

	public void testPassenNurOhneMoeglichenZug() {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		gm.initHotSeatGame("Anna", "Ben", GameEngine.ACHT, 100);
		GameEngine ge = gm.getgEngine();
		// Anna has moves, so she may not pass.
		gm.skipFromGUI();
		assertEquals(1, ge.getActivePlayerID());
		assertEquals(0, ge.getHistory().size());
		// Ben on a1, Anna on b1: only Ben can move (c1), so Anna passes and the game goes on.
		int[][] brett = new int[8][8];
		brett[0][0] = Board.PLAYER2;
		brett[0][1] = Board.PLAYER1;
		ge.getCurrentBoard().setBoardarray(brett);
		assertFalse(ge.checkEnd());
		gm.skipFromGUI();
		assertEquals(2, ge.getActivePlayerID());
		assertEquals(1, ge.getPlayer1_gepasst());
		assertEquals("[skip]", ge.getHistory().toString());
	}

	public void testSpielendeUndWertung() {
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		Save.createUser("Anna");
		Save.createUser("Ben");
		// A win: after nine moves Ben has no stone left.
		gm.initHotSeatGame("Anna", "Ben", GameEngine.ACHT, 100);
		for (String zug : "e3 d3 c2 f2 e2 f3 c5 d2 g2".split(" "))
			gm.moveFromGUI(zug);
		GameEngine ge = gm.getgEngine();
		assertTrue(ge.getGameEnd());
		assertEquals(0, gm.getAnzahl(ge.getPlayer2()));
		Datensatz anna = Read.getStatisticFor("Anna"), ben = Read.getStatisticFor("Ben");
		assertEquals(1, anna.getGewonnen());
		assertEquals(13, anna.getPunkte());
		assertEquals(1, ben.getVerloren());
		assertEquals(-13, ben.getPunkte());

		// A draw: the board is full, 32 stones each.
		gm.initHotSeatGame("Anna", "Ben", GameEngine.ACHT, 100);
		ge = gm.getgEngine();
		int[][] brett = new int[8][8];
		for (int i = 0; i < 8; i++)
			Arrays.fill(brett[i], i < 4 ? Board.PLAYER1 : Board.PLAYER2);
		ge.getCurrentBoard().setBoardarray(brett);
		ge.setPlayer1_owned(32);
		ge.setPlayer2_owned(32);
		assertTrue(ge.checkEnd());
		assertEquals(1, Read.getStatisticFor("Anna").getUnentschieden());
		assertEquals(1, Read.getStatisticFor("Ben").getUnentschieden());
	}
}
