package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.util.CompositeTimeline;
import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.util.TimelineOps;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**This is a basic implementation of the display visit schedulability model.
 * Timelines for the nodes in the hierarchy are set with setTimelines().
 * The mission timeline of each visit is a composite of the timelines of its
 * active parameter nodes and is recomputed on demand whenever it has been
 * invalidated.
 * <p>
 * Note that changing the active state of a node (like from setActive()) also
 * invalidates the mission timeline, so please be judicial with calls to setActive()
 *
 */
public class StDefaultDisplayVisitSchedulabilityModel implements StDisplayVisitSchedulabilityModel, ChangeListener
{
    /** ********** Constants ***************************** */
    private static final long serialVersionUID = 1L;

    /** ********** Variables***************************** */
    /** Listeners for model changed events */
    // Transient so it doesn't get saved - listeners' class instances don't
    // save across process breaks
    protected transient ArrayList<SchedulabilityModelListener> fListeners = new ArrayList<SchedulabilityModelListener>();

    /** Hierarchy model for this data model */
    private StHierarchyModel fHierarchyModel = null;

    /** Map of owning tree node to its timelines */
    private Map<StTypedTreeNode, Timeline[]> fTimelineMap = new HashMap<StTypedTreeNode, Timeline[]>();

    /** flag to indicate whether events are fired to listeners */
    private boolean fIsActive = true;

    /** ********** Public methods ***************************** */

    public StDefaultDisplayVisitSchedulabilityModel()
    {
        fHierarchyModel = new StDefaultHierarchyModel();
    }

    /** Returns the hierarchy model used by this displayed model */
    public StHierarchyModel getHierarchyModel()
    {
        return fHierarchyModel;
    }

    /** Sets the specified timeline(s) for the given tree node, replacing and
     * unregistering from any previous ones, and listens for changes of the new ones.
     * For a non-mission node the mission timeline of the visit is invalidated and
     * an event indicating the timeline update is fired.
     */
    @Override
    public void setTimelines(StTypedTreeNode node,Timeline[] timelines)
    {
        // clean up old timelines
        Timeline[] lines = fTimelineMap.get(node);
        if(lines != null) {
            for(int i=0;i<lines.length;i++)
                lines[i].removeChangeListener(this);
        }
        // timelines and its entries must be non-null; the loop below dereferences each one.
        fTimelineMap.put(node,timelines);
        for(int i=0;i<timelines.length;i++)
            timelines[i].addChangeListener(this);

        // Mission nodes are skipped because getMissionTimeline calls this method for the mission
        // node after computing it. Invalidating there would mark the fresh timeline invalid again
        // and recurse through getTimelines.
        if (node.getNodeType() != StTypedTreeNode.NodeType.MISSION_TYPE) {
            StTypedTreeNode[] missionNodes = fHierarchyModel.getNodesForType(node.getSchedulabilityData(), StTypedTreeNode.NodeType.MISSION_TYPE);
            // getTimelines on a mission node goes through getMissionTimeline, so an invalid
            // mission timeline is recomputed here first and then invalidated. The visit must have
            // a mission node, or the [0] index throws.
            Timeline[] missionLines = getTimelines(missionNodes[0]);
            if (missionLines != null && missionLines.length != 0 && missionLines[0] != null)
                missionLines[0].setValid(false);
            fireSchedulabilityModelEvent(this,13);
        }
    }

    /** Add new parameter node to given visit  */
    public StTypedTreeNode addParameter(StSchedulabilityData visit, String id, StTypedTreeNode.NodeType type, StTypedTreeNode node)
    {
        StSchedulabilityTreeNode newNode = new StSchedulabilityTreeNode(id,id,visit,type);
        if (node == null){
            // A null parent means the visit's first mission node. insertNodeInto notifies tree
            // model listeners.
            node = fHierarchyModel.getNodesForType(visit, StTypedTreeNode.NodeType.MISSION_TYPE)[0];
        }
        fHierarchyModel.insertNodeInto(newNode,node,node.getChildCount());
        return newNode;
    }

    /** Add new parameter node to given visit  */
    public StTypedTreeNode addParameter(StSchedulabilityData visit, String id, StTypedTreeNode.NodeType type, String nodeId)
    {
        StSchedulabilityTreeNode newNode = new StSchedulabilityTreeNode(id,id,visit,type);
        StSchedulabilityTreeNode node = (StSchedulabilityTreeNode)fHierarchyModel.getNodeForId(visit, nodeId);
        // Adds directly to the node, so tree model listeners get no event. nodeId must exist in
        // the visit, or node is null.
        node.add(newNode);
        return newNode;
    }

    public void removeParameter(StSchedulabilityData visit, String id)
    {
        StTypedTreeNode node = fHierarchyModel.getNodeForId(visit, id);
        // An unknown id does nothing and fires no event.
        if (node != null) {
            fHierarchyModel.removeNodeFromParent(node);
            Timeline[] lines = fTimelineMap.remove(node);
            for (int i = 0; lines != null && i < lines.length; i++)
                lines[i].removeChangeListener(this);
            // Removing the node first means the recompute on next access excludes it. Null when
            // another active parameter has no timeline yet: then no valid mission timeline is kept.
            Timeline missionLine = getMissionTimeline(visit);
            if (missionLine != null)
                missionLine.setValid(false);
            fireSchedulabilityModelEvent(this,13);
        }
    }

    /** Returns the timelines corresponding to the timeline owner. */
    public Timeline[] getTimelines(StTypedTreeNode node)
    {
        Timeline[] lines = null;
        if (node.getNodeType() == StTypedTreeNode.NodeType.MISSION_TYPE) {
            Timeline t = getMissionTimeline(node.getSchedulabilityData());
            if (t != null) {
                lines = new Timeline[1];
                lines[0] = t;
            }
        } else {
            lines = fTimelineMap.get(node);
        }
        return lines;
    }

    /** Returns the timelines of the certain type for a given visit. */
    public Timeline[] getTimelines(StSchedulabilityData visit, StTypedTreeNode.NodeType type) {
        StTypedTreeNode[] nodes = fHierarchyModel.getNodesForType(visit, type);
        ArrayList<Timeline> timelineList = new ArrayList<Timeline>();
        for (int i=0; i<nodes.length; i++){
            Timeline[] timelines = getTimelines(nodes[i]);
            if (timelines != null) {
                for(int j=0; j < timelines.length; j++){
                    timelineList.add(timelines[j]);
                }
            }
        }
        Timeline[] tlArray;
        int n = timelineList.size();
        // An empty result gives null here, unlike the overload taking only a type, which returns
        // an empty array.
        if (n == 0) tlArray = null;
        else {
            tlArray = new Timeline[timelineList.size()];
            tlArray = timelineList.toArray(tlArray);
        }


        return tlArray;
    }

    /** Returns the timelines of the specified type for all displayed visits. */
    public Timeline[] getTimelines(StTypedTreeNode.NodeType type) {
        ArrayList<Timeline> timelineList = new ArrayList<Timeline>();
        List <StSchedulabilityData> visitList = getDisplayVisits();
        for (StSchedulabilityData schedRowData : visitList) {
            StTypedTreeNode[] nodes = fHierarchyModel.getNodesForType(schedRowData, type);
            for (int i = 0; i < nodes.length; i++) {
                Timeline[] timelines = getTimelines(nodes[i]);
                if (timelines != null) {
                    for (int j = 0; j < timelines.length; j++) {
                        timelineList.add(timelines[j]);
                    }
                }
            }
        }
        // Never null; an empty array when no visit has timelines of this type.
        Timeline[] tlArray = new Timeline[timelineList.size()];
        tlArray = timelineList.toArray(tlArray);
        return tlArray;
    }

    /** Returns the first node found whose timeline matches the specified one and owner
     * or null if none found  */
    public StTypedTreeNode getNode(StSchedulabilityData visit, Timeline line)
    {
        boolean notFound = true;
        StTypedTreeNode returnNode = null;

        Set<StTypedTreeNode> keys = fTimelineMap.keySet();
        Iterator<StTypedTreeNode> iter = keys.iterator();
        // HashMap order is unspecified, so "first" is arbitrary when several nodes match. Mission
        // keys are resolved through getTimelines and may be recomputed.
        while(iter.hasNext() && notFound) {
            StTypedTreeNode node = iter.next();
            Timeline[] timelines = getTimelines(node);
            if (timelines != null) {
                for(int i=0;i<timelines.length;i++) {
                    if( timelines[i].equals(line) && visit.equals(node.getSchedulabilityData()) ) {
                        returnNode = node;
                        notFound = false;
                        break;
                    }
                }
            }
        }

        return returnNode;
    }

    /** Get the timeline that is a composite of the active parameter nodes of the
     * visit.  Computes the timeline if it is missing or invalid, marks it valid and
     * sets it for the mission node, otherwise just returns it.  Returns null if the
     * visit has no mission node or the timeline can't be computed.
     */
    public StateTimeline getMissionTimeline(StSchedulabilityData visit)
    {
        Timeline[] missionTimelines = null;

        // need the mission node - is its timelines invalid?
        StTypedTreeNode[] nodes = fHierarchyModel.getNodesForType(visit, StTypedTreeNode.NodeType.MISSION_TYPE);
        if (nodes.length == 0) return null;

        StTypedTreeNode node = nodes[0];
        missionTimelines = fTimelineMap.get(node);
        // A missing map entry or an invalid first entry triggers a recompute; a valid entry is
        // returned as is.
        if(missionTimelines == null || !missionTimelines[0].isValid()) {
            Timeline line = computeMissionTimeline(visit);
            // Nothing is stored when the compute fails, so the old invalid entry stays and the
            // next call tries again.
            if (line == null) return null;
            // Marked valid before setTimelines. For a mission node, setTimelines only swaps
            // listeners and does not invalidate.
            line.setValid(true);
            missionTimelines = new Timeline[1];
            missionTimelines[0] = line;
            setTimelines(node,missionTimelines);
        }

        // The cast requires the mission entry to be a StateTimeline; computeMissionTimeline always
        // yields one.
        return (StateTimeline)missionTimelines[0];
    }


    /** Returns a list of SchedulabilityData used for each row in the table */
    public List<StSchedulabilityData> getDisplayVisits()
    {
        return fHierarchyModel.getSchedulabilityData();
    }

    /** Sets the node's active status, reloads it in the hierarchy, invalidates the
     * corresponding mission timeline and notifies listeners. Set for a single node */
    @SuppressWarnings("unchecked")
    public void setActive(StTypedTreeNode node, boolean active)
    {
        // The mission timeline is invalidated and the event fired even when active is unchanged.
        node.setActive(active);
        // for treeModelListener update - is this needed? - don't know but add it here anyway
        ((StDefaultHierarchyModel)fHierarchyModel).reload(node);
        // always invalidate the mission timelines regardless state
        invalidateMissionTimeline(node);
        fireSchedulabilityModelEvent(this,13);
    }

    /** Activates the given parameter nodes and deactivates any non mentioned
     * parameter nodes.  Invalidates the corresponding mission timelines of the
     * changed nodes and notifies listeners if anything changed.
     * @param  nodes list of parameter nodes that must be set to active
     */
    @SuppressWarnings("unchecked")
    public void setActive(StTypedTreeNode[] nodes)
    {
        List<StTypedTreeNode> changedList = new ArrayList<StTypedTreeNode>();
        // Iterates over a separate list rather than the one the hierarchy returned.
        List <StSchedulabilityData> visitList = new ArrayList<StSchedulabilityData>(getDisplayVisits());
        // Sorts the caller's array in place. binarySearch below depends on this sort and on the
        // nodes' natural ordering.
        Arrays.sort(nodes);
        // look at rows in visitDM
        for (StSchedulabilityData schedRowData : visitList) {
            StTypedTreeNode[] paramNodes = fHierarchyModel.getNodesForType(schedRowData, StTypedTreeNode.NodeType.PARAM_TYPE);
            for(int j=0; j<paramNodes.length; j++) {
                StTypedTreeNode param = paramNodes[j];
                int exists = Arrays.binarySearch(nodes,param);
                if(exists >= 0) {   //  need to be on...
                   if(!param.isActive()) {
                       param.setActive(true);
                       changedList.add(param);
                   }
                }
                else if(param.isActive()){  // need to be off
                    param.setActive(false);
                    changedList.add(param);
                }
            }
        }

        // update hierarchy if any changes were made
        Iterator<StTypedTreeNode> iter = changedList.iterator();
        while( iter.hasNext() ){
            StTypedTreeNode param = iter.next();
            ((StDefaultHierarchyModel)fHierarchyModel).reload(param);
            invalidateMissionTimeline(param);
        }

        if(changedList.size() > 0)
            fireSchedulabilityModelEvent(this,13);
    }

    /** Returns the nodes active status */
    public boolean isActive(StTypedTreeNode node)
    {
        return node.isActive();
    }

    /** Returns intervals guaranteed >= minDuration selectable within the given visits mission timeline */
    public TimeInterval[] getSelectableIntervals(StSchedulabilityData visit)
    {
        return getSelectableIntervals(visit, visit.getTimeRange());
    }

    /** Returns intervals guaranteed >= minDuration selectable within the given visit and given range */
    public TimeInterval[] getSelectableIntervals(StSchedulabilityData visit, TimeRange range)
    {
        Timeline missionTimeline = getMissionTimeline(visit);
        // Intervals of the mission timeline at least the visit duration long within range are
        // kept, then passed to buildMainIntervals.
        return TimelineOps.buildMainIntervals( TimelineOps.getLargerIntervals(missionTimeline, visit.getDuration(), range) );
    }

    /** Returns intervals guaranteed < minDuration not selectable within the given visits mission timeline */
    public TimeInterval[] getUnselectableIntervals(StSchedulabilityData visit)
    {
        Timeline missionTimeline = getMissionTimeline(visit);
        return TimelineOps.getSmallerIntervals(missionTimeline, visit.getDuration());
    }

    /** Returns intervals guaranteed < minDuration not selectable within the given visit and given range */
    public TimeInterval[] getUnselectableIntervals(StSchedulabilityData visit, TimeRange range)
    {
        Timeline missionTimeline = getMissionTimeline(visit);
        return TimelineOps.getSmallerIntervals(missionTimeline, visit.getDuration(), range);
    }

    public void addSchedulabilityModelListener(SchedulabilityModelListener listener)
    {
        // Copy-on-write: fire iterates over the list reference it read at the start. A listener
        // added or removed during notification takes effect from the next event.
        ArrayList temp = (ArrayList)fListeners.clone();
        temp.add(listener);
        fListeners = temp;
    }

    public void removeSchedulabilityModelListener(SchedulabilityModelListener listener)
    {
        ArrayList temp = (ArrayList)fListeners.clone();
        temp.remove(listener);
        fListeners = temp;
    }

    /** Returns the ids of the lower level timelines not containing the given date */
    public String[] getMissingSchedParams(CompositeTimeline missionTL, Date date)
    {
        return getParamList(missionTL,date,true);
    }

    /** Returns the ids of the lower level timelines containing the given date */
    public String[] getAvailableSchedParams(CompositeTimeline missionTL, Date date)
    {
        return getParamList(missionTL,date,false);
    }

    /** Returns a list of lower level timeline ids lacking eph coverage at this date */
    public String[] getMissingEphemParams(CompositeTimeline timeline, Date date)
    {
        List lower = timeline.getLowerLevel();
        List<String> params = new ArrayList<String>();
        for(int i=0; i<lower.size(); i++){
            Timeline tl = (Timeline)lower.get(i);
            boolean found = isNoEphemAt(tl,date);
            if (found) {
                params.add(tl.getIdentifier());
            }
        }
        String[] paramList = new String[params.size()];
        return params.toArray(paramList);
    }

    /** Invalidates the mission timeline of the visit owning the changed timeline and notifies listeners. */
    public void stateChanged(ChangeEvent evt)
    {
        // find the visit owning the timeline that caused this state change
        Timeline src = (Timeline)evt.getSource();
        // Reads the map directly. Only timelines stored through setTimelines can be attributed to
        // a visit.
        StSchedulabilityData visit = getDisplayVisitForTimeline(src);
        // mark current timeline as invalid and propagate event.  will be recalculated as needed

        Timeline missionLine = getMissionTimeline(visit);
        if (missionLine != null)
            missionLine.setValid(false);
        fireSchedulabilityModelEvent(this,13);
    }

    /** Creates a clone of this instance with its own copy of the timeline map and
     *   no listeners.  Returns null if cloning fails.
     */
    public Object clone()
    {
        StDefaultDisplayVisitSchedulabilityModel clone = null;
        try {
            clone = (StDefaultDisplayVisitSchedulabilityModel)super.clone();
            // Shallow copy: the clone gets its own map, but the Timeline arrays, the timelines and
            // the hierarchy model stay shared. The clone is not registered as a change listener on
            // them.
            clone.fTimelineMap = (Map)((HashMap)fTimelineMap).clone();
            // listeners need to be separate so that all schedModels don't receive the events
            clone.fListeners = new ArrayList<SchedulabilityModelListener>();
            clone.fIsActive = true;
        }
        catch (Exception e) {
            MessageLogger.getInstance().writeError(this, "Clone failed. null will be returned");
        }
        return clone;
    }


    /** ********** Protected and Private methods ***************************** */
    /** Convenience. */
    protected void fireSchedulabilityModelEvent( Object source, int type )
    {
        fireSchedulabilityModelEvent( new SchedulabilityModelEvent( source, type ) );
    }

    /** Notifies any listeners of the event */
    protected void fireSchedulabilityModelEvent(SchedulabilityModelEvent evt)
    {
        // When fIsActive is false events are dropped, not queued. Elements are cast to
        // SchedulabilityModelListener here.
        if( fIsActive ) {
            ArrayList temp = fListeners;
            for(int i=0,length=temp.size(); i<length;i++) {
                SchedulabilityModelListener listener = (SchedulabilityModelListener)temp.get(i);
                listener.modelChanged(evt);
            }
        }
    }


    /** Returns true if the given node exists in the hierarchy */
    protected boolean nodeExists(StTypedTreeNode node)
    {
        StTypedTreeNode treeNode = fHierarchyModel.getNodeForId(node.getSchedulabilityData(), node.getId());
        // Identity comparison: a different node with the same id does not count.
        return treeNode == node;
    }

    /** Computes the mission timeline for the given visit as a composite of all active parameter nodes.
     * Returns null if some active parameter node has no timeline.
     */
    protected StateTimeline computeMissionTimeline(StSchedulabilityData visit)
    {
        StTypedTreeNode[] paramNodes = fHierarchyModel.getNodesForType(visit, StTypedTreeNode.NodeType.PARAM_TYPE);

        ArrayList<Timeline> activeTimelines = new ArrayList<Timeline>(paramNodes.length);
        // Only the first timeline of each active parameter node is used. With no active nodes the
        // composite gets an empty list.
        for(int i=0;i<paramNodes.length;i++)
            if( paramNodes[i].isActive() ) {
                Timeline[] lines = getTimelines(paramNodes[i]);
                // A single active node without a timeline makes the whole result null.
                if (lines == null || lines.length == 0)
                    return null;
                else activeTimelines.add(lines[0]);
            }
        return new StDisplayVisitTimeline(visit,"MissionTimeline","MissionTimeline",activeTimelines);
    }


    /** Builds list of all nodes (both branch and leaf nodes) down from and including
     * the given parent. */
    protected ArrayList<StTypedTreeNode> getAllNodesInHierarchy(StSchedulabilityData visit)
    {
        StTypedTreeNode topNode = fHierarchyModel.getRootSchedulabilityData(visit);
        ArrayList<StTypedTreeNode> nodeList = getLowerNodes(topNode);
        // The top node is appended last, after all its descendants.
        nodeList.add(topNode);
        return nodeList;
    }

    /** Builds list of all nodes (both branch and leaf nodes) down from and excluding
     * the given parent. */
    @SuppressWarnings("unchecked")
    protected ArrayList<StTypedTreeNode> getLowerNodes(StTypedTreeNode node)
    {
        ArrayList<StTypedTreeNode> nodeList = new ArrayList<StTypedTreeNode>();
        Enumeration<StTypedTreeNode> enm = (Enumeration<StTypedTreeNode>)node.children();
        while(enm.hasMoreElements()) {
            StTypedTreeNode childNode = enm.nextElement();
            // Post-order: a child's descendants come before the child itself.
            if( !childNode.isLeaf() ) {
                nodeList.addAll(getLowerNodes(childNode));
            }
            nodeList.add(childNode);
        }
        return nodeList;
    }

    /** Invalidates the timeline owned by the node's mission node (used to update the
     * mission timeline after a change in a leaf node).  Should respond to active status changes and
     * to fresh timelines */
    protected void invalidateMissionTimeline(StTypedTreeNode node)
    {
        if (node.getNodeType() != StTypedTreeNode.NodeType.MISSION_TYPE) {
            //node is a param or generic node so get the mission node for the visit - rows are visits
            node = fHierarchyModel.getNodesForType(node.getSchedulabilityData(), StTypedTreeNode.NodeType.MISSION_TYPE)[0];
        }
        // Goes through getMissionTimeline, so an invalid mission timeline is recomputed before
        // being invalidated.
        Timeline[] lines = getTimelines(node);
        if (lines != null && lines.length > 0)
            lines[0].setValid(false);
    }

    /** Returns the ids of the lower level timelines missing (getMissing true) or
     * containing (getMissing false) the given date */
    protected String[] getParamList(CompositeTimeline missionTL, Date date, boolean getMissing)
    {
        ArrayList lower = missionTL.getLowerLevel();
        ArrayList<String> params = new ArrayList<String>();
        for(int i=0; i<lower.size(); i++){
            StateTimeline tl = (StateTimeline)lower.get(i);
            boolean found = tl.contains(date);
            // getMissing chooses between timelines not containing the date and timelines
            // containing it; each lower timeline lands in exactly one of the two.
            if (getMissing) {
                if ( !found )
                    params.add(tl.getIdentifier());
            }
            else {
                if (found)
                    params.add(tl.getIdentifier());
            }
        }
        String[] paramList = new String[params.size()];
        params.toArray(paramList);
        return paramList;
    }

    /** Return visit owning the given timeline. If no node owns the timeline null
     * is returned. */
    protected StSchedulabilityData getDisplayVisitForTimeline(Timeline tl)
    {
        StSchedulabilityData visit = null;

        Iterator<StTypedTreeNode> iter = fTimelineMap.keySet().iterator();
        boolean notFound = true;
        // Returns the visit of an arbitrary matching node if one timeline is stored under several
        // nodes.
        while(iter.hasNext() && notFound) {
            StTypedTreeNode node = iter.next();
            Timeline[] timelines = fTimelineMap.get(node);
            if (timelines != null) {
                for(int i=0;i<timelines.length;i++) {
                    if( timelines[i].equals(tl)  ) {
                        visit = node.getSchedulabilityData();
                        notFound = false;
                        break;
                    }
                }
            }
        }

        return visit;
    }

    /** Returns true if the date lies in one of the timeline's no-ephemeris ranges.
     */
    public boolean isNoEphemAt(Timeline timeline, Date date)
    {
        TimeRange[] noephem = timeline.getNoEphemerisRanges();
        boolean found = false;
        // getNoEphemerisRanges must not return null; an empty array means false.
        for(int i=0; i<noephem.length; i++){
            if (noephem[i].contains(date)){
                found = true;
                break;
            }
        }
        return found;
    }


    /** Custom serialization read.  The point is to allow listeners to not
     * be serialized with this data model.  Listeners *must* be transient
     * since they don't survive process changes.  Read the other fields, recreate
     * the empty list of listeners, then listen to each timeline again.
     */
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // fListeners is transient and is null after defaultReadObject. It must be recreated before
        // anything can fire.
        fListeners = new ArrayList<SchedulabilityModelListener>();
        // set listener for each timeline - need to access node list
        List <StSchedulabilityData> visitList = getDisplayVisits();
        for (StSchedulabilityData visit : visitList) {
            List<StTypedTreeNode> list = getAllNodesInHierarchy(visit);
            Iterator<StTypedTreeNode> iter = list.iterator();
            while( iter.hasNext() ) {
                StTypedTreeNode node = iter.next();
                // For a mission node this may compute the timeline, and setTimelines then
                // registers this model on it.
                Timeline[] lines = getTimelines(node);
                if (lines == null)
                    continue;
                for(int j=0;j<lines.length;j++) {
                    lines[j].addChangeListener(this);
                }
            }
        }
    }

}
