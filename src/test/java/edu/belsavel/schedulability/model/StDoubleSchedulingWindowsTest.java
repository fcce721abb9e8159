/*
 * The windows helper makes one window per value, starting at i*100 ms, and closes the last one
 * with setLatestDate at n*100. The tests check that windows chain end to start and that add and
 * setLatestDate reject dates out of order. They also cover half-open lookup by findWindow, the
 * schedulable threshold, merging of non-zero windows and the collections of a constraint
 * description.
 */
package edu.belsavel.schedulability.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Scheduling windows: chaining on add, closing with setLatestDate, the binary search and the
 * schedulable threshold.
 */
public class StDoubleSchedulingWindowsTest {

    /**
     * For example, windows(1, 0, .5) gives windows starting at 0, 100 and 200, ending at 300.
     */
    private static StDoubleSchedulingWindows windows(double... iValues) throws StModelException {
        StDoubleSchedulingWindows lWindows = new StDoubleSchedulingWindows();
        for (int i = 0; i < iValues.length; i++) {
            lWindows.add(new Date(i * 100L), iValues[i]);
        }
        lWindows.setLatestDate(new Date(iValues.length * 100L));
        return lWindows;
    }

    @Test
    public void addChainsWindowsAndSetLatestDateClosesTheLast() throws StModelException {
        StDoubleSchedulingWindows lWindows = windows(1, 0, .5);
        StSchedulingWindowList lList = lWindows.getSchedulingWindows();
        assertEquals(3, lList.size());
        for (int i = 0; i < 2; i++) {
            // Each window's end is the very Date object that starts the next one.
            assertSame(lList.getWindow(i + 1).getStartingDate(), lList.getWindow(i).getEndingDate());
        }
        assertEquals(new Date(0), lWindows.getEarliestDate());
        assertEquals(new Date(300), lWindows.getLatestDate());
    }

    @Test
    public void addAndSetLatestDateRejectDatesOutOfOrder() throws StModelException {
        StDoubleSchedulingWindows lWindows = windows(1);
        try {
            // windows(1) covers 0–100, and a start at 50 falls inside it, so the add must fail and
            // the list must keep its single window.
            lWindows.add(new Date(50), 1.0);
            fail("a start inside the last window must be rejected");
        } catch (StModelException lExpected) {
            assertEquals(1, lWindows.getSchedulingWindows().size());
        }
        try {
            // An end equal to the last start, 0, is refused, and the latest date stays 100.
            lWindows.setLatestDate(new Date(0));
            fail("an end at the last start must be rejected");
        } catch (StModelException lExpected) {
            assertEquals(new Date(100), lWindows.getLatestDate());
        }
    }

    @Test
    public void findWindowFindsEveryWindowAndNothingOutside() throws StModelException {
        StDoubleSchedulingWindows lWindows = StDoubleSchedulingWindows.createTestSchedulingWindows(21);
        StSchedulingWindowList lList = lWindows.getSchedulingWindows();
        for (int i = 0; i < lList.size(); i++) {
            StSchedulingWindow lWindow = lList.getWindow(i);
            // A window's start and the last millisecond before its end both map to it, so the
            // windows are half-open.
            assertSame(lWindow, lWindows.findWindow(lWindow.getStartingDate()));
            assertSame(lWindow, lWindows.findWindow(new Date(lWindow.getEndingDate().getTime() - 1)));
        }
        // Dates before the first window or from 2100 on find nothing, and an empty set finds
        // nothing either.
        assertNull(lWindows.findWindow(new Date(-1)));
        assertNull(lWindows.findWindow(new Date(2100)));
        assertNull(new StDoubleSchedulingWindows().findWindow(new Date(0)));
    }

    @Test
    public void aWindowAtTheThresholdIsSchedulable() throws StModelException {
        // The cutoff lies between .24 and .25, and a set with no windows has nothing schedulable.
        assertFalse(new StDoubleSchedulingWindows().isThereASchedulableWindow());
        assertFalse(windows(0, .24).isThereASchedulableWindow());
        assertTrue(windows(0, .25).isThereASchedulableWindow());
    }

    @Test
    public void nonZeroWindowsJoinContiguousRunsAndKeepTheRunAfterAGap() throws StModelException {
        // The windows at 0–100 and 100–200 touch and merge into 0–200. The gap from 200 to 300
        // ends that run, the zero window at 400–500 splits 300–400 from 500–600, and the zero
        // window itself is left out.
        StSchedulingWindowList lList = new StSchedulingWindowList();
        lList.add(new StDoubleSchedulingWindow(new Date(0), new Date(100), 1.0));
        lList.add(new StDoubleSchedulingWindow(new Date(100), new Date(200), .5));
        lList.add(new StDoubleSchedulingWindow(new Date(300), new Date(400), 1.0));
        lList.add(new StDoubleSchedulingWindow(new Date(400), new Date(500), 0.0));
        lList.add(new StDoubleSchedulingWindow(new Date(500), new Date(600), .5));
        assertEquals(Arrays.asList(new TimeRange(new Date(0), new Date(200)), new TimeRange(new Date(300), new Date(400)),
                new TimeRange(new Date(500), new Date(600))), new ArrayList<Object>(lList.getNonZeroWindowCollection()));
    }

    @Test
    public void constraintNamesGoToTheirOwnCollections() {
        // The third argument fills the observer requirements and the fourth the observatory
        // restrictions, whose names become StObservatoryRestrictionDescription objects.
        StConstraintDescription lConstraint = new StConstraintDescription("SunAngle", "Environment",
                new String[] {"Guide Stars"}, new String[] {"SAA", "Earth Limb"});
        assertEquals("[Guide Stars]", lConstraint.getObserverRequirements().toString());
        assertEquals("[SAA, Earth Limb]", lConstraint.getObservatoryRestrictions().toString());
        assertTrue(lConstraint.getObservatoryRestrictions().iterator().next() instanceof StObservatoryRestrictionDescription);
    }
}
