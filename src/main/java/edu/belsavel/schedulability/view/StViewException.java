package edu.belsavel.schedulability.view;

/**
 * The <code>StViewException</code> is thrown if a problem occurs with an <code>StView</code>.
 *
 */

public class StViewException extends Exception
{
    /**
     * Constructs an <code>StViewException</code> with no specified detail
     * message.
     */
    public StViewException()
    {
        // Do nothing.
    }

    /**
     * Constructs an <code>StViewException</code> with the specified detail
     * message.
     *
     * @param iMessage The error message.                */
    public StViewException(String iMessage)
    {
        // The no-argument constructor leaves the message null.
        super(iMessage);
    }
}
