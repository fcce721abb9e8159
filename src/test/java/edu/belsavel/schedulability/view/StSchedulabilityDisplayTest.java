/*
 * Swing tests of StSchedulabilityDisplay. makeDisplay builds three visits with constraint
 * timelines, V1's extra windows and a selection. For each test, onDisplay builds a new frame
 * around that display on the event thread, runs the test body there and rethrows its failure on
 * the test thread; tearDown disposes the frame. Helper methods find components depth first, paint
 * the view into images and read the view's rows by probing its left edge. The tests drive the
 * tree, range model, mouse, preferences and printing, then compare the view's state or pixels.
 */
package edu.belsavel.schedulability.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModelFactory;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulabilityDisplayModel;
import edu.belsavel.schedulability.model.StTypedTreeNode;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitGroup;

import gov.nasa.gsfc.util.PreferenceManager;
import gov.nasa.gsfc.util.resources.DataContainer;
import gov.nasa.gsfc.volt.gui.DateField;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.ScrollView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * The schedulability display of three visits (two in group G1, one alone), shown in a frame.
 */
public class StSchedulabilityDisplayTest {

    /**
     * Milliseconds in a day.
     */
    static final long DAY = 86400000L;
    /** 2024-01-01 00:00 GMT */
    static final long T0 = 1704067200000L;

    /**
     * Set by onDisplay on the event thread and read by the test body and by tearDown.
     */
    private JFrame fFrame;
    private StSchedulabilityDisplay fDisplay;
    private StSchedulabilityView fView;

    /**
     * Windows starting at the given days from T0 with the given values; the last ends at day 10.
     */
    static StDoubleSchedulingWindows windows(double... iDaysAndValues) throws Exception {
        // Arguments come in pairs (day, value), so an odd count throws
        // ArrayIndexOutOfBoundsException; windows(0, 0.0, 6, 1.0, 7, 0.0) is 0 from day 0, 1 from
        // day 6, then 0 from day 7.
        StDoubleSchedulingWindows lWindows = new StDoubleSchedulingWindows();
        for (int i = 0; i < iDaysAndValues.length; i += 2)
            lWindows.add(new Date(T0 + (long) (iDaysAndValues[i] * DAY)), iDaysAndValues[i + 1]);
        // Closes the last window at day 10, the end of every visit's range.
        lWindows.setLatestDate(new Date(T0 + 10 * DAY));
        return lWindows;
    }

    static StDisplayVisit visit(String iId, StVisitGroup iGroup) {
        // Every visit spans the same ten days from T0.
        StDisplayVisit lVisit = new StDisplayVisit(iId, iId, "HST", null, null,
                new TimeRange(new Date(T0), new Date(T0 + 10 * DAY)), 1000L, "<html>");
        // A null group puts the visit at the top level of the tree, as V3 shows in
        // treeRowsAreTheViewRows.
        lVisit.setVisitGroup(iGroup);
        return lVisit;
    }

    /**
     * Builds the display: each visit has the constraint "<id> Sun", and V3 also "V3 Orient"; V1 has plan, propagated
     * plan, colour-map and spacecraft windows, a selection and a scheduled time at day 2.
     */
    static StSchedulabilityDisplay makeDisplay() throws Exception {
        // getStSchedulabilityData ignores iRoots and returns a new display visit with id G1, which
        // becomes the G1 row.
        StVisitGroup lGroup = new StVisitGroup() {
            public String getID() { return "G1"; }
            public StVisitGroup getVisitGroup() { return null; }
            public List<StVisit> getVisits() { return null; }
            public StSchedulabilityData getStSchedulabilityData(Set<StSchedulabilityData> iRoots) {
                return visit("G1", null);
            }
            public String toString() { return "G1"; }
        };
        StDisplayVisit[] lVisits = { visit("V1", lGroup), visit("V2", lGroup), visit("V3", null) };
        StDisplayVisitSchedulabilityModel lModel =
                new StDisplayVisitSchedulabilityModelFactory().makeStDisplayVisitSchedulabilityModel(lVisits.clone());
        for (int i = 0; i < lVisits.length; i++) {
            // For visit i the Sun value is 1 from day 1+i to 4+i and 0.5 from 5+i to 8; for V1 (i
            // = 0) that is 1 on days 1–4 and 0.5 on days 5–8.
            StTypedTreeNode lNode = lModel.addParameter(lVisits[i], lVisits[i].getID() + " Sun",
                    StTypedTreeNode.NodeType.PARAM_TYPE, (StTypedTreeNode) null);
            lModel.setTimelines(lNode, new Timeline[] {
                    StTimelineMaker.make(windows(0, 0.0, 1 + i, 1.0, 4 + i, 0.0, 5 + i, 0.5, 8, 0.0)) });
        }
        // A second constraint on V3 lets a test check that V3 is still listed only once.
        StTypedTreeNode lOrient = lModel.addParameter(lVisits[2], "V3 Orient", StTypedTreeNode.NodeType.PARAM_TYPE,
                (StTypedTreeNode) null);
        lModel.setTimelines(lOrient, new Timeline[] { StTimelineMaker.make(windows(0, 1.0, 9, 0.0)) });
        StDisplayVisit lV1 = lVisits[0];
        // Only V1 gets these windows: plan 1 on days 6–7, propagated plan 1 on days 7.5–8, colour
        // map values 1, 3 and 2 changing at days 3 and 6, and spacecraft 1 on days 0.5–2.
        lV1.setPlanWindows(windows(0, 0.0, 6, 1.0, 7, 0.0));
        lV1.setPropagatedPlanWindows(windows(0, 0.0, 7.5, 1.0, 8, 0.0));
        lV1.setColorMapWindows(windows(0, 1.0, 3, 3.0, 6, 2.0));
        lV1.setSpacecraftWindows(windows(0, 0.0, 0.5, 1.0, 2, 0.0));
        // The preference test looks for this day-2 mark in the schedule colour.
        lV1.setScheduledTime(new Date(T0 + 2 * DAY));
        StSchedulabilityDisplayModel lDisplayModel = new StSchedulabilityDisplayModel(lModel, new StMultiSelectionModel());
        // Selects days 2.5 to 3.5 (5 * DAY / 2 is computed exactly in long), which the drag test
        // moves.
        lDisplayModel.getSelectionModel().selectTimeRange(lV1,
                new TimeRange(new Date(T0 + 5 * DAY / 2), new Date(T0 + 7 * DAY / 2)));
        return new StSchedulabilityDisplay(lDisplayModel);
    }

    /**
     * Shows the display in a frame and runs the body on the event thread.
     */
    private void onDisplay(ThrowingRunnable iBody) throws Throwable {
        // A one-element array lets the lambda hand back a failure, since the lambda can only
        // capture an effectively final local.
        Throwable[] lError = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The frame and display are built inside invokeAndWait, so all Swing work happens
                // on the event thread.
                fFrame = new JFrame();
                fDisplay = makeDisplay();
                fView = fDisplay.getSchedulabilityView();
                fFrame.add(fDisplay);
                fFrame.setSize(1000, 700);
                fFrame.setVisible(true);
                // Lays out the display so the view and its children have sizes before the body
                // paints or measures them.
                fFrame.validate();
                iBody.run();
            } catch (Throwable t) {
                // Catches assertion errors too, so a failure in the body reaches JUnit as itself
                // rather than wrapped by invokeAndWait.
                lError[0] = t;
            }
        });
        if (lError[0] != null)
            throw lError[0];
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> fFrame.dispose());
    }

    /** The first component of the type in the container, depth first. */
    static <T> T find(Container iContainer, Class<T> iType) {
        // Searches in pre-order: a child is checked, then searched to its full depth before its
        // next sibling, so the first match in that order wins; null if there is none.
        for (Component lChild : iContainer.getComponents()) {
            if (iType.isInstance(lChild))
                return iType.cast(lChild);
            T lFound = lChild instanceof Container ? find((Container) lChild, iType) : null;
            if (lFound != null)
                return lFound;
        }
        return null;
    }

    /** Paints the view as the screen would. */
    private BufferedImage paintView() {
        // Validates first, so tree expansions and cell height changes made since the last layout
        // are reflected in the view's size.
        fFrame.validate();
        BufferedImage lImage = new BufferedImage(fView.getWidth(), fView.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics lGraphics = lImage.getGraphics();
        // A fresh image Graphics has no clip, so getClipBounds would return null; this clip covers
        // the whole image.
        lGraphics.setClip(0, 0, lImage.getWidth(), lImage.getHeight());
        // Calls paintComponent directly, so only the view's own drawing is made; it also sets
        // state such as fVerticalLine, which tests read after painting.
        fView.paintComponent(lGraphics);
        return lImage;
    }

    /** The pixels of the component as it paints itself. */
    private static int[] pixels(Component iComponent) {
        BufferedImage lImage = new BufferedImage(iComponent.getWidth(), iComponent.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // paint, unlike paintComponent, also draws the border and children; the pixels come back
        // row by row for whole-image comparisons.
        iComponent.paint(lImage.getGraphics());
        return lImage.getRGB(0, 0, lImage.getWidth(), lImage.getHeight(), null, 0, lImage.getWidth());
    }

    /** The ids of the rows the view draws, top down. */
    private List<String> rows() {
        paintView();
        List<String> lRows = new ArrayList<String>();
        int lCell = fView.getCellHeight();
        // Probes x = 5 at the middle of each cell: with a cell height of 20 it tries y = 10, 30,
        // 50 and so on until a point has no node.
        for (int y = lCell / 2; fView.getNodeForPoint(new Point(5, y)) != null; y += lCell)
            lRows.add(fView.getNodeForPoint(new Point(5, y)).getId());
        return lRows;
    }

    @Test
    public void treeRowsAreTheViewRows() throws Throwable {
        onDisplay(() -> {
            JTree lTree = find(fDisplay, JTree.class);
            // With the tree collapsed, only the top-level G1 and V3 rows are shown.
            assertEquals(Arrays.asList("G1", "V3"), rows());
            lTree.expandRow(0);
            // After G1 opens, V1 is row 1; opening it shows its Sun constraint.
            lTree.expandRow(1);
            assertEquals(Arrays.asList("G1", "V1", "V1 Sun", "V2", "V3"), rows());
            lTree.collapseRow(0);
            assertEquals(Arrays.asList("G1", "V3"), rows());
            // JTree remembers that V1 was expanded, so reopening G1 shows V1 Sun again.
            lTree.expandRow(0);
            assertEquals(Arrays.asList("G1", "V1", "V1 Sun", "V2", "V3"), rows());
            // Equal heights keep each tree row level with its timeline row.
            assertEquals(lTree.getRowHeight(), fView.getCellHeight());
        });
    }

    @Test
    public void zoomMovesScrollBarAndSlider() throws Throwable {
        onDisplay(() -> {
            RangeModel lRange = fDisplay.getModel().getRangeModel();
            JScrollBar lBar = find(find(fDisplay, ScrollView.class), JScrollBar.class);
            JSlider lSlider = find(fDisplay, JSlider.class);
            int lAmount = lBar.getVisibleAmount();
            int lSliderValue = lSlider.getValue();
            // Keeps the bounds and shows two days starting four days after the minimum.
            lRange.setRange(lRange.getMinimum(), lRange.getMaximum(), lRange.getMinimum() + 4 * DAY, 2 * DAY);
            // A narrower window gives a smaller thumb, and a start after the minimum moves the bar
            // off zero.
            assertTrue(lBar.getVisibleAmount() < lAmount && lBar.getValue() > 0);
            assertNotEquals(lSliderValue, lSlider.getValue());
        });
    }

    @Test
    public void cornerFieldAndVerticalLineFollowEachOther() throws Throwable {
        onDisplay(() -> {
            JFormattedTextField lField = find(fDisplay, JFormattedTextField.class);
            // Day 4 of year 24 at midnight, which is T0 plus three days.
            lField.setText("24.004:00:00:00");
            // Commits the text as pressing Enter would.
            lField.postActionEvent();
            assertEquals(new Date(T0 + 3 * DAY), fView.fVerticalLineDate);
            paintView();
            // fVerticalLine is placed only when the view paints, hence the paint before reading
            // x1.
            assertEquals(fView.getPointForDate(T0 + 3 * DAY), (int) fView.fVerticalLine.x1);

            int x = fView.getWidth() / 3;
            // A button-1 release at a third of the width moves the line there, and the corner
            // field takes that date.
            fView.dispatchEvent(new MouseEvent(fView, MouseEvent.MOUSE_RELEASED, 0, 0, x, 10, 1, false,
                    MouseEvent.BUTTON1));
            assertEquals(new Date(fView.getDateForPoint(x)), lField.getValue());
        });
    }

    @Test
    public void displayPreferencesReachTheView() throws Throwable {
        onDisplay(() -> {
            // The preference manager is a single shared instance, so values set here stay set for
            // later tests in the same JVM.
            DataContainer lPrefs = PreferenceManager.getInstance().getContainer("Display");
            lPrefs.setDataValue("ShowAxisTicks", Boolean.FALSE);
            assertEquals(false, fView.isTicksVisible());

            // V1's mission row shows its scheduled interval at day 2 in the schedule colour.
            lPrefs.setDataValue("ScheduleColor", Color.red);
            // Opening G1 makes V1 row 1, so y = 1.5 cell heights is the middle of V1's row.
            find(fDisplay, JTree.class).expandRow(0);
            RangeModel lRange = fDisplay.getModel().getRangeModel();
            BufferedImage lImage = paintView();
            // Maps the day-2 date to a pixel linearly: (date - start) * (width - 1) / extent.
            int x = (int) ((2 * DAY + T0 - lRange.getStart()) * (fView.getWidth() - 1.0) / lRange.getExtent());
            boolean lRed = false;
            // Checks x-1 to x+3 to allow for rounding in the pixel mapping.
            for (int i = -1; i <= 3; i++)
                lRed |= lImage.getRGB(x + i, fView.getCellHeight() * 3 / 2) == Color.red.getRGB();
            assertTrue(lRed);
        });
    }

    @Test
    public void snapshotAndPrint() throws Throwable {
        onDisplay(() -> {
            Image lSnapshot = fDisplay.snapshot(800);
            assertEquals(800, lSnapshot.getWidth(null));
            assertTrue(lSnapshot.getHeight(null) > fView.getHeight());

            BufferedImage lPage = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
            PageFormat lFormat = new PageFormat();
            // The scale fits the display's width to the page; with a 468-point imageable width and
            // a 1000-pixel display it is 0.468.
            double lScale = lFormat.getImageableWidth() / fDisplay.getWidth();
            // Pages needed are the scaled print height over the imageable height, rounded up: a
            // 1400-pixel print height scales to 655.2, which over 648 gives 2 pages.
            int lPages = (int) Math.ceil(fDisplay.getPrintHeight() * lScale / lFormat.getImageableHeight());
            // Page indices are zero-based, so lPages - 1 is the last page that exists and lPages
            // is one past it.
            assertEquals(Printable.PAGE_EXISTS, fDisplay.print(lPage.createGraphics(), lFormat, lPages - 1));
            assertEquals(Printable.NO_SUCH_PAGE, fDisplay.print(lPage.createGraphics(), lFormat, lPages));
        });
    }

    @Test
    public void draggingASelectionsEndEdgeKeepsItsStart() throws Throwable {
        onDisplay(() -> {
            // V1's selection runs from day 2.5 to day 3.5 inside its schedulable interval (days 1 to 4).
            find(fDisplay, JTree.class).expandRow(0);
            paintView();
            // Middle of V1's row once G1 is open.
            int y = fView.getCellHeight() * 3 / 2;
            int lEndX = fView.getPointForDate(T0 + 7 * DAY / 2);
            // The handlers are called directly rather than dispatched; pressing with button 2 on
            // the selection's end edge picks that edge.
            fView.handleMousePress(new MouseEvent(fView, MouseEvent.MOUSE_PRESSED, 0, 0, lEndX, y, 1, false,
                    MouseEvent.BUTTON2));
            // Day 3.8, still inside V1's schedulable days 1–4.
            int x = fView.getPointForDate(T0 + 19 * DAY / 5);
            fView.handleMouseDrag(new MouseEvent(fView, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 1, false,
                    MouseEvent.NOBUTTON));
            TimeRange lSelection = fDisplay.getModel().getSelectionModel()
                    .getSelectedTimeRange(fDisplay.getDisplayVisitByID("V1"));
            assertEquals(new Date(T0 + 5 * DAY / 2), lSelection.getStartTime());
            // Compares against getDateForPoint(x), so pixel rounding cancels out.
            assertEquals(new Date(fView.getDateForPoint(x)), lSelection.getEndTime());
        });
    }

    @Test
    public void aVisitWithTwoConstraintsIsListedOnceAndItsSelectionShowsInTheOverview() throws Throwable {
        onDisplay(() -> {
            StDisplayVisit lV3 = fDisplay.getDisplayVisitByID("V3");
            List<StSchedulabilityData> lVisits = ((StSchedulabilityDisplayModel) fDisplay.getModel()).getDisplayVisits();
            // V3 has two constraint rows but appears once among the display visits.
            assertEquals(1, Collections.frequency(lVisits, lV3));
            StSchedOverView lOverview = find(fDisplay, StSchedOverView.class);
            int[] lBefore = pixels(lOverview);
            fDisplay.getModel().getSelectionModel().selectTimeRange(lV3,
                    new TimeRange(new Date(T0 + 5 * DAY), new Date(T0 + 6 * DAY)));
            // Selecting on V3 must change the overview's pixels.
            assertFalse(Arrays.equals(lBefore, pixels(lOverview)));
        });
    }

    @Test
    public void statusBarDateFieldHoldsAWholeDate() throws Throwable {
        onDisplay(() -> {
            // The status bar is built on its own, outside the frame.
            StSchedulabilityStatusBar lBar = new StSchedulabilityStatusBar(fView);
            lBar.setDateStatus(new Date(T0 + 30 * DAY));
            DateField lField = find(lBar, DateField.class);
            // The field's preferred width must fit the whole formatted date text.
            assertTrue(lField.getPreferredSize().width
                    >= lField.getFontMetrics(lField.getFont()).stringWidth(lBar.getDateStatus()));
        });
    }

    @Test
    public void printedPageHoldsTheDisplaysRightEdge() throws Throwable {
        onDisplay(() -> {
            // A Letter page is 468 wide inside its margins, the display 1000.
            PageFormat lFormat = new PageFormat();
            // Letter size in points; the default PageFormat is Letter with one-inch margins,
            // giving the 468-point width.
            BufferedImage lPage = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
            assertEquals(Printable.PAGE_EXISTS, fDisplay.print(lPage.createGraphics(), lFormat, 0));
            // The display's border runs down its left edge; the page's right half must show it again.
            int lLeft = (int) lFormat.getImageableX();
            int lTop = (int) lFormat.getImageableY();
            // Compares a band covering the second quarter of the view's height.
            int lRows = fView.getHeight() / 4;
            boolean lRightEdge = false;
            // Scans columns from the middle to the right edge of the imageable area; one that
            // equals the left edge column over the whole band counts as the border shown again.
            for (int x = lLeft + (int) lFormat.getImageableWidth() / 2; x < lLeft + lFormat.getImageableWidth(); x++) {
                boolean lBorder = true;
                for (int y = lTop + lRows; y < lTop + 2 * lRows; y++)
                    lBorder &= lPage.getRGB(x, y) == lPage.getRGB(lLeft, y);
                lRightEdge |= lBorder;
            }
            assertTrue(lRightEdge);
        });
    }

    // Rows, axes, overview and zoom

    @Test
    public void timelineBuiltWithItsDatesDrawsTheSameAxisAsOneGivenThemLater() throws Throwable {
        onDisplay(() -> {
            Timeline lTimeline = StTimelineMaker.make(windows(0, 0.0, 2, 1.0, 6, 0.0));
            // One timeline gets its bounds in the constructor, the other through setters; both are
            // drawn at 500 by 40 and must match pixel for pixel.
            StDrawableTimeline lBuilt = new StDrawableTimeline(T0, T0 + 10 * DAY, lTimeline);
            StDrawableTimeline lSet = new StDrawableTimeline();
            lSet.setMin(T0);
            lSet.setMax(T0 + 10 * DAY);
            lSet.setTimeline(lTimeline);
            BufferedImage lBuiltImage = new BufferedImage(500, 40, BufferedImage.TYPE_INT_RGB);
            BufferedImage lSetImage = new BufferedImage(500, 40, BufferedImage.TYPE_INT_RGB);
            lBuilt.draw(lBuiltImage.getGraphics(), 0, 0, 500, 40);
            lSet.draw(lSetImage.getGraphics(), 0, 0, 500, 40);
            assertArrayEquals(lSetImage.getRGB(0, 0, 500, 40, null, 0, 500),
                    lBuiltImage.getRGB(0, 0, 500, 40, null, 0, 500));
        });
    }

    @Test
    public void overviewCanBeClearedAndGivenItsModelAgain() throws Throwable {
        onDisplay(() -> {
            StSchedOverView lOverview = find(fDisplay, StSchedOverView.class);
            int[] lBefore = pixels(lOverview);
            // With no model, the overview paints differently.
            lOverview.setModel(null);
            assertFalse(Arrays.equals(lBefore, pixels(lOverview)));
            // Giving the model back must restore the exact image.
            lOverview.setModel(fDisplay.getModel());
            assertArrayEquals(lBefore, pixels(lOverview));
        });
    }

    @Test
    public void mondayStartFollowsANewStartDate() throws Throwable {
        onDisplay(() -> {
            // T0 is a Monday, so the first Monday after it is a week later.
            StTimelineAxis lAxis = new StTimelineAxis();
            lAxis.setStartDate(T0);
            assertEquals(T0 + 7 * DAY, lAxis.getMondayStart());
            lAxis.setStartDate(T0 + 14 * DAY);
            assertEquals(T0 + 21 * DAY, lAxis.getMondayStart());
        });
    }

    @Test
    public void rowsStayAfterANewCellHeight() throws Throwable {
        onDisplay(() -> {
            find(fDisplay, JTree.class).expandRow(0);
            List<String> lRows = rows();
            // The extra 13 pixels change every probe point in rows(), which must still find the
            // same rows.
            fView.setCellHeight(fView.getCellHeight() + 13);
            assertEquals(lRows, rows());
        });
    }

    @Test
    public void overviewOfAZeroWidthRangeDoesNotHang() throws Throwable {
        onDisplay(() -> {
            StSchedOverView lOverview = new StSchedOverView();
            // A range whose start, end and extent are all T0 or zero; it runs on its own thread so
            // a hang shows as a thread still alive after the five-second join.
            Thread lThread = new Thread(() -> lOverview.getRangeModel().setRange(T0, T0, T0, 0));
            // Daemon, so a thread that never ends does not keep the JVM running.
            lThread.setDaemon(true);
            lThread.start();
            lThread.join(5000);
            assertFalse(lThread.isAlive());
        });
    }

    @Test
    public void verticalIndicatorShowsBeforeTheLineIsPlaced() throws Throwable {
        onDisplay(() -> {
            // A second view on the same model, sized by hand and never shown.
            StSchedulabilityView lView = new StSchedulabilityView(fDisplay.getModel());
            lView.setSize(400, 100);
            lView.displayVerticalIndicator(true);
            Graphics lGraphics = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics();
            lGraphics.setClip(0, 0, 400, 100);
            lView.paintComponent(lGraphics);
            assertEquals(25.0, lView.fVerticalLine.x1, 0.0);
        });
    }

    // Printable panel

    @Test
    public void printablePanelSnapshotShowsThePanelsBottomBelowTheTitle() throws Throwable {
        onDisplay(() -> {
            StPrintablePanel lPanel = new StPrintablePanel();
            lPanel.setLayout(new BorderLayout());
            // 200 by 100, with a blue strip 10 high along the bottom.
            lPanel.setPreferredSize(new Dimension(200, 100));
            JPanel lBottom = new JPanel();
            lBottom.setBackground(Color.blue);
            lBottom.setPreferredSize(new Dimension(200, 10));
            lPanel.add(lBottom, BorderLayout.SOUTH);
            // Adding the panel to the frame lets validate lay it out and give it a real size.
            fFrame.add(lPanel, BorderLayout.SOUTH);
            fFrame.validate();
            // Snapshot at the panel's own width.
            BufferedImage lSnapshot = (BufferedImage) lPanel.snapshot(lPanel.getWidth());
            // the title band is 30 high and the frame line 1 wide
            assertEquals(lPanel.getHeight() + 30, lSnapshot.getHeight());
            // Five pixels above the bottom lies inside the 10-pixel blue strip, above the 1-pixel
            // frame line.
            assertEquals(Color.blue.getRGB(), lSnapshot.getRGB(lPanel.getWidth() / 2, lSnapshot.getHeight() - 5));
        });
    }
}
