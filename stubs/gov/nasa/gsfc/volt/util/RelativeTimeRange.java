/* Stand-in for the outside gov.nasa.gsfc.volt library class RelativeTimeRange, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.util.Date;

/**
 * A span of plain numbers (such as pixel positions) held as milliseconds.
 */
public class RelativeTimeRange extends TimeRange {

    private static final long serialVersionUID = 1L;

    /** Creates the span from start to end. */
    public RelativeTimeRange(long iStart, long iEnd) {
        super(new Date(iStart), new Date(iEnd));
    }

    /** True when start &lt;= x &lt;= end. */
    public boolean contains(long iX) {
        return contains(new Date(iX));
    }
}
