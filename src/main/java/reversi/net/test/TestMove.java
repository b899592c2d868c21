/*
 * Carries a test move as one position string that toString hands back unchanged.
 */
package reversi.net.test;

import reversi.net.Move;

public class TestMove
extends Move
{
  private static final long serialVersionUID = -1020674787292561391L;
  private String _pos;
  
  public TestMove(String position)
  {
    this._pos = position;
  }
  
  public String toString()
  {
    return this._pos;
  }
}
