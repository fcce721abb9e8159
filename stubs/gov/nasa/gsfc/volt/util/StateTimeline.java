/* Stand-in for the outside gov.nasa.gsfc.volt library class StateTimeline, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * A timeline holding a fixed array of intervals over a time range.
 */
public class StateTimeline extends Timeline {

    private static final long serialVersionUID = 1L;

    private ArrayList<TimeInterval> fIntervals;
    private TimeRange fRange;

    /** Creates the timeline over the span of the intervals (null when there are none). */
    public StateTimeline(TimeInterval[] iIntervals, String iName, String iType) {
        this(iIntervals.length == 0 ? null
                : new TimeRange(iIntervals[0].getStartTime(), iIntervals[iIntervals.length - 1].getEndTime()),
                iIntervals, iName, iType);
    }

    /** Creates the timeline over the given range. */
    public StateTimeline(TimeRange iRange, TimeInterval[] iIntervals, String iName, String iType) {
        super(iName, iType);
        fRange = iRange;
        fIntervals = new ArrayList<TimeInterval>(Arrays.asList(iIntervals));
    }

    /** Returns the intervals in time order. */
    public ArrayList<TimeInterval> getIntervals() {
        return fIntervals;
    }

    /** Replaces the intervals and tells the listeners. */
    protected void setTimeIntervals(TimeInterval[] iIntervals) {
        fIntervals = new ArrayList<TimeInterval>(Arrays.asList(iIntervals));
        fireStateChanged();
    }

    /** Returns the time span covered. */
    public TimeRange getRange() {
        return fRange;
    }

    /** Sets the time span covered. */
    protected void setRange(TimeRange iRange) {
        fRange = iRange;
    }

    /** True when an interval with a non-zero value covers the date. */
    public boolean contains(Date iDate) {
        return getValue(iDate) != 0;
    }
}
