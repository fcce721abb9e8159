/*
 * Draws time intervals as step lines on a timeline. Each top-level interval starts a new subpath
 * at its start time and its value there. Nested sub-intervals are walked depth-first, and each
 * leaf adds a vertical segment to its value and a horizontal segment to its end. The horizontal
 * scale maps the min-to-max time span onto the width, and the vertical scale maps the value span
 * onto the share of the usable height set by the axis position. The shared path is stroked once
 * per call and then reset.
 */
package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.Timeline;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;

public class StRawDataTimeline extends StDrawableTimeline {

    public StRawDataTimeline() {
        init();
    }

    protected void init() {
        // Puts the axis at half the height, so values are measured up from the middle.
        setAxisPos(0.5f);
        setTicksCropped(false);
    }

    /**
     * Intentionally does nothing.
     * 
     * @param timelines 
     */
    public void setTimelines(Timeline[] timelines) {
    }
    
    private static ArrayList fUsedColorList = new ArrayList();
    
    public static Color getTimelineColor(int index){
        return (Color) fUsedColorList.get(index);
    }

    protected void computeRenderingScale(int width, int height) {
        // Pixels per millisecond; for example, a 1000-pixel width over a 10-second span gives 0.1.
        setRenderingScale((double) width / (double) (getMax() - getMin()));
        // Pixels per value unit over the axis-position share of the usable height; for example,
        // height 200, padding 20, axis 0.5 and a value span of 90 give (180 × 0.5) / 90 = 1.0.
        setYRenderingScale(((double) (height - getVerticalPadding()) * getAxisPos()) / Math.abs(getMaximumYValue() - getMinimumYValue()));
        getAxis().setYPos(getAxisPos());
    }

    protected void displayIntervals(TimeInterval[] intervals, Graphics g,
            Color color, int x, int y, int width, int height) {
        if (intervals != null && intervals.length != 0) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(color);
            for (int i = 0; i < intervals.length; i++) {
                long startTime = intervals[i].getStartTime().getTime();
                double value = intervals[i].getValue(new Date(startTime));
                double curX = (startTime - getMin()) * getRenderingScale() + x;
                // The axis line sits at y plus the usable height times the axis position plus half
                // the padding, and larger values are drawn higher, that is, at smaller y.
                double curY = (double) y + (height - getVerticalPadding()) * getAxisPos() + getVerticalPadding() / 2 - value * getYRenderingScale();
                // Each top-level interval starts its own subpath, so separate intervals are not
                // joined by a line.
                getPath().moveTo((float) curX, (float) curY);
                displayInterval(intervals[i], x, y, width, height);
            }
            // The whole path is drawn once in one colour after all intervals are added, and reset
            // so the next call starts empty.
            g2.draw(getPath());
            getPath().reset();
        }
    }

    // Recurses into sub-intervals; only leaf intervals are drawn.
    protected void displayInterval(TimeInterval interval, int x, int y,
            int width, int height) {
        ArrayList subIntervals = interval.getSubIntervals();
        if (subIntervals == null || subIntervals.size() == 0) {
            drawCurrentInterval(interval, x, y, width, height);
        } else {
            for (int j = 0; j < subIntervals.size(); j++) {
                displayInterval((TimeInterval) subIntervals.get(j), x, y, width, height);
            }
        }
    }

    /**
     * Adds a vertical segment to the interval's value at its start time, then a horizontal segment
     * to its end time, which gives a step-shaped line.
     */
    protected void drawCurrentInterval(TimeInterval interval, int x, int y,
            int width, int height) {
        long startTime = interval.getStartTime().getTime();
        long endTime = interval.getEndTime().getTime();
        // Uses the interval's own value, while displayIntervals places the subpath start with the
        // value at the start date.
        double value = interval.getValue();
        double curX = (startTime - getMin()) * getRenderingScale() + x;
        double curY = (double) y + (height - getVerticalPadding()) * getAxisPos() + getVerticalPadding() / 2 - value * getYRenderingScale();
        // The horizontal run is the interval's duration times the pixels per millisecond.
        double curWidth = (endTime - startTime) * getRenderingScale();
        getPath().lineTo((float) curX, (float) curY);
        getPath().lineTo((float) (curX + curWidth), (float) curY);
    }
}
