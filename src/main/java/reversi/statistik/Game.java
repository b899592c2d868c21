package reversi.statistik;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** Kopfdaten eines Spieles, ohne die eigentliche History */
public class Game {
	/** Kriterien für die Sortierfunktion */
	public static final int GEWONNEN = 0;
	public static final int PUNKTE = 1;
	public static final int TIME = 2;
	public static final int DATE = 3;
	
	private int ergebnis;
	private int punkte;
	private long time;
	private String datum;
	private Date exactDate;
	
	/** @param daten Liste der Spiele. Folgende Kriterien:
	 *  GEWONNEN = 0
	 *  PUNKTE = 1;
	 *  TIME = 2;
	 *  DATE = 3;
	 *  @return sortiert
	 */
	public static ArrayList<Game> sortBy(ArrayList<Game> daten, int criterion){
		// This uses the same key-sorting scheme as Datensatz.sortBy. Marking used slots keeps
		// games with equal keys in input order.
		ArrayList<Game> sorted = new ArrayList<Game>();
		switch(criterion){
		//Ergebnis gewonnen
		case GEWONNEN:
			ArrayList<Integer> gew = new ArrayList<Integer>();
			for(Game g : daten){
				sorted.add(g);  //Egal, ob richtig oder nicht.
								//Muss nur gleich viele Einträge enthalten
				gew.add(Integer.signum(g.getPunkte()));
			}
			Collections.sort(gew, Collections.reverseOrder());
			for(Game g : daten){
				int i = gew.indexOf(Integer.signum(g.getPunkte()));
				gew.set(i, Integer.MIN_VALUE);
				sorted.set(i, g);
			}
			break;
			//Punkte
		case PUNKTE:
			ArrayList<Integer> punkte = new ArrayList<Integer>();
			for(Game g : daten){
				sorted.add(g);  //Egal, ob richtig oder nicht.
								//Muss nur gleich viele Einträge enthalten
				punkte.add(g.getPunkte());
			}
			Collections.sort(punkte, Collections.reverseOrder());
			for(Game g : daten){
				int i = punkte.indexOf(g.getPunkte());
				punkte.set(i, Integer.MIN_VALUE);
				sorted.set(i, g);
			}
			break;
			//Spieldauer
		case TIME:
			ArrayList<Long> time = new ArrayList<Long>();
			for(Game g : daten){
				sorted.add(g);  //Egal, ob richtig oder nicht.
				//Muss nur gleich viele Einträge enthalten
				time.add(g.getTime());
			}
			// Ascending, so the shortest game comes first, unlike the points criteria.
			Collections.sort(time);
			for(Game g : daten){
				int i = time.indexOf(g.getTime());
				time.set(i, Long.MIN_VALUE);
				sorted.set(i, g);
			}
			break;
			//andere Kriterien: Chronologisch
		default:
			ArrayList<Date> datum = new ArrayList<Date>();
			// This is the display format from Read.getAllGamesFor, which has minutes only. A game
			// whose datum cannot be parsed is left out, so the result can be shorter than the
			// input.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			for(Game g : daten){
				try {
					datum.add(sdf.parse(g.getDatum()));
					sorted.add(g);
				} catch (ParseException e) {
					System.out.println("Datum kann nicht ausgelesen werden");
					e.printStackTrace();
				}        
			}
			Collections.sort(datum);
			for(Game g : daten){
				try {
					int i = datum.indexOf(sdf.parse(g.getDatum()));
					// The current time marks the used slot, so a second game in the same minute
					// takes the next slot. The oldest game comes first.
					datum.set(i, new Date());
					sorted.set(i, g);
				} catch (ParseException e) {
					System.out.println("Datum kann nicht ausgelesen werden");
					e.printStackTrace();
				}
			}
			break;
		}
		return sorted;
	}

	public int getErgebnis() {
		return ergebnis;
	}

	public void setErgebnis(int ergebnis) {
		this.ergebnis = ergebnis;
	}

	public int getPunkte() {
		return punkte;
	}

	public void setPunkte(int punkte) {
		this.punkte = punkte;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public Date getExactDate() {
		return exactDate;
	}

	public void setExactDate(Date exactDate) {
		this.exactDate = exactDate;
	}
	
	
}
