package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StDefaultSchedulabilityData;
import edu.belsavel.schedulability.model.StDisplayModelFactory;
import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StHierarchyModel;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulabilityViewModelIf;
import edu.belsavel.schedulability.model.StSchedulingWindow;
import edu.belsavel.schedulability.model.StToggleChangeEvent;
import edu.belsavel.schedulability.model.StToggleChangeListener;
import edu.belsavel.schedulability.model.StTypedTreeNode;
import edu.belsavel.schedulability.model.StVisibilityModel;
import edu.belsavel.utilities.ExceptionStack;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.event.RangeModelListener;
import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.event.SelectionEvent;
import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.ColorUtils;
import gov.nasa.gsfc.volt.util.DateFormatUtils;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.TimeRangeVisitor;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.VoltView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * StSchedulabilityView provides a time-line based display of schedulability. The time axis
 * is controlled by the VOLT range model and runs horizontally. Vertically VoltViewTimelines are
 * displayed relative to mission, proposal, or visit.
 */
public class StSchedulabilityView extends VoltView implements RangeModelListener
        , SchedulabilityModelListener, SelectionListener, StToggleChangeListener {

    private Color fMissionColor = Color.black;
    private Color fParamColor = new Color(0, 100, 100);
    private Color fInActiveParamColor = new Color(0, 100, 100, 70);
    private Color fSolutionColor = Color.magenta;
    private Color fRawColor = Color.blue;
    private static final Cursor sDefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor sMoveCursor = new Cursor(Cursor.HAND_CURSOR);
    private static final Cursor sDragCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
    private StSchedulabilityViewModelIf fModel;
    private int fCellHeight = 50;
    private StDrawableTimeline fTimeline = new StDrawableTimeline();
    private final StSelectableTimeline fSelectableTimeline = new StSelectableTimeline();
    private StRawDataTimeline fRawDataTimeline = new StRawDataTimeline();
    private boolean fDraggingExisting = false;
    private boolean fDraggingNew = false;
    private boolean fIntervalUnchanged = true;
    private int fMousePosOffset = 0;
    private TimeInterval fInterval = null;
    private StDisplayVisit fDisplayVisit = null;
    private boolean fHorizontalIndicator = false;
    private boolean fVerticalIndicator = false;
    private boolean fTicksVisible = true;
    private boolean fHorizontalScaleVisible = false;
    private boolean fVerticalScaleVisible = false;
    private boolean fCycleVisible = false;
    private Point fMousePoint = null;
    private DecimalFormat fDecimalFormat = new DecimalFormat("#.##");
    private Map<StTypedTreeNode, Integer> fTimeLineLocationMap = new HashMap<StTypedTreeNode, Integer>();
    private Map<Integer, StTypedTreeNode> fNodeMap = new HashMap<Integer, StTypedTreeNode>();
    private boolean fToggleModelHasChanged = false;

    /**
     * The initial height is taken before the component is sized. paintComponent resets y2 to the
     * painted height on every paint.
     */
    public Line2D.Double fVerticalLine = new Line2D.Double(25.0, 0.0, 25.0, getHeight());
    public Date fVerticalLineDate = null;
    public boolean fVerticalLinePressed;

    private TimeRange fCurrentSelection = null;

    private boolean fModifyingExistingStart;
    private boolean fModifyingExistingEnd;
    private ArrayList<StSchedulabilityViewListener> fListeners =
            new ArrayList<StSchedulabilityViewListener>();


    private static SimpleDateFormat sTimelineFormat =
            new SimpleDateFormat("dd-MMM-yy, HH:mm");

    static {
        sTimelineFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }


    public StSchedulabilityView() {
        this(new StDisplayModelFactory().createSchedulabilityModel());
    }

    public StSchedulabilityView(StSchedulabilityViewModelIf theModel) {
        this.setSchedulabilityDisplayModel(theModel);
        this.init();
    }

    /**
     * @param iTimelineDateFormat This format is used to print dates in the timeline tool tips.
     */
    public StSchedulabilityView(StSchedulabilityViewModelIf theModel, SimpleDateFormat iTimelineDateFormat) {
        this.setSchedulabilityDisplayModel(theModel);
        // The format is static, so this replaces it for every view. The GMT zone from the static
        // block is not applied to the replacement.
        sTimelineFormat = iTimelineDateFormat;
        this.init();
    }

    /**
     * Sets the schedulability model. The schedulability model defines all of the parameters that
     * are necessary for display the schedulability view, range model is the range of data the is
     * being displayed by the schedulability view.
     *
     * @param theModel The new schedulability model.
     */
    public final void setSchedulabilityDisplayModel(StSchedulabilityViewModelIf theModel) {
        // Setting the same model again does nothing. Listeners move from each old sub-model to its
        // new one, and fModel still holds the old model while the setup methods run.
        if (fModel != theModel) {
            if (fModel != null) {
                // Range, schedulability, visibility and selection are switched in that order;
                // subclasses overriding the setup methods see that order.
                setupRangeModel(fModel.getRangeModel(), theModel.getRangeModel());
                setupSchedulabilityModel(fModel.getSchedulabilityModel(), theModel.getSchedulabilityModel());
                setupVisibilityModel(fModel.getVisibilityModel(), theModel.getVisibilityModel());
                setupSelectionModel(fModel.getSelectionModel(), theModel.getSelectionModel());
            } else {
                setupRangeModel(null, theModel.getRangeModel());
                setupSchedulabilityModel(null, theModel.getSchedulabilityModel());
                setupVisibilityModel(null, theModel.getVisibilityModel());
                setupSelectionModel(null, theModel.getSelectionModel());
            }

            fModel = theModel;

        }
    }

    private void init() {
        // Fixing both limits at two digits prints 0.5 as "0.50" and 3.14159 as "3.14".
        fDecimalFormat.setMinimumFractionDigits(2);
        fDecimalFormat.setMaximumFractionDigits(2);

        // Setup the tool tip text.
        this.setToolTipText("Schedulability View");

        // Setup the default colors.
        this.setBackground(Color.white);

        // Setup the mouse listener.
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                StSchedulabilityView.this.handleMouseClick(evt);
            }

            public void mousePressed(MouseEvent evt) {
                StSchedulabilityView.this.handleMousePress(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                StSchedulabilityView.this.handleMouseRelease(evt);
            }

            public void mouseExited(MouseEvent evt) {
                StSchedulabilityView.this.handleMouseExit(evt);
            }
        });

        // Setup the mouse motion listener.
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                StSchedulabilityView.this.handleMouseDrag(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                StSchedulabilityView.this.handleMouseMove(evt);
            }
        });

    }

    // *****************************************************************************************
    //  MODEL HANDLING METHODS
    // *****************************************************************************************

    /**
     * Removes the old range model listener and adds a new range model listener to the new
     * range model.
     *
     * @param theOldModel The old range model.
     * @param theNewModel The new range model.
     */
    protected void setupRangeModel(RangeModel theOldModel, RangeModel theNewModel) {

        // The listener is removed from the old model before being added to the new one, so this
        // view is never registered twice when both are the same object. A repaint happens only
        // when a new model is given.
        if (theOldModel != null) {
            theOldModel.removeRangeModelListener(this);
        }

        if (theNewModel != null) {
            theNewModel.addRangeModelListener(this);
            this.repaint();
        }

    }

    /**
     * Sets up the selection model
     *
     * @param theOldModel the old selection model
     * @param theNewModel the new selection model
     */
    protected void setupSelectionModel(StMultiSelectionModel theOldModel,
                                       StMultiSelectionModel theNewModel) {

        if (theOldModel != null) {
            theOldModel.removeSelectionListener(this);
        }

        if (theNewModel != null) {
            theNewModel.addSelectionListener(this);
        }

        // This is passed even when null, so the selectable timeline loses its selection model
        // together with this view.
        fSelectableTimeline.setSelectionModel(theNewModel);
    }

    /**
     * Removes the old schedulability model listener and adds a new schedulability model listener
     * to the new model.
     *
     * @param theOldModel The old schedulability model.
     * @param theNewModel The new schedulability model.
     */
    protected void setupSchedulabilityModel(StDisplayVisitSchedulabilityModel theOldModel,
                                            StDisplayVisitSchedulabilityModel theNewModel) {

        if (theOldModel != null) {
            theOldModel.removeSchedulabilityModelListener(this);
        }

        if (theNewModel != null) {
            theNewModel.addSchedulabilityModelListener(this);
            // The selectable timeline keeps its previous model when theNewModel is null.
            fSelectableTimeline.setDisplayVisitSchedulabilityModel(theNewModel);
            this.repaint();
        }

    }

    /**
     * THIS METHOD SHOULD BE OVERRIDDEN BY SUBCLASSES IN ORDER TO SETUP THE VISIBILITY
     * MODEL IF NEEDED
     * Removes the old visibility model listener and adds a new visibility model listener
     * to the new model.
     *
     * @param theOldModel The old visibility model.
     * @param theNewModel The new visibility model.
     */
    protected void setupVisibilityModel(StVisibilityModel theOldModel,
                                        StVisibilityModel theNewModel) {
    }


    /**
     * Detaches this view from the range, schedulability and selection models.
     */

    public void delete() {

        setupRangeModel(fModel.getRangeModel(), null);
        setupSchedulabilityModel(fModel.getSchedulabilityModel(), null);
        setupSelectionModel(fModel.getSelectionModel(), null);

    }

    // *****************************************************************************************
    //  RANGE MODEL LISTENER METHODS
    // *****************************************************************************************

    /**
     * Invoked when any portion of the range model definition changes.
     *
     * @param evt The event the describes the change.
     */
    @Override
    public void rangeChanged(RangeModelEvent evt) {
        this.repaint();
    }

    // *****************************************************************************************
    //  SELECTION LISTENER METHODS
    // *****************************************************************************************

    /**
     * Invoked when the selection changes.
     *
     * @param evt The event that describes the change
     */

    public void selectionChanged(SelectionEvent evt) {
        this.repaint();
    }

    // *****************************************************************************************
    //  SCHEDULABILITY MODEL LISTENER METHODS
    // *****************************************************************************************

    /**
     * Invoked when the model changes.
     *
     * @param evt The event that describes the change.
     */
    @Override
    public void modelChanged(SchedulabilityModelEvent evt) {
        this.repaint();
    }

    // *****************************************************************************************
    //  PAINTING
    // *****************************************************************************************

    /**
     * Called by JComponent to paint itself.
     */

    public void paintComponent(Graphics g) {
        // Normal painting covers only the visible width, so pixel-to-date mapping matches
        // getDateForPoint.
        this.paintComponent(g, this.getVisibleRect().width, this.getHeight());
    }

    /**
     * Component.createImage returns null when the component is not displayable, so a snapshot
     * needs a displayed view. The row layout and clip used are those of this view.
     */
    public Image snapshot(int theWidth) {
        Image lImage = this.createImage(theWidth, this.getHeight());

        Graphics lGraphics = lImage.getGraphics();
        // Set the clipping area to allow the entire time range to be drawn.
        lGraphics.setClip(0, 0, theWidth, Integer.MAX_VALUE);

        this.paintComponent(lGraphics, theWidth, this.getHeight());
        lGraphics.dispose();

        return lImage;
    }

    protected void paintComponent(Graphics g, int theWidth, int theHeight) {
        // The location map is rebuilt on every paint and drawTimeLines fills it only for rows
        // inside the clip. Hit testing (getNodeForPoint, getDisplayVisitForPoint,
        // getSelectableIntervalForPoint) therefore only finds rows that were drawn in the most
        // recent paint.
        fTimeLineLocationMap.clear();

        // Reset the length of the vertical line
        fVerticalLine.y2 = theHeight;

        // Paint the background with a solid color.
        g.setColor(this.getBackground());
        g.fillRect(0, 0, theWidth, theHeight);

        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();
        RangeModel lRangeModel = fModel.getRangeModel();

        // The background is still cleared before returning. With either model missing, no rows are
        // recorded and every hit test returns null.
        if ((lSchedulabilityModel == null) || (lRangeModel == null)) {
            return;
        }

        // The last drawable column is width-1. This matches getDateForPoint, which divides by
        // visible width minus one.
        theWidth = theWidth - 1;

        // Setup the drawable timeline and the selectable timeline
        long lMin = lRangeModel.getStart();
        long lMax = lRangeModel.getStart() + lRangeModel.getExtent();
        fTimeline.setMin(lMin);
        fTimeline.setMax(lMax);
        fTimeline.setVerticalPadding(8);
        fTimeline.setAxisColor(Color.black);
        fTimeline.setTicksVisible(fTicksVisible);
        fTimeline.getAxis().setTicksCropped(true);
        fTimeline.setHorizontalScaleVisible(fHorizontalScaleVisible);
        fTimeline.getAxis().setVerticalScaleVisible(fVerticalScaleVisible);

        fSelectableTimeline.setMin(lMin);
        fSelectableTimeline.setMax(lMax);
        fSelectableTimeline.setVerticalPadding(8);
        fSelectableTimeline.setAxisColor(Color.gray);
        fSelectableTimeline.setTicksVisible(fTicksVisible);
        fSelectableTimeline.setTicksCropped(true);
        fSelectableTimeline.getAxis().setTicksCropped(true);
        fSelectableTimeline.setHorizontalScaleVisible(fHorizontalScaleVisible);
        fSelectableTimeline.setVerticalScaleVisible(fVerticalScaleVisible);

        fRawDataTimeline.setMin(lMin);
        fRawDataTimeline.setMax(lMax);
        fRawDataTimeline.setVerticalPadding(8);
        fRawDataTimeline.setAxisColor(Color.black);
        fRawDataTimeline.setTicksVisible(fTicksVisible);
        fRawDataTimeline.getAxis().setTicksCropped(false);
        fRawDataTimeline.setHorizontalScaleVisible(fHorizontalScaleVisible);
        fRawDataTimeline.getAxis().setVerticalScaleVisible(fVerticalScaleVisible);

        // fNodeMap starts empty and is filled only here. Rows appear after a toggle change event
        // or a new cell height has set the flag, and the map is rebuilt lazily at the next paint
        // instead of in the event handler.
        if (fToggleModelHasChanged) {
            this.updateNodeMap();
            fToggleModelHasChanged = false;
        }

        // This selects the rows touched by the clip, with the last row taken inclusively. Example
        // with cell height 50, clip y=120 and height=100: startIndex 2, maxIndex 4, so rows at
        // 100, 150 and 200 are visited.
        int startIndex = g.getClipBounds().y / fCellHeight;
        int maxIndex = (g.getClipBounds().y + g.getClipBounds().height) / fCellHeight;
        int minYPosition = startIndex * fCellHeight;
        int maxYPosition = maxIndex * fCellHeight;

        for (int yPosition = minYPosition; yPosition <= maxYPosition; yPosition += fCellHeight) {
            // fNodeMap keys are exact multiples of fCellHeight starting at 0, so stepping
            // yPosition by fCellHeight from a multiple of it hits every key in the clip.
            if (fNodeMap.containsKey(yPosition)) {
                this.drawTimeLines(fNodeMap.get(yPosition), 0, yPosition, theWidth, g);
            }
        }

        // The line's x is recomputed from fVerticalLineDate on each paint, so the line stays on
        // its date when the range model scrolls or zooms. Until a date is set, the line stays at
        // its x.
        if (fVerticalIndicator) {
            if (fVerticalLineDate != null)
                this.moveLineToPoint(this.getPointForDate(fVerticalLineDate.getTime()));
            ((Graphics2D) g).draw(fVerticalLine);
        }
        // Reset the Painter mode back to default
        g.setPaintMode();
    }

    /**
     * Finds and displays the VoltViewTimeline for the visit using the parent cell rectangle.
     */
    protected void drawTimeLines(StTypedTreeNode theRoot, int xPos, int yPos, int theWidth, Graphics g) {
        // One timeline object per kind is shared by every row. The no-data message, background,
        // foreground and y range are overwritten for each row, so any per-row setting must be
        // reset here or it leaks into the next row.
        boolean lIsRaw = false;
        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();

        Timeline[] lTimeLines = new Timeline[0];
        StDrawableTimeline lTimeLine = null;
        boolean drawMessage = false;
        Color lForegroundColor = null;
        StSchedulabilityData lVis = theRoot.getSchedulabilityData();
        try {
            // An ArrayIndexOutOfBoundsException from the model leaves lTimeLines empty, so the row
            // is drawn blank rather than aborting the whole paint.
            lTimeLines = lSchedulabilityModel.getTimelines(theRoot);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        try {
            lTimeLine = fTimeline;
            // This clears the mission message left by a previous row; only mission rows set it
            // again below.
            lTimeLine.setNoDataMessage("");

            if (theRoot.getNodeType() == StTypedTreeNode.NodeType.MISSION_TYPE) {
                lForegroundColor = this.fMissionColor;
                drawMessage = true;
            } else if ((theRoot.getNodeType() == StTypedTreeNode.NodeType.PARAM_TYPE) ||
                    (theRoot.getNodeType() == StTypedTreeNode.NodeType.SUB_PARAM_TYPE)) {
                if (theRoot.isActive()) {
                    lForegroundColor = fParamColor;
                } else {
                    lForegroundColor = fInActiveParamColor;
                }
            } else if (theRoot.getNodeType() == StTypedTreeNode.NodeType.RAW_TYPE) {
                lIsRaw = true;
                lForegroundColor = fRawColor;
                fRawDataTimeline.setTimelines(lTimeLines);
                lTimeLine = fRawDataTimeline;
            }
            if ((lTimeLines != null) && (lTimeLines.length > 0)) {
                // Mission rows with data switch to the selectable timeline. It needs the visit as
                // well as the timeline so it can draw that visit's selections.
                if (theRoot.getNodeType() == StTypedTreeNode.NodeType.MISSION_TYPE) {
                    // Must set not only the timelines but also the visit
                    fSelectableTimeline.setDisplayVisit(lVis);
                    lTimeLine = fSelectableTimeline;
                }

                // Rows at odd multiples of the cell height are shaded. Example with cell height
                // 50: y=50 gives 1, which is gray; y=100 gives 2, which is white.
                if (yPos / fCellHeight % 2 == 1) {
                    lTimeLine.setBackground(new Color(230, 230, 230));
                } else {
                    lTimeLine.setBackground(Color.white);
                }

                // Set the timeline.
                if (lIsRaw && (lTimeLines != null)) {
                    // The raw timelines were handed over above. Here the shared y range is
                    // widened to cover all of them. Example: ranges [1,5] and [2,8] give [1,8].
                    double lMinVal = Double.MAX_VALUE;
                    double lMaxVal = -Double.MAX_VALUE;
                    for (int i = 0; i < lTimeLines.length; i++) {
                        if (lTimeLines[i].getMinimumYValue() < lMinVal) {
                            lMinVal = lTimeLines[i].getMinimumYValue();
                        }

                        if (lTimeLines[i].getMaximumYValue() > lMaxVal) {
                            lMaxVal = lTimeLines[i].getMaximumYValue();
                        }
                    }

                    lTimeLine.setMinimumYValue(lMinVal);
                    lTimeLine.setMaximumYValue(lMaxVal);
                } else {
                    // For every non-raw row, only the first timeline is drawn.
                    lTimeLine.setTimeline(lTimeLines[0]);
                    lTimeLine.setMinimumYValue(lTimeLines[0].getMinimumYValue());
                    lTimeLine.setMaximumYValue(lTimeLines[0].getMaximumYValue());
                }

                // Only mission rows get a visible no-data text; other rows keep the empty message.
                if (drawMessage) {
                    lTimeLine.setNoDataMessage("The schedulability of this visit has not yet been computed.");
                }

                // Finally, draw the timeline.
                lTimeLine.setForeground(lForegroundColor);
                lTimeLine.draw(g, xPos, yPos, theWidth, fCellHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The row is recorded even when there were no timelines or drawing threw. An empty row can
        // still be hit-tested and will show its visit in tool tips.
        fTimeLineLocationMap.put(theRoot, yPos);
    }

    /**
     * Setting the cell height resets the size of the timelines.
     */
    public void setCellHeight(int theHeight) {
        fCellHeight = theHeight;
        // The rows are laid out again at the new height on the next paint.
        fToggleModelHasChanged = true;
        this.repaint();
    }

    /**
     * Returns the current height of the timeline.
     *
     * @return int The height of the timeline.
     */
    public int getCellHeight() {
        return fCellHeight;
    }

    /**
     * Sets whether the ticks are visible.
     */
    public void setTicksVisible(boolean theValue) {
        fTicksVisible = theValue;
        this.repaint();
    }

    /**
     * Returns a flag indicating if the ticks are visible.
     */
    public boolean isTicksVisible() {
        return fTicksVisible;
    }

    /**
     * Sets whether the horizontal scale numbers are visible.
     */
    public void setHorizontalScaleVisible(boolean theValue) {
        fHorizontalScaleVisible = theValue;
        this.repaint();
    }

    /**
     * Returns a flag indicating if the horizontal scale numbers are visible.
     */
    public boolean isHorizontalScaleVisible() {
        return fHorizontalScaleVisible;
    }

    /**
     * Sets whether the vertical scale numbers are visible.
     */
    public void setVerticalScaleVisible(boolean theValue) {
        fVerticalScaleVisible = theValue;
        this.repaint();
    }

    /*
     * Returns a flag indicating if the vertical scale numbers are visible.
     */
    public boolean isVerticalScaleVisible() {
        return fVerticalScaleVisible;
    }

    /**
     * Sets whether to show the cycle (newCycle) in the graphical time line
     */
    public void setCycleVisible(boolean theValue) {
        fCycleVisible = theValue;
        this.repaint();
    }

    /**
     * Returns a flag indicating if the cycle (newCycle) is visible.
     */
    public boolean isCycleVisible() {
        return fCycleVisible;
    }

    // *****************************************************************************************
    //  MOUSE LISTENER METHODS
    // *****************************************************************************************

    /**
     * Handles the mouse click event.
     *
     * @param evt The mouse event.
     */
    protected void handleMouseClick(MouseEvent evt) {
    }

    /**
     * Handles the mouse press event.
     *
     * @param evt The mouse press event.
     */
    protected void handleMousePress(MouseEvent evt) {
        Point thePoint = evt.getPoint();

        // A press within 3 pixels of the vertical line, on any button, starts a line drag and
        // takes priority over selection handling. y1 is 0, so any y below the top edge qualifies.
        if (Math.abs(fVerticalLine.getX1() - thePoint.x) < 3 && (fVerticalLine.getY1() < thePoint.y)) {
            //Test for click on vertical line,  Check both point's proximity to vertical line  and y value
            fVerticalLinePressed = true; // used for drag event (handleMouseDrag)
        } else if (evt.getButton() == MouseEvent.BUTTON2) {  //button 2 is center button
            TimeInterval lSelectableObject = this.getSelectableIntervalForPoint(evt.getPoint());
            StDisplayVisit lDisplayVisit = this.getDisplayVisitForPoint(evt.getPoint());
            long lDate = this.getDateForPoint(evt.getX());

            //Check 3 pxs away from mouse on both sides incase mouse was not pressed on exact value
            long lLeftDate = this.getDateForPoint(evt.getX() - 3);
            long lRightDate = this.getDateForPoint(evt.getX() + 3);

            if ((lDisplayVisit != null) && (lSelectableObject != null)) {
                fDisplayVisit = lDisplayVisit;
                fInterval = lSelectableObject;

                fCurrentSelection = fModel.getSelectionModel().
                        getSelectedTimeRange(lDisplayVisit, new Date(lDate), lLeftDate, lRightDate);
                if (fCurrentSelection != null) {
                    int start = this.getPointForDate(fCurrentSelection.getStartTime().getTime());
                    // This is the pixel distance from the selection start to the press point.
                    // Dragging subtracts it so the grabbed spot stays under the pointer. Example:
                    // start at x=100 and press at 130 give an offset of 30; dragging to 180 puts
                    // the new start at the date of x=150.
                    fMousePosOffset = evt.getX() - start;

                    // A selection whose whole span fits within ±3 pixels of the press makes both
                    // edge tests false, so it is always moved, never resized. The start edge is
                    // tested before the end edge.
                    if (intervalStartSelected(fCurrentSelection, lLeftDate, lRightDate, lDate)) {
                        //Start of time range has been pressed
                        fModifyingExistingStart = true;
                    } else if (intervalEndSelected(fCurrentSelection, lLeftDate, lRightDate, lDate)) {
                        fModifyingExistingEnd = true;
                    } else {
                        fDraggingExisting = true;
                    }

                    fIntervalUnchanged = true;
                } else {
                    // Create a new selection.
                    long lDuration = lDisplayVisit.getDuration();
                    long lStart = lDate - (lDuration / 2);
                    if (lStart < lSelectableObject.getStartTime().getTime()) {
                        lStart = lSelectableObject.getStartTime().getTime();
                    } else if (lStart + lDuration > lSelectableObject.getEndTime().getTime()) {
                        lStart = lSelectableObject.getEndTime().getTime() - lDuration;
                    }
                    TimeRange lNewSelection = new TimeRange(new Date(lStart), new Date(lStart + lDuration));
                    fModel.getSelectionModel().selectTimeRange(lDisplayVisit, lNewSelection);
                    fDraggingNew = true;
                    fCurrentSelection = lNewSelection;
                    this.setCursor(sDragCursor);
                    // The press itself created a selection, so release must not treat the
                    // interaction as unchanged.
                    fIntervalUnchanged = false;
                }
            } else {
                // A press outside any selectable interval clears only that visit's time-range
                // selection when over a visit row, and clears every selection elsewhere.
                if (lDisplayVisit != null) {
                    fModel.getSelectionModel().unselectTimeRange(lDisplayVisit);
                } else {
                    fModel.getSelectionModel().clearSelections();
                }
            }
        }
    }

    /**
     * This is true when the range start lies within the ±3 pixel date window but the whole range
     * does not.
     */
    private boolean intervalStartSelected(TimeRange theRange, long theLeftDate, long theRightDate, long theDate) {
        // check to see if mouse position is inside resize region of left edge of interval.

        TimeRange lFudgeRange = new TimeRange(new Date(theLeftDate), new Date(theRightDate));

        Date lSelectedStart = theRange.getStartTime();

        if (lFudgeRange.contains(lSelectedStart) &&
                !(lFudgeRange.contains(theRange)))
            return true;
        else
            return false;
    }

    private boolean intervalEndSelected(TimeRange theRange, long theLeftDate, long theRightDate, long theDate) {
        // check to see if mouse position is inside resize region of right edge of interval.
        TimeRange lFudgeRange = new TimeRange(new Date(theLeftDate), new Date(theRightDate));

        Date lSelectedEnd = theRange.getEndTime();

        if (lFudgeRange.contains(lSelectedEnd) &&
                !(lFudgeRange.contains(theRange)))
            return true;
        else
            return false;
    }

    /**
     * Handles mouse release event.
     *
     * @param evt The mouse release event.
     */
    protected void handleMouseRelease(MouseEvent evt) {
        int tempx;

        if (fVerticalLinePressed) {
            fVerticalLinePressed = false;
        }


        // A left-button release moves the vertical line to the release x, clamped to [0, width],
        // so a plain left click positions the line without a drag.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            //Set lMoveableLine variable so it can be used in other methods
            Point thePoint = evt.getPoint();
            tempx = thePoint.x;
            if (tempx < 0) {
                tempx = 0;
            } else if (tempx > this.getBounds().width) {
                tempx = this.getBounds().width;
            }
            fVerticalLine.x1 = tempx;
            fVerticalLine.x2 = tempx;
            this.changeVerticalLineInfo(evt);

            this.repaint();    // refresh
        } else if (fIntervalUnchanged) {
            // The right-button branch runs only when nothing changed since the last release. It
            // removes the selection under the pointer for the visit remembered from the last
            // middle press.
            if (evt.getButton() == MouseEvent.BUTTON3) {
                long lDate = this.getDateForPoint(evt.getX());

                //compare pixels to either side to see if one or the other is in the current range
                long lLeftDate = this.getDateForPoint(evt.getX() - 3);
                long lRightDate = this.getDateForPoint(evt.getX() + 3);

                fCurrentSelection = fModel.getSelectionModel().
                        getSelectedTimeRange(fDisplayVisit, new Date(lDate), lLeftDate, lRightDate);

                fModel.getSelectionModel().unselectTimeRange(fDisplayVisit, fCurrentSelection);
                fCurrentSelection = null;
                fModel.getSelectionModel().fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
            }

        }
        // The selection was changed during this press; reset the interval unchanged flag.
        else {
            // Consumes the "changed" state so the next release starts as unchanged.
            fIntervalUnchanged = true;
        }

        // Just to make sure...
        fDraggingExisting = false;
        // Every release clears all drag modes, whatever the button, so no drag mode carries into
        // the next press.
        fDraggingNew = false;
        fModifyingExistingStart = false;
        fModifyingExistingEnd = false;
        fCurrentSelection = null;

        // Update the cursor.
        this.resetCursor(evt);

    }

    /**
     * Handles mouse drag events.
     *
     * @param evt The mouse drag event.
     */
    protected void handleMouseDrag(MouseEvent evt) {

        long start;
        long end;
        long intervalStart;
        long intervalEnd;
        long duration;
        int tempx;

        // Give up on button one event drag
        if (!(evt.getButton() == MouseEvent.BUTTON1)) {

            if (fVerticalLinePressed) {
                Point thePoint = evt.getPoint();

                tempx = thePoint.x;
                if (tempx < 0) {
                    tempx = 0;
                } else if (tempx > this.getBounds().width) {
                    tempx = this.getBounds().width;
                }
                fVerticalLine.x1 = tempx;
                fVerticalLine.x2 = tempx;
                this.changeVerticalLineInfo(evt);
                this.repaint();    // refresh
            } else {

                // Selection dragging needs a prior middle press that stored both the interval and
                // the current selection; otherwise only the flag and the status are updated.
                if ((fInterval != null) && (fCurrentSelection != null)) {
                    start = fCurrentSelection.getStartTime().getTime();
                    end = this.getDateForPoint(evt.getX());

                    intervalStart = fInterval.getStartTime().getTime();
                    intervalEnd = fInterval.getEndTime().getTime();

                    duration = fDisplayVisit.getDuration();

                    // For a new selection the start stays fixed and the end follows the pointer.
                    // The interval-end clamp is applied before the minimum-length rule, so the
                    // visit duration wins. Example: start 11:00, duration 2h, pointer at 12:00
                    // gives end 13:00.
                    if (fDraggingNew) {

                        if (end > intervalEnd) {
                            end = intervalEnd;
                        }

                        if (end < (start + duration)) {
                            end = start + duration;
                        }
                    } else if (fDraggingExisting) {
                        start = this.getDateForPoint(evt.getX() - fMousePosOffset);
                        duration = fCurrentSelection.getDuration();

                        if (start < intervalStart) {
                            start = intervalStart;
                        }

                        if ((start + duration) > intervalEnd) {
                            start = intervalEnd - duration;
                        }

                        end = start + duration;
                    } else if (fModifyingExistingStart) {
                        // Modifying selection start boundary by dragging.
                        start = this.getDateForPoint(evt.getX() - fMousePosOffset);
                        duration = fCurrentSelection.getDuration();
                        end = fCurrentSelection.getEndTime().getTime();

                        if (start < intervalStart) {
                            start = intervalStart;
                        }
                    } else if (fModifyingExistingEnd) {
                        // Modifying selection end boundary by dragging.
                        end = this.getDateForPoint(evt.getX());
                        duration = fCurrentSelection.getDuration();
                        start = fCurrentSelection.getStartTime().getTime();

                        if (end > intervalEnd) {
                            end = intervalEnd;
                        }
                    }

                    Date startDate = new Date(start);

                    // The setter order keeps start no later than end after each call whenever the
                    // new start ≤ new end. When the start moves past the old end, the end is set
                    // first; otherwise the start is set first.
                    if (startDate.after(fCurrentSelection.getEndTime())) {
                        fCurrentSelection.setEndTime(new Date(end));
                        fCurrentSelection.setStartTime(startDate);
                    } else {
                        fCurrentSelection.setStartTime(startDate);
                        fCurrentSelection.setEndTime(new Date(end));
                    }

                    // Firing through the selection model reaches selectionChanged, which repaints
                    // this view.
                    fModel.getSelectionModel().fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
                }

                fIntervalUnchanged = false;

                this.changeStatusInfo(evt);
            }
        }
    }

    /**
     * Handles the mouse motion event. No button is pressed during the mouse movement.
     *
     * @param evt The mouse move event.
     */
    protected void handleMouseMove(MouseEvent evt) {

        if (!fDraggingExisting) {
            this.resetCursor(evt);
        }

        // A repaint is needed only while an indicator follows the pointer.
        if (fVerticalIndicator || fHorizontalIndicator) {
            // Repaint the view to display/adjust the mouse over indicator.
            this.repaint();
        }

        this.changeStatusInfo(evt);
    }


    /**
     * Check to see if the mouse point is over a selected time interval.
     *
     * @param evt The mouse move event.
     */
    protected boolean isOverSelectedInterval(MouseEvent evt) {
        boolean lFound = false;
        TimeRange lSelectedRange = null;

        // Get the selectable object for the current position, and determine the selected date.
        TimeInterval lSelectableObject = this.getSelectableIntervalForPoint(evt.getPoint());
        StDefaultSchedulabilityData lDisplayVisit = this.getDisplayVisitForPoint(evt.getPoint());

        int lXval = evt.getX();
        long lDate = this.getDateForPoint(lXval);

        //  Make it easier to select the "enclosing" range by checking a pixel on either side
        //  of the date.
        long lDateLeft = this.getDateForPoint(lXval - 3);
        long lDateRight = this.getDateForPoint(lXval + 3);
        TimeRange lFudgeRange = new TimeRange(new Date(lDateLeft), new Date(lDateRight));


        // If the interval is null, then there is no selection, otherwise check to see if the
        // selected date is within the current selection
        if ((lDisplayVisit != null) && (lSelectableObject != null)) {
            lSelectedRange = fModel.getSelectionModel().
                    getSelectedTimeRange(lDisplayVisit, new Date(this.getDateForPoint(lXval)));

            // The pointer counts as over a selection when the date under it lies inside the
            // selection, or when the whole selection fits within ±3 pixels.
            if (((lSelectedRange != null)) &&
                    ((lSelectedRange.contains(new Date(lDate))) ||
                            (lFudgeRange.contains(lSelectedRange)))) {
                lFound = true;
            }
        }

        return (lFound);
    }


    /**
     * Check to see if the mouse point is over the beginning or end of a selected time interval.
     *
     * @param evt The mouse move event.
     */
    private boolean isOverIntervalStartOrEnd(MouseEvent evt) {
        boolean lFound = false;
        TimeRange lSelectedRange = null;
        Date lSelectionStart;
        Date lSelectionEnd;

        // Get the selectable object for the current position, and determine the selected date.
        TimeInterval lSelectableObject = this.getSelectableIntervalForPoint(evt.getPoint());
        StDisplayVisit lDisplayVisit = this.getDisplayVisitForPoint(evt.getPoint());

        int lXval = evt.getX();

        //  Make it easier to select the "enclosing" range by checking a pixel on either side
        //  of the date.
        long lDateLeft = this.getDateForPoint(lXval - 3);
        long lDateRight = this.getDateForPoint(lXval + 3);
        TimeRange lFudgeRange = new TimeRange(new Date(lDateLeft), new Date(lDateRight));

        // If the interval is null, then there is no selection, otherwise check to see if the
        // selected date is on the edge
        if ((lDisplayVisit != null) && (lSelectableObject != null)) {
            lSelectedRange = fModel.getSelectionModel().
                    getSelectedTimeRange(lDisplayVisit, new Date(this.getDateForPoint(lXval)));

            if (lSelectedRange != null) {
                lSelectionStart = lSelectedRange.getStartTime();
                lSelectionEnd = lSelectedRange.getEndTime();

                // if either selection start or end is within the fudge range
                // AND the selected range is not within the fudge range,
                // then we are on edge
                if ((lFudgeRange.contains(lSelectionStart) ||
                        (lFudgeRange.contains(lSelectionEnd))) &&
                        !(lFudgeRange.contains(lSelectedRange))) {
                    lFound = true;
                }

            }
        }

        return (lFound);
    }

    /**
     * Set the cursor based on the current state of the display.
     */
    protected void resetCursor(MouseEvent evt) {
        // The edge test runs before the interior test, so the resize cursor wins where a selection
        // edge and its inside overlap.
        if (this.isOverIntervalStartOrEnd(evt)) {
            this.setCursor(sDragCursor);
        } else if (this.isOverSelectedInterval(evt)) {
            this.setCursor(sMoveCursor);
        } else {
            this.setCursor(sDefaultCursor);
        }
    }

    /**
     * Calculates and returns the time and value for a given mouse point and fires the event
     */
    protected void changeVerticalLineInfo(MouseEvent evt) {
        fMousePoint = evt.getPoint();
        fVerticalLineDate = new Date(this.getDateForPoint((int) fVerticalLine.getX1()));

        // Line events always carry the quality string "0.00".
        String quality = "0.00";

        // Set the focal point in the range model.
        fModel.getRangeModel().setFocalPoint((float) (fVerticalLine.getX1() / this.getBounds().width));

        StSchedulabilityViewEvent schedEvent =
                new StSchedulabilityViewEvent(this, StSchedulabilityViewEvent.LINE_CHANGED,
                        fVerticalLineDate, fVerticalLineDate, quality);
        this.fireLineChangedEvent(schedEvent);

    }

    public void changeVerticalLinePosition(Date theDate) {
        fVerticalLineDate = theDate;
        this.repaint();
    }

    private void moveLineToPoint(int thePointX) {
        // The line is clamped to [0, width] so a date outside the range pins it to an edge.
        if (thePointX < 0) {
            thePointX = 0;
        } else if (thePointX > this.getBounds().width) {
            thePointX = this.getBounds().width;
        }
        fVerticalLine.x1 = thePointX;
        fVerticalLine.x2 = thePointX;
    }

    /**
     * Calculates and returns the time and value for a given mouse point and fires the event
     */
    protected void changeStatusInfo(MouseEvent evt) {
        String quality;
        Date curDate;

        fMousePoint = evt.getPoint();
        curDate = new Date(this.getDateForPoint((int) fMousePoint.getX()));

        // Get the quality at the point.
        quality = "0.00";

        // NumberFormat.getInstance follows the default locale for separators. Exactly two fraction
        // digits are shown, so 0.5 prints as "0.50".
        NumberFormat numberFormatter = NumberFormat.getInstance();
        numberFormatter.setMaximumFractionDigits(2);
        numberFormatter.setMinimumFractionDigits(2);
        StTypedTreeNode node = this.getNodeForPoint(fMousePoint);
        if (node != null) {
            // Raw rows report the average of all their timelines at the pointer date. Other rows
            // report the value of the interval under the pointer.
            if (node.getNodeType() == StTypedTreeNode.NodeType.RAW_TYPE) {
                Timeline[] timelines =
                        fModel.getSchedulabilityModel().getTimelines(node);

                double lAverage = this.getAverageRawValue(timelines, new Date(this.getDateForPoint(evt.getX())));

                quality = numberFormatter.format(lAverage);

            } else {
                TimeInterval interval = this.getIntervalForPoint(fMousePoint);
                if (interval != null) {
                    quality = numberFormatter.format(interval.getValue(curDate));
                }
            }
        } else {
            quality = "0.00";
        }

        StSchedulabilityViewEvent schedEvent =
                new StSchedulabilityViewEvent(this, StSchedulabilityViewEvent.ALL_CHANGED,
                        curDate, curDate, quality);

        // Status events go to each listener's mouseOverChanged, while vertical line moves go to
        // verticalLineChanged.
        this.fireSchedulabilityViewEvent(schedEvent);

    }


    /*
     * Handles mouse exit events.
     *
     * @param evt The mouse exit event.
     */
    protected void handleMouseExit(MouseEvent evt) {
        fMousePoint = null;

        if (fVerticalIndicator || fHorizontalIndicator) {
            // Repaint the view to hide the mouse over indicator.
            this.repaint();
        }
    }


    // *****************************************************************************************
    //  PROPERTY METHODS
    // *****************************************************************************************

    /**
     * Turns the vertical indicator on and off. The vertical indicator defines the current point
     * data.
     *
     * @param isVisible Set true to show the vertical indicator, set false to remove it.
     */
    public void displayVerticalIndicator(boolean isVisible) {
        fVerticalIndicator = isVisible;
        this.repaint();
    }

    /**
     * Returns true if the Vertical indicator is displayed.
     *
     * @return boolean True, if the vertical indicator is displayed.
     */
    public boolean isVerticalIndicatorDisplayed() {
        return (fVerticalIndicator);
    }

    /**
     * Turns the horizontal indicator on and off. The horizontal indicator defines the current
     * range limit.
     *
     * @param isVisible Set true to show the horizontal indicator, set false to remove it.
     */
    public void displayHorizontalIndicator(boolean isVisible) {
        fHorizontalIndicator = isVisible;
        this.repaint();
    }

    /**
     * Returns true if the Horizontal indicator is displayed.
     *
     * @return boolean True, if the horizontal indicator is displayed.
     */
    public boolean isHorizontalIndicatorDisplayed() {
        return (fHorizontalIndicator);
    }

    /**
     * Returns the param color.
     */
    public Color getParamColor() {
        return (fParamColor);
    }

    /**
     * Sets the param color.
     *
     * @param theColor The new param color.
     */
    public void setParamColor(Color theColor) {
        fParamColor = theColor;
        // The inactive color keeps the RGB of the new color at alpha 70 of 255, about 27% opacity;
        // the alpha of theColor is ignored.
        fInActiveParamColor = new Color(theColor.getRed(), theColor.getGreen(), theColor.getBlue(), 70);
        this.repaint();
    }

    /**
     * Returns the mission color.
     */
    public Color getMissionColor() {
        return (fMissionColor);
    }

    /**
     * Sets the mission color.
     *
     * @param theColor The new mission color.
     */
    public void setMissionColor(Color theColor) {
        fMissionColor = theColor;
        this.repaint();
    }

    /**
     * Returns the solution color.
     */
    public Color getSolutionColor() {
        return (fSolutionColor);
    }

    /**
     * Sets the solution color.
     *
     * @param theColor The new solution color.
     */
    public void setSolutionColor(Color theColor) {
        fSolutionColor = theColor;
        // The solution color is also pushed to the selectable timeline as its propagated planned
        // color.
        fSelectableTimeline.setPropagatedPlannedColor(theColor);
        this.repaint();
    }

    /**
     * Sets whether the planned windows are visible.
     *
     * @param theValue True to show the planned windows.
     */
    public void setPlannedVisible(boolean theValue) {
        fSelectableTimeline.setPlannedVisible(theValue);
    }

    /**
     * Sets whether the colormap is visible.
     *
     * @param theValue True to show the colormap.
     */
    public void setColormapVisible(boolean theValue) {
        fSelectableTimeline.setColormapVisible(theValue);
    }

    /**
     * Sets whether the spacecraft windows are visible.
     *
     * @param theValue True to show the spacecraft windows.
     */
    public void setSpacecraftWindowsVisible(boolean theValue) {
        fSelectableTimeline.setSpacecraftWindowsVisible(theValue);
    }

    /**
     * Sets the scheduled color.
     *
     * @param theColor The new scheduled color.
     */
    public void setScheduledColor(Color theColor) {
        fSelectableTimeline.setScheduledColor(theColor);
        this.repaint();
    }

    public void clearSelections(StDefaultSchedulabilityData theVisit) {
        fModel.getSelectionModel().clearSelections(theVisit);
    }

    /**
     * Returns the display visit at the specified point.
     */
    public StDisplayVisit getDisplayVisitForPoint(Point thePoint) {

        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();
        if (lSchedulabilityModel == null) {
            return (null);
        }

        for (Map.Entry<StTypedTreeNode, Integer> entry : fTimeLineLocationMap.entrySet()) {
            int y1 = entry.getValue();

            // Both bounds are strict, so a point exactly on a row's top or bottom pixel matches no
            // row. Example with cell height 50 and a row at 100: y from 101 to 149 matches, while
            // y=100 and y=150 do not.
            if ((y1 < thePoint.y) && ((y1 + fCellHeight) > thePoint.y)) {
                if (entry.getKey().getSchedulabilityData() instanceof StDisplayVisit) {
                    return (StDisplayVisit) entry.getKey().getSchedulabilityData();
                }
            }
        }

        return (null);

    }

    /**
     * Returns the selectable time interval for the specified point.
     */
    protected TimeInterval getSelectableIntervalForPoint(Point thePoint) {

        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();
        if (lSchedulabilityModel == null) {
            return (null);
        }

        TimeInterval lResult = null;
        TimeInterval[] lSelectableIntervals = null;

        // Instead of asking for the selectable intervals for a particular
        // visit, ask for the visit (schedulability data )and get the selectable
        // intervals for it based on the whole time range, given back into an array.
        // The time range is based on the current range model range.

        long lMin = fModel.getRangeModel().getStart();
        long lMax = lMin + fModel.getRangeModel().getExtent();


        // ask the hierarchy model for the visits.
        StHierarchyModel lHierarchyModel = lSchedulabilityModel.getHierarchyModel();

        List<StSchedulabilityData> lDisplayVisits = lHierarchyModel.getSchedulabilityData();

        for (StSchedulabilityData lVis : lDisplayVisits) {

            StTypedTreeNode lRoot = lHierarchyModel.getRootSchedulabilityData(lVis);

            if (fTimeLineLocationMap.containsKey(lRoot)) {
                int y1 = fTimeLineLocationMap.get(lRoot);
                if ((y1 < thePoint.y) && ((y1 + fCellHeight) > thePoint.y)) {
                    // Intervals are requested over the whole visible range for the visit whose
                    // root row is under the point; only the first such visit is used.
                    lSelectableIntervals = lSchedulabilityModel.
                            getSelectableIntervals(lVis, new TimeRange(new Date(lMin), new Date(lMax)));
                    break;
                }
            }
        }

        // Look for the time range that the current date falls into, and return it.
        if (lSelectableIntervals != null) {
            long lDateVal = this.getDateForPoint(thePoint.x);

            //  Make it easier to select the "enclosing" range by checking a pixel on either side
            //  of the date.
            long lLeftDate = this.getDateForPoint(thePoint.x - 2);
            long lRightDate = this.getDateForPoint(thePoint.x + 2);

            Date lDate = new Date(lDateVal);
            TimeRange lFudgeRange = new TimeRange(new Date(lLeftDate), new Date(lRightDate));

            for (int i = 0; i < lSelectableIntervals.length; i++) {
                TimeInterval lInterval = lSelectableIntervals[i];

                // An interval matches when it contains the date or lies wholly within ±2 pixels of
                // it. This lets a very narrow interval be picked, and the first match in array
                // order wins.
                if ((lInterval.contains(lDate)) || (lFudgeRange.contains(lInterval))) {
                    lResult = lInterval;
                    break;
                }
            }
        }

        return (lResult);

    }

    /**
     * Returns the tree node displayed at the specified point.
     */
    protected StTypedTreeNode getNodeForPoint(Point thePoint) {

        for (Map.Entry<StTypedTreeNode, Integer> entry : fTimeLineLocationMap.entrySet()) {
            int y1 = entry.getValue();

            if ((y1 < thePoint.y) && ((y1 + fCellHeight) > thePoint.y)) {
                return entry.getKey();
            }
        }

        return (null);

    }

    protected double getAverageRawValue(Timeline[] theTimelines, Date theDate) {
        double lReturn = 0;
        double lSum = 0;

        if (theTimelines == null)
            return 0;

        for (int i = 0; i < theTimelines.length; i++) {
            lSum += theTimelines[i].getValue(theDate);
        }
        // An empty array divides 0 by 0 and yields NaN; a null array yields 0.
        lReturn = lSum / theTimelines.length;

        return lReturn;
    }

    /**
     * Returns the time interval for the specified point.
     */
    protected TimeInterval getIntervalForPoint(Point thePoint) {
        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();
        if (lSchedulabilityModel == null) {
            return (null);
        }

        TimeInterval lResult = null;

        StTypedTreeNode node = this.getNodeForPoint(thePoint);
        if (node != null) {
            long lDateVal = this.getDateForPoint(thePoint.x);
            Date lDate = new Date(lDateVal);

            StSchedulabilityData data = node.getSchedulabilityData();
            StDoubleSchedulingWindows planWindow = data.getPlanWindows();
            // A plan window with a nonzero Double value takes precedence over the timeline
            // intervals. A zero or non-Double value falls through to the timeline lookup.
            if (planWindow != null) {
                StSchedulingWindow window = planWindow.findWindow(lDate);
                if (window != null && window.getSchedulingValue() instanceof Double &&
                        ((Double) window.getSchedulingValue()).doubleValue() != 0.0)
                    return new StPlanWindowInterval(window.getStartingDate(),
                            window.getEndingDate(), window.getAngleRanges(),
                            data.getAssignedOrient());
            }

            Timeline lTimeline = this.getTimelineFromModel(node);

            if (lTimeline != null)
            // Check the intervals in the timeline, and return the one that contains the date.
            {
                // The first interval containing the date wins; only the first timeline is
                // consulted.
                for (TimeInterval lInterval : lTimeline.getIntervals()) {
                    if (lInterval.contains(lDate)) {
                        lResult = lInterval;
                        break;
                    }
                }

            }
        }
        return (lResult);
    }


    protected Timeline getTimelineFromModel(StTypedTreeNode theRoot) {
        Timeline lResult = null;

        Timeline[] lTimeline = fModel.getSchedulabilityModel().getTimelines(theRoot);
        if ((lTimeline != null) && (lTimeline.length > 0)) {
            // Only the first timeline is used; null or empty gives null.
            lResult = lTimeline[0];
        }

        return (lResult);
    }


    // *****************************************************************************************
    //  TOOL TIP METHODS
    // *****************************************************************************************

    /**
     * Returns the tool tip for the current position.
     */
    public String getToolTipText(MouseEvent event) {
        try {
            StringBuffer result = new StringBuffer("<html>");

            StDisplayVisit lVis = this.getDisplayVisitForPoint(event.getPoint());
            if (lVis == null) {
                return null;
            }
            result.append(lVis.getName());

            // See if the timeline is defined for the mouse point. If it is not, change the tool tip
            // text to say that there is nothing defined for this interval.
            TimeInterval lInterval = this.getIntervalForPoint(event.getPoint());

            if (lInterval == null) {
                result.append("<em> has no schedulability information in this time range</em>.</html>");
                return result.toString();
            }

            // With more than one sub-interval, the tool tip describes the sub-interval under the
            // pointer.
            if (lInterval.getSubIntervals().size() > 1) {
                Date lDate = new Date(this.getDateForPoint(event.getPoint().x));
                int lSubIndex = lInterval.getSubIndex(lDate);

                lInterval = (TimeInterval) lInterval.getSubIntervals().get(lSubIndex);
            }

            StTypedTreeNode node = this.getNodeForPoint(event.getPoint());
            TimeRangeVisitor<String> vis = new SuitabilityTooltipVisitor(node, sTimelineFormat);
            result.append(lInterval.accept(vis));
            result.append(".</html>");

            return result.toString();
        } catch (Exception ex) {
            MessageLogger.getInstance().writeDebug(this, ExceptionStack.getStackTrace(ex));

        }
        return null;
    }

    /**
     * This maps a pixel linearly onto the visible time range in milliseconds. Example: start 0,
     * extent 1000 and visible width 101 give a divisor of 100, so pixel 50 maps to 500. Pixels
     * outside the view are not clamped and give dates outside the range. With a visible width of 1
     * or less, the range start is returned.
     */
    public long getDateForPoint(int thePixel) {

        RangeModel lRangeModel = fModel.getRangeModel();
        long lMin = lRangeModel.getStart();
        long lMax = lRangeModel.getStart() + lRangeModel.getExtent();

        long lWidth = this.getVisibleRect().width - 1;
        if (lWidth > 0) {
            return (long) (lMin + (double) (thePixel * (lMax - lMin)) / lWidth);
        } else {
            return (lMin);
        }

    }

    /**
     * This is the inverse of getDateForPoint, truncated toward zero by the int cast.
     */
    protected int getPointForDate(long theDate) {

        RangeModel lRangeModel = fModel.getRangeModel();
        long lMin = lRangeModel.getStart();
        long lMax = lRangeModel.getStart() + lRangeModel.getExtent();

        long lWidth = this.getVisibleRect().width - 1;
        return (int) ((theDate - lMin) * ((double) lWidth / (lMax - lMin)));

    }

    protected String buildRawDataTooltip(Timeline[] theTimelines, TimeInterval theInterval,
                                         Point thePoint) {
        String lDetails;

        // Setup the status information body.
        double lScale = (theInterval.getEndTime().getTime() - theInterval.getStartTime().getTime());
        // The duration is expressed in the axis scale unit with up to three fraction digits.
        // Example: with a unit value of 3,600,000 ms, a two-hour interval shows as 2.
        lScale = lScale / fTimeline.getAxis().getAxis().getScaleUnitValue();
        String lUnit = fTimeline.getAxis().getAxis().getScaleUnit();
        NumberFormat numberFormatter = NumberFormat.getInstance();
        numberFormatter.setMaximumFractionDigits(3);

        lDetails = "<html><font size='-2'>";
        lDetails += "<table width=\"100%\" border=0 cellpadding=0 cellspacing=0>";
        lDetails += "<caption align='TOP'><font size='-1'><div align=center><b>Schedulability Details</b></div></font></caption>";
        lDetails += "<tr><td align='RIGHT'  nowrap><b>Interval Start:</b>&nbsp;&nbsp;</td><td align='RIGHT' nowrap> " +
                DateFormatUtils.getFormattedDate(theInterval.getStartTime()) + "  " +
                DateFormatUtils.getFormattedTime(theInterval.getStartTime()) + "</td></tr>";
        lDetails += "<tr><td align='RIGHT'  nowrap><b>Interval End:</b>&nbsp;&nbsp;</td><td align='RIGHT' nowrap> " +
                DateFormatUtils.getFormattedDate(theInterval.getEndTime()) + "  " +
                DateFormatUtils.getFormattedTime(theInterval.getEndTime()) + "</td></tr>";
        lDetails += "<tr><td align='RIGHT' nowrap><b>Interval Duration:</b>&nbsp;&nbsp;</td><td align='RIGHT' nowrap>" +
                numberFormatter.format(lScale) + " " + lUnit + "</td></tr>";
        lDetails += "<tr><td align='RIGHT'  nowrap><b>Current Date:</b>&nbsp;&nbsp;</td><td align='RIGHT' nowrap> " +
                DateFormatUtils.getFormattedDate(new Date(this.getDateForPoint((int) thePoint.getX()))) + "  " +
                DateFormatUtils.getFormattedTime(new Date(this.getDateForPoint((int) thePoint.getX()))) +
                "</td></tr><tr></tr>";

        String lColorStr = null;
        // With several timelines, each row gets a color swatch from the same index used by
        // StRawDataTimeline. An empty array throws ArrayIndexOutOfBoundsException at
        // theTimelines[0].
        if (theTimelines.length > 1) {
            for (int i = 0; i < theTimelines.length; i++) {
                lColorStr = "#" + ColorUtils.convertToHexString(StRawDataTimeline.getTimelineColor(i));
                lDetails += "<tr><td align='center'><table width='90%' cellpadding=1 cellspacing=3><tr><td align='left' bgcolor=" +
                        lColorStr + ">&nbsp;&nbsp;</td><td align='LEFT'><b>&nbsp;" + theTimelines[i].getDescription() +
                        "</b>:</td></tr></table></td>" +
                        "<td align='LEFT'>" + numberFormatter.format(theTimelines[i].getValue(new Date(this.getDateForPoint((int) thePoint.getX())))) + "</td></tr>";
                lDetails += "<tr><td height=3></td></tr>";

            }
        } else {
            lDetails += "<tr><td align='RIGHT' nowrap><b>" + theTimelines[0].getDescription() +
                    "</b>&nbsp;&nbsp;</td><td align='RIGHT'>" +
                    numberFormatter.format(theTimelines[0].getValue(new Date(this.getDateForPoint((int) thePoint.getX())))) + "</td></tr>";
            lDetails += "<tr><td height=3></td></tr>";
        }
        lDetails += "</table>";
        lDetails += "</font></html>";

        return (lDetails);
    }

    /**
     * The list is copied on write, so add and remove replace fListeners instead of mutating it. A
     * dispatch loop holding the old list is not disturbed. Adding the same listener twice
     * registers it twice.
     */
    public synchronized void addSchedulabilityViewListener(StSchedulabilityViewListener theListener) {
        ArrayList<StSchedulabilityViewListener> tempList = (ArrayList<StSchedulabilityViewListener>)
                fListeners.clone();
        tempList.add(theListener);
        fListeners = tempList;

    }

    protected void fireSchedulabilityViewEvent(StSchedulabilityViewEvent theEvent) {

        // The list is read once per event, so a listener added during dispatch first hears the
        // next event.
        List mytempList = fListeners;
        int size = mytempList.size();
        StSchedulabilityViewListener tempViewListener;

        for (int i = 0; i < size; i++) {
            tempViewListener = (StSchedulabilityViewListener) mytempList.get(i);
            tempViewListener.mouseOverChanged(theEvent);
        }
    }

    protected void fireLineChangedEvent(StSchedulabilityViewEvent theEvent) {


        List mytempList = fListeners;
        int size = mytempList.size();
        StSchedulabilityViewListener tempViewListener;


        for (int i = 0; i < size; i++) {
            tempViewListener = (StSchedulabilityViewListener) mytempList.get(i);
            tempViewListener.verticalLineChanged(theEvent);

        }

    }


    public synchronized void removeSchedulabilityViewListener(StSchedulabilityViewListener theListener) {
        ArrayList<StSchedulabilityViewListener> tempList = (ArrayList<StSchedulabilityViewListener>)
                fListeners.clone();
        // ArrayList.remove(Object) drops only the first occurrence of a listener added more than
        // once.
        tempList.remove(theListener);
        fListeners = tempList;
    }

    private void updateNodeMap() {
        fNodeMap.clear();
        StDisplayVisitSchedulabilityModel lSchedulabilityModel = fModel.getSchedulabilityModel();
        StVisibilityModel lVisibilityModel = fModel.getVisibilityModel();

        if (lSchedulabilityModel == null || lVisibilityModel == null)
            return;

        this.updateNodeMap(lVisibilityModel,
                (StTypedTreeNode) lSchedulabilityModel.getHierarchyModel().getRoot(), 0);

    }

    /**
     * This is a depth-first walk that gives each visible child the next row, then recurses into
     * it. Children of a hidden node get no rows, and the root itself never gets one. Example with
     * cell height 50: root → A (visible, child A1 visible), B (visible) gives A at 0, A1 at 50 and
     * B at 100.
     */
    private int updateNodeMap(StVisibilityModel theVisibilityModel, StTypedTreeNode theNode, int theYPosition) {
        for (Enumeration lChildren = theNode.children(); lChildren.hasMoreElements(); ) {
            StTypedTreeNode lChild = (StTypedTreeNode) lChildren.nextElement();

            if (theVisibilityModel.isVisible(lChild)) {
                fNodeMap.put(theYPosition, lChild);
                theYPosition += fCellHeight;
                theYPosition = updateNodeMap(theVisibilityModel, lChild, theYPosition);
            }

        }

        return theYPosition;
    }

    /* Toggle change events will trigger a computation to determine which
     * nodes are visible and which are not. This information is then used
     * to determine which areas to paint.
     */
    public void toggleModelChanged(StToggleChangeEvent evt) {
        // Only a flag is set here; the visible rows change at the next paint.
        fToggleModelHasChanged = true;
    }

}
