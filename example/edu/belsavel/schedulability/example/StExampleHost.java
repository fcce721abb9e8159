/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDataListenerAdapter;
import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.view.StController;
import edu.belsavel.schedulability.view.StGuiManager;
import edu.belsavel.schedulability.view.StSchedulabilityStatusBar;
import edu.belsavel.schedulability.view.StView;
import edu.belsavel.schedulability.view.StViewListenerAdapter;
import edu.belsavel.schedulability.view.ViewControllerView;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The example host: shows the schedulability display of the visits in a visits file, with the controller's
 * buttons and a status bar, and marks the data out of date when the file changes.
 */
public final class StExampleHost {

    /**
     * Only the static methods are used, so no instance is ever made.
     */
    private StExampleHost() {
    }

    /**
     * Shows the display of a visits file.
     *
     * @param iArguments the path of the visits file (default example/visits.txt)
     */
    public static void main(String[] iArguments) {
        // A relative path is resolved against the working directory.
        File lFile = new File(iArguments.length > 0 ? iArguments[0] : "example/visits.txt");
        try {
            // The file is read on the main thread before any window exists, so a bad file ends the
            // program with status 1 and no frame.
            StExampleData lData = new StExampleData(lFile);
            // Swing components are built on the event thread.
            SwingUtilities.invokeLater(() -> show(lData, lFile));
        } catch (IOException lException) {
            System.err.println(lException.getMessage());
            System.exit(1);
        }
    }

    /**
     * Shows the frame "Visit Schedulability" with the display of the data, on the event thread.
     *
     * @param iData the data
     * @param iFile the file the data is read from, polled for changes
     * @return the view that shows the data
     */
    static StGuiManager show(StExampleData iData, File iFile) {
        StGuiManager lGuiManager = new StGuiManager();
        JFrame lFrame = new JFrame("Visit Schedulability");
        // The controller and the schedulability display share one GUI manager.
        lFrame.add(new ViewControllerView(new StController(lGuiManager)), BorderLayout.CENTER);
        lGuiManager.addStViewListener(new StViewListenerAdapter() {
            @Override
            public void initialized(StView iView, boolean iSucceeded) {
                // The status bar is built only after a successful start, from the display's
                // schedulability view.
                if (iSucceeded) {
                    StSchedulabilityStatusBar lStatusBar =
                            new StSchedulabilityStatusBar(lGuiManager.getDisplay().getSchedulabilityView());
                    // Shows the current summary, since the listener below reports only later
                    // changes.
                    lStatusBar.setMainStatus(iData.getState().getName());
                    iData.addStDataListener(new StDataListenerAdapter() {
                        @Override
                        public void stateChanged(StData iSource, StDataState iOldState, StDataState iNewState) {
                            // The event may arrive on the visits file reader thread, so the label
                            // is updated through invokeLater.
                            SwingUtilities.invokeLater(() -> lStatusBar.setMainStatus(iNewState.getName()));
                        }
                    });
                    lFrame.add(lStatusBar, BorderLayout.SOUTH);
                    // The frame is already showing, so it must lay out again to fit the added bar.
                    lFrame.revalidate();
                }
            }
        });
        // A one-element array, so the timer's lambda can update the timestamp it has captured.
        long[] lModified = {iFile.lastModified()};
        // The Swing timer checks the timestamp every 1000 ms on the event thread. A change only
        // marks the data out of date; the file is read again only on setUpdating.
        new Timer(1000, iEvent -> {
            if (iFile.lastModified() != lModified[0]) {
                lModified[0] = iFile.lastModified();
                iData.setOutOfDate();
            }
        }).start();
        lFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        lFrame.setSize(1200, 800);
        lFrame.setVisible(true);
        // Called after the view listener is registered, so the initialized callback reaches it.
        lGuiManager.initialize(iData);
        return lGuiManager;
    }
}
