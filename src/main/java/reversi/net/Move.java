package reversi.net;

import java.io.Serializable;

/**
 * class representing one of the game's moves.
 * concrete moves are represented by subclasses of this class.
 */
public abstract class Move implements Serializable
{
    private static final long serialVersionUID = -4265703756911076881L;
    
}
