/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDataListener;
import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.model.StSchedulabilityVisitResults;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.schedulability.model.StVisitDataList;
import edu.belsavel.schedulability.model.StVisitDataState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example host's data: the visits of a visits file and their schedulability data. The file also stands in
 * for the schedulability engine: its windows are the engine's answers, read at construction and again on
 * setUpdating.
 */
public class StExampleData extends StExampleDiagnosible implements StData {

    /** Visit data states from the one that weighs most in the summary to the one that weighs least. */
    private static final List<StVisitDataState> sSTATE_ORDER = List.of(StVisitDataState.UPDATING,
            StVisitDataState.OUT_OF_DATE, StVisitDataState.UNSCHEDULABLE, StVisitDataState.SCHEDULABLE);

    /**
     * The file read at construction and read again by readWindows; a view made by the second
     * constructor keeps the same file.
     */
    private final File fFile;
    /** Modifiable: the reports displayer sorts it in place. */
    private final List<StExampleVisit> fVisits = new ArrayList<>();
    /**
     * Keyed by the visit objects themselves, so readWindows hands the reader these same objects by
     * id and looks up the results with them.
     */
    private final Map<StExampleVisit, StExampleVisitData> fVisitData = new HashMap<>();
    /**
     * A copy-on-write list lets stateChanged go through the listeners on the reader thread while
     * the event thread adds or removes them.
     */
    private final List<StDataListener> fListeners = new CopyOnWriteArrayList<>();
    /**
     * The summary last told to the listeners; stateChanged compares each new summary with it to
     * decide whether to send stateChanged.
     */
    private StDataState fState;

    /**
     * Reads the visits file and hands each visit its windows.
     *
     * @throws IOException when the file can't be read or has a malformed line (the message names the line)
     */
    public StExampleData(File iFile) throws IOException {
        fFile = iFile;
        // An empty map of known visits makes the reader create every visit anew.
        Map<StExampleVisit, StSchedulabilityVisitResults> lResults = StVisitsFileReader.read(iFile, new HashMap<>());
        for (Map.Entry<StExampleVisit, StSchedulabilityVisitResults> lEntry : lResults.entrySet()) {
            StExampleVisitData lData = new StExampleVisitData(lEntry.getKey());
            // The windows are handed over before this data listens, so reading the file sends no
            // change events.
            lData.setSchedulingWindows(lEntry.getValue());
            lData.addListener(this);
            fVisits.add(lEntry.getKey());
            fVisitData.put(lEntry.getKey(), lData);
            // The link back lets the visit's popup menu build views of its group from this data.
            lEntry.getKey().fData = this;
        }
        // Computed only once every visit has been added, so the first summary covers them all.
        fState = getState();
    }

    /**
     * Makes the data of some of the given data's visits, sharing their visit data, for a view of those visits
     * alone.
     */
    StExampleData(StExampleData iData, List<StVisit> iVisits) {
        fFile = iData.fFile;
        for (StVisit lVisit : iVisits) {
            // Every visit here must be an StExampleVisit; any other kind fails the cast.
            fVisits.add((StExampleVisit) lVisit);
            // The visit data objects are shared, not copied, and no listener is added to them
            // here, so their changes still reach the data that created them.
            fVisitData.put((StExampleVisit) lVisit, iData.fVisitData.get(lVisit));
        }
        fState = getState();
    }

    /** Registers a listener of this data's changes. */
    public void addStDataListener(StDataListener iListener) {
        fListeners.add(iListener);
    }

    /** Unregisters a listener. */
    public void removeStDataListener(StDataListener iListener) {
        fListeners.remove(iListener);
    }

    /**
     * Summarises the visits' data: UPDATING if any is updating, else NOT_ALL_UP_TO_DATE if any is out of date,
     * else NOT_ALL_SCHEDULABLE if any is unschedulable, else ALL_SCHEDULABLE; NO_VISITS without visits.
     */
    public StDataState getState() {
        // Starts at the lightest index (SCHEDULABLE, 3), and each visit can only lower it; for
        // example, states SCHEDULABLE and UNSCHEDULABLE give indices 3 and 2, so 2 wins and the
        // summary is NOT_ALL_SCHEDULABLE.
        int lWeightiest = sSTATE_ORDER.size() - 1;
        for (StVisitData lData : fVisitData.values()) {
            lWeightiest = Math.min(lWeightiest, sSTATE_ORDER.indexOf(lData.getState()));
        }
        // With no visits the loop never runs, and NO_VISITS is returned without using the index.
        return fVisitData.isEmpty() ? StDataState.NO_VISITS : StDataState.getState(sSTATE_ORDER.get(lWeightiest));
    }

    /** Returns the data of a visit. */
    public StVisitData getVisitData(StVisit iVisit) {
        return fVisitData.get(iVisit);
    }

    /**
     * Returns a new list of the visits in file order: the reports sort the list they get, on the event thread and on
     * their own thread at once.
     */
    public List<? extends StVisit> getVisits() {
        // A fresh copy each call, so sorting it never reorders fVisits or another caller's list.
        return new ArrayList<>(fVisits);
    }

    /**
     * Puts every visit's data in UPDATING, then, off the event thread, reads the file again and hands each visit
     * its windows. A visit no longer in the file, or every visit when the file can't be read, is left out of date.
     */
    public void setUpdating() {
        for (StVisitData lData : fVisitData.values()) {
            // Runs on the calling thread, so each visit's UPDATING event is sent before the reader
            // thread starts.
            lData.setUpdating();
        }
        // The file is read on a separate thread, so the results and their events arrive on that
        // thread, not the event thread.
        new Thread(this::readWindows, "Visits file reader").start();
    }

    /** Marks every visit's data out of date, as when the visits changed. */
    public void setOutOfDate() {
        for (StVisitData lData : fVisitData.values()) {
            lData.setOutOfDate();
        }
    }

    /** The example host's visits come from its file only. */
    public void setVisitData(StVisitDataList iVisitData) {
        // Always throws, whatever list is passed.
        throw new UnsupportedOperationException("The example host reads its visits from its file.");
    }

    /** Tells the listeners that a visit's data changed and, when it changes, the summary state. */
    public synchronized void stateChanged(StVisitData iData, StVisitDataState iOldState, StVisitDataState iNewState) {
        // Synchronized because both the event thread and the reader thread call it, and the old
        // and new summary must come from one step. For example, with two schedulable visits, the
        // first going UPDATING sends visitDataChanged and then ALL_SCHEDULABLE to UPDATING; the
        // second sends only visitDataChanged.
        StDataState lOldState = fState;
        fState = getState();
        for (StDataListener lListener : fListeners) {
            lListener.visitDataChanged(iData.getVisit(), this);
        }
        if (fState != lOldState) {
            for (StDataListener lListener : fListeners) {
                lListener.stateChanged(this, lOldState, fState);
            }
        }
    }

    private void readWindows() {
        // Known visits by id, so the reader reuses the objects that key fVisitData and the lookup
        // below finds them.
        Map<String, StExampleVisit> lKnown = new HashMap<>();
        for (StExampleVisit lVisit : fVisitData.keySet()) {
            lKnown.put(lVisit.getStId(), lVisit);
        }
        // Stays empty when the read fails, so every visit then falls to setOutOfDate below.
        Map<StExampleVisit, StSchedulabilityVisitResults> lResults = new HashMap<>();
        try {
            lResults = StVisitsFileReader.read(fFile, lKnown);
        } catch (IOException lException) {
            // The reader's message already names the file and the line.
            System.err.println(lException.getMessage());
        }
        for (Map.Entry<StExampleVisit, StExampleVisitData> lEntry : fVisitData.entrySet()) {
            StSchedulabilityVisitResults lVisitResults = lResults.get(lEntry.getKey());
            // A visit whose id no longer appears in the file gets no results and is marked out of
            // date; visits new to the file are not added.
            if (lVisitResults != null) {
                lEntry.getValue().setSchedulingWindows(lVisitResults);
            } else {
                lEntry.getValue().setOutOfDate();
            }
        }
    }
}
