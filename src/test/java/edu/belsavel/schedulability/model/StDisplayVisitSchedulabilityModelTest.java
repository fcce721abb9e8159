/*
 * The factory builds a display-visit model from visits. setUp gives visit V1 two parameter nodes:
 * A is 1 until 400 ms and then .5, and B is 1, then 0 from 200 to 600, then 1 again. The mission
 * timeline breaks wherever any active parameter changes and is non-zero only where every one of
 * them is. Group is a stub that captures the member set the factory hands it. eventTypes records
 * the model's event types so tests can count notifications.
 */
package edu.belsavel.schedulability.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.belsavel.schedulability.model.StTypedTreeNode.NodeType;

import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.util.CompositeTimeline;
import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Test;

/**
 * The display-visit model built by the factory: the group tree, parameters with timelines and
 * the mission timeline merged from the active parameters.
 */
public class StDisplayVisitSchedulabilityModelTest {

    /** A visit group that records the members the factory hands it. */
    private static class Group implements StVisitGroup {
        private final String fId;
        private final StVisitGroup fParent;
        /**
         * Stays null until the factory calls getStSchedulabilityData, then holds the set it
         * passed.
         */
        private Set<StSchedulabilityData> fMembers;

        Group(String iId, StVisitGroup iParent) {
            fId = iId;
            fParent = iParent;
        }

        public String getID() {
            return fId;
        }

        public StVisitGroup getVisitGroup() {
            return fParent;
        }

        /**
         * Keeps the set and returns a new visit that has the group's own id and no group.
         */
        public StSchedulabilityData getStSchedulabilityData(Set<StSchedulabilityData> iRoots) {
            fMembers = iRoots;
            return visit(fId, null);
        }

        public List<StVisit> getVisits() {
            return null;
        }
    }

    private final StDisplayVisit fVisit = visit("V1", null);
    private StDisplayVisitSchedulabilityModel fModel;
    private StTypedTreeNode fParamA;
    private StTypedTreeNode fParamB;

    /**
     * Every visit uses its id as its name too, spans 0–1000 ms and has a duration of 100.
     */
    private static StDisplayVisit visit(String iId, StVisitGroup iGroup) {
        StDisplayVisit lVisit = new StDisplayVisit(iId, iId, "M", null, null,
                new TimeRange(new Date(0), new Date(1000)), 100, "<html>");
        lVisit.setVisitGroup(iGroup);
        return lVisit;
    }

    private static StSchedulabilityData[] visits(StSchedulabilityData... iVisits) {
        return iVisits;
    }

    /** Builds a timeline from start, value, start, value, ..., end. */
    private static Timeline timeline(String iName, double... iSteps) {
        // k intervals come from 2k+1 steps, and interval i runs from iSteps[2i] to iSteps[2i+2]
        // with the value iSteps[2i+1]. For example, (0, 1, 400, .5, 1000) gives [0, 400) at 1 and
        // [400, 1000) at .5.
        TimeInterval[] lIntervals = new TimeInterval[iSteps.length / 2];
        for (int i = 0; i < lIntervals.length; i++) {
            lIntervals[i] = new TimeInterval(new Date((long) iSteps[2 * i]), new Date((long) iSteps[2 * i + 2]),
                    iSteps[2 * i + 1]);
        }
        return new StateTimeline(lIntervals, iName, "Constraint Windows");
    }

    /** Asserts the mission intervals' breakpoints and which of them are schedulable (non-zero). */
    private void assertMission(long[] iBreaks, boolean... iSchedulable) {
        // iBreaks has one more entry than there are intervals, and interval i spans iBreaks[i] to
        // iBreaks[i+1].
        List<TimeInterval> lIntervals = fModel.getMissionTimeline(fVisit).getIntervals();
        assertEquals(iSchedulable.length, lIntervals.size());
        for (int i = 0; i < iSchedulable.length; i++) {
            assertEquals(iBreaks[i], lIntervals.get(i).getStartTime().getTime());
            assertEquals(iBreaks[i + 1], lIntervals.get(i).getEndTime().getTime());
            assertEquals(iSchedulable[i], lIntervals.get(i).getValue() != 0);
        }
    }

    /** Returns the list the model's event types will be added to. */
    private List<Integer> eventTypes() {
        // Only events fired after this call are recorded, so tests call it before the steps they
        // count.
        final List<Integer> lTypes = new ArrayList<Integer>();
        fModel.addSchedulabilityModelListener(new SchedulabilityModelListener() {
            public void modelChanged(SchedulabilityModelEvent iEvent) {
                lTypes.add(iEvent.getEventType());
            }
        });
        return lTypes;
    }

    @Before
    public void setUp() {
        fModel = new StDisplayVisitSchedulabilityModelFactory().makeStDisplayVisitSchedulabilityModel(visits(fVisit));
        // With a null parent, the parameter hangs directly under the visit's tree node, as the
        // mission test asserts.
        fParamA = fModel.addParameter(fVisit, "A", NodeType.PARAM_TYPE, (StTypedTreeNode) null);
        fModel.setTimelines(fParamA, new Timeline[] {timeline("A", 0, 1, 400, .5, 1000)});
        fParamB = fModel.addParameter(fVisit, "B", NodeType.PARAM_TYPE, (StTypedTreeNode) null);
        fModel.setTimelines(fParamB, new Timeline[] {timeline("B", 0, 1, 200, 0, 600, 1, 1000)});
    }

    @Test
    public void theFactoryHangsVisitsUnderTheirGroupNodes() {
        Group lOuter = new Group("P", null);
        Group lInner = new Group("G", lOuter);
        StDisplayVisit lV1 = visit("V1", lInner);
        StDisplayVisit lV2 = visit("V2", lInner);
        StDisplayVisit lV3 = visit("V3", null);
        // The visits are passed in the order V2, V3, V1.
        StDisplayVisitSchedulabilityModel lModel = new StDisplayVisitSchedulabilityModelFactory()
                .makeStDisplayVisitSchedulabilityModel(visits(lV2, lV3, lV1));

        TreeNode lRoot = (TreeNode) lModel.getHierarchyModel().getRoot();
        // The root holds the outer group P and the ungrouped V3. Under G, V1 comes before V2, even
        // though the set handed to G keeps the V2, V1 order.
        assertEquals(2, lRoot.getChildCount());
        StTypedTreeNode lOuterNode = (StTypedTreeNode) lRoot.getChildAt(0);
        StTypedTreeNode lInnerNode = (StTypedTreeNode) lOuterNode.getChildAt(0);
        assertEquals("P", lOuterNode.getId());
        assertEquals("G", lInnerNode.getId());
        assertEquals(NodeType.MISSION_TYPE, lInnerNode.getNodeType());
        assertSame(lV1.getTreeNode(), lInnerNode.getChildAt(0));
        assertSame(lV2.getTreeNode(), lInnerNode.getChildAt(1));
        assertSame(lV3.getTreeNode(), lRoot.getChildAt(1));
        assertSame(lV1, lV1.getTreeNode().getSchedulabilityData());
        assertEquals(Arrays.asList(lV2, lV1), new ArrayList<StSchedulabilityData>(lInner.fMembers));
        assertTrue(lModel.getDisplayVisits().containsAll(Arrays.asList(lV1, lV2, lV3)));
    }

    @Test
    public void theMissionTimelineMergesTheParameterTimelines() {
        assertSame(fVisit.getTreeNode(), fParamA.getParent());
        assertEquals(1, fModel.getTimelines(fParamA).length);
        // From 0 to 200 both values are 1; from 200 to 600 B is 0; from 600 to 1000 A is .5 and B
        // is 1. A's step at 400 adds a break without changing the outcome.
        assertMission(new long[] {0, 200, 400, 600, 1000}, true, false, false, true);

        CompositeTimeline lMission = (CompositeTimeline) fModel.getMissionTimeline(fVisit);
        // At 300 ms, B's value is 0, so B is missing, and A's value of 1 makes A available.
        assertArrayEquals(new String[] {"B"}, fModel.getMissingSchedParams(lMission, new Date(300)));
        assertArrayEquals(new String[] {"A"}, fModel.getAvailableSchedParams(lMission, new Date(300)));
    }

    @Test
    public void deactivatingAParameterTakesItOutOfTheMissionTimeline() {
        List<Integer> lTypes = eventTypes();
        // Building the mission timeline first means the deactivation acts on an existing timeline.
        fModel.getMissionTimeline(fVisit);

        // A single deactivation fires one event of type 13, and the mission then follows only A:
        // 0–400 at 1 and 400–1000 at .5.
        fModel.setActive(fParamB, false);
        assertEquals(Arrays.asList(13), lTypes);
        assertMission(new long[] {0, 400, 1000}, true, true);
        assertEquals(1, ((CompositeTimeline) fModel.getMissionTimeline(fVisit)).getLowerLevel().size());

        fModel.setActive(fParamB, true);
        assertMission(new long[] {0, 200, 400, 600, 1000}, true, false, false, true);
    }

    @Test
    public void removingOrChangingAParameterWhileAnotherHasNoTimelineKeepsTheModelWorking() {
        List<Integer> lTypes = eventTypes();
        Timeline lLineA = fModel.getTimelines(fParamA)[0];
        // C gets no timeline, so the steps below must work while one parameter has none.
        fModel.addParameter(fVisit, "C", NodeType.PARAM_TYPE, (StTypedTreeNode) null);

        ((ChangeListener) fModel).stateChanged(new ChangeEvent(lLineA));
        fModel.removeParameter(fVisit, "A");
        assertEquals(Arrays.asList(13, 13), lTypes);

        // Once C is gone, B alone is left, and its 0 stretch from 200 to 600 decides the mission.
        fModel.removeParameter(fVisit, "C");
        assertMission(new long[] {0, 200, 600, 1000}, true, false, true);
    }

    @Test
    public void changingACloneLeavesTheOriginalAlone() {
        Date lScheduled = new Date(300);
        fVisit.setScheduledTime(lScheduled);
        // The clone starts without a scheduled time, and changing its duration leaves the source
        // visit's 100 and its very Date object as they were.
        StDisplayVisit lClone = (StDisplayVisit) fVisit.clone();
        lClone.setDuration(200);
        lClone.setCVZRequired(true);
        assertNull(lClone.getScheduledTime());
        assertSame(lScheduled, fVisit.getScheduledTime());
        assertEquals(100, fVisit.getDuration());
    }
}
