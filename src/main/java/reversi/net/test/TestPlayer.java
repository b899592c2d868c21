/*
 * Describes a test player by name and colour for the network protocol.
 */
package reversi.net.test;

import reversi.net.Player;

public class TestPlayer
extends Player
{
  private static final long serialVersionUID = -6271813798697253992L;
  private String _name;
  private boolean _isWhite;
  
  public TestPlayer(String name, boolean isWhite)
  {
    this._name = name;
    this._isWhite = isWhite;
  }
  
  public String toString()
  {
    // The colour follows the name, e.g. "Spieler1 (WHITE)" when isWhite is true.
    return String.format("%s (%s)", this._name, this._isWhite ? "WHITE" : "RED");
  }
}
