/*
 * Drives the example host's frame on the Swing event thread. setUp writes a visits file, loads it
 * into StExampleData and shows the host. The tests press buttons by dispatching mouse events and
 * click popup items with doClick. They then find the opened frames through Frame.getFrames and
 * read their JFreeChart datasets, using await from StExampleHostTest to wait for asynchronous
 * results. tearDown disposes every window so frames left by one test cannot satisfy the lookups of
 * the next.
 */
package edu.belsavel.schedulability.example;

import static edu.belsavel.schedulability.example.StExampleHostTest.await;
import static edu.belsavel.schedulability.example.StExampleHostTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StSchedulabilityTreeNode;
import edu.belsavel.schedulability.model.StSchedulabilityVisitResults;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.view.StController;
import edu.belsavel.schedulability.view.StGuiManager;
import edu.belsavel.schedulability.view.StPopupGroupFrame;
import edu.belsavel.schedulability.view.StPopupGroupRollChartFrame;
import edu.belsavel.schedulability.view.StPopupVisitRollChartFrame;
import edu.belsavel.schedulability.view.StSchedulabilityDisplay;
import edu.belsavel.schedulability.view.StView;
import edu.belsavel.schedulability.view.StViewListenerAdapter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The buttons of the example host's frame, and the visit menu's group views.
 */
public class StExampleCommandsTest {

    /** A and B in group G; A's roll report comes from C1, whose last two windows change their number of ranges. */
    static final String VISITS = "group G\n"
            + "visit 1 01 A G 2025-03-01\n"
            + "window C1 2025-03-01 2025-03-05 1.0 10-50\n"
            + "window C1 2025-03-05 2025-03-10 1.0 20-60 90-120\n"
            + "total 2025-03-01 2025-03-10 1.0 10-50\n"
            + "roll C1 M31 Orient V3PA\n"
            + "visit 2 02 B G\n"
            + "window C1 2025-03-02 2025-03-06 1.0\n"
            + "total 2025-03-02 2025-03-06 ";

    /**
     * The temporary folder and the visits file in it are removed after each test.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    private File fFile;
    private StExampleData fData;
    private StGuiManager fManager;
    private Container fFrame;

    @Before
    public void setUp() throws Exception {
        fFile = new File(fFolder.getRoot(), "visits.txt");
        // VISITS ends partway through B's total line. setUp completes it with value 1.0 and range
        // 30-60, and other tests write a different ending to vary B.
        Files.writeString(fFile.toPath(), VISITS + "1.0 30-60\n");
        fData = new StExampleData(fFile);
        // invokeAndWait returns only after the host is shown, so fManager is set before the frame
        // is looked up.
        SwingUtilities.invokeAndWait(() -> fManager = StExampleHost.show(fData, fFile));
        fFrame = SwingUtilities.getWindowAncestor(fManager.getDisplay());
    }

    @After
    public void tearDown() throws Exception {
        // The windows are disposed on the event thread, where Swing expects them to be changed.
        SwingUtilities.invokeAndWait(() -> {
            for (Window lWindow : Window.getWindows())
                lWindow.dispose();
        });
    }

    private AbstractButton press(String iCommand) throws Exception {
        AbstractButton lButton = find(fFrame, AbstractButton.class, iCommand);
        // Only a MOUSE_PRESSED event is sent, at (5,5) with one click of button 1, and it is
        // dispatched on the event thread. Callers can check the returned button's state
        // afterwards.
        SwingUtilities.invokeAndWait(() -> lButton.dispatchEvent(new MouseEvent(lButton, MouseEvent.MOUSE_PRESSED,
                0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        return lButton;
    }

    private static <T> T frame(Class<T> iType) {
        // Frame.getFrames also lists disposed frames, so only visible ones count. The first
        // visible match is returned, or null when there is none.
        for (Frame lFrame : Frame.getFrames()) {
            if (iType.isInstance(lFrame) && lFrame.isVisible())
                return iType.cast(lFrame);
        }
        return null;
    }

    private static XYPlot plot(Container iFrame) {
        return (XYPlot) find(iFrame, ChartPanel.class, null).getChart().getPlot();
    }

    @Test
    public void reportsShowsTheVisitsReportAndItsRollChartWithEveryBand() throws Exception {
        AbstractButton lReports = press(StController.SHOW_REPORTS);
        // The one-element array lets the await lambda keep the popup it finds, since a captured
        // local must be effectively final.
        JPopupMenu[] lPopup = new JPopupMenu[1];
        await(() -> (lPopup[0] = find(fFrame, JPopupMenu.class, null)) != null && lPopup[0].isShowing());
        assertEquals("Select Visit/Report", lPopup[0].getLabel());
        // Only A has a roll line in VISITS, so the popup offers a single item.
        assertEquals(1, lPopup[0].getComponentCount());
        JMenuItem lItem = (JMenuItem) lPopup[0].getComponent(0);
        assertEquals("A Roll Report", lItem.getText());
        // The Reports button stays enabled while its popup is showing.
        assertTrue(lReports.isEnabled());

        SwingUtilities.invokeAndWait(lItem::doClick);
        StPopupVisitRollChartFrame lChart = frame(StPopupVisitRollChartFrame.class);
        // one band for the one-range window, two for the last window
        assertEquals(3, plot(lChart).getDatasetCount());
    }

    @Test
    public void updateDisplayRebuildsTheDisplayAndTheButtonsFollowTheState() throws Exception {
        // B's total now has value 0.0 and no range. setOutOfDate marks the data stale, which
        // enables the Update button.
        Files.writeString(fFile.toPath(), VISITS + "0.0\n");
        fData.setOutOfDate();
        AbstractButton lUpdate = find(fFrame, AbstractButton.class, StController.REQUEST_UPDATE);
        await(lUpdate::isEnabled);

        press(StController.REQUEST_UPDATE);
        await(() -> fData.getState() == StDataState.NOT_ALL_SCHEDULABLE);
        StSchedulabilityDisplay lDisplay = fManager.getDisplay();
        // After the reload, B's tree node must report that it has no schedulable windows.
        await(() -> !((StSchedulabilityTreeNode) lDisplay.getDisplayVisitByID("02").getTreeNode())
                .isThereSchedulableWindows());
        // Once the update is done, Update is disabled again and Print is enabled.
        assertFalse(lUpdate.isEnabled());
        assertTrue(find(fFrame, AbstractButton.class, StController.PRINT_WINDOWS).isEnabled());
    }

    @Test
    public void printedRestoresTheButtons() throws Exception {
        StController lController = new StController(fManager);
        // Activating Print disables the other commands, as SHOW_REPORTS shows. printed must end
        // the activation and re-enable everything.
        lController.disableAndActivate(StController.PRINT_WINDOWS);
        assertFalse(lController.isEnabled(StController.SHOW_REPORTS));
        lController.printed(fManager, false);
        assertFalse(lController.isActive(StController.PRINT_WINDOWS));
        assertTrue(lController.isEnabled(StController.SHOW_REPORTS));
        assertTrue(lController.isEnabled(StController.PRINT_WINDOWS));
    }

    @Test
    public void visitMenuOpensTheGroupAndItsRollChart() throws Exception {
        JPopupMenu lMenu = fData.getVisits().get(0).getPopup();
        // The visit menu holds the group view first and the group roll chart second.
        assertEquals(2, lMenu.getComponentCount());
        SwingUtilities.invokeAndWait(((JMenuItem) lMenu.getComponent(0))::doClick);
        StPopupGroupFrame lGroupFrame = frame(StPopupGroupFrame.class);
        assertEquals("G", lGroupFrame.getTitle());
        assertNotNull(lGroupFrame.getDisplay().getDisplayVisitByID("01"));
        assertNotNull(lGroupFrame.getDisplay().getDisplayVisitByID("02"));

        SwingUtilities.invokeAndWait(((JMenuItem) lMenu.getComponent(1))::doClick);
        XYDataset lCounts = plot(frame(StPopupGroupRollChartFrame.class)).getDataset();
        // A can use 10-50, B 30-60
        assertEquals(1, lCounts.getYValue(0, 20), 0);
        // Traced: 20 lies only in A's 10-50, 40 lies in both ranges, 55 only in B's 30-60, and 100
        // in neither.
        assertEquals(2, lCounts.getYValue(0, 40), 0);
        assertEquals(1, lCounts.getYValue(0, 55), 0);
        assertEquals(0, lCounts.getYValue(0, 100), 0);
    }

    @Test
    public void reportsOfferOnlyTheRollReportsOfAVisitWithOtherItems() throws Exception {
        // A's results also hold a null item and a plan window colour; its roll report comes without constraint data
        StVisit lA = fData.getVisits().get(0);
        StExampleVisitData lVisitData = (StExampleVisitData) fData.getVisitData(lA);
        StSchedulabilityRollReportData lRoll = new StSchedulabilityRollReportData(lA, "A Orient", null, "M31", null,
                null, "Orient", "V3PA", null);
        lVisitData.setSchedulingWindows(new StSchedulabilityVisitResults(lA, lVisitData.getSchedulingWindows(), null,
                new StSchedulabilityAncillaryData[] { null,
                        new StSchedulabilityAncillaryData("PlanWindowColor", null, null, Color.red),
                        new StSchedulabilityAncillaryData("Roll Report", null, null, lRoll) }));
        // the display takes them, the colour too
        await(() -> Color.red.equals(fManager.getDisplay().getDisplayVisitByID("01").getPlanWindowColor()));

        press(StController.SHOW_REPORTS);
        JPopupMenu[] lPopup = new JPopupMenu[1];
        await(() -> (lPopup[0] = find(fFrame, JPopupMenu.class, null)) != null && lPopup[0].isShowing());
        // With results beyond the roll report, A gets a submenu named after the visit instead of a
        // direct item. Neither the null item nor the colour becomes an entry, which leaves one
        // item.
        JMenu lVisitMenu = (JMenu) lPopup[0].getComponent(0);
        assertEquals("A", lVisitMenu.getText());
        assertEquals(1, lVisitMenu.getItemCount());
        SwingUtilities.invokeAndWait(lVisitMenu.getItem(0)::doClick);
        StPopupVisitRollChartFrame lChart = frame(StPopupVisitRollChartFrame.class);
        assertEquals("A Orient", lChart.getTitle());
        // The roll report was built without constraint data, so its frame has no chart.
        assertNull(find(lChart, ChartPanel.class, null));
    }

    @Test
    public void aRangeFrom0To360CountsEveryDegree() throws Exception {
        // A's last C1 window and B's own windows allow every V3PA
        Files.writeString(fFile.toPath(), VISITS.replace("20-60 90-120", "0-360") + "1.0 0-360\n");
        // A fresh StExampleData is read from the rewritten file; it is not shown in the host, but
        // its visit popup still opens frames.
        StExampleData lData = new StExampleData(fFile);
        JPopupMenu lMenu = lData.getVisits().get(0).getPopup();
        SwingUtilities.invokeAndWait(((JMenuItem) lMenu.getComponent(1))::doClick);
        XYDataset lCounts = plot(frame(StPopupGroupRollChartFrame.class)).getDataset();
        // A can use 10-50
        assertEquals(2, lCounts.getYValue(0, 40), 0);
        // At 100 only B's 0-360 counts, because A's total is still 10-50.
        assertEquals(1, lCounts.getYValue(0, 100), 0);

        // The first ancillary item of A's data is its roll report.
        StSchedulabilityRollReportData lRoll = (StSchedulabilityRollReportData) lData
                .getVisitData(lData.getVisits().get(0)).getAncillaryData()[0].getData();
        SwingUtilities.invokeAndWait(() -> new StPopupVisitRollChartFrame(lRoll));
        // The second component of the content pane is the days chart.
        ChartPanel lDaysChart = (ChartPanel) frame(StPopupVisitRollChartFrame.class).getContentPane().getComponent(1);
        // A's last C1 window spans five days and now allows 100, while the first window's 10-50
        // does not, so the day count at 100 is 5.
        XYDataset lDays = ((XYPlot) lDaysChart.getChart().getPlot()).getDataset();
        // 5 days from 5 March
        assertEquals(5, lDays.getYValue(0, 100), 0);
    }

    @Test
    public void everyViewListenerHearsOfTheInitializationThoughEachLeavesThen() throws Exception {
        StGuiManager lManager = new StGuiManager();
        int[] lHeard = new int[1];
        // Each of the two listeners removes itself inside initialized. The count of 2 requires the
        // manager to notify both listeners, even though the list changes during notification.
        for (int i = 0; i < 2; i++) {
            lManager.addStViewListener(new StViewListenerAdapter() {
                @Override
                public void initialized(StView iView, boolean iSucceeded) {
                    lHeard[0]++;
                    iView.removeStViewListener(this);
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> lManager.initialize(fData));
        assertEquals(2, lHeard[0]);
    }
}
