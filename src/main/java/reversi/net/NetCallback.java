package reversi.net;

/**
 * interface used by the listening thread to forward a received 
 * message to the client.
 */
public interface NetCallback
{
    /**
     * method called by the listening thread when a message
     * is received.
     * @param message received message
     */
    void received(Message message);
}
