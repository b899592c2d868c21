/*
 * Parses the expected-board file into a list of 8x8 Board objects. Each data row drops its first
 * two characters, splits the rest on tabs and parses the pieces as integers into row z. A line
 * holding only ";" stores the rows gathered so far as one board and starts over. The reader opens
 * in the constructor and is closed at the end of read, so one instance can read only once.
 */
package test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import reversi.gameEngine.Board;

public class ReadTest {

private File file = new File("src/test/test_ergebnis.txt");

private BufferedReader br;
    private Board board;
    private ArrayList<Board> boardList = new ArrayList<Board>();
	
	public ReadTest(Board board) {
		try {
			br = new BufferedReader(new FileReader(file.getPath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		this.board = board;
	}
	
	public void read(){
		String zeile = "";
		String line = "";
		String[] testArray = null;
		// Rows are filled by index z, so more than eight data rows before a ";" would overrun the
		// array.
		int[][] boardarray = new int[8][8];
		
		int z = 0;
		
		try {
			while(zeile!=null){
				zeile = br.readLine();
				
				if(zeile!=null){
					if(!zeile.equals(";") ){
						// The column header line and empty lines carry no cell values and are
						// skipped.
						if(zeile!=null && !zeile.equals("\r") && !zeile.equals("\n") && !zeile.equals("") && !zeile.equals("\ta\tb\tc\td\te\tf\tg\th")){
							line = zeile.substring(2);
							testArray = line.split("\t");
							
							
							for(int i = 0;i<=testArray.length-1;i++){
								boardarray[z][i] = (Integer.parseInt(testArray[i]));
							}
							z++;
						}
					}else{
						// Each ";" closes one expected board, kept apart from the engine's board.
						board = new Board(8);
						board.setBoardarray(boardarray);
						boardList.add(board);
						// A fresh array keeps later rows from writing into the array handed to the
						// stored board.
						boardarray = new int[8][8];
						zeile = "";
						 line = "";
						 testArray = null;
						 z = 0;
					}
				}
			}//end of while
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	public ArrayList<Board> getBoards(){
		return boardList;
	}
}
