/*
 * Carries a received message whose type did not match the type the caller expected, and keeps that
 * message for inspection.
 */
package reversi.net;

/**
 * exception for unexpected messages.
 */
public class UnexpectedMessageException extends Exception
{
    private Message _message;
    
    /**
     * constructor
     */
    public UnexpectedMessageException(Message message)
    {
        _message = message;
    }
    
    /**
     * @return message
     */
    public String getMessage()
    {
        // The text is built from the message's own toString.
        return "unexpected message: " + _message;
    }
    
    /**
     * @return unexpected message
     */
    public Message getUnexpectedMessage()
    {
        return _message;
    }

}
