/* Stand-in for the outside gov.nasa.gsfc.volt library class Timeline, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A named series of time-ordered intervals with change listeners and a validity flag that
 * owners use as a cache mark.
 */
public abstract class Timeline implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fIdentifier;
    private final String fDescription;
    private boolean fValid = true;
    /** Listeners are not saved; owners register again after reading. */
    private transient EventListenerList fListeners;

    /** Creates a timeline with the given name and label. */
    protected Timeline(String iIdentifier, String iDescription) {
        fIdentifier = iIdentifier;
        fDescription = iDescription;
    }

    /** Returns the top-level intervals in time order. */
    public abstract ArrayList<TimeInterval> getIntervals();

    /** Returns the intervals that share an instant with the range. */
    public ArrayList getIntervalsWithinRange(TimeRange iRange) {
        ArrayList<TimeInterval> lResult = new ArrayList<TimeInterval>();
        for (TimeInterval lInterval : getIntervals()) {
            if (lInterval.overlaps(iRange)) {
                lResult.add(lInterval);
            }
        }
        return lResult;
    }

    /** Returns the value at the date (start inclusive, end exclusive), or 0 where no interval is. */
    public double getValue(Date iDate) {
        for (TimeInterval lInterval : getIntervals()) {
            if (!lInterval.getStartTime().after(iDate) && lInterval.getEndTime().after(iDate)) {
                return lInterval.getValue(iDate);
            }
        }
        return 0;
    }

    /** Returns the lower of 0 and the lowest interval value. */
    public double getMinimumYValue() {
        double lMin = 0;
        for (TimeInterval lInterval : getIntervals()) {
            lMin = Math.min(lMin, lInterval.getValue());
        }
        return lMin;
    }

    /** Returns the higher of 1 and the highest interval value. */
    public double getMaximumYValue() {
        double lMax = 1;
        for (TimeInterval lInterval : getIntervals()) {
            lMax = Math.max(lMax, lInterval.getValue());
        }
        return lMax;
    }

    /** Returns the ranges lacking ephemeris data; this timeline records none. */
    public TimeRange[] getNoEphemerisRanges() {
        return new TimeRange[0];
    }

    /** Returns the name (parameter or constraint). */
    public String getIdentifier() {
        return fIdentifier;
    }

    /** Returns the human-readable label. */
    public String getDescription() {
        return fDescription;
    }

    /** Sets the cache flag; fires nothing. */
    public void setValid(boolean iValid) {
        fValid = iValid;
    }

    /** Returns the cache flag; a new timeline is valid. */
    public boolean isValid() {
        return fValid;
    }

    /** Adds a listener told of data changes. */
    public void addChangeListener(ChangeListener iListener) {
        listeners().add(ChangeListener.class, iListener);
    }

    /** Removes a listener. */
    public void removeChangeListener(ChangeListener iListener) {
        listeners().remove(ChangeListener.class, iListener);
    }

    /** Tells every listener that the data changed. */
    protected void fireStateChanged() {
        ChangeEvent lEvent = new ChangeEvent(this);
        for (ChangeListener lListener : listeners().getListeners(ChangeListener.class)) {
            lListener.stateChanged(lEvent);
        }
    }

    private EventListenerList listeners() {
        if (fListeners == null) {
            fListeners = new EventListenerList();
        }
        return fListeners;
    }
}
