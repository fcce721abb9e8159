/* Stand-in for the outside gov.nasa.gsfc.volt.vis library interface Axis, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import javax.swing.event.ChangeListener;

/**
 * A time axis from a start date to an end date (ms since the epoch), divided in scale units.
 */
public interface Axis {

    /** Sets the start of the axis. */
    void setStartDate(long iDate);

    /** Returns the start of the axis. */
    long getStartDate();

    /** Sets the end of the axis. */
    void setEndDate(long iDate);

    /** Returns the end of the axis. */
    long getEndDate();

    /** Returns the name of the current scale unit, in the plural ("Days"). */
    String getScaleUnit();

    /** Returns the length of the current scale unit in ms. */
    long getScaleUnitValue();

    /** Returns the length in ms of the current scale unit at the given date. */
    long getScaleUnitValue(long iDate);

    /** Moves to the next smaller scale unit. */
    void decrementScaleUnit();

    /** Adds a listener told of changes to the axis. */
    void addChangeListener(ChangeListener iListener);
}
