/*
 * Abstract base for a schedulable item: it holds the item's time range, duration, scheduled time,
 * the plan, propagated, spacecraft and color-map window sets, and a color lookup for
 * schedulability values. The setters for time range, duration, scheduled time and both plan-window
 * sets announce changes through fPropertyChangeListeners. The subclass must create that support,
 * and fDuration, before any of these setters or getDuration runs, or the call throws a
 * NullPointerException. Identity, ordering and tree placement rest on fId and fTreeNode, which the
 * subclass also fills.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.util.Duration;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.HashMap;

public abstract class StDefaultSchedulabilityData implements StSchedulabilityData {

    public static final String DURATION = "Duration";
    public static final String TIME_RANGE = "TimeRange";
    public static final String SCHEDULED = "Scheduled";

    protected TimeRange fTimeRange;
    protected Duration fDuration = null;
    protected Date fScheduledTime = null;
    private Color planWindowColor = null;
    private StDoubleSchedulingWindows fPlanWindows = null;
    private StDoubleSchedulingWindows fPropagatedPlanWindows = null;

    // Notifies listeners of property changes on this object.
    protected transient PropertyChangeSupport fPropertyChangeListeners;

    /**
     * Must be non-null before compareTo is used, since compareTo calls compareTo on the ID.
     */
    protected String fId;

    private StDoubleSchedulingWindows fColorMapWindows;
    protected String printStringBase;
    private StDoubleSchedulingWindows fSpacecraftWindows;
    private StVisitGroup fVisitGroup = null;

    // The tree node that holds this object.
    protected StTypedTreeNode fTreeNode = null;

    // Maps Double values to colors.
    protected HashMap<Double, Color> fColorMap = new HashMap<>();

    // Default color for mapping.
    private Color fDefaultColor = new Color(145, 193, 241);

    /**
     * Unlike the fields above, this one fires no property event when it is set.
     */
    private Double assignedOrient = null;

    public void setPrintStringBase(String printStringBase) {
        this.printStringBase = printStringBase;
    }

    public String getPrintStringBase() {
        return printStringBase;
    }

    public TimeRange getTimeRange() {
        return fTimeRange;
    }

    public long getDuration() {
        return fDuration.getDuration();
    }

    public void setDurationUnit(long unit) {
        fDuration.setInitialUnit(unit);
    }

    /**
     * @return scheduling window data that should be drawn to the planner's calendar.
     */
    public StDoubleSchedulingWindows getPlanWindows() {
        return fPlanWindows;
    }

    public StDoubleSchedulingWindows getPropagatedPlanWindows() {
        return fPropagatedPlanWindows;
    }

    public void setPlanWindows(StDoubleSchedulingWindows planWindows) {

        // The test is by reference, so passing an equal but separate window object still fires.
        // The event carries null as its old value, so PropertyChangeSupport always delivers it.
        if (this.fPlanWindows != planWindows) {
            this.fPlanWindows = planWindows;
            fPropertyChangeListeners.firePropertyChange(new PropertyChangeEvent(this, SCHEDULED, null, fPlanWindows));
        }
    }

    public void setPropagatedPlanWindows(StDoubleSchedulingWindows propagatedPlanWindows) {
        if (this.fPropagatedPlanWindows != propagatedPlanWindows) {
            this.fPropagatedPlanWindows = propagatedPlanWindows;
            fPropertyChangeListeners.firePropertyChange(new PropertyChangeEvent(this, SCHEDULED, null, fPropagatedPlanWindows));
        }
    }

    public Date getScheduledTime() {
        return fScheduledTime;
    }

    public void setScheduledTime(Date scheduledTime) {
        // Reference comparison: a new Date with the same instant still counts as a change and
        // fires SCHEDULED. Setting null unschedules, and isScheduled then returns false.
        if (this.fScheduledTime != scheduledTime) {
            Date oldDate = this.fScheduledTime;
            this.fScheduledTime = scheduledTime;
            fPropertyChangeListeners.firePropertyChange(new PropertyChangeEvent(this, SCHEDULED, oldDate, fScheduledTime));
        }
    }

    public boolean isScheduled() {
        return getScheduledTime() != null;
    }

    public void setColorMapWindows(StDoubleSchedulingWindows colorMapWindows) {
        fColorMapWindows = colorMapWindows;
    }

    public StDoubleSchedulingWindows getColorMapWindows() {
        return fColorMapWindows;
    }

    /**
     * @return scheduling window data that should be drawn to the
     * planner's calendar as driven by spacecraft constraints.
     */
    public StDoubleSchedulingWindows getSpacecraftWindows() {
        return fSpacecraftWindows;
    }

    public void setSpacecraftWindows(StDoubleSchedulingWindows spacecraftWindows) {
        fSpacecraftWindows = spacecraftWindows;
    }

    public Color getDrawColor(double value) {
        // Exact double comparison: only exactly 1.0 and 0.5 pick the first two branches, so 0.4999
        // falls through to the last.
        if (value == 1.0) {
            return Color.black;
        } else if (value == (.5)) {
            return Color.gray;
        } else {
            return new Color(0,0,0);
        }
    }

    /**
     * Get the color to paint for a schedulability value.
     */
    public Color getMappedColor(double schedVal) {
        // The double is boxed to a Double key, and Double equality compares bits, so 3.0 finds the
        // yellow entry. A value with no entry, such as 7.0 or 0.0, gets fDefaultColor, and this
        // method never returns null.
        Color color = fColorMap.get(schedVal);
        if (color == null) {
            color = fDefaultColor;
        }
        return color;
    }

    public void setTimeRange(TimeRange value) {
        if (value != fTimeRange) {
            TimeRange oldRange = fTimeRange;
            fTimeRange = value;
            // PropertyChangeSupport skips the event when old and new are equal and non-null. Going
            // from null to a range always fires.
            fPropertyChangeListeners.firePropertyChange(TIME_RANGE,
                                                        oldRange,
                                                        fTimeRange);
        }
    }

    public void setDuration(long duration) {
        // Compares the long values, so setting the current duration fires no DURATION event.
        if (duration != fDuration.getDuration()) {
            long oldDuration = fDuration.getDuration();
            fDuration.setDuration(duration);
            fPropertyChangeListeners.firePropertyChange(DURATION,
                                                        Long.valueOf(oldDuration),
                                                        Long.valueOf(fDuration.getDuration()));
        }
    }

    public String getID() {
        return fId;
    }

    public void setVisitGroup(StVisitGroup visitGroup) {
        fVisitGroup = visitGroup;
    }

    public StVisitGroup getVisitGroup() {
        return fVisitGroup;
    }

    public Color getPlanWindowColor() {
        return planWindowColor;
    }

    public void setPlanWindowColor(Color planWindowColor) {
        this.planWindowColor = planWindowColor;
    }

    public int compareTo(StSchedulabilityData other) {
        // Orders by ID string only, so two items with the same ID compare as 0 even if their other
        // fields differ.
        return this.getID().compareTo(other.getID());
    }

    public void setTreeNode(StTypedTreeNode treeNode) {
        fTreeNode = treeNode;
    }

    public StTypedTreeNode getTreeNode() {
        return fTreeNode;
    }

    public boolean isPlanned() {
        return getPlanWindows() != null;
    }

    /**
     * Set the colors for a schedulability value.  This is a default
     * mapping.
     */
    protected void initializeColorMap() {
        // Keys are the whole numbers 1.0 to 6.0, and later calls to setColorMapColor with the same
        // key replace the color.
        setColorMapColor(1.0, new Color(0, 129, 86));      // Green
        setColorMapColor(2.0, new Color(57, 162, 127));    // Light Green
        setColorMapColor(3.0, new Color(255, 255, 0));     // Yellow
        setColorMapColor(4.0, new Color(181, 136, 0));     // Mustard Yellow
        setColorMapColor(5.0, new Color(232, 186, 1));     // Yellow-Orange
        setColorMapColor(6.0, new Color(255, 255, 255));   // White
    }

    private void setColorMapColor(double value, Color color) {
        fColorMap.put(value, color);
    }

    public Double getAssignedOrient() {
        return assignedOrient;
    }

    public void setAssignedOrient(Double assignedOrient) {
        this.assignedOrient = assignedOrient;
    }

}
