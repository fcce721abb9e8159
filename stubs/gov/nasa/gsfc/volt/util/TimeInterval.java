/* Stand-in for the outside gov.nasa.gsfc.volt library class TimeInterval, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A time range with a schedulability value (0 means not schedulable) and, for a main interval,
 * the contiguous sub-intervals it was built from.
 */
public class TimeInterval extends TimeRange {

    private static final long serialVersionUID = 1L;

    private final double fValue;
    private final ArrayList<TimeInterval> fSubIntervals = new ArrayList<TimeInterval>();

    /** Creates an interval with the given value. */
    public TimeInterval(Date iStart, Date iEnd, double iValue) {
        super(iStart, iEnd);
        fValue = iValue;
    }

    /** Creates an interval with value 1. */
    public TimeInterval(Date iStart, Date iEnd) {
        this(iStart, iEnd, 1);
    }

    /** Creates a main interval over the given sub-intervals, valued at their highest value. */
    TimeInterval(List<TimeInterval> iSubIntervals) {
        this(iSubIntervals.get(0).getStartTime(), iSubIntervals.get(iSubIntervals.size() - 1).getEndTime(),
                highest(iSubIntervals));
        fSubIntervals.addAll(iSubIntervals);
    }

    private static double highest(List<TimeInterval> iIntervals) {
        double lMax = 0;
        for (TimeInterval lInterval : iIntervals) {
            lMax = Math.max(lMax, lInterval.getValue());
        }
        return lMax;
    }

    /** Returns the schedulability value of the whole interval. */
    public double getValue() {
        return fValue;
    }

    /** Returns the value of the sub-interval holding the date, or getValue() for a leaf. */
    public double getValue(Date iDate) {
        int lIndex = getSubIndex(iDate);
        return lIndex < 0 ? fValue : fSubIntervals.get(lIndex).getValue(iDate);
    }

    /** Returns the sub-intervals in time order; empty for a leaf. */
    public ArrayList getSubIntervals() {
        return fSubIntervals;
    }

    /** Returns the index of the last sub-interval starting at or before the date, or -1. */
    public int getSubIndex(Date iDate) {
        int lIndex = -1;
        while (lIndex + 1 < fSubIntervals.size() && !fSubIntervals.get(lIndex + 1).getStartTime().after(iDate)) {
            lIndex++;
        }
        return lIndex;
    }

    /** Dispatches to the visitor's TimeInterval overload. */
    public <T> T accept(TimeRangeVisitor<T> iVisitor) {
        return iVisitor.visit(this);
    }
}
