package reversi.gameEngine;

import java.util.ArrayList;

public class SpeedGaming extends GameEngine{
	
	public static final int PASS = 0;
	public static final int RANDOM = 1;
	public static final int SUBOP = 2;
	private int speedMode;
	private Timer t;
	private int time;
	private boolean timeout = false;
	
	public SpeedGaming(int gameMode, int activePlayerID, Spieler s1, Spieler s2, int boardSize, int speedMode, int time) {
		super(gameMode, activePlayerID, s1, s2, boardSize);
		this.speedMode = speedMode;
		this.time = time; 	
	}
	
	

	public synchronized Board makeMove(String m, Spieler player)
	{
		// Interrupting the old timer ends its sleep early, so it never fires; one that has already
		// woken finds itself replaced and does nothing. Each move restarts the full countdown.
		if (t != null)
			t.interrupt();
		t = new Timer(time);
		t.start();
		
		return super.makeMove(m, player);
	}
	
	public synchronized boolean checkSkipMoveLegal()
	{
		// The flag set on expiry in pass mode allows exactly one skip, then it is cleared.
		if (timeout)
		{
			timeout = false;
			return true;
		}
		else
			return super.checkSkipMoveLegal();
	}
	
	/**
	 * Runs on the timer thread, not the thread that made the move.
	 */
	private void timeout()
	{
		if (gameEnd)
			return;
		switch (speedMode)
		{
		// Pass mode does nothing here. The timeout flag alone lets the next skip through.
		case PASS:
				break;
				
		case RANDOM:
				ArrayList<String> possMoves;

				possMoves = getPossibleMoves();
				int n = possMoves.size();
				if (n == 0)
				{
					guiM.skipFromGUI();
					getGuiM().showNewBoard();
					break;
				}
				int rand = (int)(Math.random()*n);
				if (rand > n-1)
					rand = n-1;
				guiM.moveFromGUI(possMoves.get(rand));
				getGuiM().showNewBoard();
				break;
				
		case SUBOP:
				Computer c = new Computer(this, Computer.HARD);
				String move = c.getSuboptimalMove(5);
				if (move.equals("skip"))
					guiM.skipFromGUI();
				else
					guiM.moveFromGUI(move);
				getGuiM().showNewBoard();
				break;
		default:
		}
		guiM.getG().showInformation();
	}
	
	class Timer extends Thread
	{
		private int time;
		
		public Timer (int time)
		{
			// Seconds to milliseconds, e.g. 10 becomes 10000.
			this.time = time * 1000;
		}
		
		public void run()
		{
			try {
				sleep(time);
				synchronized (SpeedGaming.this) {
					if (t != this)
						return;
					// Only pass mode lets the next skip through; the other modes move themselves.
					timeout = (speedMode == PASS);
					timeout();
				}
            } 	
			catch (InterruptedException e) {
            }

		}
	}
	
}
