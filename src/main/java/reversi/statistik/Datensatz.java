package reversi.statistik;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Speichert alle relevanten Daten für einen Nutzer. Damit dann auch die Sortierfunktionen
 * auf die Nutzerliste angewandt werden können.
 */
public class Datensatz {
	/** Kriterien für die Sortierfunktion */
	public static final int PUNKTE = 0;
	public static final int NAME = 1;
	
	private String name;
	private int anzahl;  //Wie viele Spiele insgesamt
	private int gewonnen;
	private int verloren;
	private int unentschieden;
	private int punkte;  //Wie viele Punkte insgesamt
	private int diffGewonnen;
	private int diffVerloren;
	private long time;  //Gesamte Spieldauer
	private long avgTime;  //Durchschnittliche Zeit
	
	
	 /** @param daten Liste der Datensätze. Folgende Kriterien:
	 *  PUNKTE = 0
	 *  NAME = 1
	 *  @return sortiert
	 */
	public static ArrayList<Datensatz> sortBy(ArrayList<Datensatz> daten, int criterion){
		// This is filled with the records in input order only so that set() has slots to write
		// into.
		ArrayList<Datensatz> sorted = new ArrayList<Datensatz>();
		switch(criterion){
		//Punkte
		case PUNKTE:
			ArrayList<Integer> punkte = new ArrayList<Integer>();
			for(Datensatz d : daten){
				sorted.add(d);  //Egal, ob richtig oder nicht.
								//Muss nur gleich viele Einträge enthalten
				punkte.add(d.getPunkte());
			}
			// Descending, so the highest points come first.
			Collections.sort(punkte, Collections.reverseOrder());
			for(Datensatz d : daten){
				int i = punkte.indexOf(d.getPunkte());
				punkte.set(i, Integer.MIN_VALUE);
				sorted.set(i, d);
			}
			break;
			//kein anderes Kriterium: Alphabetisch nach Name
		default:
			ArrayList<String> names = new ArrayList<String>();
			for(Datensatz d : daten){
				sorted.add(d);  //Egal, ob richtig oder nicht.
								//Muss nur gleich viele Einträge enthalten
				names.add(d.getName());
			}
			Collections.sort(names);
			for(Datensatz d : daten){
				// Each record goes to the first position of its name in the sorted list.
				int i = names.indexOf(d.getName());
				sorted.set(i, d);
			}
			break;
		}
		return sorted;
	}

	public int getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}

	public int getGewonnen() {
		return gewonnen;
	}

	public void setGewonnen(int gewonnen) {
		this.gewonnen = gewonnen;
	}

	public int getVerloren() {
		return verloren;
	}

	public void setVerloren(int verloren) {
		this.verloren = verloren;
	}

	public int getUnentschieden() {
		return unentschieden;
	}

	public void setUnentschieden(int unentschieden) {
		this.unentschieden = unentschieden;
	}

	public int getPunkte() {
		return punkte;
	}

	public void setPunkte(int punkte) {
		this.punkte = punkte;
	}

	public int getDiffGewonnen() {
		return diffGewonnen;
	}

	public void setDiffGewonnen(int diffGewonnen) {
		this.diffGewonnen = diffGewonnen;
	}

	public int getDiffVerloren() {
		return diffVerloren;
	}

	public void setDiffVerloren(int diffVerloren) {
		this.diffVerloren = diffVerloren;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getAvgTime() {
		return avgTime;
	}

	public void setAvgTime(long avgTime) {
		this.avgTime = avgTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
