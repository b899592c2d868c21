package reversi.net;

import java.io.Serializable;

/**
 * class representing a game player.
 * concrete players are represented by subclasses of this class.
 */
public abstract class Player implements Serializable
{
    private static final long serialVersionUID = 6426736542911149128L;
    
}
