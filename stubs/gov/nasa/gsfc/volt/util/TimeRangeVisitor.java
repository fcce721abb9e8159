/* Stand-in for the outside gov.nasa.gsfc.volt library interface TimeRangeVisitor, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import edu.belsavel.schedulability.view.StOrientedTimeInterval;
import edu.belsavel.schedulability.view.StPlanWindowInterval;

/**
 * Double-dispatch visitor over the interval types; each interval's accept calls its own overload.
 */
public interface TimeRangeVisitor<T> {

    /** Visits a plain range. */
    T visit(TimeRange iRange);

    /** Visits an interval with a value. */
    T visit(TimeInterval iInterval);

    /** Visits an interval with angle ranges. */
    T visit(StOrientedTimeInterval iInterval);

    /** Visits a plan window. */
    T visit(StPlanWindowInterval iInterval);
}
