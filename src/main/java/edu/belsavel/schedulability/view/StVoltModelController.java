/*
 * Builds a display-visit schedulability model from StData. makeModel creates a one-shot controller
 * whose constructor wraps each visit in a display visit, hands the array to the shared factory,
 * and then fills each visit's tree with timelines. setTimelines finds each display visit through
 * the visit map filled during creation, so creation must run first. For each visit, constraint
 * windows become nested parameter nodes, the visit node gets its own timeline and state flags, and
 * each tree ancestor gets a color-map timeline and the same flags.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModelFactory;
import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulabilityTreeNode;
import edu.belsavel.schedulability.model.StSchedulingWindows;
import edu.belsavel.schedulability.model.StTypedTreeNode;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.schedulability.model.StVisitSchedulingWindows;

import gov.nasa.gsfc.volt.util.Timeline;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreeNode;

class StVoltModelController {

	//
	// fields
	//

	/** display visits schedulability model */
	private StDisplayVisitSchedulabilityModel fModel = null;

	/** maps each StVisit to the corresponding StDisplayVisit */
	private final Map<StVisit, StSchedulabilityData> fDisplayVisitMap = new HashMap<>();

	/** the "real" model's StData */
	private StData fStData = null;


	//
	// static fields
	//

	/** factory for making display models */
	private static StDisplayVisitSchedulabilityModelFactory sModelFactory = null;

	
	//
	// constructor
	//

	/** private */
	private StVoltModelController(final StData iStData) {
		fStData = iStData;
		// sModelFactory is static and is replaced on every construction.
		// makeStDisplayVisitSchedulabilityModel is static and reads it, so this assignment must
		// come before the next line.
		sModelFactory = new StDisplayVisitSchedulabilityModelFactory();
		fModel = makeStDisplayVisitSchedulabilityModel(makeStDisplayVisits());
		// Needs both fModel and fDisplayVisitMap, and the previous line sets both.
		setTimelines();
	}


	//
	// public static methods
	//

	public static final StDisplayVisitSchedulabilityModel makeModel(final StData iStData) {
		// Only the model outlives the call; the controller and its visit map are discarded.
		return new StVoltModelController(iStData).fModel;
	}

	
	//
	// private methods
	//

	/** helper method makes a display visit for each visit */
	private StDisplayVisit[] makeStDisplayVisits() {
		final List<? extends StVisit> lVisits = fStData.getVisits();
		// Array order matches getVisits order, so the model receives display visits in the same
		// order as the visits.
		final StDisplayVisit[] lDisplayVisits = new StDisplayVisit[lVisits.size()];

		for (int i = 0; i < lVisits.size(); i++) {
			StVisit lVisit = lVisits.get(i);

			lDisplayVisits[i] = StDisplayVisitMaker.make(fStData.getVisitData(lVisit), 
					StSchedulabilityDisplay.sVisitFontStyle);
			// HashMap keyed by visit: if a visit appears twice in the list, the later display
			// visit replaces the earlier one here, so setTimelines decorates only that one.
			fDisplayVisitMap.put(lVisit, lDisplayVisits[i]);
		}

		return lDisplayVisits;
	}

	private static StDisplayVisitSchedulabilityModel makeStDisplayVisitSchedulabilityModel(final StDisplayVisit[] iDisplayVisits) {

		return sModelFactory.makeStDisplayVisitSchedulabilityModel(iDisplayVisits);
	}

	/**
	 * Set the timelines for the display visits.
	 */
	private void setTimelines() {

		// for each visit
		final List<? extends StVisit> lVisits = fStData.getVisits();

		for (StVisit lVisit : lVisits) {

			// get the corresponding display visit
			final StSchedulabilityData lDisplayVisit = fDisplayVisitMap.get(lVisit);

			// removes any preexisting parameters
			final StSchedulabilityTreeNode lDisplayVisitNode
			= (StSchedulabilityTreeNode) fModel.getHierarchyModel().getRootSchedulabilityData(lDisplayVisit);
			// Removes child 0 until none remain. The loop ends only if removeParameter detaches
			// that child from this node. Clearing first means constraint nodes are added to an
			// empty visit node.
			while (lDisplayVisitNode.getChildCount() > 0) {
				StSchedulabilityTreeNode lChild
				= (StSchedulabilityTreeNode) lDisplayVisitNode.getChildAt(0);
				fModel.removeParameter(lDisplayVisit, lChild.getId());
			}

			// get the timelines from the visit
			StVisitData lVisitData = fStData.getVisitData(lVisit);
			// A visit without visit data keeps its cleared node and gets no timeline, states or
			// comments.
			if (lVisitData == null) {continue;}
			StVisitSchedulingWindows lVisitWindows = lVisitData.getSchedulingWindows();
			// This prefix plus each constraint name forms the id that addParameter receives for
			// every constraint node, nested ones included.
			String basePrintString = lDisplayVisit.getPrintStringBase();

			if (lVisitWindows != null) {

				// add the timelines
				Collection lConstraintsWindows = lVisitWindows.getConstraintsSchedulingWindows();
				if (lConstraintsWindows != null) {
					addTreeNode(lDisplayVisitNode, lConstraintsWindows, lDisplayVisit, basePrintString, lVisitData);
				}

				// The visit node's timeline comes from the combined visit windows, not from its
				// constraint children.
				addNodeTimeline(lDisplayVisitNode, lVisitWindows);

				setStates(lDisplayVisitNode, lDisplayVisit, 
						lVisitWindows.isThereASchedulableWindow(), lVisitData.isSchedulingWindowsUpToDate());

				// Add the comments if present
				StSchedulabilityAncillaryData[] lAncillaryData = lVisitWindows.getAncillaryData();
				if (lAncillaryData != null && lAncillaryData.length > 0) {
					for (int i = 0; i < lAncillaryData.length; i++) {
						// Only the first ancillary entry titled "Comments", in any case, is used;
						// its data must be a String[] or the cast throws.
						if (lAncillaryData[i].getTitle().equalsIgnoreCase("Comments")) {
							lDisplayVisitNode.setComments((String[])lAncillaryData[i].getData());
							break;
						}
					}
				}
			}
		}
	}

	private void addNodeTimeline(StSchedulabilityTreeNode iNode,
			StSchedulingWindows iWindows) {
		// A null window set leaves the node's current timeline as it is.
		if (iWindows != null) {
			Timeline[] lTimelines = new Timeline[] { StTimelineMaker.make(iWindows) };
			fModel.setTimelines(iNode, lTimelines);
		}
	}

	private void setStates(StSchedulabilityTreeNode iVisitGroupNode, StSchedulabilityData lDisplayVisit,
			boolean isSchedulable, boolean isUpToDate) {
		// Walks up the tree recursively. Each ancestor that is a StSchedulabilityTreeNode receives
		// its own color-map timeline, when its data is non-null, and the visit's schedulable and
		// up-to-date flags. The walk stops at the first parent that is not such a node, including
		// a null parent at the root.
		if (iVisitGroupNode != null) {
			iVisitGroupNode.setUseIcons(StSchedulabilityDisplay.sUseIcons);
			iVisitGroupNode.setThereAreSchedulableWindows(isSchedulable);
			iVisitGroupNode.setWindowsUpToDate(isUpToDate);

			// Handle the parent of each node, replacing its schedulable timeline with the color map timeline.
			TreeNode node = iVisitGroupNode.getParent();
			if (node instanceof StSchedulabilityTreeNode) {
				StSchedulabilityTreeNode parent = (StSchedulabilityTreeNode) node;

				StSchedulabilityData data = parent.getSchedulabilityData();
				if (data != null) {
					StDoubleSchedulingWindows windows = data.getColorMapWindows();
					addNodeTimeline(parent, windows);
				}
				setStates(parent, lDisplayVisit, isSchedulable, isUpToDate);
			}
		}
	}

	/** Helper method for adding tree nodes. */
	private void addTreeNode(StSchedulabilityTreeNode parent,
			Collection lConstraintsWindows,
			StSchedulabilityData lDisplayVisit,
			String basePrintString,
			StVisitData lVisitData) {

		// Iterate over the constraints
		Iterator iter = lConstraintsWindows.iterator();
		// Each constraint becomes a parameter node under parent, and its sub constraints recurse
		// under that node, one call per nesting level. Sibling and nested constraints share the
		// same base prefix, so equal names yield equal ids.
		while (iter.hasNext()) {

			// add a node for this constraint
			StConstraintSchedulingWindows lConstraintWindows
			= (StConstraintSchedulingWindows) iter.next();
			Timeline[] lConstraintTimelines = new Timeline[1];
			lConstraintTimelines[0]
					= StTimelineMaker.make(lConstraintWindows);
			StSchedulabilityTreeNode lParameterNode = (StSchedulabilityTreeNode) fModel.addParameter(
					lDisplayVisit, basePrintString + lConstraintWindows.getName(), StTypedTreeNode.NodeType.PARAM_TYPE, 
					parent);
			lParameterNode.setUseIcons(StSchedulabilityDisplay.sUseIcons);
			lParameterNode.setThereAreSchedulableWindows(lConstraintWindows.isThereASchedulableWindow());
			// The up-to-date flag comes from the whole visit's data, not from the individual
			// constraint.
			lParameterNode.setWindowsUpToDate(lVisitData.isSchedulingWindowsUpToDate());
			lParameterNode.setDetailedDescription(lConstraintWindows.getToolTipText());

			// Add the comments if present
			StSchedulabilityAncillaryData[] lAncillaryData = lConstraintWindows.getAncillaryData();
			if (lAncillaryData != null && lAncillaryData.length > 0) {
				for (int i = 0; i < lAncillaryData.length; i++) {
					if (lAncillaryData[i].getTitle().equalsIgnoreCase("Comments")) {
						lParameterNode.setComments((String[])lAncillaryData[i].getData());
						break;
					}
				}
			}

			// The timeline is set only after addParameter has created the node it belongs to.
			fModel.setTimelines(lParameterNode, lConstraintTimelines);

			// handle the sub constraints
			if (lConstraintWindows.getSubConstraints() != null) {
				addTreeNode(lParameterNode,
						lConstraintWindows.getSubConstraints(),
						lDisplayVisit,
						basePrintString,
						lVisitData);
			}
		}
	}

}
