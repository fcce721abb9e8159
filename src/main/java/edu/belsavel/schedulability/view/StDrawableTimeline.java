package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StSchedulabilityData;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.vis.DrawableRange;
import gov.nasa.gsfc.volt.vis.DrawableScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Date;

/**
 * Renders a Timeline as a graphical plot.
 * <p>
 * The time domain of the timeline is fixed between min and max times, both expressed as a time in milliseconds since
 * the epoch. A timeline can be displayed on a horizontal axis with varying scale, depending on the current time
 * representation requirements.
 * 
 */
public class StDrawableTimeline implements DrawableRange {
  /**
   * Defines how the drawn timeline will look.
   * 
   */
  protected enum DisplayStyle {

    /**
     * Fill draws and fills the bar. HorizontalLine draws and fills a 1-pixel strip at the bar's
     * top. Outline draws only the border.
     */
    Fill, HorizontalLine, Outline;

    public static final DisplayStyle Default = Fill;
  }

  /**
   * The default constructor. Creates and initializes all related DrawableTimeline objects.
   */
  public StDrawableTimeline() {
    // fMin and fMax stay 0 here. Until they are set, computeRenderingScale divides by a zero range
    // and fScale becomes Infinity or NaN.
    fAxis = new StDrawableAxis();
    fQOFScale = new DrawableScale();
    fQOFScale.setNumTicks(4);
    fQOFScale.setForeground(fScaleColor);
  }

  /**
   * Constructor that defines the timeline start and end dates, where dates are given in milliseconds since the epoch.
   * 
   * @param min long the start date for this timeline
   * @param max long the end date for this timeline
   */
  public StDrawableTimeline(long min, long max) {
    this();
    setMin(min);
    setMax(max);
  }

  /**
   * Constructor that defines the timeline start and end dates and the timeline to display.
   * 
   * @param min long start date
   * @param max long end date
   * @param timeline Timeline the timeline to display
   */
  public StDrawableTimeline(long min, long max, Timeline timeline) {
    this(min, max);
    fTimeline = timeline;
  }

  /**
   * Constructor that defines the start date, end date, and the timeline's color.
   * 
   * @param min long start date
   * @param max long end date
   * @param color Color the color to draw the timeline
   */
  public StDrawableTimeline(long min, long max, Color color) {
    this(min, max);
    fForegroundColor = color;
  }

  /**
   * Constructor that defines the start date, end date, the timeline to display and the color to render the drawable
   * timeline.
   * 
   * @param min long start date
   * @param max long end date
   * @param timeline Timeline the timeline to display
   * @param color Color the color to draw the timeline
   */
  public StDrawableTimeline(long min, long max, Timeline timeline, Color color) {
    // Chains through the colour constructor, then sets the timeline.
    this(min, max, color);
    fTimeline = timeline;
  }

  /**
   * Returns the timeline start date.
   * 
   * @return long start date
   */
  public long getMin() {
    return fMin;
  }

  /**
   * Sets the timeline start date.
   * 
   * @param min long the new timeline start date
   */
  public void setMin(long min) {
    // Keeps the axis start in step with this timeline's start.
    fMin = min;
    fAxis.setMin(fMin);
  }

  /**
   * Returns the timeline end date.
   * 
   * @return long end date
   */
  public long getMax() {
    return fMax;
  }

  /**
   * Sets the timeline end date.
   * 
   * @param max long end date
   */
  public void setMax(long max) {
    fMax = max;
    fAxis.setMax(fMax);
  }

  /**
   * Returns the current horizontal rendering scale for this timeline. Method may be invoked to modify the rendered form
   * of the timeline by adjusting the factor to apply the scale to the timeline rendering.
   * <p>
   * The rendered width of a timeline is obtained by multiplying the scale factor with the specified timeline length.
   * 
   * @return double the rendering scale factor for the timeline
   */
  public double getRenderingScale() {
    return fScale;
  }

  /**
   * Sets the horizontal rendering scale for this timeline. Method may be invoked to modify the rendered form of the
   * timeline by adjusting the factor to apply the scale to the timeline rendering.
   * <p>
   * The rendered width of a timeline is determined by multiplying the scale factor with the specified timeline length.
   * For instance, the scale factor can be computed in conjunction with the current target rendered width or length
   * desired for the timeline.
   * 
   * @param scale the rendering scale to be applied to the display width of this timeline
   */
  public void setRenderingScale(double scale) {
    fScale = scale;
  }

  /**
   * Returns the current vertical rendering scale for this timeline.
   * 
   * @return the rendering scale factor for the timeline
   */
  public double getYRenderingScale() {
    return fYScale;
  }

  /**
   * Sets the vertical rendering scale for this timeline. Method may be invoked to modify the rendered form of the
   * timeline by adjusting the factor to apply the scale to the timeline rendering.
   * 
   * @param scale the vertical rendering scale to be applied to the display height of this timeline
   */
  public void setYRenderingScale(double scale) {
    fYScale = scale;
  }

  /**
   * Establishes the rendering scale factors for this timeline. Given a specific display area allocated to this
   * timeline, the horizontal scale is determined by dividing the specified width by the range (max - min). This adjusts
   * the rendering scale when the display changes size, or when the timeline dimensions change at load-time.
   * 
   * @param width int the current timeline width
   * @param height int the current timeline height
   */
  protected void computeRenderingScale(int width, int height) {
    // Width 500 over a 1000 ms range gives 0.5 px/ms. Height 110 with padding 10 over a value
    // range of 1 gives 100 px per unit. Equal Y limits make fYScale Infinity.
    fScale = (double) width / (fMax - fMin);
    fYScale = ((double) (height - fVPadding) / Math.abs(fMaxYVal - fMinYVal));
    // A non-negative minimum puts the axis at the bottom. Otherwise it sits in the middle so
    // negative values can be drawn below it. This runs on every draw and overrides setAxisPos.
    if (fMinYVal >= 0.0) {
      fAxisPos = 1.0f;
    } else {
      fAxisPos = 0.5f;
    }
    fAxis.setYPos(fAxisPos);
  }

  /**
   * Returns the timeline drawn by this panel.
   * 
   * @return the drawn timeline
   */
  public Timeline getTimeline() {
    return fTimeline;
  }

  /**
   * Sets the timeline to be drawn by this panel.
   * 
   * @param timeline Timeline object
   */
  public void setTimeline(Timeline timeline) {
    fTimeline = timeline;
  }

  /**
   * Returns the fractional axis position in the displayed timeline drawing. This is a fraction 0-1 of the axis position
   * in the displayed timeline.
   * 
   * @return fractional axis position
   */
  public float getAxisPos() {
    return fAxisPos;
  }

  /**
   * Sets the fractional axis position in the timeline drawing. This is a fraction 0-1 of the axis position in the
   * displayed timeline.
   * 
   * @param pos the new fractional axis position
   */
  public void setAxisPos(float pos) {
    // draw() recomputes this in computeRenderingScale, so a value set here lasts only until the
    // next draw.
    fAxisPos = pos;
  }

  /**
   * Sets whether to draw the axis ticks.
   * 
   * @param visible true if axis ticks should be drawn
   */
  public void setTicksVisible(boolean visible) {
    fAxis.setTicksVisible(visible);
  }

  /**
   * Sets whether to draw the scale.
   * 
   * @param visible true if horizontal scale should be drawn
   */
  public void setHorizontalScaleVisible(boolean visible) {
    fHorizontalScaleVisible = visible;
  }

  /**
   * Sets whether to draw the vertical scale lines.
   * 
   * @param visible true if vertical scale lines should be drawn
   */
  public void setVerticalScaleVisible(boolean visible) {
    fAxis.setVerticalScaleVisible(visible);
  }

  /**
   * Sets whether to draw the axis ticks cropped at the axis line.
   * 
   * @param cropped true if axis ticks should be drawn cropped
   */
  public void setTicksCropped(boolean cropped) {
    fAxis.setTicksCropped(cropped);
  }

  /**
   * Obtains the current foreground color. The foreground color is defined as the color used to render the timeline.
   * 
   * @return the current foreground color
   */
  public Color getForeground() {
    return fForegroundColor;
  }

  /**
   * Sets the foreground color. The foreground color is defined as the color used to render the timeline.
   * 
   * @param color the new foreground color
   */
  public void setForeground(Color color) {
    fForegroundColor = color;
  }

  /**
   * Obtains the current background color. The background color is defined as the color used to clear the timeline
   * display.
   * 
   * @return the current background color
   */
  public Color getBackground() {
    return fBackgroundColor;
  }

  /**
   * Sets the background color. The background color is defined as the color used to clear the timeline display.
   * 
   * @param color the new background color
   */
  public void setBackground(Color color) {
    fBackgroundColor = color;
  }

  /**
   * Returns the vertical padding for this drawable timeline object.
   * 
   * @return the current layout vertical padding
   */
  public int getVerticalPadding() {
    // The padding is stored as a double and truncated here. Callers that use this getter work with
    // whole pixels.
    return (int) fVPadding;
  }

  /**
   * Sets the vertical padding for this drawable timeline object.
   * 
   * @param padding the requested number of pixels to allocate as padding top and bottom of the object display
   */
  public void setVerticalPadding(int padding) {
    fVPadding = padding;
  }

  /**
   * Returns the axis drawn by this panel.
   * 
   * @return the drawn axis
   */
  public StDrawableAxis getAxis() {
    return fAxis;
  }

  /**
   * Returns the minimum Y value for this timeline.
   * 
   * @return double
   */
  public double getMinimumYValue() {
    return fMinYVal;
  }

  /**
   * Sets the minimum Y value for this timeline. The minimum Y value is the lowest possible value in the timeline,
   * normally used to clip the rendered area.
   * <p>
   * Since the timeline may contain data values outside the range, the timeline should be rendered accordingly.
   * 
   * @param minYVal double the minimum Y value for this timeline
   */
  public void setMinimumYValue(double minYVal) {
    fMinYVal = minYVal;
  }

  /**
   * Returns the maximum Y value for this timeline.
   * 
   * @return double
   */
  public double getMaximumYValue() {
    return fMaxYVal;
  }

  /**
   * Sets the maximum Y value for this timeline.
   * 
   * @param maxYVal double the maximum Y value for this timeline
   */
  public void setMaximumYValue(double maxYVal) {
    fMaxYVal = maxYVal;
  }

  /**
   * Sets the axis color for the X-axis.
   * 
   * @param color Color
   */
  public void setAxisColor(Color color) {
    fAxisColor = color;
  }

  /**
   * Returns the axis color used when drawing the current axis ticks and line.
   * 
   * @return Color
   */
  public Color getAxisColor() {
    return fAxisColor;
  }

  /**
   * Returns the color restored after drawing this drawable timeline object.
   * 
   * @return the color set at the end of draw(Graphics g, int x, int y, int width, int height).
   */
  public Color getInitialColor() {
    // draw() ends by setting this colour. Nothing in this class changes it from its initial black.
    return fInitialColor;
  }

  /**
   * Returns the message displayed when timeline contains no data, and must be displayed anyway.
   * 
   * @return the message to be displayed.
   */
  public String getNoDataMessage() {
    return fNoDataMessage;
  }

  /**
   * Sets the message displayed when timeline contains no data, and must be displayed anyway.
   * 
   * @param message the message to be displayed.
   */
  public void setNoDataMessage(String message) {
    fNoDataMessage = message;
  }

  /**
   * Renders this timeline into the specified graphics. The timeline is rendered relative to the allocated display
   * width and height. The rendering consists of rectangles defined by interval times and their associated values.
   * <p>
   * A background rectangle is drawn first, with a color defined by the current background color. Then the timeline is
   * drawn as a sequence of shapes, if available. Then the axis is superposed, and drawn over the timeline shapes. Draw
   * methods for each individual element are defined by associated DrawableObject instances. For instance, the
   * DrawableAxis object is responsible to draw the axis ticks and line.
   * 
   * @param g the Graphics object that is used to draw this timeline.
   * @param x int the upper-left x coordinate of the rendered area
   * @param y int the upper-left y coordinate of the rendered area
   * @param width int the specified width to render this timeline
   * @param height int the specified height to render this timeline
   */
  @Override
  public void draw(Graphics g, int x, int y, int width, int height) {

    // The order matters. The scales are computed before any interval is placed, and the axis and
    // QOF scale are painted after the bars so they overlay them. The timeline must be non-null.
    Graphics2D g2 = (Graphics2D) g;
    // Clear this object area with the background color
    fillBackground(g2, x, y, width, height);

    // Set the foreground color for this timeline
    g2.setColor(getForeground());

    // Rendering scale based on the timeline length and view width
    computeRenderingScale(width, height);

    // The message is centred in the area with its baseline half a font height below the middle.
    // The empty interval list is still passed on to drawTimeline afterwards.
    if (getTimeline().getIntervals().isEmpty()) {
      int fontHeight = g2.getFontMetrics().getHeight();
      int fontWidth = g2.getFontMetrics().stringWidth(getNoDataMessage());

      int halfCell = (height + fontHeight) / 2;
      int xPos = x + (width - fontWidth) / 2;
      int yPos = y + halfCell;

      g.setColor(getForeground());
      g.drawString(getNoDataMessage(), xPos, yPos);
    }
    // Call method for drawing timeline intervals into the graphic
    drawTimeline(g, x, y, width, height);

    // Draw the axis on top of the timeline, using the axis color
    drawAxis(g, getAxisColor(), x, y, width, height);

    // Draw the horizontal scale on top of the timeline
    drawScale(g, x, y, width, height);

    // Restore the initial color
    g2.setColor(getInitialColor());
  }

  /**
   * Clears the available display area for this timeline using the current background color. This method is called
   * to ensure that the area for drawing the timeline is cleared prior to draw any new data.
   * 
   * @param g2 Graphics2D the current context to render the timeline
   * @param x int horizontal pixel value where the rendered area starts.
   * @param y int vertical pixel value where the rendered area starts.
   * @param width int width of the available display to render this timeline
   * @param height int height of the available display to render this timeline
   */
  protected void fillBackground(Graphics2D g2, int x, int y, int width, int height) {
    g2.setColor(fBackgroundColor);
    fRectangle.setRect(x, y, width, height);
    g2.fill(fRectangle);
  }

  /**
   * Draws the intervals associated with this timeline in the allocated display.
   * 
   * @param g Graphics the Graphics instance to render the timeline
   * @param x int horizontal pixel value where the rendered area starts.
   * @param y int vertical pixel value where the rendered area starts.
   * @param width int width of the available display to render this timeline
   * @param height int height of the available display to render this timeline
   */
  protected void drawTimeline(Graphics g, int x, int y, int width, int height) {
    displayTimeline(g, getTimeline(), x, y, width, height);
  }

  protected void displayTimeline(Graphics g, Timeline timeline, int x, int y, int width, int height) {

    ArrayList intervals = null;

    // Only intervals within [fMin, fMax] are fetched. Any exception while fetching or drawing is
    // logged as a warning, and the remaining intervals are skipped.
    TimeRange givenTimeRange = new TimeRange(new Date(fMin), new Date(fMax));

    try {
      intervals = timeline.getIntervalsWithinRange(givenTimeRange);
      TimeInterval[] intervalArray = new TimeInterval[intervals.size()];
      displayIntervals((TimeInterval[]) intervals.toArray(intervalArray), g, fForegroundColor, x, y, width, height);
    } catch (Exception e) {
      MessageLogger.getInstance().writeWarning(this, e.toString());
    }
  }

  protected void drawScale(Graphics g, int x, int y, int width, int height) {
    if (fHorizontalScaleVisible) {
      // The scale is inset by half the padding at the top, and its height is reduced by the
      // padding plus one pixel.
      fQOFScale.draw(g, x, (int) (y + (fVPadding / 2.)), width, (int) (height - fVPadding - 1.));
    }
  }

  protected void displayIntervals(TimeInterval[] intervals, Graphics g, Color color, int x, int y, int width, int height) {

    Graphics2D g2 = (Graphics2D) g;
    // This colour becomes each bar's colour when no visit is set, because drawCurrentInterval
    // takes it from the graphics context.
    g2.setColor(color);

    for (int i = 0; i < intervals.length; i++) {
      displayInterval(g, intervals[i], x, y, width, height);
    }
  }

  /**
   * Subintervals are drawn recursively. A parent narrower than one pixel is drawn whole instead,
   * which avoids descending into parts too small to see. drawCurrentInterval recomputes curWidth
   * from the interval's own times, so the width passed in does not set the drawn width.
   */
  protected void displayInterval(Graphics g, TimeInterval interval, int x, int y, int width, int height) {

    ArrayList subIntervals = interval.getSubIntervals();
    long startTime = interval.getStartTime().getTime();
    long endTime = interval.getEndTime().getTime();
    double curWidth = (endTime - startTime) * getRenderingScale();

    if (subIntervals == null || subIntervals.isEmpty()) {
      drawCurrentInterval(g, interval, x, y, width, height, curWidth);
    } else {
      if (curWidth < 1.) {
        drawCurrentInterval(g, interval, x, y, width, height, 1.);
      } else {
        for (int j = 0; j < subIntervals.size(); j++) {
          displayInterval(g, (TimeInterval) subIntervals.get(j), x, y, width, height);
        }
      }
    }
  }

  protected void drawCurrentInterval(Graphics g, TimeInterval interval, int x, int y, int width, int height, double curWidth) {

    if (interval == null)
      return;
    Graphics2D g2 = (Graphics2D) g;
    Color drawColor, oColor = g2.getColor();
    Rectangle2D rectangle = new Rectangle2D.Double();
    double value = interval.getValue();
    // if a visit, use Visit to determine color. Needed in matrices
    // to pass through all values equal or greater than 0 as one color.
    if (fDisplayVisit != null) {
      drawColor = getDrawColor(value);
    } else {
      drawColor = oColor;
    }
    double endTime = interval.getEndTime().getTime();
    double startTime = interval.getStartTime().getTime();
    double curX = (startTime - this.getMin()) * this.getRenderingScale() + x;
    // The axis row is (height - padding) * axisPos + padding/2, using integer halving of the
    // padding, and the bar rises from it by value * yScale. With y=0, height=110, padding 10 and
    // axisPos 1, the axis is at 105. A value of 0.5 at 100 px/unit then gives top 55 and height
    // 50.
    double curY = y + (height - this.getVerticalPadding()) * this.getAxisPos() + (this.getVerticalPadding() / 2) - value * this.getYRenderingScale();
    double curHeight = value * this.getYRenderingScale();
    curWidth = (endTime - startTime) * this.getRenderingScale();
    // HorizontalLine keeps only a 1-pixel strip at the bar's top edge.
    if (DisplayStyle.HorizontalLine != fStyle) {
      rectangle.setRect(curX, curY, curWidth, curHeight);
    } else if (DisplayStyle.HorizontalLine == fStyle) {
      rectangle.setRect(curX, curY, curWidth, 1);
    }

    g2.setColor(drawColor);
    g2.draw(rectangle);
    // The border is always drawn, so Outline differs from the other styles only by skipping the
    // fill.
    if (DisplayStyle.Outline != fStyle) {
      g2.fill(rectangle);
    }

    // Draw a box around scheduled intervals
    boolean drawBox = "true".equals(System.getProperty(DRAW_EXECUTION_BOX_PROPERTY));
    if (drawBox) {
      if (fDisplayVisit != null) {
        if ((fDisplayVisit.isScheduled() && curHeight > 0)) {
          rectangle.setRect(curX - 3, curY - 3, curWidth + 6, curHeight + 6);
          g2.draw(rectangle);
        }
      }
    }
    // Restoring the colour matters because the next interval in the loop takes its default colour
    // from the context.
    g2.setColor(oColor);
  }

  protected Color getDrawColor(double value) {
    return (fDisplayVisit == null ? null : fDisplayVisit.getDrawColor(value));
  }

  protected void drawAxis(Graphics g, Color color, int x, int y, int width, int height) {
    g.setColor(color);
    // The axis gets the same half-padding inset at the top, so its line lines up with the base row
    // used for the bars.
    fAxis.draw(g, x, (int) (y + (fVPadding / 2.)), width, (int) (height - fVPadding));
  }

  protected GeneralPath getPath() {
    return fPath;
  }

  /**
   * Sets the rendering style to be applied when drawing the timeline. These are enumerated values such as 'Fill',
   * 'Outline', HorizontalLine, etc.
   * 
   * @param style the display style
   */
  public void setStyle(DisplayStyle style) {
    this.fStyle = style;
  }

  /**
   * The current timeline start date.
   */
  protected long fMin = 0;
  /**
   * The current timeline end date. Timelines are defined between the range, from min to max, expressed as a time in
   * milliseconds since epoch.
   */
  protected long fMax = 0;

  private Timeline fTimeline = null;

  /**
   * The current rendering scale for timelines.
   * <p>
   * Dates in milliseconds since epoch are drawn based on the display space currently allocated for each timeline.
   * For each provided date in milliseconds, the rendering scale factor is used to compute the pixel location where the
   * date would be rendered with respect to the width of the current timeline. Minimum is at point (0, 0), and maximum
   * is at point (width, 0).
   * <p>
   * Currently, the rendering scale factor is computed as the ratio between the total rendering width, and the absolute
   * difference of the end date from the start date (max - min).
   */
  protected double fScale = 0;
  protected double fYScale = 0;
  /**
   * The current vertical padding for this timeline panel. The default vertical padding is 0, and can be specified to
   * reserve vertical space at top and bottom of this timeline panel.
   */
  protected double fVPadding = 0;

  protected Rectangle2D fRectangle = new Rectangle2D.Double();
  protected GeneralPath fPath = new GeneralPath();

  protected StSchedulabilityData fDisplayVisit = null;

  /**
   * The color restored after drawing this drawable timeline object.
   */
  private Color fInitialColor = Color.black;

  /**
   * The current foreground color for this drawable timeline object.
   */
  protected Color fForegroundColor = Color.blue;

  /**
   * The current background color for this timeline canvas. The background color is the color that is used to clear the
   * drawable canvas for this timeline. When the timeline is drawn, either to redraw data, or to provide a uniform view,
   * the drawing area is first cleared using the current background color. An example of a background color could be
   * white.
   */
  private Color fBackgroundColor = Color.white;

  private Color fAxisColor = Color.black;
  /**
   * Half-transparent grey, so the QOF scale does not hide the bars beneath it.
   */
  private Color fScaleColor = new Color(0.5f, 0.5f, 0.5f, 0.5f);

  /**
   * The axis for this drawable timeline object.
   */
  private StDrawableAxis fAxis;

  /**
   * The QOF scale for this drawable timeline object.
   */
  private DrawableScale fQOFScale;

  /**
   * Whether to draw the QOF scale at all.
   */
  private boolean fHorizontalScaleVisible = false;

  private double fMinYVal = 0.0;
  private double fMaxYVal = 1.0;

  /**
   * Compared with "true" exactly and case-sensitively. Any other value, or no value, turns the
   * execution box off.
   */
  public static final String DRAW_EXECUTION_BOX_PROPERTY = "schedulability.boxexecution";

  /**
   * The fractional axis position in the displayed timeline.
   */
  protected float fAxisPos = 1.0f;

  /**
   * Text displayed when the timeline contains no intervals.
   */
  private String fNoDataMessage = "";

  /**
   * The current display style for this drawable timeline object. The default style is DisplayStyle.Fill.
   * 
   * @see DisplayStyle
   */
  private DisplayStyle fStyle = DisplayStyle.Default;

}
