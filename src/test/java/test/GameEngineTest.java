/*
 * Replays moves from a text file through a hotseat game engine and checks each resulting board
 * against the expected boards that ReadTest parses. setUp builds a fresh 8x8 engine in its start
 * position, wires in GUI methods, creates a ReadTest on the engine's board and opens the move
 * file; tearDown closes that reader. testmakeMove pairs the i-th move line with the i-th expected
 * board, skipping blank lines and stopping at end of file or at a line reading "aus".
 */
package test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

import reversi.gameEngine.Board;
import reversi.gameEngine.GameEngine;
import reversi.gameEngine.Spieler;
import reversi.gui.GuiMethods;
import reversi.gui.graphical.GUI;

public class GameEngineTest extends TestCase {
    private static GameEngine ge;
    private static Board board;
    private static int x=0;
	private static ReadTest test;
    //
    // Wird vor jedem einzelnen Testfall ausgeführt
    //
    @Override
    protected void setUp() {
	ge = new GameEngine(GameEngine.HOTSEAT, 1, new Spieler(1,"Spieler1"), new Spieler(2,"Spieler2"), GameEngine.ACHT);
	ge.initBoard();
	board = ge.getCurrentBoard();
	ge.setGuiM(new GuiMethods(new GUI() ));
	test =  new ReadTest(board);
	try {
		// The file field is declared further down, but instance initializers run during
		// construction, which comes before setUp, so it is already set here.
		br = new BufferedReader(new FileReader(file.getPath()));
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	}
    }

    @Override
	protected void tearDown() throws IOException {
		br.close();
	}

	public GameEngineTest( String name ) {
    //
    // Der Konstruktor für ein Testfall. Hier wird dem Konstruktor der Oberklasse
    // mitgeteilt, welcher Name dem Test beim Ausgeben der Ergebnisse gegeben
    // werden wird.
    //
		super( name );
    }

	public void testmakeMove(){
		test.read();
		// The counter is static, so its numbering carries on across test instances and runs.
		x++;
    	String zug = "";
    	int i = 0;
    	while(zug!=null){
			try {
				zug = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	if(zug == null) break;
	    	if(zug.equals("")) continue;
	    	if(zug.equals("aus")) break;
			System.out.println("Starte Test "+x);
			// deepToString turns the nested arrays into text, so cell contents are compared rather
			// than array identity.
			assertEquals(Arrays.deepToString(test.getBoards().get(i).getBoardarray()),
					Arrays.deepToString(ge.makeMove(zug, ge.getActivePlayer()).getBoardarray()));
			System.out.println(x+".Test beendet\n");
			x++;
			i++;
    	}
    } 
    private File file = new File("src/test/test_faelle.txt");
    private BufferedReader br;
}
