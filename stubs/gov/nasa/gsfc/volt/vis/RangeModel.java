/* Stand-in for the outside gov.nasa.gsfc.volt library interface RangeModel, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.event.RangeModelListener;

/**
 * A time span (minimum to maximum) with a visible window (start and extent), in ms since the
 * epoch. Mutators clamp their arguments and tell the listeners.
 */
public interface RangeModel {

    /** Returns the start of the visible window. */
    long getStart();

    /** Returns the length of the visible window. */
    long getExtent();

    /** Returns the start of the whole span. */
    long getMinimum();

    /** Returns the end of the whole span. */
    long getMaximum();

    /** Returns the smallest allowed extent. */
    long getMinimumExtent();

    /** Returns the fraction (0..1) of the window that stays fixed while zooming. */
    float getFocalPoint();

    /** Sets the fraction (0..1) of the window that stays fixed while zooming. */
    void setFocalPoint(float iFocus);

    /** Moves the window, keeping its extent. */
    void setStart(long iStart);

    /** Moves the start; when not extentFixed the end stays and the extent absorbs the move. */
    void setStart(long iStart, boolean iExtentFixed);

    /** Sets the extent, keeping the start. */
    void setExtent(long iExtent);

    /** Sets the smallest allowed extent. */
    void setMinimumExtent(long iMinExtent);

    /** Sets span and window at once. */
    void setRange(long iMin, long iMax, long iStart, long iExtent);

    /** Tells the listeners that a user change begins (true) or ends (false). */
    void setStateAdjusting(boolean iAdjusting);

    /** Adds a listener. */
    void addRangeModelListener(RangeModelListener iListener);

    /** Removes a listener. */
    void removeRangeModelListener(RangeModelListener iListener);
}
