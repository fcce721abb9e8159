package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.event.SelectionEvent;
import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of a SelectionModel for use with the Series
 * and Calendars. This model maintains the StSchedulabilityData
 * objects that are currently selected on the display, each with its
 * selected time range.
 */
public abstract class StDefaultSelectionModel implements StSelectionModel {
    /**
     * Each data object appears at most once: selecting it again replaces its time range. Key
     * lookup uses the data object's equals and hashCode.
     */
    private Map<StSchedulabilityData, TimeRange> fSelectionMap = new HashMap<StSchedulabilityData, TimeRange>();
    private ArrayList fSelectionListeners = new ArrayList();

    /**
     * Fires SELECTION_CHANGED even when the same range was already selected.
     */
    public void selectTimeRange(StSchedulabilityData visit, TimeRange selectedRange) {
        fSelectionMap.put(visit, selectedRange);
        fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
    }

    /**
     * Unselects the given Visit, so it will no longer be drawn with the
     * selection indicator.
     *
     * @param visit The <code>Visit</code> that will be removed from the
     * selection panel.
     *
     * @see #selectTimeRange(StSchedulabilityData, TimeRange)
     */
    public void unselectTimeRange(StSchedulabilityData visit) {
        // Fires even when the visit was not selected.
        fSelectionMap.remove(visit);
        fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
    }

    /**
     * Removes all selections.
     */
    public void clearSelections() {
        fSelectionMap.clear();
        fireSelectionEvent(SelectionEvent.ALL_CLEARED);
    }

    /**
     * Returns the selected time range for the given visit, or null if the
     * visit isn't selected.
     */
    public TimeRange getSelectedTimeRange(StSchedulabilityData visit) {
        return fSelectionMap.get(visit);
    }

    /**
     * Is the given visit with the given time range currently selected?
     */
    public boolean isTimeRangeSelected(StSchedulabilityData visit, TimeRange range) {
        TimeRange selectedRange = fSelectionMap.get(visit);
        boolean selected = false;
        // A null range or an unselected visit is never reported as selected. Ranges match when
        // compareTo returns 0.
        if (range != null && selectedRange != null) {
            selected = range.compareTo(selectedRange) == 0;
        }
        return selected;
    }

    /**
     * @return true if no visits have been selected.
     */
    public boolean isSelectionEmpty() {
        return fSelectionMap.isEmpty();
    }

    /**
     * Adds a selection listener to receive time bar selection events.
     *
     * @param listener The <code>SelectionListener</code> that is added.
     */
    public synchronized void addSelectionListener(SelectionListener listener) {
        // Copy-on-write, so fireSelectionEvent can iterate its snapshot while listeners are added
        // or removed.
        ArrayList temp = (ArrayList) fSelectionListeners.clone();
        temp.add(listener);

        fSelectionListeners = temp;
    }

    /**
     * Removes a selection listener that was previously added to receive
     * selection events from this model.
     *
     * @param listener The <code>SelectionListener</code> that is removed.
     */
    public synchronized void removeSelectionListener(SelectionListener listener) {
        ArrayList temp = (ArrayList) fSelectionListeners.clone();
        temp.remove(listener);

        fSelectionListeners = temp;
    }

    public void fireSelectionEvent(String type) {
        SelectionEvent evt = new SelectionEvent(this, type);
        ArrayList temp = fSelectionListeners;
        int length = temp.size();

        for (int i = 0; i < length; i++) {
            SelectionListener listener = (SelectionListener) temp.get(i);
            listener.selectionChanged(evt);
        }
    }

    /**
     * Returns the map's live key view. It follows later selections, and removing from it drops a
     * selection without firing an event.
     */
    public Set<StSchedulabilityData> getDisplayVisits() {
        return fSelectionMap.keySet();
    }
}
