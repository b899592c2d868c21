/*
 * Builds an engine copy whose state can be changed without affecting the source. It creates a new
 * engine, copies the counters, flags and limits, and copies the history, the direction list and
 * the board rows into new storage. Players are rebuilt from their ID and name, the start date is
 * cloned, and audio is switched off. The GUI manager reference is shared rather than copied.
 */
package reversi.gameEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;


public class DeepCopy {

		
	public static GameEngine getGameEngineCopy(GameEngine ge)
	{
		GameEngine newge = new GameEngine(ge.getGameMode(), ge.getActivePlayerID(), ge.getPlayer1(), ge.getPlayer2(), ge.getBoardSize());
		newge.setActivePlayerID(ge.getActivePlayerID());
		newge.setGameMode(ge.getGameMode());
		newge.setPlayer1_gepasst(ge.getPlayer1_gepasst());
		newge.setPlayer2_gepasst(ge.getPlayer2_gepasst());
		newge.setPlayer1_gesetzteSteine(ge.getPlayer1_gesetzteSteine());
		newge.setPlayer2_gesetzteSteine(ge.getPlayer2_gesetzteSteine());
		newge.setPlayer1_owned(ge.getPlayer1_owned());
		newge.setPlayer2_owned(ge.getPlayer2_owned());	
		newge.setZug(ge.getZug());
		newge.setGesamtspielzeit(ge.getGesamtspielzeit());
		newge.setGameEnd(ge.getGameEnd());
		newge.setMaxChar(ge.getMaxChar());
		newge.setMaxInt(ge.getMaxInt());
		newge.setMaxStones(ge.getMaxStones());
		newge.setHistory(new ArrayList<String>(ge.getHistory()));
		newge.setCurrentBoard(getBoardCopy(ge.getCurrentBoard(), ge.getBoardSize()));
		newge.setPlayer1(getSpielerCopy(ge.getPlayer1()));
		newge.setPlayer2(getSpielerCopy(ge.getPlayer2()));
		newge.setAudio(false);
		newge.setStartGame((Date)ge.getStartGame().clone());
		List<Integer> cpyRichtung = new ArrayList<Integer>();
		for (int i=0; i< ge.getRichtung().size();i++)
			cpyRichtung.add(0);
		// Collections.copy needs a destination at least as long as the source, hence the zero
		// filling first.
		Collections.copy(cpyRichtung, ge.getRichtung());
		newge.setRichtung(cpyRichtung);
		
		// The copy points at the same GUI manager as the original.
		newge.setGuiM(ge.getGuiM());
		return newge;
		
	}
	public static Spieler getSpielerCopy(Spieler s)
	{
		// Only ID and name carry over to the new player object.
		return new Spieler(s.getID(),s.getName());
		
	}
	public static Board getBoardCopy(Board b, int size)
	{

		// The array created by new Board(size) is replaced by the row-by-row copy, so cell writes
		// on the copy leave the original unchanged.
		Board newb = new Board(size);
		int[][] boardarray = b.getBoardarray();
		int[][] array;
		array=new int[boardarray.length][];           
		for(int i=0;i<boardarray.length;i++){        
		    array[i]=Arrays.copyOf(boardarray[i], boardarray[i].length);
		}
		newb.setBoardarray(array);
		return newb;
	}
}
