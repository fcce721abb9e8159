/*
 * Builds StExampleData from a visits text written to a temporary folder, checks the parsed visits,
 * windows, roll data and states, then checks that each kind of malformed text raises an
 * IOException naming its line. It also opens the host frame on the event thread and drives a file
 * rewrite through to an update. VISITS leaves the value of B's total window open, so each test
 * appends "0.0" or "1.0". That value alone decides whether B is schedulable. The await helper
 * polls a condition and then drains the event queue, and find searches the component tree depth
 * first; the host test uses both.
 */
package edu.belsavel.schedulability.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindow;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StSchedulabilityTreeNode;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.schedulability.model.StVisitDataState;
import edu.belsavel.schedulability.view.StGuiManager;
import edu.belsavel.schedulability.view.StSchedulabilityDisplay;
import edu.belsavel.schedulability.view.StSchedulabilityStatusBar;
import edu.belsavel.schedulability.view.StView;
import edu.belsavel.schedulability.view.StViewListenerAdapter;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example host joined to the display: its visits file, its data and the frame it shows.
 */
public class StExampleHostTest {

    /** Visit A in G2 inside G1, schedulable; visit B in no group, whose total's value the tests append. */
    static final String VISITS = "group G1\ngroup G2 G1\n"
            + "visit 1 01 A G2 2025-03-01\n"
            + "window C1 2025-03-01 2025-03-05 1.0 10-50 300-20\n"
            + "window C1 2025-03-07 2025-03-10 0.0\n"
            + "total 2025-03-01 2025-03-05 1.0\n"
            + "plan 2025-03-02 2025-03-03\ncomment A note\nroll C1 M31 Orient V3PA\n"
            + "visit 2 02 B -\n"
            + "window C1 2025-03-02 2025-03-06 0.0\ntotal 2025-03-02 2025-03-06 ";

    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so write never sees a
     * file left by another test.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    /**
     * Always writes to the same visits.txt and overwrites it, so the host test can later rewrite
     * the very file the host was shown.
     */
    private File write(String iText) throws IOException {
        File lFile = new File(fFolder.getRoot(), "visits.txt");
        Files.writeString(lFile.toPath(), iText);
        return lFile;
    }

    @Test
    public void fileGivesVisitsWindowsAndStates() throws Exception {
        // A total value of 0.0 makes visit B unschedulable, while A's total of 1.0 keeps A
        // schedulable.
        StExampleData lData = new StExampleData(write(VISITS + "0.0\n"));
        List<? extends StVisit> lVisits = lData.getVisits();
        assertEquals(2, lVisits.size());
        StVisit lA = lVisits.get(0);
        assertEquals("A", lA.getStName());
        // A's own group is G2, and "group G2 G1" makes G1 its parent, which is what this chain of
        // two getters reads.
        assertEquals("G1", lA.getVisitGroup().getVisitGroup().getID());
        // The "-" in B's group column leaves B with no group at all.
        assertNull(lVisits.get(1).getVisitGroup());
        assertEquals("[A note]", lA.getStVisitComments().toString());
        assertEquals(1, lA.getPlanWindows().getSchedulingWindows().size());

        StVisitData lAData = lData.getVisitData(lA);
        // C1 is the only constraint with window lines, so the first constraint in the collection
        // must be it.
        StConstraintSchedulingWindows lC1 = (StConstraintSchedulingWindows)
                lAData.getSchedulingWindows().getConstraintsSchedulingWindows().iterator().next();
        assertEquals("C1", lC1.getName());
        // the gap from the 5th to the 7th is a window of value 0
        assertEquals(3, lC1.getSchedulingWindows().size());
        assertEquals(0.0, (Double) ((StDoubleSchedulingWindow) lC1.getSchedulingWindows().get(1)).getSchedulingValue(), 0);
        // The angle field "10-50 300-20" becomes two pairs on the first window, and 300 before 20
        // is kept in that order.
        assertEquals("[(10.0, 50.0), (300.0, 20.0)]",
                ((StDoubleSchedulingWindow) lC1.getSchedulingWindows().get(0)).getAngleRanges().toString());
        // The roll line attaches ancillary data that points at the same C1 object, not an equal
        // one, and takes its third field as the prefix.
        StSchedulabilityRollReportData lRoll = (StSchedulabilityRollReportData) lAData.getAncillaryData()[0].getData();
        assertSame(lC1, lRoll.getConstraint());
        assertEquals("Orient", lRoll.getPrefix());

        assertEquals(StVisitDataState.SCHEDULABLE, lAData.getState());
        assertEquals(StVisitDataState.UNSCHEDULABLE, lData.getVisitData(lVisits.get(1)).getState());
        // A single unschedulable visit, here B, is enough to give the whole data the
        // NOT_ALL_SCHEDULABLE state.
        assertEquals(StDataState.NOT_ALL_SCHEDULABLE, lData.getState());
    }

    @Test
    public void malformedLineIsReportedWithItsNumber() throws Exception {
        String[][] lCases = {
            {"visit 1 01 A\nwindow C 2025-03-01 2025-03-05 high\n", "line 2:"},
            {"group G\n\nvisit 1 01 A H\n", "line 3: unknown group H"},
            {"total 2025-03-01 2025-03-05 1.0\n", "line 1: 'total' line before any visit"},
            {"visit 1 01 A\nwindow C 2025-03-01 2025-03-05 1\nwindow C 2025-03-03 2025-03-09 1\n", "line 3:"},
            {"visit 1 01 A\nwindow C 2025-03-01 2025-03-05 1\nvisit 2 02 B\n", "line 1: visit 01 has no total window"},
            {"visit 1 01 A\ntotal 2025-03-01 2025-03-05 1\nroll C M31 Orient V3PA\n", "line 3: no windows of constraint C"},
        };
        for (String[] lCase : lCases) {
            try {
                // An AssertionError from fail is not an IOException, so a text that parses without
                // error fails the test instead of being caught.
                new StExampleData(write(lCase[0]));
                fail("no error for " + lCase[0]);
            } catch (IOException lException) {
                // The actual message is passed as the failure text, so a mismatch shows what was
                // reported.
                assertTrue(lException.getMessage(), lException.getMessage().contains(lCase[1]));
            }
        }
    }

    @Test
    public void hostShowsTheDataAndUpdatesItWhenTheFileChanges() throws Exception {
        File lFile = write(VISITS + "0.0\n");
        StExampleData lData = new StExampleData(lFile);
        StGuiManager[] lManager = new StGuiManager[1];
        // show must run on the event thread, and the one-element array lets the lambda hand the
        // manager back to the test thread.
        SwingUtilities.invokeAndWait(() -> lManager[0] = StExampleHost.show(lData, lFile));
        StSchedulabilityDisplay lDisplay = lManager[0].getDisplay();
        assertTrue(lManager[0].isInitialized());
        assertSame(lDisplay, lManager[0].getViewComponent());
        // The status bar and the button sit outside the display, so they are searched for from its
        // window.
        Container lFrame = SwingUtilities.getWindowAncestor(lDisplay);
        try {
            // a row for G1 and one for B
            assertEquals(2, find(lDisplay.getSchedulabilityTreeView(), JTree.class, null).getRowCount());
            StSchedulabilityStatusBar lStatusBar = find(lFrame, StSchedulabilityStatusBar.class, null);
            assertEquals(StDataState.NOT_ALL_SCHEDULABLE.getName(), lStatusBar.getMainStatus());
            AbstractButton lUpdate = find(lFrame, AbstractButton.class, "Update Display");
            // Update stays disabled as long as the data matches the file.
            assertFalse(lUpdate.isEnabled());

            // The new total of 1.0 makes B schedulable. Moving the modification time 5 s later
            // makes the rewrite carry a newer time than the one read.
            Files.writeString(lFile.toPath(), VISITS + "1.0\n");
            lFile.setLastModified(lFile.lastModified() + 5000);
            await(() -> lUpdate.isEnabled());
            assertEquals(StDataState.NOT_ALL_UP_TO_DATE, lData.getState());
            assertEquals("Press \"Update\" to update the schedubility data.",
                    find(lFrame, JTextArea.class, null).getText());
            // The status bar follows the data state on its own schedule, so it is polled instead
            // of asserted.
            await(() -> StDataState.NOT_ALL_UP_TO_DATE.getName().equals(lStatusBar.getMainStatus()));

            boolean[] lUpdated = new boolean[1];
            // The listener is added before setUpdating so that the updated callback cannot fire
            // before anyone listens.
            lManager[0].addStViewListener(new StViewListenerAdapter() {
                @Override
                public void updated(StView iView, boolean iSucceeded) {
                    lUpdated[0] = iSucceeded;
                }
            });
            // The test cannot assume the state or the listener flag is set when setUpdating
            // returns, so both are awaited.
            lData.setUpdating();
            await(() -> lData.getState() == StDataState.ALL_SCHEDULABLE);
            await(() -> lUpdated[0]);
            // Visit 02 is B, which the 1.0 total has now given a schedulable window.
            assertTrue(((StSchedulabilityTreeNode) lDisplay.getDisplayVisitByID("02").getTreeNode())
                    .isThereSchedulableWindows());
            await(() -> StDataState.ALL_SCHEDULABLE.getName().equals(lStatusBar.getMainStatus()));
        } finally {
            // Disposing in finally closes the frame even when an assertion above fails.
            SwingUtilities.getWindowAncestor(lDisplay).dispose();
        }
    }

    /** Waits up to 10 s until the condition holds, then lets the event thread run what is queued. */
    static void await(BooleanSupplier iCondition) throws Exception {
        // 200 tries at 50 ms each give the 10 s limit, and the loop stops as soon as the condition
        // holds.
        for (int i = 0; i < 200 && !iCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checking once more turns a timeout into a test failure.
        assertTrue(iCondition.getAsBoolean());
        // The empty task runs only after everything already queued, so Swing updates triggered by
        // the condition are done before the caller reads components.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Finds a component of the type (with the text, for a button) inside the container. */
    static <T> T find(Container iContainer, Class<T> iType, String iText) {
        // Each child is tested before its own descendants and before its later siblings, and the
        // first match wins.
        for (Component lChild : iContainer.getComponents()) {
            // A non-null text works only for button types, because the match is cast to
            // AbstractButton to read its text.
            if (iType.isInstance(lChild) && (iText == null || iText.equals(((AbstractButton) lChild).getText()))) {
                return iType.cast(lChild);
            }
            T lFound = lChild instanceof Container ? find((Container) lChild, iType, iText) : null;
            if (lFound != null) {
                return lFound;
            }
        }
        return null;
    }
}
