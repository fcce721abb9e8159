package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.Set;

/**
 * StSelectionModel
 *
 */
public interface StSelectionModel extends StModel {

    /**
     *
     * Select the indicated time range. The time range that was selected previously has no association to the new time
     * range.
     *
     * @param aVisit The StSchedulabilityData/Visit for the selection.
     * @param aTimeRange The time range we are selecting.
     */
    public void selectTimeRange(StSchedulabilityData aVisit, TimeRange aTimeRange);

    /**
     *
     * Unselect the time range. Do nothing if there is no selected visit
     *
     * @param aVisit The StSchedulabilityData/Visit for the selection.
     */
    public void unselectTimeRange(StSchedulabilityData aVisit);

    /**
     *
     * Clear all selections from the model.
     */
    public void clearSelections();

    /**
     *
     * Method to test if the given TimeRange is currently selected for the indicated StVisit.
     *
     * @param aVisit The StSchedulabilityData/Visit for the selection.
     * @param aTimeRange The <code>TimeRange</code> that was selected.
     */
    public boolean isTimeRangeSelected(StSchedulabilityData aVisit, TimeRange aTimeRange);

    /**
     *
     * Get the selected time range. The time range that was selected last by the given StVisit. Returns null if none is
     * found.
     *
     * @param aVisit The StSchedulabilityData/Visit selection.
     */
    public TimeRange getSelectedTimeRange(StSchedulabilityData aVisit);

    /**
     * Add the SelectionListener to the model's receiver list
     *
     * @param listener The <code>SelectionListener</code> to be added to the model's receiver list.
     */
    public void addSelectionListener(SelectionListener listener);

    /**
     * Remove the SelectionListener from the model's receiver list
     *
     * @param listener The <code>SelectionListener</code> to be removed from the model's receiver list.
     */
    public void removeSelectionListener(SelectionListener listener);

    /**
     * Returns list of currently selected visitData elements (StSchedulabilityData instances).
     *
     * @return
     */
    public Set<StSchedulabilityData> getDisplayVisits();

    /**
     * Returns true if no selection is made between all
     * StSchedulabilityData elements registered with this model.
     *
     * @return
     */
    public boolean isSelectionEmpty();
}
