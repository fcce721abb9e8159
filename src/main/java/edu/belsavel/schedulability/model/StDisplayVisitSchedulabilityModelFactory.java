package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a display visit schedulability model and fills its hierarchy tree from an array of
 * visits.
 */
public class StDisplayVisitSchedulabilityModelFactory {
	
	/**
	 * Make a Schedulability model from an array of SchedulabilityData objects.
	 */
	public StDisplayVisitSchedulabilityModel makeStDisplayVisitSchedulabilityModel(
	        StSchedulabilityData[] iDisplayVisitList) {

		// Starts from an empty default model; only the hierarchy is filled here.
		StDisplayVisitSchedulabilityModel lSchedModel = new StDefaultDisplayVisitSchedulabilityModel();

	    // Set the hierarchy data.
	    populateHierarchyModel(lSchedModel.getHierarchyModel(), iDisplayVisitList);
	    
	    return lSchedModel;
	}

    /**
     * Finds the union of all visit time ranges, then asks for each visit's parameter nodes; it
     * always returns null.
     */
    protected StDisplayVisitSchedulabilityModel loadData(StDisplayVisitSchedulabilityModel schedModel) {
        StDisplayVisitSchedulabilityModel finalModel = null;
        TimeRange range;
        StHierarchyModel hierarchyModel = schedModel.getHierarchyModel();
        
        range = null;

        List<StSchedulabilityData> displayVisits = schedModel.getDisplayVisits();
        for (StSchedulabilityData visit : displayVisits) {
            // The first visit seeds the range, and every later range is unioned into it; with no
            // visits the range stays null.
            if (range == null) {
                range = visit.getTimeRange();
            }
            else  {
                range = range.union(visit.getTimeRange());
            }
        }
        for (StSchedulabilityData visit : displayVisits) {
        	hierarchyModel.getNodesForType(visit, StTypedTreeNode.NodeType.PARAM_TYPE);

        }


        return finalModel;
    }
    
    
    /**
     * This method builds the hierarchy model, which is used by the JTrees on the left side of the GUI.
     * Each visit becomes a node whose parent is the node of its visit group (or the root if it has none);
     * getParentNode is used to find the proper location for this node.
     */

    protected void populateHierarchyModel(StHierarchyModel iHierarchyModel, StSchedulabilityData[] iDisplayVisitList) {
        StSchedulabilityTreeNode parentNode;

        HashMap<StVisitGroup, StSchedulabilityTreeNode> lNodeMap = new HashMap<StVisitGroup,StSchedulabilityTreeNode>();

        // Groups are collected before sorting, so each group set keeps the order of the visits as
        // they were passed in.
        Map<StVisitGroup, Set<StSchedulabilityData>> groups = groupVisits(iDisplayVisitList);
        
        // Sorts the caller's array in place by ID, so siblings are inserted in ID order.
        Arrays.sort(iDisplayVisitList, new StDisplayVisitNameComparator<StSchedulabilityData>());

        for (StSchedulabilityData lDisplayVisit : iDisplayVisitList)  {
        	
			StVisitGroup lVisitGroup = lDisplayVisit.getVisitGroup();
			
			// Insert a new node into the hierarchy tree, so that this visit is the child of
			// the associated visit group.
			parentNode = getParentNode(iHierarchyModel, lVisitGroup, lDisplayVisit, lNodeMap, groups);

			StSchedulabilityTreeNode missionNode = new StSchedulabilityTreeNode(
					lDisplayVisit.getID(), lDisplayVisit, lDisplayVisit,
					StTypedTreeNode.NodeType.MISSION_TYPE);

			// Links the visit to its node before insertion, so lookups from the visit reach the
			// tree.
			lDisplayVisit.setTreeNode(missionNode);
			// Appending at getChildCount() keeps siblings in the sorted order.
			iHierarchyModel.insertNodeInto(missionNode, parentNode,
					parentNode.getChildCount());
        }
    }

    /**
     * This method gets the parent node corresponding to the given visit group.  The idea of this method is
     * to find the "Grouping" node that is supposed to be the parent for the visit.  In this method,
     * the iNodeMap (set up outside the method) is a convenience map to "look up" and make sure
     * that the node has been created; missing group nodes are created and inserted under their own parent group.
     * 
     * A null visit group maps to the root of the tree.
     * 
     * The groups map has to be populated ahead of time and passed in.
     * 
     * @param hierarchyModel
     * @param iVisitGroup
     * @param iDisplayVisit
     * @param iNodeMap
     * @param groups
     * @return
     */
    private static StSchedulabilityTreeNode getParentNode(StHierarchyModel hierarchyModel, StVisitGroup iVisitGroup,
    		StSchedulabilityData iDisplayVisit,
            HashMap<StVisitGroup, StSchedulabilityTreeNode> iNodeMap, 
            Map<StVisitGroup, Set<StSchedulabilityData>> groups)
    {

    	// Recurses up the visit group chain, creating missing group nodes from the top down; a
    	// group with no parent group hangs under the root.
    	if (iVisitGroup == null)
        {
            return (StSchedulabilityTreeNode)hierarchyModel.getRoot();
        }
        else if (!iNodeMap.containsKey(iVisitGroup))
        {
        	// The group's data is built from its member visits, so the groups map must already
        	// hold this group.
        	StSchedulabilityData schedulabilityData = iVisitGroup.getStSchedulabilityData(groups.get(iVisitGroup));
            
            StSchedulabilityTreeNode groupNode =
					new StSchedulabilityTreeNode(iVisitGroup.getID(), iVisitGroup, schedulabilityData, 
							StTypedTreeNode.NodeType.MISSION_TYPE);

			// The parent is resolved before this group is inserted, so an ancestor always exists
			// in the tree before its children.
			StSchedulabilityTreeNode parentNode =
                getParentNode(hierarchyModel, iVisitGroup.getVisitGroup(), iDisplayVisit, iNodeMap, groups);
			
			schedulabilityData.setTreeNode(groupNode);
            // Caching the node means each group node is created and inserted only once.
            iNodeMap.put(iVisitGroup, groupNode);
            hierarchyModel.insertNodeInto(groupNode, parentNode, parentNode.getChildCount());
            
        }
        
        return iNodeMap.get(iVisitGroup);
    }
    
    
    
	/**
	 * Maps each visit group to its member visits; visits without a group are left out.
	 */
	private static Map<StVisitGroup, Set<StSchedulabilityData>> groupVisits(StSchedulabilityData[] visits) {
		Map<StVisitGroup, Set<StSchedulabilityData>> groups =
		    new HashMap<StVisitGroup, Set<StSchedulabilityData>>();
		
		for (StSchedulabilityData v : visits) {
			StVisitGroup vg = v.getVisitGroup();
			
			if (vg != null) {
				Set<StSchedulabilityData> grp = groups.get(vg);
				if (grp != null) {
				    grp.add(v);
				}
				else {
				    // LinkedHashSet keeps visits in first-seen order and drops duplicates.
				    Set<StSchedulabilityData> newGroup = new LinkedHashSet<StSchedulabilityData>();
				    newGroup.add(v);
				    groups.put(vg,newGroup);
				}
		    }
		}
		
		return groups;
	}
    
}
