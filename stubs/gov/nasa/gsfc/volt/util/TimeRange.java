/* Stand-in for the outside gov.nasa.gsfc.volt library class TimeRange, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.io.Serializable;
import java.util.Date;

/**
 * A mutable span of time. The Date objects given are stored and returned as they are, not copied.
 */
public class TimeRange implements Serializable, Comparable<TimeRange> {

    private static final long serialVersionUID = 1L;

    private Date fStart;
    private Date fEnd;

    /** Creates the range from start to end. */
    public TimeRange(Date iStart, Date iEnd) {
        fStart = iStart;
        fEnd = iEnd;
    }

    /** Returns the start date. */
    public Date getStartTime() {
        return fStart;
    }

    /** Returns the end date. */
    public Date getEndTime() {
        return fEnd;
    }

    /** Moves the start of this range. */
    public void setStartTime(Date iStart) {
        fStart = iStart;
    }

    /** Moves the end of this range. */
    public void setEndTime(Date iEnd) {
        fEnd = iEnd;
    }

    /** Returns end minus start in milliseconds. */
    public long getDuration() {
        return fEnd.getTime() - fStart.getTime();
    }

    /** True when start &lt;= date &lt;= end. */
    public boolean contains(Date iDate) {
        return !iDate.before(fStart) && !iDate.after(fEnd);
    }

    /** True when the other range lies wholly inside this one, bounds included. */
    public boolean contains(TimeRange iOther) {
        return contains(iOther.fStart) && contains(iOther.fEnd);
    }

    /** True when the two ranges share at least one instant. */
    public boolean overlaps(TimeRange iOther) {
        return !iOther.fEnd.before(fStart) && !iOther.fStart.after(fEnd);
    }

    /** Returns a new range from the earlier start to the later end; neither range changes. */
    public TimeRange union(TimeRange iOther) {
        return new TimeRange(fStart.before(iOther.fStart) ? fStart : iOther.fStart,
                fEnd.after(iOther.fEnd) ? fEnd : iOther.fEnd);
    }

    /** Orders by start, then by end; 0 only when both are equal. */
    public int compareTo(TimeRange iOther) {
        int lResult = fStart.compareTo(iOther.fStart);
        return lResult != 0 ? lResult : fEnd.compareTo(iOther.fEnd);
    }

    /** Equal when of the same class with equal start and end. */
    public boolean equals(Object iOther) {
        return iOther != null && iOther.getClass() == getClass() && compareTo((TimeRange) iOther) == 0;
    }

    /** Hash of start and end, consistent with equals. */
    public int hashCode() {
        return fStart.hashCode() * 31 + fEnd.hashCode();
    }
}
