/* Stand-in for the outside gov.nasa.gsfc.util library class MessageLogger, written from this project's callers. */
package gov.nasa.gsfc.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The application's message log, written through java.util.logging with the source's class name.
 */
public final class MessageLogger {

    /** The debug level (java.util.logging FINE). */
    public static final int DEBUG = 500;

    private static final MessageLogger sInstance = new MessageLogger();

    private final Logger fLogger = Logger.getLogger("edu.belsavel.schedulability");

    private MessageLogger() {
    }

    /** Returns the single logger. */
    public static MessageLogger getInstance() {
        return sInstance;
    }

    /** Logs an error. */
    public void writeError(Object iSource, String iMessage) {
        write(Level.SEVERE, iSource, iMessage);
    }

    /** Logs a warning. */
    public void writeWarning(Object iSource, String iMessage) {
        write(Level.WARNING, iSource, iMessage);
    }

    /** Logs a debug message. */
    public void writeDebug(Object iSource, String iMessage) {
        write(Level.FINE, iSource, iMessage);
    }

    /** Logs a throwable with its stack trace at the given level (e.g. DEBUG). */
    public void writeStackTrace(int iLevel, Throwable iThrowable) {
        fLogger.log(Level.parse(Integer.toString(iLevel)), String.valueOf(iThrowable), iThrowable);
    }

    private void write(Level iLevel, Object iSource, String iMessage) {
        fLogger.logp(iLevel, iSource.getClass().getName(), null, iMessage);
    }
}
