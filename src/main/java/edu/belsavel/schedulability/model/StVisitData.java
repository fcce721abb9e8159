package edu.belsavel.schedulability.model;

/**
 * Holds visit schedulability data.
 *
 */
public interface StVisitData extends StProcessingDiagnosible {

    /**
     * Registers listener of visit data changes (for now only state changes are tracked).
     *
     * @param iListener
     */
    void addListener(StVisitDataListener iListener);

    /**
     * Returns ancillary data associated with scheduling windows.
     *
     * @return
     */
    public StSchedulabilityAncillaryData[] getAncillaryData();

    /**
     * Getter method for scheduling windows.
     *
     * @return
     */
    public StVisitSchedulingWindows getSchedulingWindows();

    /**
     * Returns current state of visit schedulability data.
     *
     * @return
     */
    public StVisitDataState getState();

    /**
     * Returns StVisit instance associated with this schedulability data.
     *
     * @return
     */
    public StVisit getVisit();

    /**
     * Returns true if visit schedulability data is up to date.
     *
     * @return
     */
    public boolean isSchedulingWindowsUpToDate();

    /**
     * Sets version of engine.
     *
     * @param aUUID
     */
    public void setEngineVersion(String aUUID);

    /**
     * Returns version of engine used to create this data.
     *
     * @return
     */
    public String getEngineVersion();

    /**
     * Unregisters given listener.
     *
     * @param iListener
     */
    void removeListener(StVisitDataListener iListener);

    /**
     * Call to indicate that engine or model has altered visit in some way and
     * current schedulability data must be updated.
     */
    public void setOutOfDate();

    /**
     * Function to indicate that a given scheduling scheme has new results. The indicated results will include
     * diagnostics.
     *
     * @param iResults the new results to record.
     */
    public void setSchedulingWindows(StSchedulabilityVisitResults iResults);

    /**
     * Indicates visit data is being updated.
     */
    public void setUpdating();

    /**
     * This function will return the collection of windows for a particular scheme.
     *
     * @param iTypeOfInterest the type of schemes to retreive.
     *
     * @return the collection of windows for a particular scheme. (This will not include scheduling data!)
     */
    public StConstraintSchedulingWindows getWindowsOfType(String iTypeOfInterest);

    /**
     * This method returns string representation used when displaying associated scheduling windows in SchedWeb (for
     * diagnostic purposes).
     *
     * @return
     */
    public String getVersion();

    /**
     * Sets string representation used when displaying associated schedulability data in SchedWeb (for diagnostic
     * purposes).
     *
     * @param iVersion
     */
    public void setVersion(String iVersion);
} // interface StVisitData
