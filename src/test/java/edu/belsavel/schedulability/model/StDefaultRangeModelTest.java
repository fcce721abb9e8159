/*
 * Every test starts from a span of 0–100 with the window at start 10 and extent 50, a minimum
 * extent of 20 and one listener. The listener is added after setRange, so setup's own event is not
 * recorded. fTypes keeps the event types in the order they fire, which lets each test check both
 * the clamped window and what was reported.
 */
package edu.belsavel.schedulability.model;

import static org.junit.Assert.assertEquals;

import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.event.RangeModelListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The range model clamps every change into its span and tells its listeners what changed.
 */
public class StDefaultRangeModelTest {

    private final StDefaultRangeModel fModel = new StDefaultRangeModel();
    private final List<Integer> fTypes = new ArrayList<Integer>();
    private final RangeModelListener fListener = new RangeModelListener() {
        public void rangeChanged(RangeModelEvent iEvent) {
            fTypes.add(iEvent.getType());
        }
    };

    @Before
    public void setUp() {
        fModel.setMinimumExtent(20);
        fModel.setRange(0, 100, 10, 50);
        fModel.addRangeModelListener(fListener);
    }

    private void assertWindow(long iStart, long iExtent) {
        assertEquals(iStart, fModel.getStart());
        assertEquals(iExtent, fModel.getExtent());
    }

    @Test
    public void setRangeKeepsTheWindowInsideTheSpan() {
        // Start 95 cannot fit, so the window ends at 100 with the minimum extent 20, starting at
        // 80. A span of 50–60 is narrower than 20, so the minimum moves down to 40 and the window
        // becomes 40–60.
        fModel.setRange(0, 100, 95, 50);
        assertWindow(80, 20);
        fModel.setRange(50, 60, 0, 5);
        assertEquals(40, fModel.getMinimum());
        assertWindow(40, 20);
        assertEquals(Arrays.asList(4, 4), fTypes);
    }

    @Test
    public void startAndExtentChangesAreClamped() {
        // Start 90 plus extent 50 would pass 100, so the start is clamped to 50. Start -5 is
        // raised to 0.
        fModel.setStart(90);
        assertWindow(50, 50);
        fModel.setStart(-5);
        assertWindow(0, 50);
        // With false the end stays at 50: the extent 10 would fall below 20, so the start goes
        // back to 30 and a type 4 event fires.
        fModel.setStart(40, false);
        assertWindow(30, 20);
        // Extent 5 is raised to the minimum 20 and still fires an event. Extent 500 is cut to 100
        // - 30 = 70. Centring on 50 gives a start of 50 - 70/2 = 15.
        fModel.setExtent(5);
        assertWindow(30, 20);
        fModel.setExtent(500);
        assertWindow(30, 70);
        fModel.setCenter(50);
        assertWindow(15, 70);
        assertEquals(Arrays.asList(3, 3, 4, 2, 2, 3), fTypes);
    }

    @Test
    public void aLargerMinimumExtentWidensTheSpanAndTheWindow() {
        // A minimum extent of 200 exceeds the span, so the maximum grows to 200 and the window
        // fills 0–200.
        fModel.setMinimumExtent(200);
        assertEquals(200, fModel.getMaximum());
        assertWindow(0, 200);
        assertEquals(Arrays.asList(4), fTypes);
    }

    @Test
    public void listenersAreToldOncePerRegistrationUntilRemoved() {
        // A listener registered twice hears each event twice and needs two removals before it
        // stops.
        fModel.addRangeModelListener(fListener);
        fModel.setStateAdjusting(true);
        assertEquals(Arrays.asList(4, 4), fTypes);
        fModel.removeRangeModelListener(fListener);
        fModel.removeRangeModelListener(fListener);
        fModel.setStateAdjusting(false);
        assertEquals(2, fTypes.size());
    }
}
