/*
 * Connects an StData model to a Swing schedulability display, building the display the first time
 * and refreshing it whenever the data reports a change. initialize and startUpdating both first
 * point the listener at the given data through resetStData. They then run an Initializer or the
 * shared Updater, directly on the event dispatch thread or queued with invokeLater. fInitializing
 * keeps a second initialization from starting while one is pending, and the display is only built
 * once the data holds at least one visit. Printing moves the dialog and job off the event dispatch
 * thread and always ends with notifyPrintDone.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.utilities.ExceptionStack;
import edu.belsavel.utilities.tasks.TaskManager;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * StView to handle data from BelsaVel Schedulability Tool.
 **/
public class StGuiManager extends StViewAdapter {

    /**
     * Set when initialization is scheduled and cleared by the Initializer; while set, both
     * initialize and startUpdating do nothing but report.
     */
    private boolean fInitializing = false;
    /**
     * One Updater instance is reused for every refresh.
     */
    private final Updater fUpdater = new Updater();
    private boolean fUpdating = false;
    /**
     * Stays null until an Initializer runs against data with at least one visit; print and
     * getDisplay use it as it is.
     */
    private StSchedulabilityDisplay fStSchedulabilityDisplay = null;
    /**
     * Shown instead of the display when there is no data or the data has no visits.
     */
    private final JComponent fEmptyDisplay = new JPanel();

    /** Nothing much to do for BelsaVel GUI instantiation. */
    public StGuiManager() {
        super();
    }

    @Override
    public final boolean initialize(StData iStData) {
        // Returns false when initialization was started and its result will come later through
        // notifyInitialized; returns true when already initialized or initializing, after sending
        // notifyInitialized(false) at once.
        boolean lSynchronous = false;
        if (!isInitialized() && !fInitializing) {
            fInitializing = true;
            // The data must be in place before the Initializer runs, because it reads getStData.
            resetStData(iStData);
            if (SwingUtilities.isEventDispatchThread()) {
                (new Initializer()).run();            
            } else {
                SwingUtilities.invokeLater(new Initializer());            
            }
            lSynchronous = false;
        } else {
            notifyInitialized(false);
            lSynchronous = true;
        }
        return lSynchronous;
    }

    /**
     * Moves this listener from the old data to the new one; passing the same reference does
     * nothing, so a listener is never added twice to one data object.
     */
    private final void resetStData(StData iStData) {
        if (getStData() != iStData) {
            if (getStData() != null) {
                getStData().removeStDataListener(this);
            }
            if (iStData != null) {
                iStData.addStDataListener(this);
            }
            setStData(iStData);
        }
    }

    /**
     * Change events arriving while initialization is pending are dropped; otherwise the first
     * change before initialization builds the display, and later ones refresh it.
     */
    private synchronized void startUpdating(StData iStData) {
        if (!fUpdating && !fInitializing) {
            resetStData(iStData);
            if (!isInitialized()) {
                fInitializing = true;
                if (SwingUtilities.isEventDispatchThread()) {
                    (new Initializer()).run();            
                } else {
                    SwingUtilities.invokeLater(new Initializer());            
                }
            } else {
                if (SwingUtilities.isEventDispatchThread()) {
                    fUpdater.run();
                } else {
                    SwingUtilities.invokeLater(fUpdater);
                }
            }
        }
    }

    public final boolean isUpdating() {
        return fUpdating;
    }

    @Override
    public void stateChanged(StData iSource, StDataState iOldState, StDataState iNewState) {
        startUpdating(iSource);
    }

    /**
     * A visit change passes its parent data, so the whole data set is refreshed rather than the
     * one visit.
     */
    @Override
    public void visitDataChanged(StVisit iSource, StData iParent) {
        startUpdating(iParent);
    }

    @Override
    public void visitSetChanged(StData iSource) {
        startUpdating(iSource);
    }

    @Override
    public final JComponent getViewComponent() {
        // Example: with data but before initialization this returns null; with data that has zero
        // visits it returns fEmptyDisplay even if a display was built earlier.
        JComponent lViewComponent = fStSchedulabilityDisplay;
        StData lData = getStData();
        if (lData == null) {
            lViewComponent = fEmptyDisplay;
        } else if (getStData().getVisits().size() < 1) {
            lViewComponent = fEmptyDisplay;
        }
        return lViewComponent;
    }

    class Initializer implements Runnable {
        public Initializer() {
        }

        @Override
        public synchronized void run() {
            // Registered with TaskManager while it runs and unregistered on every path at the end.
            TaskManager.getInstance().registerTask(this, "Initializing StSched Display.");
            if (fStSchedulabilityDisplay == null) {
                if (getStData() != null && getStData().getVisits().size() > 0) {
                    fStSchedulabilityDisplay = new StSchedulabilityDisplay(getStData());
                    fInitializing = false;
                    setInitialized();
                    fUpdating = false;
                    notifyInitialized(true);
                } else {
                    fInitializing = false;
                    fUpdating = false;
                    notifyInitialized(false);
                }
            } else {
                // A display built earlier is reused as it is, only marked initialized again.
                fInitializing = false;
                setInitialized();
                fUpdating = false;
                notifyInitialized(true);
            }
            TaskManager.getInstance().unregisterTask(this);
        }
    }

    class Updater implements Runnable {
        public Updater() {
        }

        @Override
        public final synchronized void run() {
            TaskManager.getInstance().registerTask(this, "Updating StSched Display.");
            if (getStData() != null && getStData().getVisits().size() > 0) {
                if (fStSchedulabilityDisplay != null) {
                    // The existing display takes the current data, then success is reported
                    // through notifyUpdated.
                    fStSchedulabilityDisplay.updateStData(getStData());
                    fUpdating = false;
                    notifyUpdated(true);
                } else {
                    // No display yet although there are visits: falls back to initialize, whose
                    // outcome is reported through notifyInitialized rather than notifyUpdated.
                    initialize(getStData());
                }
            } else {
                // Without data or visits the display keeps its old content and the update is
                // reported as failed.
                fUpdating = false;
                notifyUpdated(false);
            }
            TaskManager.getInstance().unregisterTask(this);
        }
    }

    /** Print the display. */
    @Override
    public final void print() {
        PrinterJob lJob = PrinterJob.getPrinterJob();
        // The printer's default page turned to landscape, with the display itself as the
        // Printable.
        PageFormat lLandscape = lJob.defaultPage();
        lLandscape.setOrientation(PageFormat.LANDSCAPE);
        lJob.setPrintable(fStSchedulabilityDisplay, lLandscape);
        printJob(lJob);
    }

    /** Print the display. */
    private final void printJob(final PrinterJob lJob) {
        // On the event dispatch thread this calls itself again on a new thread, so the modal print
        // dialog and the printing never block Swing; that second call takes the else branch.
        if (SwingUtilities.isEventDispatchThread()) {
            class JobPrinter extends Thread {
                private PrinterJob fJob = null;

                public JobPrinter(final PrinterJob iJob) {
                    fJob = iJob;
                }

                @Override
                public void run() {
                    printJob(fJob);
                }
            }

            new JobPrinter(lJob).start();
        } else {
            TaskManager.getInstance().registerTask(this, "Initializing Schedulability Display.");
            boolean lSucceeded = false;
            try {
                // A cancelled dialog counts as not succeeded, the same as an exception.
                if (lJob.printDialog()) {
                    lJob.print();
                    lSucceeded = true;
                } else {
                    lSucceeded = false;
                }
            } catch (final Exception lException) {
                // The error dialog is queued back onto the event dispatch thread, since this
                // branch runs off it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(fStSchedulabilityDisplay,
                                                      "Error printing: " + ExceptionStack.getStackTrace(lException));
                    }
                });
                lSucceeded = false;
            }
            notifyPrintDone(lSucceeded);
            TaskManager.getInstance().unregisterTask(this);
        }
    }

    public final StSchedulabilityDisplay getDisplay() {
        return fStSchedulabilityDisplay;
    }


}
