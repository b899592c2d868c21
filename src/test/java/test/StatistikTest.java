/*
 * Exercises the statistics store. setUp reads the record and games of user "StatistikTest" as a
 * baseline, makes a Save and opens test_statistik.txt; tearDown closes it. testSave deletes user
 * "Test" and walks the file as a line script: "statistik" starts a record and creates the user,
 * "game" starts a game, "allgemein" and "spiel" lines set fields, "spiel end" saves the game, and
 * ";" compares the built record with what Read returns. The two read tests compare fresh reads
 * with the baseline.
 */
package test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

import reversi.statistik.Datensatz;
import reversi.statistik.Delete;
import reversi.statistik.Game;
import reversi.statistik.Read;
import reversi.statistik.Save;

public class StatistikTest extends TestCase {
    /**
     * These are static so the static test methods can reach them; setUp reassigns them before each
     * test.
     */
    private static Read read;
    private static Save save;
    private static Datensatz datensatz;
    private ArrayList<Game> games;
    private File file = new File("src/test/test_statistik.txt");
    private static BufferedReader br;
    
	public StatistikTest( String name ) {
	//
	// Der Konstruktor für ein Testfall. Hier wird dem Konstruktor der Oberklasse
	// mitgeteilt, welcher Name dem Test beim Ausgeben der Ergebnisse gegeben
	// werden wird.
	//
		super( name );
	}
	
	@Override
	protected void setUp() {
		read = new Read();
		datensatz = read.getStatisticFor("StatistikTest");
		games = read.getAllGamesFor("StatistikTest");
		save = new Save();
		
		try {
			br = new BufferedReader(new FileReader(file.getPath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
    @Override
	protected void tearDown() throws IOException {
		br.close();
	}
 
	public static void testSave(){
		System.out.println("start testSave");
    	Delete.deleteStatisticFor("Test");
    	
    	Datensatz x = null;
    	Game g =  null;
    	
    	String zeile = "";
        while(zeile!=null){
    		
    		try {
    			zeile = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
    		if(zeile!=null){
	            if(zeile.equals(";")){
	            	if(x!=null){
            			 // The record is looked up by its name, which is always "Test" here, so
            			 // each comparison reads back the user this script writes.
            			 vergleicheDatensatz(x,read.getStatisticFor(x.getName()));
            		}
            		continue;
            	}
            	if(zeile.equals("statistik")){
            		// Every record gets the same name, so each "statistik" block writes to the one
            		// user.
            		x = new Datensatz();
            		x.setName("Test");
            		save.createUser(x.getName());
            		continue;
            	}
            	if(zeile.equals("game")){
            		g = new Game();
            		// The current time is only a default; a later "spiel dauer" line replaces it.
            		g.setTime(new Date().getTime());
            		continue;
            	}
            	// A line holding only a section word sets nothing and is skipped.
            	if(zeile.equals("allgemein") || zeile.equals("spiel")){
            		continue;
            	}
	            else{
	            	// Field lines hold section, key and value split on single spaces, e.g.
	            	// "allgemein spiele 5" calls setAnzahl(5). Lines whose key matches nothing
	            	// fall through without effect.
	            	String[] testArray = zeile.split(" ");
	            	if(testArray[0].equals("allgemein") ){
	            		
	            		if(testArray[1].equals("spiele")){
	            			x.setAnzahl(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("gewonnen")){
	            			x.setGewonnen(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("verloren")){
	            			x.setVerloren(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("dauer")){
	            			x.setTime(Long.parseLong(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("diffG")){
	            			x.setDiffGewonnen(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("diffV")){
	            			x.setDiffVerloren(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            	}
	            	if(testArray[0].equals("spiel") ){
	            		if(testArray[1].equals("punkte")){
	            			g.setPunkte(Integer.parseInt(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("dauer")){
	            			g.setTime(Long.parseLong(testArray[2]));
	            			continue;
	            		}
	            		if(testArray[1].equals("datum")){
	            			// The date is joined from the third and fourth tokens with no
	            			// separator, e.g. tokens "a" and "b" give "ab".
	            			g.setDatum(testArray[2]+testArray[3]);
	            			continue;
	            		}
	            		if(testArray[1].equals("end")){
	            			// Only points and duration come from the script; the saved date is the
	            			// current time, not the parsed datum.
	            			save.addGame(x.getName(), g.getPunkte(), g.getTime(), new Date());
	            			continue;
	            		}
	            	}
	            }
    		}
    	}
    	System.out.println("end testSave");
    }
    public static void testReadAllgemein(){
    	System.out.println("start testReadAllgemein");
    	// A second read of the same user must return the same values as the read in setUp.
    	Datensatz x = read.getStatisticFor("StatistikTest");
    	assertEquals(datensatz.getAnzahl(), x.getAnzahl());
    	assertEquals(datensatz.getAvgTime(), x.getAvgTime());
    	assertEquals(datensatz.getDiffGewonnen(), x.getDiffGewonnen());
    	assertEquals(datensatz.getDiffVerloren(), x.getDiffVerloren());
    	assertEquals(datensatz.getGewonnen(), x.getGewonnen());
    	assertEquals(datensatz.getPunkte(), x.getPunkte());
    	assertEquals(datensatz.getUnentschieden(), x.getUnentschieden());
    	assertEquals(datensatz.getVerloren(), x.getVerloren());
    	System.out.println("end testReadAllgemein");
    }
    /**
     * Compares the games of "Beispielspieler" with the baseline games of "StatistikTest". Games
     * are paired by equal date and duration; result and points are then checked, and games without
     * a partner assert nothing.
     */
    public void testReadAllGames(){
    	System.out.println("start testReadAllGames");
    	ArrayList<Game> ga = read.getAllGamesFor("Beispielspieler");
    	for(Game g : games){
    		for(Game ge : ga){
    			if(ge.getDatum().equals(g.getDatum()) && ge.getTime()==g.getTime() ){
    				assertEquals(ge.getErgebnis(), g.getErgebnis());
        	    	assertEquals(ge.getPunkte(), g.getPunkte());
        	    	assertEquals(ge.getTime(), g.getTime());
    			}
    		}
    	}
    	System.out.println("end testReadAllGames");
    }
 
    /**
     * Checks game count, wins, losses and both difference fields; time, points and draws are not
     * compared.
     */
    private static void vergleicheDatensatz(Datensatz d1, Datensatz d2){
    	assertEquals(d1.getAnzahl(), d2.getAnzahl());
    	assertEquals(d1.getDiffGewonnen(), d2.getDiffGewonnen());
    	assertEquals(d1.getDiffVerloren(), d2.getDiffVerloren());
    	assertEquals(d1.getGewonnen(), d2.getGewonnen());
    	assertEquals(d1.getVerloren(), d2.getVerloren());
    }
}
