package reversi.saveGames;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import reversi.gameEngine.Computer;
import reversi.gameEngine.GameEngine;
import reversi.gui.GuiMethods;
import reversi.gui.graphical.GUI;
import reversi.history.OrganizeHistory;

/**
 * Each saved game is one XML file in saveGames-Reversi/savedGames under the working directory. The
 * file is named after the game plus ".xml".
 */
public class LoadAndSaveGames {
	/**
	 * @param name Name des Spieles
	 * @param history Spiel
	 * @param size Spielfeldgröße
	 * @param mode Spielmodus (GameEngine.SINGLEPLAYER: gegen den Computer)
	 */
	public static void saveGame(String name, ArrayList<String> history,
			String player1, String player2, int size, int mode, int stufe){
		ArrayList<String> savedGames = getSavedGames();
		try{
			Document doc = new Document(new Element("root"));
			Element root = doc.getRootElement();
			
			root.setAttribute("Spieler1", player1);
			root.setAttribute("Spieler2", player2);
			// loadGame reads "mode" and "stufe" back by exactly these names.
			root.setAttribute("mode", String.valueOf(mode));
			root.setAttribute("boardSize", String.valueOf(size));
			root.setAttribute("stufe", String.valueOf(stufe));
			
			//Zuggeschichte anfügen. Jeder Zug ist als eigenes Element abgespeichert
			for(int i = 0; i < history.size(); i++){
				// Moves become children ID0, ID1, ... in history order. The index in the tag name
				// keeps the move sequence.
				Element move = new Element("ID"+i);
				move.setText(history.get(i)); 
				root.addContent(move);
			}
			String actualDir = System.getProperty("user.dir");
			// A saved game with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(actualDir + "/saveGames-Reversi/savedGames/" + name + ".xml");
			XMLOutputter serializer = new XMLOutputter();
			serializer.output(doc, out);			
			out.flush();
			out.close();
		} catch(FileNotFoundException e){
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		}
	}

	
	public static void loadGame(String name, GUI gui){
		Element root = readFile(name);
		// readFile has already reported the error, and nothing is loaded.
		if(root == null){
			return;
		}
		OrganizeHistory oh = new OrganizeHistory();
		String[] info = new String[5];
		for(int i = 0; i < info.length; i++){
			info[i] = "";
		}
		// The game is rebuilt from the stored moves first. The engine it returns is then handed to
		// the GUI and the continuation.
		GameEngine ge = oh.replay(gui, root, 1, info, false);
		GuiMethods gm = ge.getGuiM();
		gui.setGuiM(gm);

		// Singleplayer continues against the computer at the saved level, and any other mode
		// continues a normal game. A missing or non-numeric attribute throws NumberFormatException.
		int mode = Integer.parseInt(root.getAttributeValue("mode"));
		if(mode == GameEngine.SINGLEPLAYER){
			int stufe = Integer.parseInt(root.getAttributeValue("stufe"));
			Computer c = new Computer(ge, stufe);
			gm.continueSingleplayer(ge, c);
			
		}else{
			gm.continueGame(ge);
		}
	}
	
	/** @return ArrayList mit dem Namen der gespeicherten Spiele
	 *  (ohne ".xml").
	 */
	public static ArrayList<String> getSavedGames(){
		ArrayList<String> games = new ArrayList<String>();
		String actualDir = System.getProperty("user.dir");
		File directory = new File(actualDir + "/saveGames-Reversi/savedGames");
		if(!directory.isDirectory()){
			System.out.println("Ordner mit den gespeicherten Spielen (savedGames)" +
					" wurde nicht gefunden");
			return games;
		}
		for(File f : directory.listFiles()){
			int dotIndex = f.getName().indexOf(".xml");
			// A name starting with ".xml" is skipped. The name is cut at the first ".xml", so
			// "a.xml.bak" is listed as "a".
			if(dotIndex > 0){
				String name = f.getName().substring(0, dotIndex);
				games.add(name);
			}
		}		
		return games;
	}
	
	/**
	 * Liest das ausgewählte Spiel ein
	 * @param name Name des Spieles OHNE ".xml"
	 * @return Element "root", wenn ok - ansonsten null
	 */
	private static Element readFile(String name){
		Document doc;
		try {
			String actualDir = System.getProperty("user.dir");
			File file = new File(actualDir + "/saveGames-Reversi/savedGames/" + name + ".xml");
			SAXBuilder builder = new SAXBuilder();
			//Keine DOCTYPE-Deklarationen (externe Entitäten) zulassen
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = builder.build(file);
			return doc.getRootElement();
		} catch (JDOMException e) {
			System.out.println("Probleme beim Laden des Spieles " + name);
			e.printStackTrace();
		} catch(IOException e){
			System.out.println("Probleme beim Laden des Spieles " + name);
			e.printStackTrace();
		}
		return null;
	}
	
	
}
