/* Stand-in for the outside gov.nasa.gsfc.volt library class Duration, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.io.Serializable;

/**
 * A length of time in milliseconds with the unit it is shown in.
 */
public class Duration implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Millisecond, second, minute, hour and day, in milliseconds. */
    private static final long[] sUNITS = {1L, 1000L, 60000L, 3600000L, 86400000L};

    private long fDuration;
    private long fInitialUnit = 1;

    /** Creates a zero duration shown in milliseconds. */
    public Duration() {
    }

    /** Returns the duration in milliseconds. */
    public long getDuration() {
        return fDuration;
    }

    /** Sets the duration in milliseconds. */
    public void setDuration(long iDuration) {
        fDuration = iDuration;
    }

    /** Returns the display unit in milliseconds. */
    public long getInitialUnit() {
        return fInitialUnit;
    }

    /** Sets the display unit in milliseconds. */
    public void setInitialUnit(long iUnit) {
        fInitialUnit = iUnit;
    }

    /** Returns the largest unit not longer than the duration; milliseconds for 0. */
    public static long getLargestUnit(long iDuration) {
        long lUnit = sUNITS[0];
        for (long lCandidate : sUNITS) {
            if (lCandidate <= iDuration) {
                lUnit = lCandidate;
            }
        }
        return lUnit;
    }
}
