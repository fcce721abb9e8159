package edu.belsavel.schedulability.model;

import edu.belsavel.schedulability.model.StTypedTreeNode.NodeType;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.util.CompositeTimeline;
import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Model of the visit hierarchy and its timelines, read by the GUI trees and timeline views.
 */
public interface StDisplayVisitSchedulabilityModel extends StModel, Cloneable, Serializable {

    public StHierarchyModel getHierarchyModel();
    
    /**
     * Set the timelines for this node.
     * @param n
     * @param timelines
     */
    public abstract void setTimelines(StTypedTreeNode n, Timeline[] timelines);

    /**
     * Adds a named parameter node of the given type under the given parent node for a display
     * visit.
     */
    public abstract StTypedTreeNode addParameter(StSchedulabilityData iDisplayVisit, String iName, NodeType iNodeType,
    		StTypedTreeNode iParent);

    public abstract void removeParameter(StSchedulabilityData iDisplayVisit, String iName);

    public abstract Object clone();

    /**
     * Same as the node-parent form, but the parent is named by a string.
     */
    public StTypedTreeNode addParameter(StSchedulabilityData iDisplayVisit, String iName, NodeType iNodeType,
    		String iParentNode);

    /**
     * Return the Timelines associated with n.
     * @param n TreeNode
     * @return Timeline[]
     */
    public abstract Timeline[] getTimelines(StTypedTreeNode n);

    /**
     * Returns the timelines of one display visit that belong to nodes of the given type.
     */
    public abstract Timeline[] getTimelines(StSchedulabilityData iDisplayVisit, NodeType iNodeType);

    /**
     * Finds the tree node of a display visit that owns the given timeline.
     */
    public abstract StTypedTreeNode getNode(StSchedulabilityData iDisplayVisit, Timeline iTimeline);
    
    /**
     * Returns the whole-mission timeline of a display visit.
     */
    public abstract StateTimeline getMissionTimeline(StSchedulabilityData iDisplayVisit);

    /**
     * Returns every display visit the model holds.
     */
    public abstract List<StSchedulabilityData> getDisplayVisits();

    /**
     * Mark a node active or inactive for the purpose of painting it in the GUI.
     * @param n TreeNode
     * @param active
     */
    public abstract void setActive(StTypedTreeNode n, boolean active);

    /**
     * Mark a list of nodes active, for the purpose of highlighting them in the GUI.
     * @param n TreeNode
     */
    public abstract void setActive(StTypedTreeNode[] n);

    /**
     * Return true if this node is active.
     * @param n TreeNode
     * @return boolean
     */
    public boolean isActive(StTypedTreeNode n);

    /**
     * Compute the intervals for which the observation represented by
     * Spike is selectable.
     * @param iSpike the spike of interest
     * @return an array of TimeIntervals representing the selectable regions.
     */
    public abstract TimeInterval[] getSelectableIntervals(StSchedulabilityData iSpike);
    
    /** Compute the intervals within the given range for which the observations
     * associated with iSpike can still be scheduled.
     * @param iSpike
     * @param iRange
     * @return Array of TimeIntervals.
     */
    public TimeInterval[] getSelectableIntervals(StSchedulabilityData iSpike, TimeRange iRange);

    /**
     * Return an array of turned on constraint exclusion ranges
     * @param iSpike
     * @return TimeInterval[]
     */
    public abstract TimeInterval[] getUnselectableIntervals(StSchedulabilityData iSpike);
    

    /**
     * Return an array of turned on constraint exclusion ranges.
     * @param iSpike
     * @param iTimeRange TimeRange
     * @return TimeInterval[]
     */
    public abstract TimeInterval[] getUnselectableIntervals(StSchedulabilityData iSpike, TimeRange iTimeRange);

    /**
     * Listeners registered here receive this model's change events.
     */
    public abstract void addSchedulabilityModelListener(SchedulabilityModelListener iSmListener);

    public abstract void removeSchedulabilityModelListener(SchedulabilityModelListener iListener);

    /**
     * Returns the names of the scheduling parameters that are missing at the given time.
     * @param timeline
     * @param time
     * @return
     */
    public abstract String[] getMissingSchedParams(CompositeTimeline timeline, Date time);

    /**
     * Returns the names of the scheduling parameters that are available at the given time.
     * @param timeline
     * @param time
     * @return
     */
    public abstract String[] getAvailableSchedParams(CompositeTimeline timeline, Date time);

    /**
     * Returns the names of the ephemeris parameters that are missing at the given time.
     */
    public abstract String[] getMissingEphemParams(CompositeTimeline timeline, Date time);

    /**
     * Returns true if this DisplayVisit has no ephemeris info at this time.
     * @param timeline
     * @param time
     * @return
     */
    public abstract boolean isNoEphemAt(Timeline timeline, Date time);
}
