package reversi.statistik;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 
 * Methoden, um Statistikdateien einzulesen, ohne die wichtigen Daten zu verändern.
 * Das Wort "Statistik" bezeichnet jeweils die Daten eines Nutzers ('pro Nutzer').
 *
 */

public class Read {

	/**
	 * Liest die Statistik für einen bestimmten Nutzer aus.
	 * @param name Nutzername
	 * @return alle Statistikdaten, null, wenn File nicht lesbar.
	 */
	public static Datensatz getStatisticFor(String name){
		Datensatz daten = new Datensatz();
		daten.setName(name);
		Element root = readFile(name);
		if(root == null){  //Fehler beim Einlesen
			return null;
		}
		// A missing allgames element or attribute throws an exception rather than returning null.
		Element all = root.getChild("allgames");
		int anzahl = Integer.parseInt(all.getAttributeValue("spiele"));
		int gewonnen = Integer.parseInt(all.getAttributeValue("gewonnen"));
		int verloren = Integer.parseInt(all.getAttributeValue("verloren"));
		daten.setAnzahl(anzahl);
		daten.setGewonnen(gewonnen);
		daten.setVerloren(verloren);
		// Draws are not stored, so they are derived from the other counts. Example: 10 games, 6
		// won and 3 lost give 1 draw.
		daten.setUnentschieden(anzahl-gewonnen-verloren);
		long time = Long.parseLong(all.getAttributeValue("dauer"));
		daten.setTime(time);
		// This guards the division for a user without games. Integer division truncates, so 1000
		// over 3 games gives 333.
		if(anzahl > 0){
			daten.setAvgTime(time / anzahl);
		}else{
			daten.setAvgTime(0);
		}
		int diffGewonnen = Integer.parseInt(all.getAttributeValue("diffG"));
		int diffVerloren = Integer.parseInt(all.getAttributeValue("diffV"));
		daten.setDiffGewonnen(diffGewonnen);
		daten.setDiffVerloren(diffVerloren);
		// diffV is stored as a negative sum, so this is the net difference. Example: diffG 12 and
		// diffV -5 give 7.
		daten.setPunkte(diffGewonnen+diffVerloren);
		return daten;
	}
	
	/**
	 * Holt alle Daten zu einem User.
	 * @param name Nutzername
	 * @return Element des Files, null, wenn File nicht lesbar
	 */
	private static Element readFile(String name){
		Document doc;
		try {
			String actualDir = System.getProperty("user.dir");
			File file = new File(actualDir+"/saveGames-Reversi/statistik/"+name+".xml");
			SAXBuilder builder = new SAXBuilder();
			//Keine DOCTYPE-Deklarationen (externe Entitäten) zulassen
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = builder.build(file);
			return doc.getRootElement();
		} catch (JDOMException e) {
			System.out.println("Probleme beim Einlesen des Files von User "+name);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Probleme beim Einlesen des Files von User "+name);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Holt alle Spiele, die ein bestimmter Nutzer gespielt hat.
	 * @param name Nutzername
	 * @return null, wenn File nicht lesbar
	 */
	public static ArrayList<Game> getAllGamesFor(String name){
		Element root = readFile(name);
		if(root == null){  //Fehler beim Einlesen
			return null;
		}
		ArrayList<Game> allGames = new ArrayList<Game>();
		List<Element> games = root.getChildren("game");
		for(Element e : games){
			// The file holds "ddMMyyyy HHmmss" as written by Save.addGame. The display form drops
			// the seconds and is what Game.sortBy parses. On a parse error the game is still
			// added, with both date fields null.
			SimpleDateFormat sdfRead = new SimpleDateFormat("ddMMyyyy HHmmss");
			SimpleDateFormat sdfWrite = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			Game g = new Game();
			int punkte = Integer.parseInt(e.getAttributeValue("punkte"));
			// -1, 0 or 1 for a loss, a draw or a win.
			g.setErgebnis(Integer.signum(punkte));
			g.setPunkte(punkte);
			g.setTime(Long.parseLong(e.getAttributeValue("dauer")));
			try {
				Date d = sdfRead.parse(e.getAttributeValue("datum"));
				g.setExactDate(d);
				String datum = sdfWrite.format(d);
				g.setDatum(datum);
			} catch (ParseException e1) {
				System.out.println("Fehler beim Datum einlesen / umwandeln");
				e1.printStackTrace();
			}
			allGames.add(g);
		}
		return allGames;
	}
	
	/**
	 * Liest die Files aus dem Statistikordner aus und
	 * speichert die Nutzernamen in einem String Array.
	 * @return String array mit allen Nutzern.
	 */
	public static String[] getUsers(){
		// This returns the same names as getUsersList, as an array, and an empty array if the
		// folder is missing. The name is the file name up to the first ".xml".
		ArrayList<String> users = new ArrayList<String>();
		String actualDir = System.getProperty("user.dir");
		File directory = new File(actualDir + "/saveGames-Reversi/statistik");
		if(!directory.isDirectory()){
			System.out.println("Ordner mit den Statistikdaten (saveGame-Reversi)" +
					" wurde nicht gefunden");
			return new String[0];
		}
		for(File f : directory.listFiles()){
			int dotIndex = f.getName().indexOf(".xml");
			if(dotIndex>0){
				String name = f.getName().substring(0, dotIndex);
				users.add(name);
			}
		}
		String[] array = new String[users.size()];
		for(int i=0; i<users.size(); i++){
			array[i] = users.get(i);
		}
		return array;
	}
	
	/**
	 * Liest die Files aus dem Statistikordner aus und
	 * speichert die Nutzernamen in einer ArrayList
	 * @return ArrayList mit allen Nutzern.
	 */
	public static ArrayList<String> getUsersList(){
		ArrayList<String> users = new ArrayList<String>();
		String actualDir = System.getProperty("user.dir");
		File directory = new File(actualDir + "/saveGames-Reversi/statistik");
		if(!directory.isDirectory()){
			System.out.println("Ordner mit den Statistikdaten (saveGames-Reversi)" +
					" wurde nicht gefunden");
			return users;
		}
		for(File f : directory.listFiles()){
			int dotIndex = f.getName().indexOf(".xml");
			if(dotIndex>0){
				String name = f.getName().substring(0, dotIndex);
				users.add(name);
			}
		}
		return users;
	}
}
