package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.event.RangeModelListener;
import edu.belsavel.schedulability.model.StDefaultRangeModel;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.VoltView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.util.Date;

/** An overview display. */
public abstract class StOverView extends VoltView implements RangeModelListener {
    /** The minimum number of scale units shown across the range */
    private static final int sMinTicks = 3;

    /** The range model that we display */
    private RangeModel fRangeModel = null;

    /** A reusable rectangle representing the range model */
    private Rectangle2D.Double fRangeRectangle = new Rectangle2D.Double();

    /** The offset of the mouse when the user grabs the middle of the range.
     *  This is used in order to maintain the user experience of dragging
     *  the range by the middle.  */
    private double fMousePosOffset = 0;

    /** The normal mouse cursor */
    private static final Cursor sDefaultCursor =
        new Cursor(Cursor.DEFAULT_CURSOR);

    /** The mouse cursor when dragging the whole range */
    private static final Cursor sHandCursor =
        new Cursor(Cursor.HAND_CURSOR);

    /** The mouse cursor when resizing the left side */
    private static final Cursor sLeftCursor =
        new Cursor(Cursor.W_RESIZE_CURSOR);

    /** The mouse cursor when resizing the right side */
    private static final Cursor sRightCursor =
        new Cursor(Cursor.E_RESIZE_CURSOR);

    /** The horizontal padding between both sides of the display */
    private double fHPadding = 2.0;

    /** The vertical padding between the timeline and the edges */
    private double fVPadding = 5.0;

    /** The margin of error for selection (pixels) */
    private double fSelectionMargin = 2.0;

    /**
     * Translucent fill, so the timelines drawn underneath stay visible.
     */
    private Color fRangeColor = new Color(0.3f, 0.3f, 0.3f, 0.3f);
    private Color fRangeOutlineColor = new Color(0.0f, 0.0f, 0.0f, 0.6f);

    private Color fSelectionColor = Color.green;
    private Color fSolutionColor = Color.magenta;
    private Color fScheduledColor = Color.blue;

    /**
     * Must be set by the subclass before the first range change or paint, because both read it.
     */
    private StSelectableTimeline fTimeline = null;



    // ////////////////////////////////////////////////////////////////////////
    // Construction
    // ////////////////////////////////////////////////////////////////////////
    public StOverView() {
        this(new StDefaultRangeModel());
    }

    public StOverView(RangeModel rangeModel) {
        setRangeModel(rangeModel);
        init();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Accessors
    // ////////////////////////////////////////////////////////////////////////

    public void setRangeModel(RangeModel model) {
        if (fRangeModel != null) {
            fRangeModel.removeRangeModelListener(this);
        }
        fRangeModel = model;
        if (fRangeModel != null) {
            fRangeModel.addRangeModelListener(this);
        }
    }

    public RangeModel getRangeModel() {
        return fRangeModel;
    }

    protected void init() {
        // ////////////////////////////////////////////////////////////
        // Handle Mouse Move and Drag events
        addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent evt) {
                handleMouseMove(evt);
            }

            @Override
            public void mouseDragged(MouseEvent evt) {
                handleMouseDrag(evt);
            }
        });

        // ////////////////////////////////////////////////////////////
        // Handle Mouse Press events
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                handleMousePress(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                handleMouseRelease(evt);
            }
        });

        setToolTipText("An overview of the  mission timelines");

    }

    protected void setTimeline(StSelectableTimeline timeline) {
        fTimeline = timeline;

    }

    protected StSelectableTimeline getTimeline() {
        return fTimeline;
    }

    public void delete() {
        setRangeModel(null);
    }

    public void setHorizontalPadding(int padding) {
        fHPadding = padding;
        repaint();
    }

    public int getHorizontalPadding() {
        return (int) fHPadding;
    }

    public void setVerticalPadding(int padding) {
        fVPadding = padding;
        repaint();
    }

    public int getVerticalPadding() {
        return (int) fVPadding;
    }

    public void setSelectionMarginOfError(int pixels) {
        fSelectionMargin = pixels;
    }

    public int getSelectionMarginOfError() {
        return (int) fSelectionMargin;
    }

    // RangeModelListener implementation:

    /**
     * Notfies the listener that the range has changed.
     * 
     * @param evt
     *            the RangeModelEvent associated with the change.
     */
    @Override
    public void rangeChanged(RangeModelEvent evt) {

        // Make sure the display is readable by updating the scale units
        // if necessary
        long width = fRangeModel.getMaximum() - fRangeModel.getMinimum();

        // Shrinks the scale unit until at least sMinTicks units span the model range, or the unit
        // is the smallest. Example: a width of 2 days with a 1-day unit gives 2 units, so the unit
        // is decremented and the loop checks again.
        double numUnits;
        boolean done;
        do {
            done = true;
            numUnits =
                (double) width
                    / fTimeline.getAxis().getAxis().getScaleUnitValue();
            if (numUnits < sMinTicks) {
                String unit = fTimeline.getAxis().getAxis().getScaleUnit();
                fTimeline.getAxis().getAxis().decrementScaleUnit();
                done = unit.equals(fTimeline.getAxis().getAxis().getScaleUnit());
            }
        } while (!done);

        // repaint
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {

        // Nothing is drawn, not even the background, without a range model.
        if (fRangeModel == null) return;

        Graphics2D g2 = (Graphics2D) g;

        // ////////////////////////////////////////////////////////////
        // Fill with the background color
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());

        // ////////////////////////////////////////////////////////////
        // Draw the days
        g2.setColor(getForeground());

        // Get range data (relative to the min day of the model)
        double modelLength = (double) fRangeModel.getMaximum()
            - (double) fRangeModel.getMinimum();
        double modelRelStart = (double) fRangeModel.getStart()
            - (double) fRangeModel.getMinimum();
        double modelRelStop = modelRelStart
            + (double) fRangeModel.getExtent();

        // Convert to screen values

        double min = fHPadding;
        double max = (double) getWidth() - fHPadding;
        double length = max - min;

        // Model offsets are scaled to the padded screen width. Example: model length 1000, width
        // 204 and padding 2 give length 200, so start 250 maps to 50 px, drawn at x 52.
        double rangeStart = modelRelStart * length / modelLength;
        double rangeStop = modelRelStop * length / modelLength;
        double rangeWidth = rangeStop - rangeStart;
        double rangeHeight = (double) getHeight() - 2 * fVPadding;


        // Draw the active timelines
        drawTimelines(g,
            (int) min,
            (int) fVPadding + 8,
            (int) length,
            (int) rangeHeight - 16);

        // Draw the range rectangle

        fRangeRectangle.setRect(rangeStart + fHPadding, fVPadding, rangeWidth,
            rangeHeight);
        // Outline first, then the translucent fill over it and the timelines.
        g2.setColor(fRangeOutlineColor);
        g2.draw(fRangeRectangle);
        g2.setColor(fRangeColor);
        g2.fill(fRangeRectangle);


    } // paintComponent




    public Color getSolutionColor() {
        return fSolutionColor;
    }

    public void setSolutionColor(Color c) {
        fSolutionColor = c;
        // Pushed to the timeline too, so fTimeline must already be set.
        fTimeline.setPropagatedPlannedColor(c);
        repaint();

    }


    public void setScheduledColor(Color c) {
        fScheduledColor = c;
        fTimeline.setScheduledColor(c);
        repaint();
    }

    protected void drawTimelines(Graphics g,
        int x, int y, int width, int height) {
        // sets up the timeline and draws it

        fTimeline.setMin(fRangeModel.getMinimum());
        fTimeline.setMax(fRangeModel.getMaximum());
        fTimeline.draw(g, x, y, width, height);

    }


    /**
     * The cursor chosen here selects the drag mode in handleMouseDrag. The inside of the rectangle
     * wins over the edge zones, which reach fSelectionMargin px either side.
     */
    protected void handleMouseMove(MouseEvent evt) {
        if (fRangeRectangle.contains(evt.getX(), evt.getY())) {
            setCursor(sHandCursor);
        }
        else if (Math.abs(fRangeRectangle.getMinX() - evt.getX()) <
            fSelectionMargin) {
            setCursor(sLeftCursor);
        }
        else if (Math.abs(fRangeRectangle.getMaxX() - evt.getX()) <
            fSelectionMargin) {
            setCursor(sRightCursor);
        }
        else {
            setCursor(sDefaultCursor);
        }
    }

    /**
     * Inverse of the paint scaling: pixels times modelLength over screenLength. Hand moves the
     * start and keeps the grab offset. Right changes the extent measured from the rectangle's left
     * edge. Left moves only the start.
     */
    protected void handleMouseDrag(MouseEvent evt) {
        // Get range data (relative to the min day of the model)
        double modelLength = (double) fRangeModel.getMaximum()
            - (double) fRangeModel.getMinimum();

        // Convert to screen values
        double screenLength = (double) getWidth() - 2.0 * fHPadding;

        Cursor cursor = getCursor();
        if (cursor == sHandCursor) {
            double screenStart = (double) evt.getX() - fMousePosOffset - fHPadding;
            fRangeModel.setStart((long) (screenStart * modelLength /
                screenLength) + fRangeModel.getMinimum());
        }
        else if (cursor == sRightCursor) {
            double screenExtent = (double) evt.getX() - fRangeRectangle.getMinX();
            fRangeModel.setExtent((long) (screenExtent * modelLength /
                screenLength));
        }
        else if (cursor == sLeftCursor) {
            double modelStart =
                ((double) evt.getX() - fHPadding) * modelLength /
                    screenLength + (double) fRangeModel.getMinimum();
            fRangeModel.setStart((long) modelStart, false);
        }
    }

    /**
     * Stores where inside the rectangle the press landed, for hand dragging. The model stays
     * adjusting until release.
     */
    protected void handleMousePress(MouseEvent evt) {
        fMousePosOffset = (double) evt.getX() - fRangeRectangle.getMinX();
        fRangeModel.setStateAdjusting(true);

    }

    protected void handleMouseRelease(MouseEvent evt) {
        fRangeModel.setStateAdjusting(false);
    }

    /**
     * Maps x into the visible range (start to start plus extent), not the whole model. Long
     * arithmetic truncates. Example: start 0, extent 1000, width 204, padding 2 gives a divisor of
     * 202, so x = 101 yields 500. Throws ArithmeticException if the width is not above the
     * padding.
     */
    protected Date getDateForPoint(int x) {

        long min = fRangeModel.getStart();
        long max = min + fRangeModel.getExtent();
        long width = (long) ((double) getWidth() - fHPadding);
        return new Date(min + x * (max - min) / width);
    }

}
