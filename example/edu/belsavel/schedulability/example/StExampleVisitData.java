/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityVisitResults;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.schedulability.model.StVisitDataListener;
import edu.belsavel.schedulability.model.StVisitDataState;
import edu.belsavel.schedulability.model.StVisitSchedulingWindows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A visit's schedulability data in the example host: the last results handed to it and its state, OUT_OF_DATE
 * until its first results.
 */
public class StExampleVisitData extends StExampleDiagnosible implements StVisitData {

    /**
     * Each visit data object belongs to one visit.
     */
    private final StVisit fVisit;
    /**
     * Copy-on-write, so setState can go through the listeners on the reader thread while another
     * thread adds or removes them.
     */
    private final List<StVisitDataListener> fListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the reader thread writes it while the event thread reads it.
     */
    private volatile StVisitDataState fState = StVisitDataState.OUT_OF_DATE;
    /**
     * Null until the first results, which makes the window and ancillary getters return null.
     */
    private volatile StSchedulabilityVisitResults fResults = null;
    private String fEngineVersion = null;
    private String fVersion = null;

    StExampleVisitData(StVisit iVisit) {
        fVisit = iVisit;
    }

    /** Registers a listener of state changes. */
    public void addListener(StVisitDataListener iListener) {
        fListeners.add(iListener);
    }

    /** Unregisters a listener. */
    public void removeListener(StVisitDataListener iListener) {
        fListeners.remove(iListener);
    }

    /** Returns the ancillary data of the last results (such as a roll report), or null before any. */
    public StSchedulabilityAncillaryData[] getAncillaryData() {
        return fResults == null ? null : fResults.getAncillaryData();
    }

    /** Returns the windows of the last results, or null before any. */
    public StVisitSchedulingWindows getSchedulingWindows() {
        return fResults == null ? null : fResults.getSchedulingWindows();
    }

    /** Returns the current state. */
    public StVisitDataState getState() {
        return fState;
    }

    /** Returns the visit. */
    public StVisit getVisit() {
        return fVisit;
    }

    /** True when the windows are the answer to the visit as it is now. */
    public boolean isSchedulingWindowsUpToDate() {
        // UPDATING and OUT_OF_DATE both count as not up to date.
        return fState == StVisitDataState.SCHEDULABLE || fState == StVisitDataState.UNSCHEDULABLE;
    }

    /** Sets the engine version. */
    public void setEngineVersion(String iVersion) {
        fEngineVersion = iVersion;
    }

    /** Returns the engine version, or null. */
    public String getEngineVersion() {
        return fEngineVersion;
    }

    /** Marks the windows out of date. */
    public void setOutOfDate() {
        setState(StVisitDataState.OUT_OF_DATE);
    }

    /**
     * Takes new results: SCHEDULABLE when any of their windows is schedulable, otherwise UNSCHEDULABLE.
     */
    public void setSchedulingWindows(StSchedulabilityVisitResults iResults) {
        // The results are stored before setState, so a listener that reads the windows gets the
        // new ones. The argument must not be null, because its diagnostics are read next.
        fResults = iResults;
        // Clearing first replaces the earlier results' diagnostics instead of adding to them.
        clearOutputDiagnostics();
        addOutputDiagnostics(iResults.getDiagnostics());
        StVisitSchedulingWindows lWindows = iResults.getSchedulingWindows();
        // Results with no windows count as UNSCHEDULABLE.
        setState(lWindows != null && lWindows.isThereASchedulableWindow()
                ? StVisitDataState.SCHEDULABLE : StVisitDataState.UNSCHEDULABLE);
    }

    /** Marks the data as being updated. */
    public void setUpdating() {
        setState(StVisitDataState.UPDATING);
    }

    /** Returns the first constraint windows of the given type, or null. */
    public StConstraintSchedulingWindows getWindowsOfType(String iType) {
        StVisitSchedulingWindows lWindows = getSchedulingWindows();
        if (lWindows != null) {
            // The list is untyped, so each element is cast; the first match in list order is
            // returned.
            for (Object lConstraint : lWindows.getConstraintsSchedulingWindows()) {
                if (((StConstraintSchedulingWindows) lConstraint).getType().equals(iType)) {
                    return (StConstraintSchedulingWindows) lConstraint;
                }
            }
        }
        return null;
    }

    /** Returns the version string, or null. */
    public String getVersion() {
        return fVersion;
    }

    /** Sets the version string. */
    public void setVersion(String iVersion) {
        fVersion = iVersion;
    }

    /** Sets the state and tells the listeners. */
    private void setState(StVisitDataState iState) {
        // Listeners are told even when the state does not change; for example, OUT_OF_DATE to
        // OUT_OF_DATE from a reread still reaches StExampleData, which sends visitDataChanged.
        StVisitDataState lOldState = fState;
        fState = iState;
        for (StVisitDataListener lListener : fListeners) {
            lListener.stateChanged(this, lOldState, iState);
        }
    }
}
