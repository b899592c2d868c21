/*
 * Accepts connections on a server socket in an endless loop, and reads exactly one message from
 * each. A message is a type byte followed by a payload that depends on the type; it becomes a
 * Message that is passed to the callback before the socket is closed. A failure while reading one
 * connection is printed and the loop goes on. A failure in accept ends the thread.
 */
package reversi.net;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * thread that manages the socket.
 */
class ListenThread extends Thread implements NetGameProtocol
{
    /**
     * This pattern accepts classes in reversi.net and its subpackages and rejects all others, so
     * concrete Player and Move subclasses must live there.
     */
    private static final ObjectInputFilter MESSAGE_FILTER =
        ObjectInputFilter.Config.createFilter("reversi.net.**;!*");
    private ServerSocket _serverSocket;
    private NetCallback _callback;
    private PrintStream _debugStream;
    
    /**
     * constructor
     * @param callback object implementing interface NetCallback
     * @param socket socket 
     */
    public ListenThread(NetCallback callback, 
                        ServerSocket socket, PrintStream debugStream)
    {
        _serverSocket = socket;
        _callback = callback;
        _debugStream = debugStream;
        // As a daemon, the blocking accept loop does not keep the JVM running.
        setDaemon(true);
    }
    
    /**
     * thread method
     */
    public void run()
    {
        try
        {
        	printDebug("listening on port " + _serverSocket.getLocalPort());
        	
            while (true)
            {
            	// Blocks until a peer connects. NetGameControl opens a new socket for every
            	// message that it sends.
            	Socket socket = _serverSocket.accept();
                
                // a message that fails to read ends only this connection
                try
                {
                    InetAddress peerAddress = socket.getInetAddress();
                    // This is the peer's outgoing client port. A CONNECT message carries the
                    // peer's listening port separately, as an int.
                    int peerPort = socket.getPort();
                    printDebug(String.format("connect from %s:%d", 
                    		       peerAddress, peerPort));
                
                    ObjectInputStream in = new ObjectInputStream(
                    							socket.getInputStream());
                    // only the protocol's own classes are read from the stream
                    in.setObjectInputFilter(MESSAGE_FILTER);

                    // The type values are the single-bit constants of NetGameProtocol.
                    byte msgType = in.readByte();
               
                    Message msg = null;
                    switch (msgType)
                    {
                        case CONNECT:
                        	int peerServerPort = in.readInt();

                            msg = new Message(peerAddress, peerServerPort);
                            break;
                        
                        case NEW_GAME:
                            // A wrong class causes a ClassCastException, which the catch below
                            // handles, so only this connection is dropped.
                            Player p = (Player) in.readObject();
                        
                            msg = new Message(peerAddress, peerPort, p);
                            break;
                        
                        case MOVE:
                            Move m = (Move) in.readObject();
                        
                            msg = new Message(peerAddress, peerPort, m);
                            break;
                        
                        case PASS: 
                            msg = new Message(peerAddress, peerPort, PASS);
                            break;
                        
                        case GAME_OVER:
                            msg = new Message(peerAddress, peerPort, GAME_OVER);
                            break;
                        
                        case ABORT:
                            msg = new Message(peerAddress, peerPort, ABORT);
                            break;
                        
                        default:
                            // Any byte not listed, such as UNKNOWN (1), ends this connection only.
                            throw new IOException(
                                    "game protocol error: message type = " 
                                    + msgType);
                    }
               	
                   	in.close();

                   	printDebug(msg.toString());
                   	// The callback runs on this thread, so the next accept waits until received
                   	// returns.
                   	_callback.received(msg);
                }
                catch (IOException | ClassNotFoundException | ClassCastException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    socket.close();
                }
            }

        }
        catch (IOException e)
        {
            // Reached when accept or socket.close fails, for example after the server socket was
            // closed, which ends the thread.
            e.printStackTrace();
        }
    }
    
    private void printDebug(String msg)
    {
    	// A null debug stream turns off all debug output.
    	if (_debugStream != null)
    	{
    		_debugStream.print("ListenThread: ");
    		_debugStream.println(msg);
    	}
    }
}
