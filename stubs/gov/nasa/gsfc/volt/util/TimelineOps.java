/* Stand-in for the outside gov.nasa.gsfc.volt library class TimelineOps, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/**
 * Operations on timelines: merging, and picking the intervals a visit of a given duration can
 * or cannot use.
 */
public final class TimelineOps {

    private TimelineOps() {
    }

    /**
     * Merges timelines into one whose breakpoints are the union of theirs. Each piece is 0 where
     * any input is 0 (or has no interval), else the weighted mean of the inputs' values.
     */
    public static StateTimeline mergeTimelines(StateTimeline[] iTimelines, double[] iWeights) {
        TreeSet<Long> lPoints = new TreeSet<Long>();
        for (StateTimeline lTimeline : iTimelines) {
            for (TimeInterval lInterval : lTimeline.getIntervals()) {
                lPoints.add(lInterval.getStartTime().getTime());
                lPoints.add(lInterval.getEndTime().getTime());
            }
        }
        ArrayList<TimeInterval> lMerged = new ArrayList<TimeInterval>();
        Date lStart = null;
        for (long lPoint : lPoints) {
            Date lEnd = new Date(lPoint);
            if (lStart != null) {
                double lSum = 0;
                double lWeights = 0;
                boolean lZero = false;
                for (int i = 0; i < iTimelines.length; i++) {
                    double lValue = iTimelines[i].getValue(lStart);
                    lZero |= lValue == 0;
                    lSum += iWeights[i] * lValue;
                    lWeights += iWeights[i];
                }
                lMerged.add(new TimeInterval(lStart, lEnd, lZero ? 0 : lSum / lWeights));
            }
            lStart = lEnd;
        }
        return new StateTimeline(convertFromList(lMerged), "Merged", "Merged");
    }

    /** Returns the list's intervals as an array in the same order. */
    public static TimeInterval[] convertFromList(ArrayList<? extends TimeInterval> iIntervals) {
        return iIntervals.toArray(new TimeInterval[iIntervals.size()]);
    }

    /**
     * Returns the non-zero intervals of the timeline that form contiguous runs at least the
     * duration long, for runs touching the range.
     */
    public static TimeInterval[] getLargerIntervals(Timeline iTimeline, long iMinDuration, TimeRange iRange) {
        return selectRuns(iTimeline, iMinDuration, iRange, true);
    }

    /** Returns the non-zero intervals of the timeline in contiguous runs shorter than the duration. */
    public static TimeInterval[] getSmallerIntervals(Timeline iTimeline, long iMinDuration) {
        return selectRuns(iTimeline, iMinDuration, null, false);
    }

    /** As getSmallerIntervals(Timeline, long), for runs touching the range. */
    public static TimeInterval[] getSmallerIntervals(Timeline iTimeline, long iMinDuration, TimeRange iRange) {
        return selectRuns(iTimeline, iMinDuration, iRange, false);
    }

    /** Joins contiguous intervals into main intervals that hold them as sub-intervals. */
    public static TimeInterval[] buildMainIntervals(TimeInterval[] iIntervals) {
        ArrayList<TimeInterval> lMain = new ArrayList<TimeInterval>();
        for (List<TimeInterval> lRun : runs(iIntervals)) {
            lMain.add(new TimeInterval(lRun));
        }
        return convertFromList(lMain);
    }

    private static TimeInterval[] selectRuns(Timeline iTimeline, long iMinDuration, TimeRange iRange, boolean iLarger) {
        ArrayList<TimeInterval> lNonZero = new ArrayList<TimeInterval>();
        for (TimeInterval lInterval : iTimeline.getIntervals()) {
            if (lInterval.getValue() != 0) {
                lNonZero.add(lInterval);
            }
        }
        ArrayList<TimeInterval> lResult = new ArrayList<TimeInterval>();
        for (List<TimeInterval> lRun : runs(convertFromList(lNonZero))) {
            TimeRange lSpan = new TimeRange(lRun.get(0).getStartTime(), lRun.get(lRun.size() - 1).getEndTime());
            if ((lSpan.getDuration() >= iMinDuration) == iLarger && (iRange == null || lSpan.overlaps(iRange))) {
                lResult.addAll(lRun);
            }
        }
        return convertFromList(lResult);
    }

    /** Splits time-ordered intervals into runs where each starts where the previous ends. */
    private static List<List<TimeInterval>> runs(TimeInterval[] iIntervals) {
        List<List<TimeInterval>> lRuns = new ArrayList<List<TimeInterval>>();
        List<TimeInterval> lRun = null;
        for (TimeInterval lInterval : iIntervals) {
            if (lRun == null || lRun.get(lRun.size() - 1).getEndTime().getTime() != lInterval.getStartTime().getTime()) {
                lRun = new ArrayList<TimeInterval>();
                lRuns.add(lRun);
            }
            lRun.add(lInterval);
        }
        return lRuns;
    }
}
