/*
 * Keeps one XML file per user in the statistics folder, holding an "allgames" totals element and
 * one "game" element per finished game. createUser writes a fresh file with every total set to
 * "0", and addGame reads that file, appends a game and updates the totals before writing it back.
 * addGame therefore needs createUser to have run first for that user. The attribute names and the
 * date pattern must match those read by Read and Delete.
 */
package reversi.statistik;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * 
 * Methoden, um Statistikdateien zu speichern.
 * Das Wort "Statistik" bezeichnet jeweils die Daten eines Nutzers ('pro Nutzer').
 *
 */

public class Save {
	
	
	/**
	 * Erzeugt einen neuen User.
	 * @param name Nutzername
	 */
	public static void createUser(String name){
		// getUsersList strips ".xml" from the file names, so this compares plain user names, and
		// an existing user is never overwritten.
		ArrayList<String> users = Read.getUsersList();
		if(users.contains(name)){
			//Name wird schon benutzt
			return;
		}
		try{
			Document doc = new Document(new Element("root"));
			Element root = doc.getRootElement();
			root.setAttribute("name", name);
			Element allGames = new Element("allgames");
			allGames.setAttribute("spiele", "0");
			allGames.setAttribute("gewonnen", "0");
			allGames.setAttribute("verloren", "0");
			allGames.setAttribute("dauer", "0");
			allGames.setAttribute("diffG", "0");
			allGames.setAttribute("diffV", "0");
			root.addContent(allGames);
			String actualDir = System.getProperty("user.dir");
			File f = new File(actualDir+"/saveGames-Reversi/statistik/"+name+".xml");
			if(!f.exists()){
				f.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(f);
			XMLOutputter serializer = new XMLOutputter();
			// The finally block closes the stream even when serializing throws; the IOException
			// still reaches the catch below.
			try {
				serializer.output(doc, out);			
				out.flush();
			} finally {
				out.close();
			}
		} catch(FileNotFoundException e){
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		}
	}
	
	/**
	 * Fügt ein Spiel zur Statistik eines Spielers hinzu
	 * @param user Nutzername
	 * @param punkte Differenz der Punktzahlen
	 * @param dauer Spieldauer
	 * @param datum wird nicht verwendet, gespeichert wird das aktuelle Datum
	 */
	public static void addGame(String user, int punkte, long dauer, Date datum){
			Document doc;
			try {
				String actualDir = System.getProperty("user.dir");
				File file = new File(actualDir+"/saveGames-Reversi/statistik/"+user+".xml");
				SAXBuilder builder = new SAXBuilder();
				//Keine DOCTYPE-Deklarationen (externe Entitäten) zulassen
				builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				// A missing or malformed file throws here, before anything is written, so the file
				// stays unchanged.
				doc = builder.build(file);
				Element root = doc.getRootElement();
				//Datum formatieren
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy HHmmss");
				//Neues Element erstellen
				//<game punkte="" dauer="" datum="" /> 
				Element game = new Element("game");
				game.setAttribute("punkte", String.valueOf(punkte));
				game.setAttribute("dauer", String.valueOf(dauer));
				// The timestamp is kept to the second in the same pattern that Delete.deleteGame
				// parses and compares with equals, so the pattern must stay identical.
				game.setAttribute("datum", sdf.format(new Date()));
				//Den Kindern anfügen
				root.addContent(game);
				Element allgames = root.getChild("allgames");
				allgames.setAttribute("spiele", String.valueOf(
						Integer.parseInt(allgames.getAttributeValue("spiele"))+1));
				allgames.setAttribute("dauer", String.valueOf(
						Long.parseLong(allgames.getAttributeValue("dauer"))+dauer));
				// A win adds the positive margin to diffG, and a loss adds the negative margin to
				// diffV. For example, punkte = -5 raises verloren by 1 and moves diffV from 0 to
				// -5, so Read's total diffG + diffV drops by 5. A draw (0) changes only spiele and
				// dauer, and Read counts it as spiele - gewonnen - verloren.
				if(punkte>0){
					allgames.setAttribute("gewonnen", String.valueOf(
							Integer.parseInt(allgames.getAttributeValue("gewonnen"))+1));
					allgames.setAttribute("diffG", String.valueOf(
							Integer.parseInt(allgames.getAttributeValue("diffG"))+punkte));
				}else if(punkte < 0){
					allgames.setAttribute("verloren", String.valueOf(
							Integer.parseInt(allgames.getAttributeValue("verloren"))+1));
					allgames.setAttribute("diffV", String.valueOf(
							Integer.parseInt(allgames.getAttributeValue("diffV"))+punkte));
				}
				
				//Speichern
				FileOutputStream out = new FileOutputStream(actualDir+"/saveGames-Reversi/statistik/"
						+user+".xml");
				XMLOutputter serializer = new XMLOutputter();
				try {
					serializer.output(doc, out);
					out.flush();
				} finally {
					out.close();
				}
				
			} catch (JDOMException e) {
				System.out.println("Problem beim File lesen und speichern");
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("Problem beim File lesen und speichern");
				e.printStackTrace();
			}
		}
}
