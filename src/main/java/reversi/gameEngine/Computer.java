/*
 * Plays as player 2 against player 1 using one of three levels: a random legal move, a weighted
 * random pick among the best-scoring moves, or an alpha-beta minimax search. Each entry point
 * first copies the live engine into simulation. Lookahead then runs on that copy through paired
 * simMove and resetMove calls, which push and pop deep copies on oldStates. Positions are scored
 * as player 2's stones minus player 1's. Only the chosen move is applied to the live engine.
 */
package reversi.gameEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class Computer {
	private GameEngine ge;
	private GameEngine simulation;
	private Spieler player;
	private Spieler other;
	private int stufe;
	private ArrayList<String> possible;
	private Stack<GameEngine> oldStates;
	
	public static final int EASY = 0;
	public static final int MEDIUM = 1;
	public static final int HARD = 2;
	
	/**
	 * compareTo is reversed, so Collections.sort puts the highest weight first.
	 */
	class PossMoves implements Comparable<PossMoves>
	{
		int gewichtung;
		String move;
		
		PossMoves(int g, String m)
		{
			gewichtung = g;
			move = m;
		}

		@Override
		public int compareTo(PossMoves pm) {
			if (gewichtung < pm.gewichtung)
			return 1;
			if (gewichtung > pm.gewichtung)
			return -1;
			return 0;
		}
	}

	public Computer(GameEngine engine, int schwierigkeitsstufe)
	{			
		simulation = new GameEngine(GameEngine.SINGLEPLAYER, 1, engine.getPlayer1(), engine.getPlayer2(), engine.getBoardSize());
		simulation.setGuiM(engine.getGuiM());
		player = engine.getPlayer2();
		other = engine.getPlayer1();
		stufe = schwierigkeitsstufe;
		ge = engine;
	}
	
	public void move()
	{
		// Acts only on its own turn, and skips the turn when no legal move exists.
		if (ge.getActivePlayerID()!= player.getID())
			return;
		// A fresh copy and stack for each call keep the search from touching the live engine.
		oldStates = new Stack<GameEngine>();
		simulation = DeepCopy.getGameEngineCopy(ge);
		possible = simulation.getPossibleMoves();

		if (possible.size() == 0)
		{
			ge.skipMove(player);
			return;
		}
		
		switch (stufe)
		{
		case EASY: 	moveEasy();
						break;
		case MEDIUM:	moveMiddle();
							break;
		case HARD: 	moveHard();
						break;
		default: 	System.out.println("Ung\u00fcltige Schwierigkeitsstufe");
		}
	}
	
	public void moveEasy()
	{
		int anzahl = possible.size();
		int rand = (int)(Math.random()*anzahl);
		ge.makeMove(possible.get(rand), player);
	}
	
	public void moveMiddle()
	{
		ArrayList<PossMoves> weightedPos = new ArrayList<PossMoves>();
		for (String s : possible)
		{
			int w = weightPosition(s);
			weightedPos.add(new PossMoves(w, s));
		}
		Collections.sort(weightedPos);
				
		int num;
		// Takes up to three top moves, then widens past the cut while the next move ties the last
		// one taken; weights 9,7,5,5,2 give num 4.
		if (weightedPos.size() < 3)
			num = weightedPos.size();
		else
			num = 3;
		while (weightedPos.size() > num &&
				(weightedPos.get(num-1).compareTo(weightedPos.get(num)) == 0))
			num++;
		
		// random pick among the best moves, better moves more likely
		int sumRand = 0;
		for (int i = 0; i < num; i++)
			sumRand += i + 1;
		// For num 3, sumRand is 6 and rand is 0 to 5: 0 picks index 2 (the weakest), 1 to 2 pick
		// index 1, and 3 to 5 pick index 0. The last threshold always equals sumRand minus 1, so a
		// move is always chosen.
		int rand = (int)(Math.random()*sumRand);
		int i = 0, j = 0;
		for (i = 0; i < num; i++)
		{
			if (rand <= j)
			{
				PossMoves p = weightedPos.get(num - (i+1));
				ge.makeMove(p.move, player);
				break;
			}
			j += i+2;
		}
	}
	public void moveHard()
	{
		// Depth 5 means the computer's move, then four more alternating plies before leaf scoring.
		String move = max(5);
		ge.makeMove(move, player);
	}
	
	private int min(int depth, int alpha, int beta)
	{
		// Scores the opponent's replies and keeps the lowest. resetMove runs before any early
		// return, so the state stack stays balanced. If the side to move has no moves, beta comes
		// back unchanged.
		if (depth == 0)
			return weightMove();
		
		ArrayList<String> poss = simulation.getPossibleMoves();
		while (poss.size() > 0)
		{
			simMove(poss.get(0), other);			
			int wert = max(depth - 1, alpha, beta);
			resetMove();
			if (wert <= alpha)
				return alpha;
			if (wert < beta)
				beta = wert;
			poss.remove(0);
		}
		return beta;
		
	}
	
	/**
	 * Mirror of min for the computer's own replies. It keeps the highest score and returns beta
	 * once a reply reaches it.
	 */
	private int max(int depth, int alpha, int beta)			
	{
		if (depth == 0)
			return weightMove();
		
		ArrayList<String> poss = simulation.getPossibleMoves();
		while (poss.size() > 0)
		{
			simMove(poss.get(0), player);
			int wert = min(depth - 1, alpha, beta);
			resetMove();
			if (wert >= beta)
				return beta;
			if (wert > alpha)
				alpha = wert;
			poss.remove(0);
		}
		return alpha;
		
	}
	
	/**
	 * Root search that returns the move itself. Alpha rises as better moves appear, so later moves
	 * are pruned against the best so far. On equal scores the earliest move wins, and
	 * possible.get(0) is the fallback.
	 */
	private String max(int depth)
	{
		int alpha = Integer.MIN_VALUE;
		int beta = Integer.MAX_VALUE;
		String opt = possible.get(0);
		for (String m : possible)
		{
			simMove(m, player);
			int wert = min(depth - 1, alpha, beta);
			resetMove();
			if (wert > alpha)
			{			
				alpha = wert;
				opt = m;
			}
		}
		return opt;
		
	}
	
	
	private int weightPosition(String m)
	{
		simMove(m, player);
		int weight = weightMove();
		resetMove();
		return weight;
	}
		
	/**
	 * The score is from player 2's side: higher is better for the computer.
	 */
	private int weightMove()
	{
		return simulation.getPlayer2_owned() - simulation.getPlayer1_owned();
	}
	
	private void simMove(String m, Spieler active)
	{
		// The copy is pushed before the move, so the matching resetMove restores exactly this
		// state. Every simMove needs one resetMove.
		GameEngine save = DeepCopy.getGameEngineCopy(simulation);
		oldStates.add(save);
		simulation.makeMove(m, active);
	}
	
	private void resetMove()
	{
		simulation = oldStates.pop();
	}
	
	public Board getCurrentBoard() {
		return ge.getCurrentBoard();
	}

	public void setCurrentBoard(Board board) {
		ge.setCurrentBoard(board);
	}
	
	/**
	 * Searches 8 plies from the current position for the best move for player 2. It returns an
	 * empty string when no move exists.
	 */
	public String optimalMovePlayer()
	{
		oldStates = new Stack<GameEngine>();
		simulation = DeepCopy.getGameEngineCopy(ge);
		possible = simulation.getPossibleMoves();
		if (possible.size() == 0)
			return "";
		
		return max(8);
	}
		
	/**
	 * Plays player 1's candidate moves and keeps the one with the lowest player 2 margin after a
	 * depth-1 search. It returns "skip" when no move exists.
	 */
	public String getSuboptimalMove(int depth)
	{
		oldStates = new Stack<GameEngine>();
		simulation = DeepCopy.getGameEngineCopy(ge);
		possible = simulation.getPossibleMoves();
		if (possible.size() == 0)
			return "skip";
		
		int alpha = Integer.MIN_VALUE;
		int beta = Integer.MAX_VALUE;
		String opt = possible.get(0);
		for (String m : possible)
		{
			simMove(m, other);
			int wert = max(depth - 1, alpha, beta);
			resetMove();
			if (wert < beta)
			{			
				beta = wert;
				opt = m;
			}
		}
		return opt;
		
	}

	public int getStufe() {
		return stufe;
	}
}
