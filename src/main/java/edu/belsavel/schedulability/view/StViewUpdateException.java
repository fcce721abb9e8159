package edu.belsavel.schedulability.view;

import java.util.List;
import java.util.Map;

/**
 * The <code>StViewUpdateException</code> is thrown if a problem occurs with
 * updating an <code>StView</code>.
 *
 */

public class StViewUpdateException extends Exception
{
    // Private member variable(s).
    /**
     * Failures encountered associating against this object.
     */
    private Map fFailures = null;
    /**
     * The lists of successes and failures are stored as given, so a caller may pass null for
     * either.
     */
    private List fSuccesses = null;

    /**
     * Constructs an <code>StViewUpdateException</code> with no specified detail
     * message.
     *
     * @param iFailures Failures encountered during update.
     * @param iSuccesses Successes encountered during update.
     */
    public StViewUpdateException(Map iFailures, List iSuccesses)
    {
        // The message stays null, so callers should read the failure and success lists for
        // details.
        fFailures = iFailures;
        fSuccesses = iSuccesses;
    }

    /**
     * Constructs an <code>StViewUpdateException</code> with the specified detail
     * message.
     *
     * @param iMessage The error message.
     * @param iFailures Failures encountered during update.
     * @param iSuccesses Successes encountered during update.
     */
    public StViewUpdateException(Map iFailures, List iSuccesses, String iMessage)
    {
        super(iMessage);
        fFailures = iFailures;
        fSuccesses = iSuccesses;
    }

    /**
     * Gets the failures associated with this exception.
     *
     * @return A map with failures as keys and (perhaps) their descriptive messages
     * as the values of the map.
     */
    public Map getFailures()
    {
        return fFailures;
    }
    
    /**
     * Gets the successes associated with this exception.
     *
     * @return A list with successes.     */
    public List getSuccesses()
    {
        return fSuccesses;
    }
}
