package edu.belsavel.schedulability.model;

/**
 * Listener for tracking schedulability data changes.
 *
 */
public interface StVisitDataListener {

    /**
     * Function that notifies all registered listeners about changes to state of
     * visit data.
     * 
     * @param iData
     * @param iOldState
     * @param iNewState
     */
    public void stateChanged(StVisitData iData,
                             StVisitDataState iOldState,
                             StVisitDataState iNewState);

} // interface StVisitDataListener
