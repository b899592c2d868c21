/*
 * Exercises the statistics store through the static calls of Save, Read and Delete, each test
 * starting in the empty working directory that MitArbeitsverzeichnis prepares. Games are added per
 * user with points, duration and date, and the totals, sort orders and deletions are then read
 * back from the store. The hotseat case also writes a game through OrganizeHistory and checks that
 * deleting it empties the history folder.
 */
package test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import reversi.gameEngine.GameEngine;
import reversi.history.OrganizeHistory;
import reversi.statistik.Datensatz;
import reversi.statistik.Delete;
import reversi.statistik.Game;
import reversi.statistik.Read;
import reversi.statistik.Save;

/**
 * The statistics screen's work: totals, the sort orders and the four delete actions.
 */
public class VerwaltungTest extends MitArbeitsverzeichnis {

	public void testSummenNachDemLoeschenEinesSpiels() {
		Save.createUser("Anna");
		Save.addGame("Anna", 10, 100, new Date());
		Save.addGame("Anna", -4, 50, new Date());
		Save.addGame("Anna", 0, 30, new Date());
		Datensatz d = Read.getStatisticFor("Anna");
		// Three games give points 10 - 4 + 0 = 6, the 0 counts as the one draw, and the average
		// duration is (100 + 50 + 30) / 3 = 60.
		assertEquals(3, d.getAnzahl());
		assertEquals(1, d.getUnentschieden());
		assertEquals(6, d.getPunkte());
		assertEquals(60, d.getAvgTime());
		// The first game found under its date is the win.
		Delete.deleteGame("Anna", Read.getAllGamesFor("Anna").get(0).getExactDate(), false);
		d = Read.getStatisticFor("Anna");
		// With the win gone, only the loss and the draw remain: -4 points and a duration of 50 +
		// 30 = 80.
		assertEquals(2, d.getAnzahl());
		assertEquals(0, d.getGewonnen());
		assertEquals(-4, d.getPunkte());
		assertEquals(80, d.getTime());
		// Then the loss.
		Delete.deleteGame("Anna", Read.getAllGamesFor("Anna").get(0).getExactDate(), false);
		d = Read.getStatisticFor("Anna");
		assertEquals(0, d.getVerloren());
		assertEquals(0, d.getDiffVerloren());
		assertEquals(1, d.getUnentschieden());
		// A total duration beyond the int range still takes the next game.
		Save.addGame("Anna", 1, 3000000000L, new Date());
		Save.addGame("Anna", 1, 10, new Date());
		// The draw's 30 plus 3000000000 plus 10 gives 3000000040, a total that only a long can
		// hold.
		assertEquals(3000000040L, Read.getStatisticFor("Anna").getTime());
	}

	public void testHotseatSpielMitHistoryLoeschen() {
		Date datum;
		// Both games must carry the same second, as at the end of a hotseat game.
		do {
			// Each pass starts over from an empty store, so a retry leaves no games from the
			// earlier pass behind.
			Delete.deleteAll();
			Save.createUser("Anna");
			Save.createUser("Ben");
			Save.addGame("Anna", 6, 60, new Date());
			Save.addGame("Ben", -6, 60, new Date());
			datum = Read.getAllGamesFor("Anna").get(0).getExactDate();
		} while (!datum.equals(Read.getAllGamesFor("Ben").get(0).getExactDate()));
		OrganizeHistory.createGame("Anna", "Ben", datum, GameEngine.HOTSEAT, new ArrayList<String>(Arrays.asList("e3")), GameEngine.ACHT);
		assertEquals("[Anna, Ben]", Arrays.toString(OrganizeHistory.getPlayers(datum)));
		// With true, the delete removes the game of that date for both players and removes its
		// history file.
		Delete.deleteGame("Anna", datum, true);
		assertEquals(0, Read.getStatisticFor("Anna").getAnzahl());
		assertEquals(0, Read.getStatisticFor("Ben").getAnzahl());
		assertEquals(0, historyDateien().length);
	}

	public void testZuruecksetzenUndLoeschen() {
		Save.createUser("Anna");
		Save.createUser("Ben");
		Save.addGame("Anna", 5, 10, new Date());
		Delete.deleteStatisticFor("Anna");
		assertEquals(0, Read.getStatisticFor("Anna").getAnzahl());
		Delete.deleteUser("Ben");
		assertEquals("[Anna]", Arrays.toString(Read.getUsers()));
		Delete.deleteAll();
		assertEquals(0, Read.getUsers().length);
	}

	public void testSortierungen() {
		ArrayList<Datensatz> spieler = new ArrayList<Datensatz>();
		for (String name : new String[]{"Cora 5", "Anna -2", "Ben 9"}) {
			Datensatz d = new Datensatz();
			d.setName(name.split(" ")[0]);
			d.setPunkte(Integer.parseInt(name.split(" ")[1]));
			spieler.add(d);
		}
		// Points sort from highest to lowest (9, 5, -2), and names sort alphabetically.
		assertEquals("[Ben, Cora, Anna]", namen(Datensatz.sortBy(spieler, Datensatz.PUNKTE)));
		assertEquals("[Anna, Ben, Cora]", namen(Datensatz.sortBy(spieler, Datensatz.NAME)));

		// Points, duration, date.
		ArrayList<Game> spiele = new ArrayList<Game>();
		for (String s : new String[]{"-3;200;03.03.2011 10:00", "12;300;02.03.2011 10:00", "0;100;01.03.2011 10:00", "2;50;01.03.2011 09:00"}) {
			Game g = new Game();
			g.setPunkte(Integer.parseInt(s.split(";")[0]));
			g.setTime(Long.parseLong(s.split(";")[1]));
			g.setDatum(s.split(";")[2]);
			spiele.add(g);
		}
		// GEWONNEN and PUNKTE both order by points from highest to lowest. TIME runs from the
		// shortest duration, 50, up to 300. DATE starts with the oldest game, so the 09:00 game
		// comes before the 10:00 game on the same day.
		assertEquals("[12, 2, 0, -3]", punkte(Game.sortBy(spiele, Game.GEWONNEN)));
		assertEquals("[12, 2, 0, -3]", punkte(Game.sortBy(spiele, Game.PUNKTE)));
		assertEquals("[2, 0, -3, 12]", punkte(Game.sortBy(spiele, Game.TIME)));
		assertEquals("[2, 0, 12, -3]", punkte(Game.sortBy(spiele, Game.DATE)));
	}

	private static String namen(ArrayList<Datensatz> daten) {
		ArrayList<String> namen = new ArrayList<String>();
		for (Datensatz d : daten)
			namen.add(d.getName());
		return namen.toString();
	}

	private static String punkte(ArrayList<Game> spiele) {
		ArrayList<Integer> punkte = new ArrayList<Integer>();
		for (Game g : spiele)
			punkte.add(g.getPunkte());
		return punkte.toString();
	}
}
