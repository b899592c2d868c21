package test;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import reversi.gameEngine.Computer;
import reversi.gameEngine.GameEngine;
import reversi.gameEngine.Spieler;

/**
 * Runs two computers of the same level on one engine, feeds the first one's board into the second,
 * and expects both boards to match square by square.
 */
public class ComputerTest extends TestCase {
	private static Computer c1;
	private static Computer c2;
	private static GameEngine ge;
	private static GameEngine ge2;
	

	@Override
	protected void setUp() {
		ge = new GameEngine(GameEngine.HOTSEAT, 1, new Spieler(1,"Spieler1"), new Spieler(2,"Spieler2"), GameEngine.ACHT);
		ge.initBoard();
		// Player 1 opens, so that the computer, which always plays player 2, is to move.
		ge.makeMove("e3", ge.getPlayer1());
		
		ge2 =  new GameEngine(GameEngine.HOTSEAT, 1, new Spieler(1,"Spieler1"), new Spieler(2,"Spieler2"), GameEngine.ACHT);
		ge2.initBoard();
	}

	@Override
	protected void tearDown() {
	}

	public static void testMoveMiddel() {
		System.out.println("start ComputerTest for Midium");
		
		// Both computers share engine ge; the other tests take the easy and the hard level.
		c1 = new Computer(ge, Computer.MEDIUM);
		c2 = new Computer(ge, Computer.MEDIUM);
		c1.move();
		// c2 continues from c1's position, so after the following moves both must hold the same
		// board.
		c2.setCurrentBoard(c1.getCurrentBoard());
		c2.move();
		c1.move();
		
		ge.setCurrentBoard(c1.getCurrentBoard());
		ge2.setCurrentBoard(c2.getCurrentBoard());
		
		// Rows 1 to 8 and columns 'a' to 'h' match the board size 8 passed to the engine in setUp.
		for (int i = 1; i <= 8; i++)
			for (char j = 'a'; j <= 'h'; j++)
				assertEquals(c1.getCurrentBoard().getContentOfPosition(j, i), c2.getCurrentBoard().getContentOfPosition(j, i));
		// The computer made exactly one move, and its simulations left the history alone.
		assertEquals(2, ge.getHistory().size());
		System.out.println("end ComputerTest for Midium");

	}
	
	public static void testMoveEasy() {
		System.out.println("start ComputerTest for Easy");
		
		c1 = new Computer(ge, Computer.EASY);
		c2 = new Computer(ge, Computer.EASY);
		c1.move();
		c2.setCurrentBoard(c1.getCurrentBoard());
		c2.move();
		c1.move();
			
			ge.setCurrentBoard(c1.getCurrentBoard());
			ge2.setCurrentBoard(c2.getCurrentBoard());
		
		for (int i = 1; i <= 8; i++)
			for (char j = 'a'; j <= 'h'; j++)
				assertEquals(c1.getCurrentBoard().getContentOfPosition(j, i), c2.getCurrentBoard().getContentOfPosition(j, i));
			
			// The computer made exactly one move, and its simulations left the history alone.
			assertEquals(2, ge.getHistory().size());
			System.out.println("end ComputerTest for Easy");
	
	}
	
	public static void testMoveHard() {
		System.out.println("start ComputerTest for Hard");
		
		c1 = new Computer(ge, Computer.HARD);
		c2 = new Computer(ge, Computer.HARD);
		c1.move();
		c2.setCurrentBoard(c1.getCurrentBoard());
		c2.move();
		c1.move();
	
		
		ge.setCurrentBoard(c1.getCurrentBoard());
		ge2.setCurrentBoard(c2.getCurrentBoard());
	
	
	for (int i = 1; i <= 8; i++)
		for (char j = 'a'; j <= 'h'; j++)
			assertEquals(c1.getCurrentBoard().getContentOfPosition(j, i), c2.getCurrentBoard().getContentOfPosition(j, i));
			// The computer made exactly one move, and its simulations left the history alone.
			assertEquals(2, ge.getHistory().size());
			System.out.println("end ComputerTest for Hard");

	}
	
	public static void main(String[] args) {
		TestRunner.run(ComputerTest.class);
		}
	

}
