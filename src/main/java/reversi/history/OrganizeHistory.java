/*
 * Stores each finished game as an XML file under the working directory's saveGames-Reversi/history
 * folder, named after the game's date and time to the second, and reads, deletes or replays those
 * files. The root element holds player names, date, mode and board size as attributes, and one
 * child per move. replay builds a fresh GameEngine and GuiMethods in the fields ge and gm, then
 * starts ReplayMoves, which applies the stored moves to them. abbrechen sets a volatile flag that
 * the replay thread checks after each move.
 */
package reversi.history;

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

import reversi.gameEngine.GameEngine;
import reversi.gameEngine.Spieler;
import reversi.gui.GuiMethods;
import reversi.gui.graphical.GUI;
import reversi.statistik.Delete;

public class OrganizeHistory {
	/**
	 * Every file name comes from this pattern, so a Date passed to delete, replay or getPlayers
	 * must match the saved game's time to the second.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy-HHmmss");
	private GameEngine ge;
	private GuiMethods gm;
	/**
	 * Volatile so the replay thread sees a cancel set from another thread; the replay thread
	 * clears it when it stops.
	 */
	private volatile boolean abgebrochen;

	//legt die History File an bzw. überschreibt sie
	public static void createGame(String player1, String player2, Date datum, int mode,
			ArrayList<String> moves, int boardSize){
		// A file with the same timestamp is overwritten; I/O errors are printed and not passed to
		// the caller.
		try {
			//root element
			Document doc = new Document(new Element("root"));

			Element root = doc.getRootElement();
			// Informationen 
			root.setAttribute("Spieler1", player1);
			root.setAttribute("Spieler2", player2);
			root.setAttribute("Datum", sdf.format(datum));
			root.setAttribute("mode",String.valueOf(mode));
			root.setAttribute("boardSize",String.valueOf(boardSize));
			// Abspeichern der Spielzüge
			for(int i = 0; i<moves.size(); i++){
				// The index in the element name lets ReplayMoves fetch moves in order with
				// getChild("ID"+i); the third move, for example, becomes ID2.
				Element move = new Element("ID"+i);
				move.setText(moves.get(i));
				root.addContent(move);
			}

			String actualDir = System.getProperty("user.dir");
			// If the history folder does not exist, this throws FileNotFoundException, which the
			// catch below handles.
			FileOutputStream out = new FileOutputStream(actualDir+"/saveGames-Reversi/history/"+sdf.format(datum)+".xml");
			XMLOutputter serializer = new XMLOutputter();
			try {
				serializer.output(doc, out);
				out.flush();
			} finally {
				// Closing in finally releases the file even when serialisation fails.
				out.close();
			}

		} catch (FileNotFoundException e) {
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Problem beim File erstellen");
			e.printStackTrace();
		}
		return;
	}

	//löscht die History Version
	public static void deleteGame(Date datum){
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy-HHmmss");
		String actualDir = System.getProperty("user.dir");
		// readFile returns null when the file is missing or cannot be parsed, and then nothing is
		// deleted.
		Element root = OrganizeHistory.readFile(sdf.format(datum));
		if(root == null){
			return;
		}
		int mode = Integer.parseInt(root.getAttributeValue("mode"));
		//im Hotseat auch die Spieler bereinigen
		if(mode==GameEngine.HOTSEAT){
			String s1 = root.getAttributeValue("Spieler1");
			String s2 = root.getAttributeValue("Spieler2");
			Delete.deleteGame(s1, datum,false);
			Delete.deleteGame(s2, datum,false);
		}
		File f = new File(actualDir+"/saveGames-Reversi/history/"+sdf.format(datum)+".xml");
		if(f.exists()){
			f.delete();
		} else {
			System.out.println("File konnte nicht gel\u00f6scht werden.");
		}
	}

	/**
	 * Startet den Replay eines Spieles (vollständig)
	 * @param datum des Spieles
	 */
	public void replayGame(Date datum, GUI gui, String[] info,boolean replay){
		// The timestamp becomes the file name that readFile looks up.
		String fileName = sdf.format(datum);
		Element root = readFile(fileName);
		if(root == null){
			return;
		}
		// 1000 ms is the pause before each move that is not a skip.
		replay(gui, root, 1000,info, replay);
	}

	/**
	 * The info array needs at least five slots, because slots 0, 1 and 4 are filled here. The
	 * method returns the engine at once, while the moves are played on a separate thread.
	 */
	public GameEngine replay(GUI gui, Element root, int time,String[] info, boolean replay){
		//neue Gameengine & GuiMethods erzeugen
		Spieler s1 = new Spieler(1, root.getAttributeValue("Spieler1"));
		Spieler s2 = new Spieler(2, root.getAttributeValue("Spieler2"));
		int mode = Integer.parseInt(root.getAttributeValue("mode"));
		int size = Integer.parseInt(root.getAttributeValue("boardSize"));

		ge = new GameEngine(mode, 1, s1, s2,size);
		gm = new GuiMethods(gui);
		gm.setgEngine(ge);
		ge.setGuiM(gm);
		ge.initBoard();
		gm.showNewBoard();
		//Zusatzinfos & neuen Thread erzeugen und starten 
		info[0] = s1.getName();
		info[1] = s2.getName();
		// The child count equals the number of stored moves, including skips.
		info[4]=String.valueOf(root.getChildren().size());
		// The thread works on the ge and gm fields, so a later call to replay replaces the engine
		// that it uses.
		new ReplayMoves(root, time,gui, info, replay).start();
		
		return ge;
	}



	//liest das XML File ein und gibt das root element zurück
	private static Element readFile(String name){
		try {
			//path des XML Files:
			String actualDir = System.getProperty("user.dir");
			File file = new File(actualDir+"/saveGames-Reversi/history/"+name+".xml");
			SAXBuilder builder = new SAXBuilder();
			// keine externen Entities auflösen
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc=builder.build(file);
			return doc.getRootElement();
		} catch (JDOMException e) {
			System.out.println("Probleme beim Laden des Spieles vom "+name);
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			System.out.println("Probleme beim Laden des Spieles vom "+name);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Spielt den History Eintrag ab
	 *
	 */
	class ReplayMoves extends Thread {
		private Element root;
		private GUI gui;
		int time;
		private String[] info;
		private boolean replay;

		ReplayMoves(Element e, int t, GUI gui, String[] info, boolean replay ){
			this.root = e;
			this.time = t;
			this.gui = gui;
			this.info = info;
			this.replay = replay;
		}

		/**
		 * run is synchronized so that wait(time) can be called on the thread's own monitor, where
		 * it serves as a delay of up to time ms before each real move.
		 */
		public synchronized void run(){
			if(replay){
				gui.showBoard();
				gui.setReplay(true);
				gui.setUpReplay(info);
			}

			int n = root.getChildren().size();
			for(int i = 0; i<n;i++){
				Element e = root.getChild("ID"+i);
				String m = e.getText();

				// A skip passes the turn at once, with no pause.
				if(m.equals("skip")){
					ge.skipMove(ge.getActivePlayer());
				}
				else{
					try {
						wait(time);
					} catch (InterruptedException e1) {
					}
					ge.makeMove(m, ge.getActivePlayer());
					gm.showNewBoard();
				}
				//falls das Abspielen abgebrochen wurde
				if (abgebrochen){
					abgebrochen = false;
					break;
				}
			}
			if(replay){
				gui.undoReplay();
				gui.showStatistic();
				gui.setReplay(false);
			}
			else{
				gui.showBoard();
			}
		}
	}

	public void abbrechen(){
		abgebrochen = true;
	}

	/**
	 * Returns a two-element array, whose entries are both null when the file cannot be read.
	 */
	public static String[] getPlayers(Date datum) {
    	String[] names = new String[2];
    	String fileName = sdf.format(datum);
		Element root = readFile(fileName);
		if(root == null){
			return names;
		}
		names[0] = root.getAttributeValue("Spieler1");
		names[1] = root.getAttributeValue("Spieler2");
		return names;
    }

}
