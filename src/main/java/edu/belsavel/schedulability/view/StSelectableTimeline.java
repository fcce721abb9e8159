/*
 * Paints one row's timeline with a visit's window layers on top; drawTimeline is the override
 * where all drawing starts. It draws the spacecraft windows first, then the inherited timeline,
 * then the colour-map strip, plan and propagated plan windows, the scheduled interval and finally
 * the selected ranges in XOR mode. Every box comes from getRangeBox, which maps milliseconds to
 * pixels through getMin and getRenderingScale. The display visit, the selection model, six layer
 * flags and the colours are the shared state. The setters only store values, so a change shows the
 * next time drawTimeline runs.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulingWindow;

import gov.nasa.gsfc.volt.util.RelativeTimeRange;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;
import java.util.Iterator;

/**
 * Draws a visit's mission timeline and, over it, the windows of the visit set with
 * setDisplayVisit: spacecraft windows, colour-map windows (a strip along the top of the row), plan
 * and propagated plan windows, the scheduled interval and the selected time ranges (dashed boxes).
 * Each layer can be hidden; all are shown by default.
 */
public class StSelectableTimeline extends StDrawableTimeline {

    /**
     * In XOR mode, green pixels under a selection box turn white and other pixels turn green, so a
     * dashed box stays visible even over a green fill.
     */
    private static final Color sSelectionColor = Color.green;
    private static final Color sSelectionXORColor = Color.white;

    private StMultiSelectionModel fSelectionModel = null;
    private StDisplayVisitSchedulabilityModel fDisplayVisitSchedulabilityModel = null;

    /**
     * All six layers start shown; each flag only gates its draw call in drawTimeline.
     */
    private boolean fSelectedVisible = true;
    private boolean fScheduledVisible = true;
    private boolean fPlannedVisible = true;
    private boolean fPropagatedPlannedVisible = true;
    private boolean fColormapVisible = true;
    private boolean fSpacecraftWindowsVisible = true;

    private Color fScheduledColor = Color.blue;
    /**
     * fPlannedColor is used only when the display visit gives no plan window colour of its own.
     */
    private Color fPlannedColor = Color.orange;
    private Color fPropagatedPlannedColor = Color.magenta;
    private Color fSpacecraftColor = Color.gray;

    /** Creates a timeline with no range, timeline or models yet. */
    public StSelectableTimeline() {
        super();
    }

    /** Creates a timeline drawing the selections of the given selection model. */
    public StSelectableTimeline(StMultiSelectionModel iSelectionModel, StDisplayVisitSchedulabilityModel iModel) {
        super();
        fSelectionModel = iSelectionModel;
        fDisplayVisitSchedulabilityModel = iModel;
    }

    /** Creates a timeline over the range, in ms since the epoch. */
    public StSelectableTimeline(long iMin, long iMax) {
        super(iMin, iMax);
    }

    /** Creates a timeline over the range, drawing the timeline. */
    public StSelectableTimeline(long iMin, long iMax, Timeline iTimeline) {
        super(iMin, iMax, iTimeline);
    }

    /** Creates a timeline over the range, drawing the timeline in the colour. */
    public StSelectableTimeline(long iMin, long iMax, Timeline iTimeline, Color iColor) {
        super(iMin, iMax, iTimeline, iColor);
    }

    /**
     * Draws the timeline, then the display visit's layers over it (the spacecraft windows under
     * it).
     */
    @Override
    protected void drawTimeline(Graphics g, int x, int y, int width, int height) {
        // The visit is read into a local once, so the null check and the draws in this method use
        // the same visit.
        StSchedulabilityData lVisit = fDisplayVisit;
        if (lVisit != null && fSpacecraftWindowsVisible)
            drawWindows(g, lVisit.getSpacecraftWindows(), fSpacecraftColor, x, y, width, height);
        // The spacecraft windows are drawn before this call, so the timeline bars paint over them.
        super.drawTimeline(g, x, y, width, height);
        // With no display visit, only the spacecraft-free timeline is drawn.
        if (lVisit == null)
            return;
        if (fColormapVisible)
            drawWindows(g, lVisit.getColorMapWindows(), null, x, y, width, height);
        if (fPlannedVisible)
            drawWindows(g, lVisit.getPlanWindows(), getPlannedColor(), x, y, width, height);
        if (fPropagatedPlannedVisible)
            drawWindows(g, lVisit.getPropagatedPlanWindows(), fPropagatedPlannedColor, x, y, width, height);
        // The interval runs from the scheduled time for getDuration milliseconds; for example,
        // start t and duration 3600000 give [t, t + 3600000].
        if (fScheduledVisible && lVisit.isScheduled())
            drawScheduledInterval(g, new TimeRange(lVisit.getScheduledTime(),
                    new Date(lVisit.getScheduledTime().getTime() + lVisit.getDuration())),
                    fScheduledColor, x, y, width, height);
        // Selections are drawn last, one dashed box per range the model returns for this visit, so
        // they sit above every other layer.
        if (fSelectedVisible && fSelectionModel != null)
            for (TimeRange lRange : fSelectionModel.getSelectedTimeRanges(lVisit))
                drawSelectedInterval(g, lRange, sSelectionColor, sSelectionXORColor, x, y, width, height);
    }

    /**
     * Draws each window whose value is above 0 as a scheduled interval in iColor or, when iColor
     * is null, as a strip along the top of the row in the visit's colour for the value.
     */
    private void drawWindows(Graphics g, StDoubleSchedulingWindows iWindows, Color iColor,
                             int x, int y, int width, int height) {
        // A null collection of windows draws nothing.
        if (iWindows == null)
            return;
        for (Iterator lIter = iWindows.getSchedulingWindows().iterator(); lIter.hasNext();) {
            StSchedulingWindow lWindow = (StSchedulingWindow) lIter.next();
            double lValue = ((Number) lWindow.getSchedulingValue()).doubleValue();
            // Only positive values are drawn: a window valued 0.0 is skipped and one valued 0.4 is
            // drawn. The value must be a Number or the cast throws.
            if (lValue <= 0)
                continue;
            TimeRange lRange = new TimeRange(lWindow.getStartingDate(), lWindow.getEndingDate());
            if (iColor != null) {
                drawScheduledInterval(g, lRange, iColor, x, y, width, height);
            } else {
                // The strip runs from the row's top y down half the vertical padding. With a
                // padding of 8 it is 4 pixels tall and ends exactly where the scheduled-interval
                // box begins.
                g.setColor(fDisplayVisit.getMappedColor(lValue));
                ((Graphics2D) g).fill(getRangeBox(lRange, x, y, getVerticalPadding() / 2));
            }
        }
    }

    /**
     * The box of a time range between the given top and height, at least 2 pixels wide.
     */
    private Rectangle2D getRangeBox(TimeRange iRange, int x, double iTop, double iHeight) {
        // Milliseconds after getMin are scaled to pixels and offset by x. For example, min 0,
        // scale 0.001 and x 5 map a range from 10000 to 12000 ms to a start of 15 and a width of
        // 2.
        double lStart = (iRange.getStartTime().getTime() - getMin()) * getRenderingScale() + x;
        double lWidth = (iRange.getEndTime().getTime() - iRange.getStartTime().getTime()) * getRenderingScale();
        // A range of 500 ms at that scale is 0.5 pixels wide and is widened to 2. The widening
        // grows only to the right, so the start stays aligned with the time.
        return new Rectangle2D.Double(lStart, iTop, Math.max(lWidth, 2), iHeight);
    }

    /**
     * Draws a time range as a box over the bar area, outlined in the colour and filled with it
     * translucent, so the bars stay visible.
     */
    protected void drawScheduledInterval(Graphics g, TimeRange iRange, Color iColor,
                                         int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        // The box covers the bar area between half-paddings: with padding 8 and height 40 it spans
        // y+4 to y+36.
        Rectangle2D lBox = getRangeBox(iRange, x, y + getVerticalPadding() / 2, height - getVerticalPadding());
        // An alpha of 80 out of 255 makes the fill about 31% opaque. The full-colour outline is
        // drawn after the fill so it stays on top.
        g2.setColor(new Color(iColor.getRed(), iColor.getGreen(), iColor.getBlue(), 80));
        g2.fill(lBox);
        g2.setColor(iColor);
        g2.draw(lBox);
    }

    /**
     * Draws a selected time range as a dashed box.
     */
    protected void drawSelectedInterval(Graphics g, TimeRange iRange, Color iColor, Color iXORColor,
                                        int x, int y, int width, int height) {
        drawDashedBox(g, iRange, iColor, iXORColor, x, y, width, height);
    }

    /**
     * Draws a dashed box around the time range in XOR mode, then restores the stroke and the
     * paint mode.
     */
    protected void drawDashedBox(Graphics g, TimeRange iRange, Color iColor, Color iXORColor,
                                 int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        // The stroke is 1.5 pixels wide with round caps, dashed 2 on and 2 off.
        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 5.0f,
                new float[] {2, 2}, 0.0f));
        g2.setColor(iColor);
        g2.setXORMode(iXORColor);
        // The box spans from a quarter padding below the top down to 2 pixels above the row's
        // bottom. With padding 8 and height 40 that is y+2 to y+38, enclosing the scheduled box at
        // y+4 to y+36.
        g2.draw(getRangeBox(iRange, x, y + getVerticalPadding() / 4, height - getVerticalPadding() / 4 - 2));
        // The default stroke and paint mode are restored so that later drawing on the same
        // Graphics is neither dashed nor XORed.
        g2.setStroke(new BasicStroke());
        g2.setPaintMode();
    }

    /**
     * Returns the pixel span of the visit's first selection, widened by 2 on each side, or null
     * when it has none.
     */
    public RelativeTimeRange getSelectionCoordinates(StSchedulabilityData iVisit) {
        TimeRange lRange = fSelectionModel == null ? null : fSelectionModel.getSelectedTimeRange(iVisit);
        if (lRange == null)
            return null;
        // The box is measured with x 0 and a zero top and height, so only its horizontal extent is
        // used, relative to the timeline's own left edge.
        Rectangle2D lBox = getRangeBox(lRange, 0, 0, 0);
        // The casts truncate the fractions: a box from 15.7 to 17.7 becomes 13 to 19.
        return new RelativeTimeRange((long) lBox.getMinX() - 2, (long) lBox.getMaxX() + 2);
    }

    /**
     * Sets the visit whose windows and selections are drawn.
     */
    public void setDisplayVisit(StSchedulabilityData iVisit) {
        // Setting the visit does not repaint; a null visit leaves only the timeline drawn.
        fDisplayVisit = iVisit;
    }

    /** Sets the model of the selections drawn; null draws none. */
    public void setSelectionModel(StMultiSelectionModel iModel) {
        fSelectionModel = iModel;
    }

    /** Returns the model of the selections drawn. */
    public StMultiSelectionModel getSelectionModel() {
        return fSelectionModel;
    }

    /** Sets the model of the visits. */
    public void setDisplayVisitSchedulabilityModel(StDisplayVisitSchedulabilityModel iModel) {
        fDisplayVisitSchedulabilityModel = iModel;
    }

    /** Returns the model of the visits. */
    public StDisplayVisitSchedulabilityModel getDisplayVisitSchedulabilityModel() {
        return fDisplayVisitSchedulabilityModel;
    }

    /** Shows or hides the selections. */
    public void setSelectedVisible(boolean iVisible) {
        fSelectedVisible = iVisible;
    }

    /** Shows or hides the scheduled interval. */
    public void setScheduledVisible(boolean iVisible) {
        fScheduledVisible = iVisible;
    }

    /** Shows or hides the plan windows. */
    public void setPlannedVisible(boolean iVisible) {
        fPlannedVisible = iVisible;
    }

    /** Returns whether the plan windows are shown. */
    public boolean isPlannedVisible() {
        return fPlannedVisible;
    }

    /** Shows or hides the propagated plan windows. */
    public void setPropagatedPlannedVisible(boolean iVisible) {
        fPropagatedPlannedVisible = iVisible;
    }

    /** Shows or hides the colour-map windows. */
    public void setColormapVisible(boolean iVisible) {
        fColormapVisible = iVisible;
    }

    /** Shows or hides the spacecraft windows. */
    public void setSpacecraftWindowsVisible(boolean iVisible) {
        fSpacecraftWindowsVisible = iVisible;
    }

    /** Sets the colour of the scheduled interval. */
    public void setScheduledColor(Color iColor) {
        fScheduledColor = iColor;
    }

    /** Returns the colour of the scheduled interval. */
    public Color getScheduledColor() {
        return fScheduledColor;
    }

    /**
     * Sets the colour of the propagated plan windows (the solution colour).
     */
    public void setPropagatedPlannedColor(Color iColor) {
        fPropagatedPlannedColor = iColor;
    }

    /**
     * Returns the display visit's plan window colour, or the default when it has none.
     */
    public Color getPlannedColor() {
        Color lColor = fDisplayVisit == null ? null : fDisplayVisit.getPlanWindowColor();
        return lColor == null ? fPlannedColor : lColor;
    }
}
