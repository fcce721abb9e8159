/*
 * Charts, for a group of visits, how many of them can be scheduled at each whole degree of V3PA
 * from 0 to 359, as a step chart. The constructor stores the visits and builds the chart through
 * layoutComponents and addRollReports. createNumberOfVisitsDataset must run first, because it
 * fills fVisitRollMap and fNumberOfVisits, which the tooltips and y axis then read. Each visit's
 * schedulable windows are turned into a set of whole degrees by getVisitRollList. A visit adds one
 * to the count at each degree in that set and is listed in fVisitRollMap under every degree it
 * lacks.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StAngleRange;
import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StSchedulingWindow;
import edu.belsavel.schedulability.model.StSchedulingWindowList;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

public class StPopupGroupRollChartFrame extends JFrame {

    private final StData fStData;
    private final Color fDrawColor = new Color(50, 200, 20);
    private final String fPrefix;
    private String fLabel;
    private List<? extends StVisit> fVisits;
    /**
     * Maps a degree (0 to 359) to the visits that cannot use it, in visit-list order; a degree
     * that every visit covers has no entry.
     */
    private HashMap<Integer, LinkedHashSet<StVisit>> fVisitRollMap;
    private int fNumberOfVisits;
    private static final int MAX_Y_TICKS = 20;
    private static final int X_TICK_UNIT = 30;

    public StPopupGroupRollChartFrame(String iLabel, String iPrefix, StData iStData, List<? extends StVisit> iVisits) {
        super(iLabel);
        fStData = iStData;
        fVisits = iVisits;
        fPrefix = iPrefix;
        fLabel = iLabel;
        setSize(800, 450);
        layoutComponents();
        setVisible(true);
    }

    private void layoutComponents() {
        getContentPane().setLayout(new BorderLayout());
        addRollReports();
        setVisible(true);
    }

    private StData getStData() {
        return fStData;
    }

    /**
     * Add the roll chart panel.
     **/
    private void addRollReports() {
        // Must come before the tooltip generator and the axes, which use the map and count it
        // fills.
        XYDataset lVisitNumbers = createNumberOfVisitsDataset();
        JFreeChart lRollsChart =
            ChartFactory.createXYStepChart(fLabel + ": Number of Visits with " + fPrefix + " by V3PA",
                                           "",
                                           "Number of Visits with " + fPrefix,
                                           lVisitNumbers,
                                           PlotOrientation.VERTICAL,
                                           false,
                                           true,
                                           false);
        ChartPanel lRollsChartPanel = new ChartPanel(lRollsChart);

        XYPlot plot = (XYPlot) lRollsChart.getPlot();
        plot.getRenderer().setSeriesPaint(0, fDrawColor);
        plot.getRenderer().setSeriesStroke(0, new BasicStroke(4.0f));

        // Set tooltip generator
        plot.getRenderer().setBaseToolTipGenerator(new StGroupTooltipGenerator(fVisitRollMap, fPrefix));

        // Sets your tick units to at most MAX_Y_TICKS.
        NumberAxis yAxis = (NumberAxis) plot.getRangeAxis();
        // Integer division, then a floor of 1. Example: 45 visits give a tick every 2; 30 visits
        // give 1; 0 visits give 0, raised to 1.
        int lTickUnits = (fNumberOfVisits / MAX_Y_TICKS);
        lTickUnits = (lTickUnits <= 1) ? 1 : lTickUnits;
        yAxis.setTickUnit(new NumberTickUnit(lTickUnits));
        // The total visit count is the highest possible step, reached where every visit can be
        // scheduled.
        yAxis.setUpperBound(fNumberOfVisits);
        
        // Replaces the chart's default domain axis with a fixed 0 to 360 axis ticked every 30
        // degrees.
        NumberAxis xAxis = new NumberAxis();
        xAxis.setRange(0.0d, 360.0d);
        xAxis.setTickUnit(new NumberTickUnit(X_TICK_UNIT));
        xAxis.setUpperBound(360.0d);
        xAxis.setLabel("V3PA in degrees (hover over horizontal lines for details)");
        plot.setDomainAxis(xAxis);
        
        getContentPane().add(lRollsChartPanel, BorderLayout.CENTER);
    }

    /**
     * Creates the orients data set.
     * 
     * @return the orients data set
     */
    private XYDataset createNumberOfVisitsDataset() {
        final int lSize = 360;
        // Row 0 holds the degree k and row 1 the number of visits schedulable at it; Java starts
        // the counts at 0.
        double lValues[][] = new double[2][lSize];
        fVisitRollMap = new HashMap<Integer, LinkedHashSet<StVisit>>();

        for (int k = 0; k < lSize; k++) {
            // Fill in rolls for x axis
            lValues[0][k] = k;
        }
        
        // Visit count sets the y axis upper bound and ticks
        fNumberOfVisits = fVisits.size();
        
        DefaultXYDataset lDataset = new DefaultXYDataset();
        Iterator lIter = fVisits.iterator();
        while (lIter.hasNext()) {
            StVisit lVisit = (StVisit) lIter.next();
            HashSet<Integer> lVisitRollList = getVisitRollList(lVisit);
            for (int k = 0; k < lSize; k++) {
                // Each visit adds to either the count or the exclusion map at every degree, never
                // both.
                if (lVisitRollList.contains(k)) {
                    lValues[1][k]++;
                } else {
                 // Add to unused rolls map
                    if ((fVisitRollMap.get(k)) != null) {
                        fVisitRollMap.get(k).add(lVisit);
                    } else {
                        LinkedHashSet<StVisit> lNewSet = new LinkedHashSet<StVisit>();
                        lNewSet.add(lVisit);
                        fVisitRollMap.put(k, lNewSet);
                    }
                }
            }
        }

        lDataset.addSeries("Orients", lValues);
        return lDataset;
    }

    /**
     * Returns an Orient List for the Visit.
     **/
    private HashSet<Integer> getVisitRollList(StVisit lVisit) {
        HashSet<Integer> lOrientList = new HashSet<Integer>();
        // Only schedulable windows count, and a window without angle ranges adds no degrees.
        StVisitData lVisitData = fStData.getVisitData(lVisit);
        StSchedulingWindowList lWindows = lVisitData.getSchedulingWindows().getSchedulableWindows();
        Iterator lIter = lWindows.listIterator();
        while (lIter.hasNext()) {
            StSchedulingWindow lWindow = (StSchedulingWindow) lIter.next();
            if (lWindow.getAngleRanges() != null) {
                for (StAngleRange lRange : lWindow.getAngleRanges()) {
                    // Angles are rounded to the nearest whole degree, e.g. 10.4 to 10 and 10.5 to
                    // 11.
                    int lStartDegrees = (int) Math.round(lRange.getfStartAngle().doubleValue());
                    int lEndDegrees = (int) Math.round(lRange.getfEndAngle().doubleValue());
                    // Example: 300 to 360 becomes 300 to 0 and wraps, covering 300 to 359 and 0; 0
                    // to 360 becomes 0 to 359, every degree.
                    if (lEndDegrees == 360) {
                        // Do not include 360 -- same as 0; a range from 0 to 360 is the full circle
                        lEndDegrees = lStartDegrees > 0 ? 0 : 359;
                    }
                    // A start above the end wraps past 360: 350 to 10 adds 350 to 359 and 0 to 10,
                    // 21 degrees.
                    if (lStartDegrees <= lEndDegrees) {
                        for (int k = lStartDegrees; k <= lEndDegrees; k++) {
                            lOrientList.add(k);
                        }
                    } else {
                        for (int k = lStartDegrees; k < 360; k++) {
                            lOrientList.add(k);
                        }
                        for (int k = 0; k <= lEndDegrees; k++) {
                            lOrientList.add(k);
                        }
                    }
                }
            }
        }
        return lOrientList;
    }

}
