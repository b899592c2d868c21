package reversi.net;

import java.net.InetAddress;

/**
 * game protocol message received from a peer
 */
public class Message implements NetGameProtocol
{
    private byte _type;
    private InetAddress _peerAddress;
    private int _peerClientPort;
    private int _peerServerPort;
    private Player _player;
    private Move _move;
    
    /**
     * constructor for a CONNECT message
     * @param peerAddress address of the sender
     * @param peerServerPort port of the peer's server socket
     */
    public Message(InetAddress peerAddress, int peerServerPort)
    {
        _type = CONNECT;   // message type
        _peerAddress = peerAddress;
        _peerServerPort = peerServerPort;
    }
    
    /**
     * constructor for a NEW_GAME message.
     * @param peerAddress address of the sender
     * @param peerPort port of the peer's client socket
     * @param player player with which the game shall proceed
     */
    public Message(InetAddress peerAddress, int peerPort, Player player)
    {
        _type = NEW_GAME;   // message type
        _peerAddress = peerAddress;
        _peerClientPort = peerPort;
        _player = player;
    }
    
    /**
     * constructor for a MOVE message
     * @param peerAddress address of the sender
     * @param peerPort port of the peer's client socket
     * @param move move made by the sender
     */
    public Message(InetAddress peerAddress, int peerPort, Move move)
    {
        _type = MOVE;   // message type
        _peerAddress = peerAddress;
        _peerClientPort = peerPort;
        _move = move;
    }
    
    /**
     * constructor
     * @param peerAddress address of the sender
     * @param peerPort port of the peer's client socket
     * @param type message type
     */
    public Message(InetAddress peerAddress, int peerPort, byte type)
    {
        _type = type;
        _peerAddress = peerAddress;
        _peerClientPort = peerPort;
    }
    
    /**
     * @return message type
     */
    public byte getType()
    {
        return _type;
    }
    
    /**
     * @return player of sender, if message type is NEW_GAME
     */
    public Player getPlayer()
    {
        return _player;
    }
    
    /**
     * @return move that was made 
     */
    public Move getMove()
    {
        return _move;
    }
    
    /**
     * @return address of sender
     */
    public InetAddress getPeerAddress()
    {
        return _peerAddress;
    }
    
    /**
     * @return port of the peer's client socket
     */
    public int getPeerClientPort()
    {
        return _peerClientPort;
    }
    
    /**
     * @return port of the peer's server socket
     */
    public int getPeerServerPort()
    {
        return _peerServerPort;
    }
    
    /**
     * @return string representation of this object
     */
    public String toString()
    {
        int i = msgNames.length - 1;
        while (i > 0)
        {
            if ((1 << i) == _type)
                break;
            i--;
        }
        StringBuffer buf = new StringBuffer();
        buf.append(msgNames[i]);
        switch (_type)
        {
            case CONNECT:
                buf.append(String.format(": peer server at %s:%d", 
                						 _peerAddress, _peerServerPort));
                break;
               
            case NEW_GAME:
                buf.append(": Player = ");
                buf.append(_player);
                break;
                
            case MOVE:
                buf.append(": ");
                buf.append(_move);
                break;
                
            default:
                break;
        }
        
        return buf.toString();
    }
 

}
