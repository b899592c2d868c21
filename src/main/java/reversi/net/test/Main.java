/*
 * Runs a two-process test game through NetGameControl, where each side first listens on the port
 * given as the first argument. The side given a peer host and port connects and plays red, and the
 * other waits as white. White waits for CONNECT and NEW_GAME and answers. It replies to ten
 * incoming moves or passes with random moves, then expects GAME_OVER, aborts, and waits for
 * another NEW_GAME. Red connects and opens a game. In five rounds it sends a move and then a pass,
 * each followed by receiving a MOVE, then ends and restarts the game and aborts.
 */
package reversi.net.test;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import reversi.net.Message;
import reversi.net.NetGameControl;
import reversi.net.NetGameProtocol;
import reversi.net.Player;
import reversi.net.UnexpectedMessageException;

public class Main
{
  private static final int NUM_MOVES = 10;
  
  private static final byte[] gameBoardX = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h' };
  private static final byte[] gameBoardY = { '1', '2', '3', '4', '5', '6', '7', '8' };
  /**
   * Picks a column a–h and a row 1–8 uniformly, e.g. a random value of 0.3 gives index 2, so
   * column 'c'.
   */
  private static String randomPosition()
  {
    return String.format("%c%c", gameBoardX[(int)(Math.random() * gameBoardX.length)], 
      gameBoardY[(int)(Math.random() * gameBoardY.length)]);
  }
  
  private static List<TestMove> generateMoves(int num)
  {
    LinkedList<TestMove> list = new LinkedList<>();
    for (int i = 0; i < num; i++) {
      list.add(new TestMove(randomPosition()));
    }
    return list;
  }
  
  public static void main(String[] args)
    throws IOException
  {
    int serverPort = Integer.parseInt(args[0]);
    String playerName = args[1];
    
    String peerHost = null;
    int peerPort = -1;
    boolean playerIsWhite = true;
    // Four arguments make this the connecting red side; with only two arguments, args[2] and
    // args[3] are never read.
    if (args.length > 2)
    {
      peerHost = args[2];
      peerPort = Integer.parseInt(args[3]);
      playerIsWhite = false;
    }
    Player player = new TestPlayer(playerName, playerIsWhite);
    
    NetGameControl netControl = new NetGameControl(System.err);
    netControl.listen(serverPort);
    try
    {
      if (playerIsWhite)
      {
        netControl.receiveMessage(NetGameProtocol.CONNECT);
        netControl.receiveMessage(NetGameProtocol.NEW_GAME);
        netControl.newGame(player);
        
        Message msg = null;
        for (TestMove move : generateMoves(NUM_MOVES))
        {
          // Each incoming move or pass is answered with one random move, so white sends exactly
          // ten.
          msg = netControl.receiveMessage(NetGameProtocol.MOVE | NetGameProtocol.PASS);
          netControl.move(move);
        }
        System.out.println("Last message received for game 1: " + msg);
        
        // the red side ends game 1 with GAME_OVER before its next NEW_GAME
        netControl.receiveMessage(NetGameProtocol.GAME_OVER);
        
        netControl.abort();
        
        netControl.receiveMessage(NetGameProtocol.NEW_GAME);
      }
      else
      {
        netControl.connect(peerHost, peerPort);
        netControl.newGame(player);
        Message msg = netControl.receiveMessage(NetGameProtocol.NEW_GAME);
        
        Player player2 = msg.getPlayer();
        for (TestMove move : generateMoves(5))
        {
          netControl.move(move);
          netControl.receiveMessage(NetGameProtocol.MOVE);
          netControl.pass();
          netControl.receiveMessage(NetGameProtocol.MOVE);
        }
        netControl.gameOver();
        netControl.newGame(player);
        
        System.out.println(String.format("%s: answer to NEW_GAME request from %s: %s", 
          player, player2, msg));
        
        netControl.abort();
      }
    }
    catch (UnexpectedMessageException e)
    {
      e.printStackTrace();
    }
  }
}
