/*
 * Builds and shows a frame that charts a visit's available angle ranges over time, next to a text
 * report of them. The constructor first fixes the title inputs: the date range, the report text,
 * the units, the name and the coordinates. It then builds two datasets from the constraint's
 * scheduling windows. One is a list of low/high time-series pairs, one pair per range slot for
 * each run of windows that share a range count. The other counts available days per whole degree.
 * fLow, fHigh, fDatasets and fCurrentRangeNumber are shared working state between
 * createRollRangeDataset and closeAndAddSeries. layoutComponents then places both charts and the
 * report with a FormLayout, and the frame sizes and shows itself.
 */
package edu.belsavel.schedulability.view;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.belsavel.schedulability.model.StAngleRange;
import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindow;
import edu.belsavel.schedulability.model.StModelException;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StSchedulingWindow;
import edu.belsavel.schedulability.model.StSchedulingWindowList;
import edu.belsavel.schedulability.model.StVisit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Display a chart of roll ranges over time in a popup frame.
 */
public class StPopupVisitRollChartFrame extends JFrame {

    //Data
    private final StConstraintSchedulingWindows fConstraintData;
    private final StVisit fVisit;
    private final Color fDrawColor = new Color(50, 200, 20);
    private final String fReport;
    /**
     * One collection per range slot per run; each holds a low series (index 0) and a high series
     * (index 1), and the difference renderer fills the band between them.
     */
    private final ArrayList<TimeSeriesCollection> fRollRangeDataset;
    private final String fPrefix;
    /**
     * A single series whose x values are degrees 0 to 359 and whose y values are whole days
     * available at that degree.
     */
    private final XYDataset fOrientDays;
    /**
     * Default unit label, replaced only when the roll data supplies units.
     */
    private String fUnits = "V3PA";
    private final String fObjectName;
    /**
     * Set only when target coordinates are supplied; otherwise it stays null and the chart title
     * leaves that line out.
     */
    private String fObjectData;
    private final SimpleDateFormat fDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private final NumberFormat fOrientFormat = new DecimalFormat("000.00");
    /**
     * Working series for the run being built: slot i holds the start angles (fLow) and end angles
     * (fHigh) of the i-th range of each window in the run.
     */
    private final ArrayList<TimeSeries> fLow = new ArrayList<>();
    private final ArrayList<TimeSeries> fHigh = new ArrayList<>();
    private final ArrayList<TimeSeriesCollection> fDatasets = new ArrayList<>();
    private final String fDateRange;
    /**
     * Slot index for the next range within the current window; reset to 0 for each window and by
     * each closeAndAddSeries.
     */
    private int fCurrentRangeNumber;

    /**
     * Order matters: fConstraintData must be assigned before getDateRangeFromData and the dataset
     * builders read it, and both datasets must exist before layoutComponents builds the charts
     * from them.
     */
    public StPopupVisitRollChartFrame(StSchedulabilityRollReportData iRollData) {
        super(iRollData.getLabel());

        fConstraintData = iRollData.getConstraint();
        fVisit = iRollData.getVisit();

        // With no supplied date, the range runs from the first window's start to the last window's
        // end, or is a placeholder text.
        if (iRollData.getDate() == null) {
            fDateRange = getDateRangeFromData();
        } else {
            fDateRange = iRollData.getDate();
        }
        // A supplied roll-range text is used as is; the report is built from the windows only when
        // none is given and constraint data exists, otherwise fReport stays null.
        if (iRollData.getRollRanges() == null && fConstraintData != null) {
            fReport = getRollTimeReport(fConstraintData);
        } else {
            fReport = iRollData.getRollRanges();
        }
        if (iRollData.getUnits() != null) {
            fUnits = iRollData.getUnits();
        }
        if (iRollData.getName() != null) {
            fObjectName = iRollData.getName();
        } else {
            // With no supplied name, the visit from the roll data must be non-null here.
            fObjectName = fVisit.getStName();
        }
        if (iRollData.getTargetCoordinates() != null) {
            fObjectData = iRollData.getTargetCoordinates();
        }
        // The prefix is assigned after both datasets are built. Nothing during dataset creation
        // reads it; only the chart labels do, and they are built later in layoutComponents.
        // Without constraint data there is nothing to build, and no pane reads them.
        fRollRangeDataset = fConstraintData != null ? createRollRangeDataset() : null;
        fOrientDays = fConstraintData != null ? createNumberOfDaysDataset() : null;
        fPrefix = iRollData.getPrefix();

        setSize(1400, 800);
        layoutComponents();
        setVisible(true);
    }

    private void layoutComponents() {
        getContentPane().setLayout(new BorderLayout());

        addRollCharts();
    }

    /**
     * Without constraint data nothing is added, so the frame shows an empty content pane.
     */
    private void addRollCharts() {
        if (fConstraintData != null) {
            ChartPanel lRollTimePane = getRollTimeChartPane();
            ChartPanel lRollsPerDayPane = getRollsPerDayChartPane();
            JScrollPane lRollReportPane = getRollTimeReportPane();
            // Column 2 stacks the range-vs-date chart (rows 2 to 5) over the days-per-degree chart
            // (row 7); columns 4 to 7 hold the header labels and the report, which spans rows 5 to
            // 7.
            FormLayout lLayout = new FormLayout("5dlu,380dlu:grow, 10dlu, left:pref, 20dlu, 57dlu, 76dlu, 5dlu", "5dlu,20dlu,5dlu, 20dlu, 145dlu:grow, 5dlu, 190dlu:grow, 5dlu");
            CellConstraints lConstraints = new CellConstraints();
            // Replaces the BorderLayout set in layoutComponents.
            getContentPane().setLayout(lLayout);
            getContentPane().add(lRollTimePane, lConstraints.xywh(2, 2, 1, 4));
            getContentPane().add(lRollsPerDayPane, lConstraints.xy(2, 7));
            getContentPane().add(new JLabel("Available " + fUnits + " Ranges Report"), lConstraints.xyw(6, 2, 2));
            getContentPane().add(new JLabel("Date Range"), lConstraints.xy(4, 4));
            getContentPane().add(new JLabel(fUnits + " Range(s)"), lConstraints.xy(7, 4));
            getContentPane().add(lRollReportPane, lConstraints.xywh(4, 5, 4, 3));

        }
    }

    private JScrollPane getRollTimeReportPane() {
        JTextArea lTextDataPane = new JTextArea(fReport);
        // A monospaced font keeps the tab-separated report columns aligned.
        lTextDataPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return new JScrollPane(lTextDataPane);
    }

    /**
     * Every collection gets its own dataset index but all share one renderer; positive and
     * negative paints are the same colour, so each low/high band is filled in one colour whichever
     * series is higher.
     */
    private ChartPanel getRollTimeChartPane() {

        XYPlot plot = new XYPlot();
        int lIndex = 0;
        XYDifferenceRenderer lRenderer = new XYDifferenceRenderer(fDrawColor, fDrawColor, false);
        lRenderer.setSeriesPaint(0, fDrawColor);
        lRenderer.setSeriesPaint(1, fDrawColor);

        // Non-null here because this pane is built only when constraint data exists, which is also
        // the condition for building the dataset.
        for (TimeSeriesCollection lDataSet : fRollRangeDataset) {
            plot.setDataset(lIndex, lDataSet);
            plot.setRenderer(lIndex, lRenderer);
            lIndex++;
        }
        DateAxis lDateAxis = new DateAxis("Date");
        Font lFont = new Font("Tahoma", Font.BOLD, 12);
        lDateAxis.setLabelFont(lFont);
        plot.setDomainAxis(lDateAxis);
        NumberAxis lNumberAxis = new NumberAxis(fUnits + " Ranges due to " + fPrefix + " in degrees");
        lNumberAxis.setLabelFont(lFont);
        // The axis is fixed at 0 to 360 degrees whatever the data holds.
        lNumberAxis.setRange(0, 360);
        plot.setRangeAxis(lNumberAxis);
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        String lLabel = fObjectName + " Available " + fUnits + " Ranges vs. Date";
        // Optional title lines, each added after the platform line separator.
        if (fObjectData != null) {
            lLabel += System.getProperty("line.separator") + fObjectData;
        }
        if (fDateRange != null) {
            lLabel += System.getProperty("line.separator") + fDateRange;
        }
        // The legend is turned off because every series is an unnamed low or high bound.
        JFreeChart lChart = new JFreeChart(lLabel, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        lChart.setBackgroundPaint(Color.white);
        return new ChartPanel(lChart);
    }

    private ChartPanel getRollsPerDayChartPane() {
        // Plots fOrientDays as one thick line, with degrees on x and days on y; the legend is off
        // and tooltips are on.
        JFreeChart lChart = ChartFactory.createXYLineChart(fObjectName + " Available Days due to " + fPrefix + " by " + fUnits, fUnits + " in degrees", "Available Days due to " + fPrefix, fOrientDays, PlotOrientation.VERTICAL, false, true, false);
        XYPlot plot = (XYPlot) lChart.getPlot();
        plot.getRenderer().setSeriesPaint(0, fDrawColor);
        plot.getRenderer().setSeriesStroke(0, new BasicStroke(4));
        return new ChartPanel(lChart);
    }

    private String getDateRangeFromData() {
        if (fConstraintData != null) {
            // The span reaches from the first window's start to the last window's end, formatted
            // as "dd MMM yyyy - dd MMM yyyy".
            StSchedulingWindowList lWindows = fConstraintData.getSchedulingWindows();
            try {
                Date lStartDate = lWindows.getWindow(0).getStartingDate();
                Date lEndDate = lWindows.getWindow(lWindows.size() - 1).getEndingDate();
                return fDateFormat.format(lStartDate) + " - " + fDateFormat.format(lEndDate);
            } catch (StModelException ex) {
                return "Constraint Data Exception";
            }
        } else {
            return "Data Empty";
        }
    }

    /**
     * Returns a new list in which every range that wraps through 0 is split into two non-wrapping
     * ranges, so no band crosses the 0/360 seam; windows with a null or zero value are copied
     * unchanged. Every element must be a StDoubleSchedulingWindow because of the cast.
     */
    private StSchedulingWindowList splitWindows(StSchedulingWindowList iSchedulingWindows) throws StModelException {
        StSchedulingWindowList lSchedulingWindows = new StSchedulingWindowList();
        for (Iterator lIter = iSchedulingWindows.listIterator(); lIter.hasNext();) {
            StSchedulingWindow lWindow = (StDoubleSchedulingWindow) lIter.next();
            if (lWindow.getSchedulingValue() == null || (Double)lWindow.getSchedulingValue() == 0) {
                lSchedulingWindows.add(lWindow);
            } else {
                Date lStartDate = lWindow.getStartingDate();
                Date lEndDate = lWindow.getEndingDate();
                Double lValue = (Double)lWindow.getSchedulingValue();
                ArrayList<StAngleRange> lRanges = new ArrayList<>();
                for (StAngleRange lRange : lWindow.getAngleRanges()) {
                    Double lStartAngle = lRange.getfStartAngle();
                    Double lEndAngle = lRange.getfEndAngle();
                    // A start above the end marks a range that wraps through 0; for example, 350
                    // to 20 becomes 0 to 20 and 350 to 359.9.
                    if (lStartAngle > lEndAngle) {
                        StAngleRange lLowRange = new StAngleRange(0.0, lEndAngle);
                        lRanges.add(lLowRange);
                        StAngleRange lHighRange = new StAngleRange(lStartAngle, 359.9);
                        lRanges.add(lHighRange);
                    } else {
                        lRanges.add(lRange);
                    }
                }
                StDoubleSchedulingWindow lNewWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, lValue, lRanges);
                lSchedulingWindows.add(lNewWindow);
            }
        }
        return lSchedulingWindows;
    }

    /**
     * Walks the split windows. Each available window adds its i-th range to slot i, and a change
     * in range count or an unavailable window closes the current run, so the bands break between
     * runs. A model exception is logged, and the result is then an empty list.
     */
    private ArrayList<TimeSeriesCollection> createRollRangeDataset() {

        StSchedulingWindowList lWindows;
        try {
            lWindows = splitWindows(fConstraintData.getSchedulingWindows());
        } catch (StModelException ex) {
            Logger.getLogger(StPopupVisitRollChartFrame.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<>();
        }
        double lStartAngle = 0;
        double lEndAngle = 0;

        // Starting at 1 means a first window with exactly one range does not close a run; any
        // other count closes the still-empty run first, which adds nothing because fLow starts
        // empty.
        int lCurrentNumRanges = 1;
        fCurrentRangeNumber = 0;
        for (Iterator lIter = lWindows.listIterator(); lIter.hasNext();) {
            StSchedulingWindow lWindow = (StSchedulingWindow) lIter.next();
            if (lWindow.getSchedulingValue() != null && (Double)lWindow.getSchedulingValue() != 0) {
                Date lStartDate = lWindow.getStartingDate();
                Date lEndDate = lWindow.getEndingDate();
                if (lWindow.getAngleRanges().size() != lCurrentNumRanges) {
                    closeAndAddSeries();
                    lCurrentNumRanges = lWindow.getAngleRanges().size();
                }
                // Each window's ranges continue the slots of the window before it.
                fCurrentRangeNumber = 0;
                for (StAngleRange lRange : lWindow.getAngleRanges()) {
                    lStartAngle = lRange.getfStartAngle();
                    lEndAngle = lRange.getfEndAngle();
                    // Slots grow on demand when a window has more ranges than any earlier window
                    // in the run.
                    if (fLow.size() <= fCurrentRangeNumber) {
                        fLow.add(new TimeSeries(""));
                    }
                    if (fHigh.size() <= fCurrentRangeNumber) {
                        fHigh.add(new TimeSeries(""));
                    }
                    // Only windows lasting at least two whole minutes add points, because
                    // toMinutes truncates; for example, 1.5 minutes gives 1, so that window is
                    // skipped.
                    if (Duration.between(lStartDate.toInstant(), lEndDate.toInstant()).toMinutes() > 1) {
                        try {
                            // Points go at the minute after the start and at the end minute, so
                            // windows that share a boundary do not collide: a window ending at
                            // 10:05 puts its point at 10:05, and the next window, starting at
                            // 10:05, puts its first point at 10:06.
                            fLow.get(fCurrentRangeNumber).add(new Minute(lStartDate).next(), lStartAngle);
                            fHigh.get(fCurrentRangeNumber).add(new Minute(lStartDate).next(), lEndAngle);
                            fLow.get(fCurrentRangeNumber).add(new Minute(lEndDate), lStartAngle);
                            fHigh.get(fCurrentRangeNumber).add(new Minute(lEndDate), lEndAngle);
                        } catch (SeriesException e) {
                            // Ignored: the series rejects a second data point for the same minute.
                        }
                    }
                    fCurrentRangeNumber += 1;
                }
            } else {
                // An unavailable window ends the run, which breaks the band at that point.
                closeAndAddSeries();
            }
        }
        // The trailing run is flushed too, so its series appear in the returned datasets.
        closeAndAddSeries();
        return fDatasets;
    }

    /**
     * Pairs each low series with the high series of the same slot in one collection and appends it
     * to fDatasets; fHigh must hold at least as many series as fLow. Both lists are then reset to
     * one empty series, so closing twice in a row appends one empty collection.
     */
    private void closeAndAddSeries() {
        for (int i = 0; i <= fLow.size() - 1; i++) {
            TimeSeriesCollection lDataset = new TimeSeriesCollection(fLow.get(i));
            lDataset.addSeries(fHigh.get(i));
            fDatasets.add(lDataset);
        }
        fLow.clear();
        fLow.add(new TimeSeries(""));
        fHigh.clear();
        fHigh.add(new TimeSeries(""));
        fCurrentRangeNumber = 0;
    }

    /**
     * For every whole degree 0 to 359, sums the milliseconds of schedulable windows whose ranges
     * cover it, then converts each sum to days. It reads getSchedulableWindows rather than the
     * split list, so wrapping ranges are handled here directly.
     */
    private XYDataset createNumberOfDaysDataset() {
        double[][] lValues = new double[2][];
        double[] lOrientDays = new double[360];
        long[] lOrientCounter = new long[360];
        double[] lOrients = new double[360];
        for (int k = 0; k < 360; k++) {
            lOrients[k] = k;
        }
        DefaultXYDataset lDataset = new DefaultXYDataset();

        StSchedulingWindowList lWindows = fConstraintData.getSchedulableWindows();
        for (Iterator lIter = lWindows.listIterator(); lIter.hasNext();) {
            StSchedulingWindow lWindow = (StSchedulingWindow) lIter.next();
            for (StAngleRange lRange : lWindow.getAngleRanges()) { // Angles are rounded inward to whole degrees.
                // For example, a range from 10.4 to 20.6 counts degrees 11 through 20.
                int lStartDegrees = (int) Math.ceil(lRange.getfStartAngle());
                int lEndDegrees = (int) Math.floor(lRange.getfEndAngle());
                // An end of exactly 360 maps to degree 0 so that the array index stays below 360;
                // a range from 0 to 360 is the full circle.
                if (lEndDegrees == 360) {
                    lEndDegrees = lStartDegrees > 0 ? 0 : 359;
                }
                // Every covered degree gets the window's full duration in milliseconds.
                long lIntervalDuration = lWindow.getEndingDate().getTime() - lWindow.getStartingDate().getTime();
                if (lStartDegrees <= lEndDegrees) {
                    for (int k = lStartDegrees; k <= lEndDegrees; k++) {
                        lOrientCounter[k] += lIntervalDuration;
                    }
                } else {
                    // Rounding inward can leave start exactly one above end when the range lies
                    // within one degree, for example 10.3 to 10.7 gives 11 and 10; then only the
                    // end degree is counted.
                    if (lStartDegrees == lEndDegrees + 1) {
                        lOrientCounter[lEndDegrees] += lIntervalDuration;
                    } else {
                        // A wrapping range, for example 350 to 10, counts 350 to 359 and then 0 to
                        // 10; a range from 90 to 360 becomes 90 to 359 plus degree 0.
                        for (int k = lStartDegrees; k < 360; k++) {
                            lOrientCounter[k] += lIntervalDuration;
                        }
                        for (int k = 0; k <= lEndDegrees; k++) {
                            lOrientCounter[k] += lIntervalDuration;
                        }
                    }
                }
            }
        }
        for (int k = 0; k < 360; k++) {
            // The conversion truncates, so 36 hours gives 1 day and anything under a day gives 0.
            lOrientDays[k] = TimeUnit.DAYS.convert(lOrientCounter[k], TimeUnit.MILLISECONDS);
        }
        lValues[0] = lOrients;
        lValues[1] = lOrientDays;
        lDataset.addSeries("Orients", lValues);
        return lDataset;
    }

    /**
     * Writes one line body without a trailing separator: the date span, then each range as a tab
     * followed by "start - end" with three integer digits and two decimals, for example 10 and
     * 20.5 become "010.00 - 020.50".
     */
    private void addItem(StringBuilder lReportString, Date lCurrentStartDate, Date lCurrentEndDate, Set<StAngleRange> lCurrentAngleRanges) {
        lReportString.append(fDateFormat.format(lCurrentStartDate));
        lReportString.append(" - ");
        lReportString.append(fDateFormat.format(lCurrentEndDate));
        for (StAngleRange lRange : lCurrentAngleRanges) {
            lReportString.append("\t");
            lReportString.append(fOrientFormat.format(lRange.getfStartAngle()));
            lReportString.append(" - ");
            lReportString.append(fOrientFormat.format(lRange.getfEndAngle()));
        }
    }

    /**
     * Merges consecutive available windows with identical start and end dates into one line,
     * collecting their ranges in insertion order and without duplicates under StAngleRange
     * equality. Unavailable windows are skipped without ending the current line.
     */
    private String getRollTimeReport(StConstraintSchedulingWindows iVisitRollData) {
        StSchedulingWindowList lWindows = iVisitRollData.getSchedulingWindows();
        StringBuilder lReportString = new StringBuilder();
        // The current time serves only as a placeholder; the empty range set keeps these dates
        // from being written before the first available window replaces them.
        Date lCurrentStartDate = new Date();
        Date lCurrentEndDate = new Date();
        Set<StAngleRange> lCurrentAngleRanges = new LinkedHashSet<>();

        for (Iterator lIter = lWindows.listIterator(); lIter.hasNext();) {
            StSchedulingWindow lWindow = (StSchedulingWindow) lIter.next();
            if (lWindow.getSchedulingValue() != null && (Double)lWindow.getSchedulingValue()!= 0) {
                // A window whose start or end date differs from the current line starts a new line.
                if (!lCurrentStartDate.equals(lWindow.getStartingDate()) || !lCurrentEndDate.equals(lWindow.getEndingDate())) {
                    if (!lCurrentAngleRanges.isEmpty()) {
                        addItem(lReportString, lCurrentStartDate, lCurrentEndDate, lCurrentAngleRanges);
                        lReportString.append(System.getProperty("line.separator"));
                    }
                    lCurrentStartDate = lWindow.getStartingDate();
                    lCurrentEndDate = lWindow.getEndingDate();
                    lCurrentAngleRanges.clear();
                    lCurrentAngleRanges.addAll(lWindow.getAngleRanges());
                } else {
                    lCurrentAngleRanges.addAll(lWindow.getAngleRanges());
                }
            }
        }
        // The last line is written unless it has no ranges, as when no window was available.
        if (!lCurrentAngleRanges.isEmpty()) {
            addItem(lReportString, lCurrentStartDate, lCurrentEndDate, lCurrentAngleRanges);
        }

        return lReportString.toString();
    }
}
