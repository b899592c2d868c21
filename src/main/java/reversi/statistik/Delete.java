package reversi.statistik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import reversi.history.OrganizeHistory;

/**
 * 
 * Methoden, um Statistikdateien zu löschen.
 * Das Wort "Statistik" bezeichnet jeweils die Daten eines Nutzers ('pro Nutzer').
 *
 */
public class Delete {
	
	/**
	 * Löscht die Statistikdaten für einen Nutzer
	 * @param name Nutzername
	 */
	public static void deleteUser(String name){
		String actualDir = System.getProperty("user.dir");
		File f = new File(actualDir+"/saveGames-Reversi/statistik/"+name+".xml");
		if(f.exists()){
			// The result of delete is not checked.
			f.delete();
		}else{
			System.out.println("File konnte nicht gel\ufffdscht werden.");
		}		
	}
	
	/**
	 * Löscht alle Statistiken.
	 */
	public static void deleteAll(){
		String actualDir = System.getProperty("user.dir");
		File dir = new File(actualDir+"/saveGames-Reversi/statistik");
		if(!dir.isDirectory()){
			System.out.println("File mit den Statistikdaten nicht gefunden");
			return;
		}
		for(File f : dir.listFiles()){
			// Every entry in the folder is deleted, not only .xml files.
			f.delete();
		}
	}
	
	/**
	 * Löscht alle mit einem Nutzer verbundenen Spiele, 
	 * behält aber den Nutzer und die Statistik
	 * (auf 0 gesetzt)
	 * @param name Nutzername
	 */
	public static void deleteStatisticFor(String name){
		// Order matters: createUser returns without writing while the name is still listed, so the
		// old file must be gone first.
		deleteUser(name);
		Save.createUser(name);
	}
	
	/**
	 * Löscht ein bestimmtes Spiel (anhand des Nutzers und Datums) 
	 * @param name Nutzername
	 * @param datum Datum, in dem das Spiel gespeichert wurde
	 * @param history Wahr, wenn die Zuggeschichte des Spieles auch gelöscht
	 * 					werden soll.
	 */
	public static void deleteGame(String name, Date datum, boolean history){
		Document doc;
		try {
			String actualDir = System.getProperty("user.dir");
			File file = new File(actualDir+"/saveGames-Reversi/statistik/"+name+".xml");
			SAXBuilder builder = new SAXBuilder();
			//Keine DOCTYPE-Deklarationen (externe Entitäten) zulassen
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = builder.build(file);
			Element root = doc.getRootElement();
			List<Element> games = root.getChildren("game");
			// This is the format Save.addGame writes. datum must equal the stored time to the
			// second, and it must not be null.
			SimpleDateFormat sdfRead = new SimpleDateFormat("ddMMyyyy HHmmss");
			Date r;
			Element del = null;
			for(Element e : games){
				String read = e.getAttributeValue("datum");
				try {
					r = sdfRead.parse(read);
					// Only the first matching game is removed. An entry whose date cannot be
					// parsed is passed over.
					if(datum.equals(r)){
						del = e;
						// The move history is deleted as soon as the match is found, before the
						// statistics file is rewritten.
						if(history){
							//History löschen
							OrganizeHistory.deleteGame(r);
						}
						break;
					}
				} catch (ParseException e1) {
					System.out.println("Datum kann nicht konvertiert werden.");
					e1.printStackTrace();
				}
			}
			if(del == null){
				//Element nicht gefunden
				return;
			}
			
			// Totals are taken back the same way Save.addGame added them. The game count always
			// changes, won games and diffG for positive points, lost games and diffV for negative
			// points. A draw only changes the count and the duration.
			Element all = root.getChild("allgames");
			int summe = Integer.parseInt(all.getAttributeValue("spiele"));
			all.setAttribute("spiele", String.valueOf(summe-1));
			int punkte = Integer.parseInt(del.getAttributeValue("punkte"));
			if(punkte > 0){
				int gew = Integer.parseInt(all.getAttributeValue("gewonnen"));
				all.setAttribute("gewonnen", String.valueOf(gew-1));
				int diffG = Integer.parseInt(all.getAttributeValue("diffG"));
				all.setAttribute("diffG", String.valueOf(diffG-punkte));
			}else if(punkte < 0){
				int ver = Integer.parseInt(all.getAttributeValue("verloren"));
				all.setAttribute("verloren", String.valueOf(ver-1));
				int diffV = Integer.parseInt(all.getAttributeValue("diffV"));
				// diffV holds a negative sum, so subtracting negative points moves it back toward
				// 0. Example: diffV -7 and punkte -3 give -4.
				all.setAttribute("diffV", String.valueOf(diffV-punkte));
			}
			
			long dauerSpiel = Long.parseLong(del.getAttributeValue("dauer"));
			long dauerGesamt = Long.parseLong(all.getAttributeValue("dauer"));
			all.setAttribute("dauer", String.valueOf(dauerGesamt-dauerSpiel));
			
			root.removeContent(del);
			
			FileOutputStream out = new FileOutputStream(actualDir+"/saveGames-Reversi/statistik/"+name+".xml");
			XMLOutputter serializer = new XMLOutputter();
			serializer.output(doc, out);
			out.flush();
			out.close();
		} catch (JDOMException e) {
			System.out.println("Probleme beim Einlesen des Files von User "+name);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Probleme beim Einlesen des Files von User "+name);
			e.printStackTrace();
		}
	}
}
