/*
 * Message-type bytes shared by the sender and the listener. Each is a distinct power of two, so
 * several expected types can be combined and tested with one bitwise AND.
 */
package reversi.net;

/*
 * common constants of the game protocol
 */
public interface NetGameProtocol
{
    static final byte UNKNOWN = 1;
    static final byte CONNECT = 2;
    static final byte NEW_GAME = 4;
    static final byte MOVE = 8;
    static final byte PASS = 16;
    static final byte GAME_OVER = 32;
    static final byte ABORT = 64;

    
    /**
     * Entry i names the type 1<<i; MOVE, which is 8, for example, is index 3.
     */
    static final String msgNames[] =  
    {"UNKOWN",
     "CONNECT",
     "NEW_GAME",
     "MOVE",
     "PASS",
     "GAME_OVER",
     "ABORT",
     "PORT",
    };
}
