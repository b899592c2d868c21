/*
 * Holds a square grid of int cell codes and reads or writes single cells addressed by a column
 * letter and a 1-based row number.
 */
package reversi.gameEngine;


public class Board implements Cloneable {

	private int[][] boardarray;
		
	
	public static final int EMPTY = 0;
	public static final int PLAYER1 = 1;
	public static final int PLAYER2 = 2;
	public static final int POSSIBLE = 3;
	public static final int BEST_NEXT = 4;
	
	public Board(int size)
	{
		boardarray = new int[size][size];
	}
	
	public int getContentOfPosition (char buchstabe, int zahl)
	{						
		// Lowercase 'a' maps to column 0 and row 1 maps to index 0, so ('c', 4) reads
		// boardarray[3][2]; the first index is the row.
		int spalte = (int)buchstabe- 97;
		zahl--;
		return boardarray[zahl][spalte];
	}
	
	public void setContentOfPosition (char buchstabe, int zahl, int inhalt)
	{
		int spalte = (int)buchstabe- 97;
		zahl--;
		boardarray[zahl][spalte] = inhalt;

	}
	public int[][] getBoardarray() {
		return boardarray;
	}
	/**
	 * Stores the given array itself without copying it, so later writes through either reference
	 * change this board.
	 */
	public void setBoardarray(int[][] boardarray) {
		this.boardarray = boardarray;
	}
}
