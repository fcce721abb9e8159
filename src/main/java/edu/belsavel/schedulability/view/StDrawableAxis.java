package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.volt.vis.Axis;
import gov.nasa.gsfc.volt.vis.DrawableRange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This acts as the drawable implementation for an Axis object. An Axis object does not do any drawing, this class
 * implements the DrawableRange object for an Axis.
 * 
 */
public class StDrawableAxis implements DrawableRange {
  /**
   * Draws over a fresh StTimelineAxis. draw() casts the axis to StTimelineAxis when the scale unit
   * is Months or Weeks, so an axis of another type must avoid those units.
   */
  public StDrawableAxis() {
    this(new StTimelineAxis());
  }

  public StDrawableAxis(Axis axis) {
    setAxis(axis);
  }

  public StDrawableAxis(Axis axis, String dateFormatString) {
    setAxis(axis);
    fDateFormatString = dateFormatString;
  }

  public void setAxis(Axis axis) {
    fAxis = axis;
  }

  public Axis getAxis() {
    return fAxis;
  }

  /**
   * Forwards the start date only when it differs, so the axis is not told about an unchanged
   * value.
   */
  public void setMin(long min) {
    long oldMin = fAxis.getStartDate();
    if (oldMin != min) {
      fAxis.setStartDate(min);
    }
  }

  public long getMin() {
    return fAxis.getStartDate();
  }

  public void setMax(long max) {
    fAxis.setEndDate(max);
  }

  public long getMax() {
    return fAxis.getEndDate();
  }

  /**
   * Out-of-range factors fall back to the centre (0.5) instead of being clamped. NaN fails both
   * tests and also lands on 0.5.
   */
  public void setYPos(float yFactor) {
    if (yFactor >= 0.0 && yFactor <= 1.0)
      fYFactor = yFactor;
    else
      fYFactor = 0.50f;
  }

  public float getYPos() {
    return fYFactor;
  }

  public void setTicksVisible(boolean visible) {
    fTicksVisible = visible;
  }

  public boolean isTicksVisible() {
    return fTicksVisible;
  }

  public void setVerticalScaleVisible(boolean visible) {
    fVerticalScaleVisible = visible;
  }

  public boolean isVerticalScaleVisible() {
    return fVerticalScaleVisible;
  }

  public void setTicksCropped(boolean cropped) {
    fTicksCropped = cropped;
  }

  public boolean isTicksCropped() {
    return fTicksCropped;
  }

  public void setLabelsVisible(boolean visible) {
    fLabelsVisible = visible;
  }

  public boolean isLabelsVisible() {
    return fLabelsVisible;
  }

  /**
   * Ticks are added to reusable path fields and drawn only once the tick loop ends. The paths are
   * reset at the end of every call.
   */
  public void draw(Graphics g, int x, int y, int width, int height) {
    fInitialColor = g.getColor();
    Graphics2D g2 = (Graphics2D) g;

    // Fractional Axis pos; 1.000 = axis at bottom, 0.000 = axis at top, etc.
    long lastSegment = 0;
    // With y=10, height=101 and factor 1.0 this gives 110, the last pixel row of the area.
    float axisY = (float) (y + (height - 1) * fYFactor);
    float beginX = x;
    float endX = x + width;

    // Timeline time bounds.
    long min = fAxis.getStartDate();
    long max = fAxis.getEndDate();
    // Internal pointer through time.
    long timeX = min;
    // Scale interval sets where ticks appear.
    long interval = fAxis.getScaleUnitValue();
    // Weeks split into 7 sub-ticks and every other unit into 4. The integer division below drops
    // any remainder. The scale unit value must be at least this count, or subInterval is 0 and the
    // modulo below throws ArithmeticException.
    if (fAxis.getScaleUnit() == StTimelineAxis.WEEKS) {
      fSubTicks = 7;
    } else {
      fSubTicks = 4;
    }
    // Interval for sub-ticks.
    long subInterval = interval / fSubTicks;
    // Months and Weeks ticks are aligned to getMondayStart(); every other unit counts from 0.
    if ((fAxis.getScaleUnit() == StTimelineAxis.MONTHS) || (fAxis.getScaleUnit() == StTimelineAxis.WEEKS)) {
      lastSegment = ((StTimelineAxis) fAxis).getMondayStart();
    }
    // If start time is not an integer multiple of subinterval past lastSegment, skip to the first one
    // which is past the start time.
    if ((timeX - lastSegment) % (subInterval) != 0) {
      timeX += subInterval - (timeX - lastSegment) % (subInterval);
    }

    // Setup GMT date/time formats.
    TimeZone GMTzone = TimeZone.getTimeZone("GMT");
    SimpleDateFormat dateFormat = new SimpleDateFormat(fDateFormatString);
    dateFormat.setTimeZone(GMTzone);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    timeFormat.setTimeZone(GMTzone);
    // Calculate the number of visible labels.
    if (width != fAxisWidth || dateFormat != fDateFormat || timeFormat != fTimeFormat) {
      fDateFormat = dateFormat;
      fTimeFormat = timeFormat;
      fAxisWidth = width;
      // Sample date.
      fCalendar.set(2000, 12, 28, 22, 54, 55);
      Date sampleDate = fCalendar.getTime();
      // Find how big the sample date string and sample time string will be.
      Rectangle2D dateBounds = g2.getFontMetrics().getStringBounds(fDateFormat.format(sampleDate), g2);
      Rectangle2D timeBounds = g2.getFontMetrics().getStringBounds(fTimeFormat.format(sampleDate), g2);
      // Find whichever one is larger.
      Rectangle2D approxBounds = null;
      if (dateBounds.getWidth() > timeBounds.getWidth()) {
        approxBounds = dateBounds;
      } else {
        approxBounds = timeBounds;
      }
      // Number of labels that fit across the axis width.
      fAxisLabels = (int) Math.floor(fAxisWidth / (approxBounds.getWidth() + sLabelPadding));
      if (fAxisLabels <= 0) {
        fAxisLabels = 1; // Always allow at least one label
      }
    }

    // We want to determine how to label the tick marks, the goal is to
    // have maximum fAxisLabels per fAxisWidth for best use of space.
    float approxNumberOfIntervals = (max - min) / interval;
    int everyNumIntervals = 1;
    while ((approxNumberOfIntervals / everyNumIntervals) > fAxisLabels) {
      everyNumIntervals += 1;
    }
    // Draw axis ticks if reqd.
    if (fTicksVisible || fVerticalScaleVisible) {
      float tickY = axisY - sSubTickLength;
      float endY = axisY + sSubTickLength;
      int intervalCount = 0; // indexes which interval we're in, skipping sub-intervals; used as modulus
      // A full tick is drawn only where timeX is a whole number of intervals past lastSegment.
      // Every other step draws a sub-tick.
      while (timeX < max) {
        float tickX = beginX + getPointForDate(width, timeX);
        // if you are in the middle of an interval then just draw a small tick... not labels
        if (((timeX - lastSegment) % interval) == 0) {
          // At an interval boundary draw a full length tick.
          fAxisPath.moveTo(tickX, tickY - sTickLength);
          fScalePath.moveTo(tickX, tickY);
          fScalePath.lineTo(tickX, y);
          if (fTicksCropped) {
            fAxisPath.lineTo(tickX, axisY);
          } else {
            fAxisPath.lineTo(tickX, endY + sTickLength);
          }
          // The scaleUnit might have changed, get the new interval size
          interval = fAxis.getScaleUnitValue();
          subInterval = interval / fSubTicks;
          if (fLabelsVisible) {
            if (intervalCount % everyNumIntervals == 0) {
              drawLabels(timeX, tickX, tickY, g2);
            }
          }
          intervalCount += 1;
          // Later modulo tests measure from this boundary rather than from the first one.
          lastSegment = timeX;
          // Bump the timeX to the next sub-interval
          timeX += subInterval;
        } else { // If you're in the middle of an interval
          fAxisPath.moveTo(tickX, tickY);
          if (fTicksCropped) {
            fAxisPath.lineTo(tickX, axisY - 1);
          } else {
            fAxisPath.lineTo(tickX, endY);
          }
          // Bump the timeX to the next sub-interval
          timeX += subInterval;
        }
      } // while
    } // if ticks visible

    // The scale lines are drawn before the ticks, so the ticks sit on top of the light grey lines.
    if (isVerticalScaleVisible()) {
      g2.setColor(fScaleColor);
      g2.draw(fScalePath);
      g2.setColor(fInitialColor);
    }

    if (fTicksVisible) {
      g2.setColor(fInitialColor);
      g2.draw(fAxisPath);
    }
    // Draw axis line.
    g2.drawLine((int) beginX, (int) axisY, (int) endX, (int) axisY);

    // Without these resets the next draw would add its ticks to this call's paths.
    fAxisPath.reset();
    fScalePath.reset();
  }

  /**
   * Uses the formats stored by draw(), so draw() must run before this. The time label is centred
   * on the tick, the date label sits above it, and the caller's font is restored.
   */
  protected void drawLabels(long timeX, float tickX, float tickY, Graphics2D g2) {
    Font origFont = g2.getFont();
    g2.setFont(sSmallFont);
    Date date = new Date(timeX);
    // Get displayed date/time of current tick.
    String displayedDate = fDateFormat.format(date);
    String displayedTime = fTimeFormat.format(date);
    // Find the size of the resulting string labels.
    Rectangle2D timeBounds = g2.getFontMetrics().getStringBounds(displayedTime, g2);
    // Center labels on tick, time label above axis line.
    float dateTimeX = tickX - (float) (timeBounds.getWidth() / 2.);
    float dateTimeY = tickY - (float) (timeBounds.getHeight() / 2.);
    Rectangle2D dateBounds = g2.getFontMetrics().getStringBounds(displayedDate, g2);
    // Date label above the time label.
    float dateX = tickX - (float) (dateBounds.getWidth() / 2.);
    float dateY = dateTimeY - 3 - (float) (dateBounds.getHeight() / 2.);
    // Draw labels.
    g2.drawString(displayedTime, dateTimeX, dateTimeY);
    g2.drawString(displayedDate, dateX, dateY);
    g2.setFont(origFont);
  }

  /**
   * Finds the date at a specific horizontal pixel point within the graphical representation of the timeline.
   * 
   * @param width int
   * @param x float
   * @return long the specified date
   */
  protected long getDateForPoint(int width, float x) {
    long max = fAxis.getEndDate();
    long min = fAxis.getStartDate();
    // x is truncated to a whole pixel before scaling. With min=0, max=1000, width=100 and x=25.7
    // the result is 250. A width of 0 throws ArithmeticException.
    return min + (long) x * (max - min) / width;
  }

  /**
   * Returns the horizontal pixel location associated with a given date. The pixel point depends on the horizontal
   * rendering scale of this timeline.
   * 
   * @param width int the current timeline width
   * @param time long the time in milliseconds since the epoch to obtain a pixel point
   * @return int the pixel point corresponding to the specified time
   */
  protected int getPointForDate(int width, long time) {
    long max = fAxis.getEndDate();
    long min = fAxis.getStartDate();
    // This is the inverse mapping: with min=0, max=1000 and width=100, time 250 gives pixel 25.
    // Equal start and end dates throw ArithmeticException.
    return (int) ((time - min) * (width) / (max - min));
  }

  protected static final Font sSmallFont = new Font("SansSerif", Font.PLAIN, 12);

  protected static final int sSubTickLength = 2;
  protected static final int sTickLength = 3;
  protected static final int sLabelPadding = 12;

  private int fSubTicks = 4;
  private Axis fAxis = null;
  private boolean fTicksVisible = true;
  private boolean fTicksCropped = false;
  private boolean fLabelsVisible = false;
  private boolean fVerticalScaleVisible = false;
  private GeneralPath fAxisPath = new GeneralPath();
  private GeneralPath fScalePath = new GeneralPath();
  private float fYFactor = 0.5f;

  private int fAxisWidth = -1;
  private int fAxisLabels = -1;
  private GregorianCalendar fCalendar = new GregorianCalendar();
  private SimpleDateFormat fDateFormat = null;
  private SimpleDateFormat fTimeFormat = null;
  private Color fInitialColor;
  private Color fScaleColor = Color.lightGray;
  private String fDateFormatString = "dd-MMM-yy";

}
