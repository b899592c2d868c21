package reversi.net;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import reversi.net.game.Connection;

/**
 * class that controls the communication between players
 * (game protocol)
 */

public class NetGameControl implements NetGameProtocol, NetCallback
{
    private PrintStream _debugStream;      // debug stream or null
    private int _localServerPort;   // port of this players's server socket
    private InetAddress _peerAddress;
    private int _peerPort;
    private Socket _socket;         // socket used for sending messages
    private ObjectOutputStream _outStream; // output object stream
    private Message _message;       // last received message
	private volatile boolean _messageReceived = false; // tells whether ReceiveMessage can read the message
	private Connection con;
    
	
	/**
	 * opens a socket and creates an output stream
	 */
	private void openSocket() throws IOException 
    {
		// wait a moment before connecting
		try
		{
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{}
		
		// a socket left open by a failed send is closed here
		if (_socket != null) closeSocket();
        _socket = new Socket(_peerAddress, _peerPort);
        _outStream = new ObjectOutputStream(_socket.getOutputStream());
    }
    
	public void closeSocket() {
		try {
			_socket.close();
		} catch (IOException e) {
		}
	}

    /**
     * constructor without debug output stream
     */
    public NetGameControl()
    {
    	_debugStream = null;
    }
    
    /**
     * constructor
     * @param debugStream stream used for debugging output
     */
    public NetGameControl(PrintStream debugStream)
    {
    	_debugStream = debugStream;
    }
    
    /**
     * sets this object in listen mode.
     * @param port port to accept connections on
     */
    public void listen(int port) throws IOException
    {
        _localServerPort = port;
        
        ServerSocket socket = new ServerSocket(port);
        
        /* start a thread that listens for a connection
         * and reads the message.
         */
        ListenThread thread = 
            new ListenThread(this, socket, _debugStream);
        thread.start();
    
    }

    /**
     * connects to a peer (the other one being in listen mode).
     * @param host name or address of the peer
     * @param port port of the peer's server socket
     */
    public void connect(String host, int port) 
    		throws UnknownHostException, IOException
    {
        _peerAddress = InetAddress.getByName(host);
        _peerPort = port;
        
       	printDebug("sending CONNECT to " + host + " (" + _peerAddress + ") at port " + port);
        
        openSocket();
        _outStream.writeByte(CONNECT);
        _outStream.writeInt(_localServerPort);
        _outStream.close();
    }
    
    /**
     * sends a NEW_GAME message
     * @param player player with whom the game shall proceed
     */
    public void newGame(Player player) throws IOException
    {
       	printDebug("sending NEW_GAME: player = " + player);
        
        openSocket();
        _outStream.writeByte(NEW_GAME);
        _outStream.writeObject(player);
        _outStream.close();

    }
    
    /**
     * sends a MOVE message
     * @param move move the player wishes to make.
     */
    public void move(Move move) throws IOException
    {
       	printDebug("sending MOVE: " + move);
    	
        openSocket();
        _outStream.writeByte(MOVE);
        _outStream.writeObject(move);
        _outStream.close();
    }

    /**
     * sends a PASS message.
     */
    public void pass() throws IOException
    {
       	printDebug("sending PASS");

        openSocket();
        _outStream.writeByte(PASS);
        _outStream.close();
    }
    
    /**
     * sends a GAME OVER message
     */
    public void gameOver() throws IOException
    {
       	printDebug("sending GAME_OVER");

        openSocket();
        _outStream.writeByte(GAME_OVER);
        _outStream.close();
    }
    
    /**
     * sends a ABORT message
     */
    public void abort() throws IOException
    {
       	printDebug("sending ABORT");

        openSocket();
        _outStream.writeByte(ABORT);
        _outStream.close();
    }

  
    /**
     * starts a thread that waits for the next message and checks its type,
     * and waits for that thread.
     * @return the message that the thread received and checked
     * @throws UnexpectedMessageException if the message is not of the expected type
     */
    public Message receiveMessage(int expectedType) throws UnexpectedMessageException
    {
        ReceiveMessage rm=new ReceiveMessage(expectedType);
        rm.start();
        try { rm.join(); } catch (InterruptedException e) {}
        if (rm.unexpected != null) throw rm.unexpected;
        return _message;
    }
   
    /**
     * method called from the listening thread when a message was received.
     * stores the message and sets the received flags.
     */
    public synchronized void received(Message message)
    {   
        _message = message;
        _messageReceived=true;
        Connection.messageReceived = true;
    }
    
 
    /**
     * debug output
     */
    private void printDebug(String msg)
    {
    	if (_debugStream != null)
    	{
    		_debugStream.print("NetGameControl: ");
    		_debugStream.println(msg);
    	}
    }
    
    class ReceiveMessage extends Thread{
	    private int expectedType;
	    private UnexpectedMessageException unexpected; // thrown by receiveMessage
	    
	    ReceiveMessage(int expectedType){
	    	this.expectedType = expectedType;
	    }
	    
	    public synchronized void run(){
			do {
				try {
					sleep(25);
				} catch (InterruptedException e) {
				}
				
			} while(_messageReceived == false);
		   _messageReceived = false;
	       if ((_message.getType() & expectedType) == 0)
	       {
	       		unexpected = new UnexpectedMessageException(_message);
	       		return;
	       }
	       if(expectedType == CONNECT){
	    	   _peerAddress = _message.getPeerAddress();
	    	   _peerPort = _message.getPeerServerPort();
	    	   System.out.println("receivedConnection");
	       }
	    }
    }

	public Connection getCon() {
		return con;
	}

	public void setCon(Connection con) {
		this.con = con;
	}

	public void set_messageReceived(boolean _messageReceived) {
		this._messageReceived = _messageReceived;
	}
    
    
}
