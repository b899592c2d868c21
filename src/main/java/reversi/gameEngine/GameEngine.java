package reversi.gameEngine;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import reversi.gui.GuiMethods;
import reversi.history.OrganizeHistory;
import reversi.statistik.Save;

/**
 * In dieser Klasse geschieht alles Logische eines Spielbrettes.
 * Das ausführen von Zügen, auprüfen der erlaubtheit und so weiter
 * 
 *
 */
public class GameEngine {

	//Variable für das aktuelle Spielfeld
	protected Board currentBoard;
	
	//Welcher Spieler ist dran
	private int activePlayerID;
	
	//Welcher Modus wurde ausgewählt
	private int gameMode;
	
	//Wie groß soll das Spielbrett sein
	private int boardSize;
	// Für Schleifen Durchlauf bei size
	private int maxInt;
	//Für die Buchstaben beim Array
	private char maxChar;
	//Anzahl der maximalen Steine
	private int maxStones = Integer.MAX_VALUE;
	
	//Dem Spieler 1 werden seine Steine zugeteilt
  	private Spieler player1;
  	
  	//Dem Spieler 2 werden seine Steine zugeteilt
  	private Spieler player2;
  	
  	private int player1_gepasst;
  	
  	private int player2_gepasst;
  	
  	private int player1_gesetzteSteine;
  	
  	private int player2_gesetzteSteine;
  	
  	private int player1_owned;
  	
  	private int player2_owned;
  	
  	private int zug;
  	
  	private long gesamtspielzeit;
  	
  	private Date startGame;
  	
  	//für die Möglichkeit die Gui-Klasse hier zurückzugreifen und ihre funktionen zu nutzen
  	protected GuiMethods guiM;
  	
  	
  	protected boolean gameEnd;
  	
  	//variable ob Audio erzeugt werden soll oder nicht
  	private boolean audio;
  	
  	//variable für die maximale Anzahl an umgedrehten Steinen
	private int umgedrehteSteine=0;
	
	//controll variable wie viele Steine auf einmal umgedreht wurden
	int umgedrehtImZug=0;
	
	//in der History wird jeder Zug gespeichert. Es kann also als eigener String ausgegeben werden
	private ArrayList<String> history = new ArrayList<String>();
	
	//Eine Liste wo alle möglichen Richtungen mit eingetragen werden.
	private List<Integer> richtung;

	//Aufteilung der Spielmodi
	public final static int SINGLEPLAYER = 1;
	public final static int HOTSEAT = 2;
	public final static int NETZWERK = 3;
	
	//Richtung um rechts, links, oben, etc anzugeben
	private final static int LINKS = 0;
	private final static int RECHTS = 1;
	private final static int OBEN = 2;
	private final static int UNTEN = 3;
	private final static int LI_OBEN = 4;
	private final static int LI_UNTEN = 5;
	private final static int RE_OBEN = 6;
	private final static int RE_UNTEN = 7;
	
	//Feldgrößen
	public static final int ACHT = 8;
	public static final int ZEHN = 10;
	public static final int ZWOELF = 12;
	
	
	/**
	 * Konstuktor der Engine
	 * @param gameMode Gamemode
	 * @param activePlayerID erster Spieler - i.d.R Spieler1
	 * @param player1 Spieler1 Objekt
	 * @param player2 Spieler2 Objekt
	 * @param boardSize Grösse des Brettes
	 */
	public GameEngine(int gameMode, int activePlayerID, Spieler player1, Spieler player2, int boardSize) {
		this.gameMode = gameMode;
		this.activePlayerID = activePlayerID;
		this.player1 = player1;
		this.player2 = player2;
		this.gameEnd = false;
		this.startGame = new Date();
		this.player1_gesetzteSteine = 0;
		this.player2_gesetzteSteine = 0;
		this.player1_gepasst = 0;
		this.player2_gepasst = 0;
		// These counts start at 2 to match the four centre stones placed by initBoard. From then
		// on they are kept up to date by makeMove and turnStones, not recounted from the board.
		this.player1_owned = 2;
		this.player2_owned = 2;
		this.zug = 0;
		this.gesamtspielzeit = 0;
		this.boardSize = boardSize;
		this.maxInt = boardSize;
		// The last column letter for the board size, e.g. 8 gives 'h' and 12 gives 'l'.
		this.maxChar = (char)('a' -1 +boardSize);
	}

	/**
	 * Funktion um zu testen ob der Zug erlaubt war. Wenn erlaubt wird der Zug ausgeführt. Bei einem verbotenen Zug wird das Spielfeld einfach
	 * neu ausgegeben
	 * @param m String mit Zug also beispielsweise "b5"
	 * @param player Spieler-Objekt des ziehenden Spielers
	 * 
	 */
	public Board makeMove(String m, Spieler player) {  //m für move
		if(!checkActivePlayer(player.getID() ) ){
			printMessage("Sie sind nicht an der Reihe", player.getID()); //PlayerID rein
			return currentBoard;
		}
	
		switch(activePlayerID){
			case 1:	if(player1_gesetzteSteine == maxStones){
						printMessage("Sie haben keine Steine mehr",activePlayerID);
					}
					break;
			case 2:	if(player2_gesetzteSteine == maxStones){
						printMessage("Sie haben keine Steine mehr", activePlayerID);
					}
					break;
		}
		
		if(!checkLegalMove(m)){ //nicht erlaubt		
			printMessage("Dieser Zug ist nicht erlaubt", player.getID());
			// No error sound is played for a player named "Computer", so computer moves stay
			// silent when rejected.
			if(audio && !player.getName().equalsIgnoreCase("Computer")) getAudioWrong();
			this.guiM.setIllegalMove(true);
			return currentBoard;
		}
//erlaubt			
		
		
		char buchstabe = m.charAt(0);
		
		// Parsing here cannot fail, because checkLegalMove already accepted the same string.
		int zahl = Integer.parseInt(m.substring(1));	 //wandle zahl in int zahl um
		
		int other;
		try{
			// Only IDs 1 and 2 are accepted. Any other ID aborts the move before the board
			// changes.
			switch(player.getID()){
				case 1: other = 2;
						break;
				case 2: other = 1;
						break;
				default: throw new IllegalArgumentException("Falsche \ufffdbergabe von Player - nur 1 oder 2 erlaubt");
			}
		}catch(IllegalArgumentException ie){
			System.out.println(ie.getMessage());
			if(audio && !player.getName().equalsIgnoreCase("Computer")) getAudioWrong();
			return currentBoard;
		}
		
		
		//alle möglichen Richtungen ausprobieren
		//richtung liste wurde bei der checkLegalMove gefüllt
		for(Integer i:richtung){
			// The direction list used here is the one the checkLegalMove call above just filled
			// for this square. Any other engine call between the two (checkEnd, getPossibleMoves,
			// checkSkipMoveLegal) replaces that list, so nothing may be inserted between the check
			// and this loop.
			turnStones(i, player, other, zahl, buchstabe);
		}
		
		// This resets the per-move flip total only after every direction has been turned, so the
		// next move starts counting at zero.
		umgedrehtImZug=0;
			
		// The placed stone gets the active player's ID. makeMove is reached here only when that ID
		// equals the moving player's ID.
		currentBoard.setContentOfPosition(buchstabe, zahl, activePlayerID);	
		
		// Placing a stone adds one owned stone. Flipped stones were already counted in turnStones.
		if(player.getID() == 1){ 
			player1_gesetzteSteine ++;
			player1_owned++;
			activePlayerID = 2;
		}else{
			player2_gesetzteSteine++;
			player2_owned++;
			activePlayerID = 1;
		}
		
		zug++;
		
		// Elapsed seconds since the start of the game, e.g. 95 000 ms gives 95. It is refreshed
		// only on a successful move, so passes do not update it.
		this.gesamtspielzeit = (new Date().getTime() - this.startGame.getTime()) / 1000;
		
		//fügt die Eingabe dem Verlauf hinzu
		this.history.add(m);

		if(audio) getAudioRight();
		
		return currentBoard;
	}

	/**
	 * Eine Funktion die es ermöglicht einen Zug zu überspringen
	 */
	public void skipMove(Spieler player) {
		try{
			// An ID outside 1..2 ends the pass silently, without a message or a change of turn.
			if(player.getID()<1 || player.getID()>2)
				throw new IllegalArgumentException("Falsche \ufffdbergabe von Player - nur 1 oder 2 erlaubt");
		}catch(IllegalArgumentException ie){
			return;
		}
		
		// Passing is allowed only when no empty square gives the active player a legal move.
		if(!checkSkipMoveLegal()){
			printMessage("Passen nicht erlaubt, da es noch m\ufffdgliche Z\ufffdge gibt",activePlayerID);
			return;
		}
		
		// The pass is booked to whoever's turn it is, not to the player passed in.
		if(activePlayerID == 1){
			printMessage("Spieler 1 hat gepasst", 2);
			player1_gepasst++;
			activePlayerID = 2;
		}
		else{
			printMessage("Spieler 2 hat gepasst", 1);
			player2_gepasst++;
			activePlayerID = 1;
		}

		zug++;
		
		//fügt die Eingabe dem Verlauf hinzu
		this.history.add("skip");

	}
	/**
	 * Eine Funktion um das Spiel aufzugeben
	 * @param spieler Das Spieler-Objekt des aufgebenden Spielers --> kann auch verwendet werden um im Netzwerkmodus auf den eigenen Spieler zu schließen
	 * @param backToMenu boolean um zu bestimmen ob das Menü nachher angezeigt werden soll
	 */
	public void surrender(Spieler spieler, boolean backToMenu){
		Spieler other;
		if(spieler.equals(player1)){
			other = player2;
		}else{
			other = player1;
		}
		
		try{
			switch(spieler.getID()){
				case 1: printMessage("Spieler 1 hat das Spiel aufgegeben.", 2);
						break;
				case 2: printMessage("Spieler 2 hat das Spiel aufgegeben.", 1);
						break;
				default: throw new IllegalArgumentException("Falsche \ufffdbergabe von Player - nur 1 oder 2 erlaubt");
			}
		}catch(IllegalArgumentException ie){
		}
		

		//Spiel wird beendet
		switch(gameMode){
		// The three modes end the game in the same way. Any other mode value leaves the game running.
		case SINGLEPLAYER:  
			guiM.getG().endGame("Das Spiel wurde aufgegeben.",backToMenu);
			this.setGameEnd(true);
			break;
		case HOTSEAT:  
			guiM.getG().endGame("Das Spiel wurde aufgegeben.",backToMenu);
			this.setGameEnd(true);
			break;
		case NETZWERK:  
			guiM.getG().endGame("Das Spiel wurde aufgegeben.",backToMenu);
			this.setGameEnd(true);
			break;
		}
		
	}

	/**
	 * Testet ob das Spiel gewonnen oder verloren wurde beziehungsweise ob ein Spieler keine Möglichen Züge mehr hat
	 * @return ob das Spiel geendet hat.
	 */
	public boolean checkEnd(){
		// Squares are scanned row by row. The method returns at the first square legal for either
		// player.
		for(int i=1; i<=maxInt; i++){
			for(char j='a';j<=maxChar;j++){
				String m=j+""+i;
				if(checkLegalMove(m)){ //legal für activeplayer
					return false;
				}else{ //nicht legal für activePlayer
					// This temporarily hands the turn to the other player so checkLegalMove tests
					// the square for them. Both return paths restore activePlayerID first, so a
					// caller sees the turn unchanged unless the game ends.
					activePlayerID = (activePlayerID==1)? 2:1;
					if(checkLegalMove(m)){ //legal für den anderen Spieler
						activePlayerID = (activePlayerID==1)? 2:1;
						return false;
					}
					activePlayerID = (activePlayerID==1)? 2:1;
					
				}
			}
		}
		// This is reached only when no square is legal for either player. The game is then scored
		// and saved right here, so each further call scores and saves it again.
		endGame();
		return true;
	}
	
	/**
	 * Diese Methode testet ob man überhaupt passen darf.
	 * @return boolean : true wenn passen erlaubt ist und false wenn es nicht erlaubt ist
	 */
	public boolean checkSkipMoveLegal(){
		String feld;
		for(int i=1; i<=maxInt; i++){
			for(char j='a';j<=maxChar;j++){
				// Only empty squares are tested, because checkLegalMove rejects occupied ones
				// anyway.
				if(currentBoard.getContentOfPosition(j, i)==Board.EMPTY){
					feld = j+""+i;
					if(checkLegalMove(feld)){
						return false;
					}
					
				}
			}
		}
		return true;
	}
	
	/**
	 * Hier wird der String ob der Zug denn legal war oder nicht ausgewertet.
	 * @param m String Eingabe des Zuges (bsp. b5)
	 * @return ob der Zug legal war.
	 */
	private boolean checkLegalMove(String m) { 
		char buchstabe;
		int zahl;
		
		try{
			// Input is a column letter followed by a row number, e.g. "c10" gives column 'c', row
			// 10. The letter must lie in 'a'..maxChar and the number in 1..maxInt. Both parse
			// errors and range errors yield false.
			if(m.length()<2) throw new IllegalArgumentException("leerer String, bzw. zu kleiner String");
			buchstabe = m.charAt(0);//erstes ZEichen bsp. b - string ab stelle 0
			if(buchstabe<'a' || buchstabe>maxChar) throw new IllegalArgumentException("Buchstabe ung\ufffdltig");

			zahl = Integer.parseInt(m.substring(1));	//wandle zahl in int zahl um
			if(zahl<1 || zahl>maxInt) throw new IllegalArgumentException("Zahl ung\ufffdltig");
			
		}catch(NumberFormatException e){
			System.out.println("Eingabe nicht erlaubt, bitte geben Sie zuerst einen Buchstaben und dann eine Zahl (z.B. b6) ein");
			return false;
		}catch(IllegalArgumentException e){
			System.out.println("Eingabe nicht erlaubt, bitte geben Sie zuerst einen Buchstaben und dann eine Zahl (z.B. b6) ein");
			return false;
		}
		// Any occupied square is illegal before directions are even tried.
		if(currentBoard.getContentOfPosition(buchstabe, zahl)!=Board.EMPTY){
			return false;
		}else{
			int other;
			if(this.activePlayerID==1){ 
				other = 2;
			}else{
				other = 1;
			}
			
			boolean legal=false;
			
			// The list is rebuilt only when the input parses and the square is empty. For rejected
			// input it keeps whatever directions the previous call left in it.
			richtung = new ArrayList<Integer>();
			
			// All eight directions are always checked, with no early exit, so that every flipping
			// direction ends up in the list and not just the first one found.
			if(checkRichtung(buchstabe, zahl, LINKS, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, RECHTS, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, OBEN, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, UNTEN, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, LI_OBEN, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, LI_UNTEN, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, RE_OBEN, activePlayerID, other))
				legal=true;
			if(checkRichtung(buchstabe, zahl, RE_UNTEN, activePlayerID, other))
				legal=true;
			
			return legal;
		}
	}

	/**
	 * Diese Funktion testet ob Spielerxy gerade dran ist bzw ziehen darf.
	 * @return boolean : true wenn ja und false wenn nein
	 */
	public boolean checkActivePlayer(int player) {
		if(player==activePlayerID){ 
			return true;
		}			
		else{
			return false;
		}
	}	

	/**
	 * Meldung an die Spieler; gibt hier nichts aus.
	 * @param benachrichtigung was den Spielern mitgeteilt werden soll
	 * @param player Spieler, an den die Meldung geht
	 */
	public void printMessage(String benachrichtigung, int player) {//eig einfach log sachen und fehlermeldungen
	}

	/**
	 * Initialisiert das Board und setzt die Steine auf die Startpositionen in der Mitte.
	 */
	public void initBoard(){
		currentBoard = new Board(boardSize);
		
		for(int i=1;i<=maxInt;i++){
			for(char j='a';j<=maxChar;j++){
				currentBoard.setContentOfPosition(j,i,Board.EMPTY);
			}
		}
		
		// For the middle 2x2 block, e.g. size 8 gives columns d/e and rows 4/5. Player 1 gets d4
		// and e5, player 2 gets d5 and e4. This matches the starting owned counts of 2 each.
		char links =(char)('a'-1+boardSize/2), rechts=(char)('a'-1+boardSize/2+1);
		int oben=boardSize/2, unten=boardSize/2 +1;
		
		//center
		currentBoard.setContentOfPosition(links,oben,Board.PLAYER1);
		currentBoard.setContentOfPosition(rechts,unten,Board.PLAYER1);
		
		//diagonale
		currentBoard.setContentOfPosition(links,unten,Board.PLAYER2);
		currentBoard.setContentOfPosition(rechts,oben,Board.PLAYER2);
	}	
	
	/**
	 * Diese Funktion testet ob das betrachtete Feld für den Spieler ist oder nicht.
	 * @param b char Buchstabe des Feldes
	 * @param z int Zahl des Feldes
	 * @param player int ID des Spielers
	 * @return boolean ob Feld für Spieler ist
	 */
	private boolean checkPosition(char b, int z, int player) {
		
		if(currentBoard.getContentOfPosition(b, z)==player)
			return true;
		else
			return false;

	}

	/**
	 * Funktion um einzelne Richtungen zu überprüfen
	 * @param b char Buchstabe 
	 * @param z int Zahl
	 * @param richtung int Richtung: 0 - 7 - links, rechts, oben, unten, Zwischenrichtungen schräg
	 * @param activePlayer int Spieler/Welches Feld ist dran (1 oder 2)
	 * @param other int : anderes Feld (nicht dran also 1 oder 2)
	 * @return boolean : true wenn in dieser Richtung Steine umgedreht werden können
	 */
	private boolean checkRichtung(char b, int z, int richtung, int activePlayer, int other) {
		// A direction counts only if the first neighbour is an opponent stone, more opponent
		// stones may follow, and the run ends on an own stone. An empty square or the board edge
		// ends the check with false. Every path inside a case returns, so no case falls through
		// into the next one.
		switch(richtung){
			case LINKS:	b=(char)(b-1);//im unicode direkt vor dem charakter, i.e. b -> a
						if(b<'a') return false;
						if(checkPosition(b,z,other)){
							b=(char)(b-1);
							if(b<'a') return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										// This is a side effect: a successful direction is
										// appended to the field list, which makeMove later uses to
										// decide where to flip.
										this.richtung.add(new Integer(LINKS));
										return true;
									}else
										return false;
								}else{
									b=(char)(b-1);
									if(b<'a') return false;
								}
							}
						}else return false;
				
			case RECHTS:b=(char)(b+1);
						if(b>maxChar) return false;
						if(checkPosition(b,z,other)){
							b=(char)(b+1);
							if(b>maxChar) return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(RECHTS));
										return true;
									}else
										return false;
								}else{
									b=(char)(b+1);
									if(b>maxChar) return false;
								}
							}
						}else return false;
				
			// Row numbers grow downward, so OBEN means moving to a smaller row number.
			case OBEN:	z=z-1;
						if(z<1) return false;
						if(checkPosition(b,z,other)){
							z=z-1;
							if(z<1) return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(OBEN));
										return true;
									}else
										return false;
								}else{
									z=z-1;
									if(z<1) return false;
									//else weiter
								}
							}
						}else return false;
				
			case UNTEN: z=z+1;
						if(z > maxInt) return false;
						if(checkPosition(b,z,other)){
							z=z+1;
							if(z>maxInt) return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(UNTEN));
										return true;
									}else
										return false;
								}else{
									z=z+1;
									if(z>maxInt) return false;
									//else weiter
								}
							}
						}else return false;
				
			case LI_OBEN: z=z-1;
						if(z<1) return false;
						b=(char)(b-1);
						if(b<'a') return false;
						if(checkPosition(b,z,other)){
							z=z-1;
							if(z<1) return false;
							b=(char)(b-1);
							if(b<'a') return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(LI_OBEN));
										return true;
									}else
										return false;
								}else{	
									z=z-1;
									if(z<1) return false;
									
									b=(char)(b-1);
									if(b<'a') return false;
									//else weiter
								}
							}
						}else return false;
					
				
			case LI_UNTEN: z=z+1;
						if(z>maxInt) return false;
						b=(char)(b-1);
						if(b<'a') return false;
						if(checkPosition(b,z,other)){
							z=z+1;
							if(z>maxInt) return false;
							b=(char)(b-1);
							if(b<'a') return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(LI_UNTEN));
										return true;
									}else
										return false;
								}else{
									z=z+1;
									if(z>maxInt) return false;
									
									b=(char)(b-1);
									if(b<'a') return false;
									//else weiter
								}
							}
						}else return false;
				
			case RE_OBEN: z=z-1;
						if(z<1) return false;
						b=(char)(b+1);
						if(b>maxChar) return false;
						if(checkPosition(b,z,other)){
							z=z-1;
							if(z<1) return false;
							b=(char)(b+1);
							if(b>maxChar) return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(RE_OBEN));
										return true;
									}else
										return false;
								}else{
									z=z-1;
									if(z<1) return false;
									
									b=(char)(b+1);
									if(b>maxChar) return false;
									//else weiter
								}
							}
						}else return false;
				
			case RE_UNTEN: z=z+1;
						if(z>maxInt) return false;
						b=(char)(b+1);
						if(b>maxChar) return false;
						if(checkPosition(b,z,other)){
							z=z+1;
							if(z>maxInt) return false;
							b=(char)(b+1);
							if(b>maxChar) return false;
							while(true){
								if(!checkPosition(b,z,other)){
									if(checkPosition(b,z,activePlayer)){
										this.richtung.add(new Integer(RE_UNTEN));
										return true;
									}else
										return false;
								}else{
									z=z+1;
									if(z>maxInt) return false;
									
									b=(char)(b+1);
									if(b>maxChar) return false;
									//else weiter
								}
							}
						}else return false;
	
			default: try{
						throw new IllegalArgumentException("Richtung ung\ufffdltig, es sind nur die Eingaben 0 - 8  f\ufffdr die Richtungen links, rechts, oben, unten und Zweierkombinationen daraus (schr\ufffdg) erlaubt.");
	    			}catch(IllegalArgumentException e){
	    				return false;
	    			}
		}
	}

	/**
	 * Diese Methode beendet das Spiel und erstellt die Auswertung.
	 */
	private void endGame() {
		int p1=0,p2=0;
		for(int i=1;i<=maxInt;i++){
			for(char j='a';j<=maxChar;j++){
				if(currentBoard.getContentOfPosition(j, i)==Board.PLAYER1) p1++;
				else if(currentBoard.getContentOfPosition(j, i)==Board.PLAYER2) p2++;
			}
		}
		// The winner is decided by counting the stones on the board. The saved statistics below
		// use the owned counters instead.
		if(p1>p2){
			guiM.win(player1, p1-p2);
		}else if(p2>p1){
			guiM.win(player2, p2-p1);
		}else{
			guiM.draw();
		}
		
		this.gameEnd = true;
	
		// In hotseat mode both players are saved, in singleplayer only player 1, and in network
		// mode only the local player. The score saved is each player's owned difference.
		switch(gameMode){
		case HOTSEAT:
			Save.addGame(player2.getName(), player2_owned-player1_owned, gesamtspielzeit, new Date());
			Save.addGame(player1.getName(), player1_owned-player2_owned, gesamtspielzeit, new Date());
			break;
		case SINGLEPLAYER: 
			Save.addGame(player1.getName(), player1_owned-player2_owned, gesamtspielzeit, new Date());
			break;
		case NETZWERK: 
			switch(guiM.getLocal().getID()){
			case 1:		
					Save.addGame(player1.getName(), player1_owned-player2_owned, gesamtspielzeit, new Date());				
					break;
			case 2:
					Save.addGame(player2.getName(), player2_owned-player1_owned, gesamtspielzeit, new Date());
					break;
		}
			break;
		}
		
		// The move history is stored for every mode, including passes recorded as "skip".
		OrganizeHistory.createGame(player1.getName(), player2.getName(), new Date(), gameMode, history, boardSize);
	}

	/**	
	 * Diese Methode dreht die Steine um.
	 * @param richtung int : Welche Richtung ist zu den Nachbarsteinen
	 * @param player PLayer-Objekt :	welcher Spieler ist dran
	 * @param other	int	: welcher Spieler ist nicht dran und muss seine Steine hergeben
	 * @param z int	: Zahl des geänderten Steins
	 * @param b char : Buchstabe des geänderten Steins
	 */
	private void turnStones(int richtung, Spieler player, int other, int z, char b) {
		// There are no bounds checks in this walk. It stays on the board only because
		// checkRichtung already confirmed that an own stone ends the run of opponent stones in
		// this direction. Calling it with an unverified direction could walk past the edge.
		switch(richtung){
			case LINKS: b=(char)(b-1);//zum ersten gegner stein
						while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							b=(char)(b-1);//nächster platz
						}
						break;
				
			case RECHTS:b=(char)(b+1);
							while(checkPosition(b,z,other)){
								currentBoard.setContentOfPosition(b,z,player.getID());
								if(player.getID()==player1.getID()){ 
									player1_owned++;
									player2_owned--;
								}
								else{
									player2_owned++;
									player1_owned--;
								}
								umgedrehtImZug++;
								b=(char)(b+1);//nächster platz
							}break;
					
			case OBEN:	z=z-1;
						while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							z=z-1;//nächster platz
						
						}break;
							
					
			case UNTEN: z=z+1;
						while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							z=z+1;//nächster platz
						}break;
						
					
			case LI_OBEN:b=(char)(b-1);
						 z=z-1;
						 while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							b=(char)(b-1);
							z=z-1;//nächster platz
						
						}break;
						
							
					
			case LI_UNTEN:  b=(char)(b-1);
							z=z+1;
							while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							b=(char)(b-1);
							z=z+1;//nächster platz
						}break;
						
							
						
			case RE_OBEN:   b=(char)(b+1);
							z=z-1;
							while(checkPosition(b,z,other)){
							currentBoard.setContentOfPosition(b,z,player.getID());
							if(player.getID()==player1.getID()){ 
								player1_owned++;
								player2_owned--;
							}
							else{
								player2_owned++;
								player1_owned--;
							}
							umgedrehtImZug++;
							b=(char)(b+1);
							z=z-1;//nächster platz
							}break;
							
					
			case RE_UNTEN: b=(char)(b+1);
							z=z+1;
							while(checkPosition(b,z,other)){
								currentBoard.setContentOfPosition(b,z,player.getID());
								if(player.getID()==player1.getID()){ 
									player1_owned++;
									player2_owned--;
								}
								else{
									player2_owned++;
									player1_owned--;
								}
								umgedrehtImZug++;
								b=(char)(b+1);
								z=z+1;//nächster platz
							}
							break;
		}
		
		// umgedrehtImZug is not reset between directions, so it holds the running total for the
		// whole move. After the last direction, umgedrehteSteine is compared with that total. It
		// therefore records the most stones flipped by any single move, e.g. 3 left plus 2 diagonal
		// gives 5.
		if(umgedrehtImZug>umgedrehteSteine)
			umgedrehteSteine = umgedrehtImZug;
		
		
	}

	/**
	 * Diese Methode liefert uns alle möglichen ArrayList<String> Züge die für den aktuellen Spieler möglich sind.
	 */
	public ArrayList<String> getPossibleMoves(){
		ArrayList<String> moves = new ArrayList<String>();
		
		for(int i=1; i<=maxInt; i++){
			for(char j='a';j<=maxChar;j++){
				String m=j+""+i;
				// Each check replaces the direction list, so afterwards it holds only the
				// directions for the last square scanned.
				if(checkLegalMove(m)){ //legal für activeplayer
					moves.add(m);
				}
			}
		}		
		return moves;
	}

	/**
	 * Diese Funktion erstellt eine Computer-Klasse und lässt von dieser Klasse den nächsten besten Zug ausgeben.
	 */
	public String getBestNextMove() {
		Computer c = new Computer(this, Computer.EASY);
		// Die Suche des Computers spielt Spieler 2; für Spieler 1 sucht getSuboptimalMove mit seinen Zügen
		if(activePlayerID == 1){
			String move = c.getSuboptimalMove(8);
			return move.equals("skip") ? "" : move;
		}
		return c.optimalMovePlayer();
		
	}
	
	public Board getCurrentBoard() {
		return currentBoard;
	}


	public int getActivePlayerID() {
		return activePlayerID;
	}


	public Spieler getPlayer1() {
		return player1;
	}


	public Spieler getPlayer2() {
		return player2;
	}


	public int getPlayer1_gepasst() {
		return player1_gepasst;
	}


	public int getPlayer2_gepasst() {
		return player2_gepasst;
	}


	public int getPlayer1_gesetzteSteine() {
		return player1_gesetzteSteine;
	}


	public int getPlayer2_gesetzteSteine() {
		return player2_gesetzteSteine;
	}


	public int getPlayer1_owned() {
		return player1_owned;
	}


	public int getPlayer2_owned() {
		return player2_owned;
	}


	public int getZug() {
		return zug;
	}


	public long getGesamtspielzeit() {
		return gesamtspielzeit;
	}


	public boolean getGameEnd() {
		return gameEnd;

	}
	public void setGameEnd(boolean x) {
		gameEnd=x;

	}

	public void setActivePlayerID(int activePlayer) {
		this.activePlayerID = activePlayer;
	}
	
	/**
	 * Gibt den Spieler zurück, welcher dran ist
	 * @return aktiver Spieler oder null
	 */
	public Spieler getActivePlayer(){
		// This returns null when activePlayerID matches neither player's ID.
		if(getActivePlayerID() == getPlayer1().getID()){
			return getPlayer1();
		}else if(getActivePlayerID() == getPlayer2().getID() ){
			return getPlayer2();
		}else{
			return null;
		}
	}

	public void setCurrentBoard(Board b) {
		this.currentBoard = b;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public Date getStartGame() {
		return startGame;
	}

	public void setStartGame(Date startGame) {
		this.startGame = startGame;
	}

	public List<Integer> getRichtung() {
		return richtung;
	}

	public void setRichtung(List<Integer> richtung) {
		this.richtung = richtung;
	}


	public void setPlayer1(Spieler player1) {
		this.player1 = player1;
	}

	public void setPlayer2(Spieler player2) {
		this.player2 = player2;
	}
	
	public void setPlayer1_gepasst(int player1Gepasst) {
		player1_gepasst = player1Gepasst;
	}

	public void setPlayer2_gepasst(int player2Gepasst) {
		player2_gepasst = player2Gepasst;
	}

	public void setPlayer1_gesetzteSteine(int player1GesetzteSteine) {
		player1_gesetzteSteine = player1GesetzteSteine;
	}

	public void setPlayer2_gesetzteSteine(int player2GesetzteSteine) {
		player2_gesetzteSteine = player2GesetzteSteine;
	}

	public void setPlayer1_owned(int player1Owned) {
		player1_owned = player1Owned;
	}

	public void setPlayer2_owned(int player2Owned) {
		player2_owned = player2Owned;
	}

	public void setZug(int zug) {
		this.zug = zug;
	}

	public void setGesamtspielzeit(long gesamtspielzeit) {
		this.gesamtspielzeit = gesamtspielzeit;
	}

	public GuiMethods getGuiM() {
		return guiM;
	}

	public void setGuiM(GuiMethods guiM) {
		this.guiM = guiM;
	}

	public int getBoardSize() {
		return boardSize;
	}

	public void setBoardSize(int boardSize) {
		this.boardSize = boardSize;
	}

	public int getMaxInt() {
		return maxInt;
	}

	public void setMaxInt(int maxInt) {
		this.maxInt = maxInt;
	}

	public char getMaxChar() {
		return maxChar;
	}

	public void setMaxChar(char maxChar) {
		this.maxChar = maxChar;
	}

	public int getMaxStones() {
		return maxStones;
	}

	public void setMaxStones(int maxStones) {
		this.maxStones = maxStones;
	}

	public ArrayList<String> getHistory() {
		return history;
	}

	public void setHistory(ArrayList<String> history) {
		this.history = history;
	}
	
	/**
	 * ertönt wenn ein falscher Zug eingegeben wurde.
	 */
	public void getAudioWrong(){
		try{		
			// Sound is played for 30 ms on Linux and 100 ms elsewhere, then stopped, so only the
			// start of the clip is heard. Any failure, such as a missing resource, is swallowed
			// and leaves the game unaffected.
			URL url = ClassLoader.getSystemResource("wavs/wrong.wav");
		    AudioClip clip = Applet.newAudioClip(url);
		    clip.play();
		    
		    //unter Linux kürzer warten
		    if(System.getProperty("os.name").equalsIgnoreCase("Linux")){
		    	Thread.sleep(30);
		    }
		    else{
		    	Thread.sleep(100);
		    }
		    clip.stop();
		}catch (Exception e){
		}

	}
	
	/**
	 * ertönt wenn der eingegebene Zug richtig war.
	 */
	public void getAudioRight(){
		try{		
			// This works the same way as getAudioWrong: short playback with failures ignored.
			URL url = ClassLoader.getSystemResource("wavs/right.wav");
		    AudioClip clip = Applet.newAudioClip(url);
		    clip.play();
		    
		    //unter Linux kürzer warten
		    if(System.getProperty("os.name").equalsIgnoreCase("Linux")){
		    	Thread.sleep(30);
		    }
		    else{
		    	Thread.sleep(100);
		    }
		    clip.stop();
		}catch (Exception e){
		}

	}
	
	public void setAudio(boolean audio) {
		this.audio = audio;
	}
	
	public int getUmgedrehteSteine() {
		return umgedrehteSteine;
	}

}
