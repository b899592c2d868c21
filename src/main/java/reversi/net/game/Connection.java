package reversi.net.game;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;

import reversi.gui.GuiMethods;
import reversi.gui.graphical.NetzwerkPanel;
import reversi.net.Message;
import reversi.net.NetGameControl;
import reversi.net.NetGameProtocol;
import reversi.net.UnexpectedMessageException;
import reversi.net.test.TestPlayer;

/* Definiert Startpunkt und Beendigung des Netzwerklayers */
public class Connection{

	/**
	 * Stays null until waitForRequest or answerRequest runs, so the other public methods throw
	 * NullPointerException if called first.
	 */
	NetGameControl netControl;

	/* Startet Verfahren in der Netzwerkschnittstelle WartenAufHerausforderung.*/
	public void waitForRequest(String name){
		int serverPort = 6510;
		
		if(netControl == null){
			netControl = new NetGameControl(System.err);
			netControl.setCon(this);
		}
		
		RequestThread req = new RequestThread(serverPort);
		req.start();
		// Set before Timeout starts, because Timeout subtracts lastReceived on its first check.
		lastReceived = new Date();
		timeout = new Timeout();
		timeout.start();
	}
	/* Startet Verfahren in der Netzwerkschnittstelle HerausforderungAngeben.*/
	public void answerRequest(String name, String host, int port, int size, int steine, boolean speed, int speedMode){
		int serverPort = 6511;
		
		if(netControl == null){
			netControl = new NetGameControl(System.err);
			netControl.setCon(this);
		}
		
		// Set before either thread starts so Timeout always has a reference time.
		lastReceived = new Date();
		timeout = new Timeout();
		timeout.start();
		//Temporäre Threads für andere Verfahren
		AnswerThread ans = new AnswerThread(serverPort, port, host, size, steine, speed, speedMode, name);
		ans.start();
	}
	
	public void newPort(int port){
		NewPortThread pt = new NewPortThread(port);
		pt.start();
	}
	
	public void reconnect (String host, int port){
		try{
			netControl.connect(host, port);
		}catch(UnknownHostException e){
			System.out.println("Spielbeginn fehlgeschlagen");
			e.printStackTrace();
		}catch(IOException e){
			System.out.println("Verbindung kann nicht aufgebaut werden.");
			e.printStackTrace();
		}
	}
	
	public void waitForOpponent(){
		WaitThread wait = new WaitThread();
		wait.start();
	}
	
	public void sendMove(String move){
		try{
			netControl.move(new GameMove(move));
		}catch(IOException e){
			System.out.println("Zug konnte nicht gesendet werden.");
			e.printStackTrace();
		}
	}
	
	public void sendSkip(){
		try{
			netControl.pass();
		}catch(IOException e){
			System.out.println("Pass konnte nicht gesendet werden.");
			e.printStackTrace();
		}
	}
	
	public void sendSurrender(){
		try{
			netControl.abort();
		}catch(IOException e){
			System.out.println("Surrender konnte nicht gesendet werden.");
			e.printStackTrace();
		}
	}
	
	class RequestThread extends Thread{
		
		private int serverPort;

		RequestThread(int serverPort){
			this.serverPort = serverPort;
			// Cleared here so a setGameEnd(true) from an earlier game does not stop the new
			// Timeout or WaitThread at once.
			gameEnd = false;
			}
		
		public void run(){
			try{
				//Startet Listener auf serverPort und geht in den HERAUSFORDERUNG ABWARTEN Zustand
				try{
					// A failed listen is ignored and the thread still goes on to wait for a
					// message.
					netControl.listen(serverPort);
				}catch(Exception e){
					
				}
				//Wartet auf eintreffen eines NEW_PORT Paketes vom Gegner
				while(true){
					// messageReceived is set from outside and polled every 250 ms. It is cleared
					// before reading so the next wait needs a new signal. An interrupt only
					// restarts the poll.
					try{
						do{
							sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
				
				//Geht in den HERAUSFORDERUNG ERHALTEN Zustand und wartet auf den Eintritt der Herausforderung
				netControl.receiveMessage(NetGameProtocol.CONNECT);
				lastReceived = new Date();
				
				String[] gameInfo;
				while(true){
					try{
						do{
						sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
				//Nimmt Gegnerzug in Empfang, welcher in GameMove gespeichert ist
				Message msg = netControl.receiveMessage(NetGameProtocol.MOVE);
				// The move payload must be a GameMove, or the cast throws ClassCastException,
				// which neither handler below catches.
				GameMove gameM = (GameMove)msg.getMove();
				receivedMove = gameM.toString();
				lastReceived = new Date();
				
				//Startet NeuesSpielDialog mit abfragen des Herausforderungsnachricht
				//Der Name steht zuletzt und darf selbst Doppelpunkte enthalten
				gameInfo = receivedMove.split(":", 5);
				int size = Integer.parseInt(gameInfo[0]);
				int steine = Integer.parseInt(gameInfo[1]);
				// Anything other than "true" (ignoring case) parses as false.
				boolean speed = Boolean.parseBoolean(gameInfo[2]);
				int speedInfo = Integer.parseInt(gameInfo[3]);
				NetzwerkPanel np = new NetzwerkPanel(gameInfo[4], size, steine, speed, speedInfo);
		    	np.setLocationRelativeTo(gM.getG());
		    	np.setAlwaysOnTop(true);
		    	np.setVisible(true);
		    	
		    	//Wartet auf die nächste Nachricht des Gegners
		    	while(true){
					try{
						do{
							sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
		    	//Berücksichtigt ggf. Abbruch des Gegners
		    	netControl.receiveMessage(NetGameProtocol.NEW_GAME);
		    	lastReceived = new Date();
		    	
		    	//Warte bis NeuesSpielDialog ENTSCHEIDUNG gesetzt hat und berücksichtigt Nutzerentscheidung
		    	while(true){
					try{
						do{
							sleep(250);
						}while(!np.isDecision());
						np.setDecision(false);
						break;
					}catch(InterruptedException e){}
				}
		    	// Stored before replying so isSpielAngenommen matches the user's choice.
		    	// allReceived is only set on the success path.
		    	spielAngenommen = np.isAngenommen();
		    	if(np.isAngenommen()){
		    		netControl.newGame(new TestPlayer("Spieler2", false));
		    	}else{
		    		netControl.abort();
		    	}
		    	GuiMethods.allReceived = true;
				
			}catch(IOException e) {
				System.out.println("Verbindung kann nicht aufgebaut werden.");
			    e.printStackTrace();
			}catch (UnexpectedMessageException e) {
			    System.out.println("Probleme bei der Netzwerkverbindung");
			    e.printStackTrace();
			}
		}
	}

	class AnswerThread extends Thread{
		int serverPort;
		int peerPort;
		String peerHost;
		
		String gameInfo;
		
		AnswerThread(int serverPort, int peerPort, String peerHost, int boardSize, int steine, boolean speed, int speedMode, String spielername){
			this.serverPort = serverPort;
			this.peerPort = peerPort;
			this.peerHost = peerHost;
			// Same colon-separated layout that RequestThread splits into five fields.
			gameInfo = boardSize + ":" + steine + ":" + speed + ":" + speedMode + ":" + spielername; 
			gameEnd = false;
		}
		
		public void run(){
			try{
				//Startet Listener auf serverPort und geht in den HERAUSFORDERUNG ANGEBEN Ablauf
				try{
					netControl.listen(serverPort);
				}catch(Exception e){}
				
				//Antwort auf Gegner soll auf peerPort erfolgen und geht in den Verbindungsaufbau mit dem Gegner
				netControl.connect(peerHost, peerPort);
				
				//Pause wegen Takt
				try{
					sleep(500);
				}catch(InterruptedException e1){}
				
				//Sendet gameInfo um das neue Spiel zu spezifizieren.
				netControl.move(new GameMove(gameInfo));
				
				//Pause wegen Takt
				try{
					sleep(500);
				}catch(InterruptedException e1){}
				
				//Sendet die Antwort des Angegriffenen auf die Herausforderung. Bei Abbruch wird durch SpielAbbruch reagiert
				netControl.newGame(new TestPlayer("Spieler1", true));
				
				while(true){
					try{
						do{
							sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
		    	Message msg = netControl.receiveMessage(NetGameProtocol.NEW_GAME | NetGameProtocol.ABORT);
		    	//Wenn vom Gegner das NEW_GAME Paket gekommen ist, ist die Herausforderung angenommen
		    	if(msg.getType() == NetGameProtocol.ABORT){
		    		gegnerAngenommen = false;
		    	}else{
		    		gegnerAngenommen = true;
		    	}
		    	lastReceived = new Date();
		    	GuiMethods.allReceived = true;
				
			}catch(IOException e) {
				System.out.println("Verbindung kann nicht aufgebaut werden.");
				e.printStackTrace();
			}catch (UnexpectedMessageException e){
			    System.out.println("Spielbeginn fehlgeschlagen");
			    e.printStackTrace();
			}
		}
	}
	
	class WaitThread extends Thread{
		public void run(){
			try{
				while(true){
					try{
						do{
							// gameEnd is checked on every 250 ms poll, so setGameEnd(true) ends
							// the wait within one poll.
							if(gameEnd) return;
							sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
				Message msg = netControl.receiveMessage(NetGameProtocol.MOVE | NetGameProtocol.PASS | NetGameProtocol.ABORT);
				lastReceived = new Date();
				// MOVE gives the move text, PASS gives "p", and every other accepted type gives
				// "s".
				if(msg.getType() == NetGameProtocol.MOVE){
					GameMove move = (GameMove)msg.getMove();
					receivedMove = move.toString();
				}else if(msg.getType() == NetGameProtocol.PASS){
					receivedMove = "p";
				}else{
					receivedMove = "s";
				}
				GuiMethods.allReceived = true;
			}catch(UnexpectedMessageException e){
				System.out.println("Gegnerischer Zug konnte nicht empfangen werden.");
				e.printStackTrace();
			}
		}
	}
	
	class NewPortThread extends Thread{
		int port;
		
		NewPortThread(int port){
			this.port = port;
		}
		
		public void run(){
			try{
				netControl.listen(port);
				while(true){
					try{
						do{
							sleep(250);
						}while(!messageReceived);
						messageReceived = false;
						break;
					}catch(InterruptedException e){}
				}
				netControl.receiveMessage(NetGameProtocol.CONNECT);
				lastReceived = new Date();
			}catch(IOException e) {
				System.out.println("Verbindung kann nicht aufgebaut werden.");
			    e.printStackTrace();
			}catch (UnexpectedMessageException e) {
			    System.out.println("Probleme bei der Netzwerkverbindung");
			    e.printStackTrace();
			}
		}
	}
	
	/**
	 * Static, so one flag is shared by all Connection instances and all their threads.
	 * Volatile, so the polling threads see the listener thread's write.
	 */
	public static volatile boolean messageReceived = false;
	private String receivedMove;
	public String getReceivedMove() {
		return receivedMove;
	}
	public void setReceivedMove(String receivedMove) {
		this.receivedMove = receivedMove;
	}
	public GuiMethods getgM() {
		return gM;
	}
	public void setgM(GuiMethods gM) {
		this.gM = gM;
	}
	private GuiMethods gM;
	private Date lastReceived;
	private Timeout timeout;
	private volatile boolean gameEnd = false;
	public void setGameEnd(boolean gameEnd) {
		this.gameEnd = gameEnd;
	}
	
	public void close(){
		// Clears both flags so a stale signal cannot release the next wait.
		netControl.set_messageReceived(false);
		messageReceived = false;
	}
	
	/**
	 * Checks every 5 s until gameEnd is set. After 5*60*60*1000 = 18,000,000 ms (5 h) without a
	 * message it calls gM.timeout on every further check. gM must be set by then.
	 */
	class Timeout extends Thread{
		public void run(){
			while(true){
				if(gameEnd) return;
				try{
					sleep(5000);
				}catch(InterruptedException e){}
				long waitFor = (new Date()).getTime() - lastReceived.getTime(); 
				if (waitFor > 5*60*60*1000){
					gM.timeout();
				}
			}
			
		}
	}
	
	private boolean spielAngenommen;
	private boolean gegnerAngenommen;
	
	public boolean isSpielAngenommen() {
		return spielAngenommen;
	}
	public boolean isGegnerAngenommen() {
		return gegnerAngenommen;
	}

}
