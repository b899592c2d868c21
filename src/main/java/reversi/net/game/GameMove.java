/*
 * Wraps a network move as a Move holding one string, which toString returns unchanged.
 */
package reversi.net.game;

import reversi.net.Move;

public class GameMove
extends Move
{
  
	private static final long serialVersionUID = 4671250047921216594L;
	private String m;
  
  public GameMove(String position)
  {
    this.m = position;
  }
  
  public String toString()
  {
    return this.m;
  }
}
