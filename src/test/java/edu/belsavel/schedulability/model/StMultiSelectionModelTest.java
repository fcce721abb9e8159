/*
 * Tests StMultiSelectionModel: each test selects, unselects, sets or clears ranges on one display
 * visit, then checks the ranges the model returns. A listener from listener() records each event's
 * type in fTypes and asserts the event came from the model, so the tests also check which events
 * fired and in what order. JUnit creates a new instance for each test, so the model, visit and
 * recorded types start fresh every time.
 */
package edu.belsavel.schedulability.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gov.nasa.gsfc.volt.event.SelectionEvent;
import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The multi-selection model keeps ranges per visit and fires a SelectionEvent for each change.
 */
public class StMultiSelectionModelTest {

    /**
     * Each test gets its own model, so selections never carry over between tests.
     */
    private final StMultiSelectionModel fModel = new StMultiSelectionModel();
    private final StDisplayVisit fVisit = new StDisplayVisit("V1", "V1", "M");
    /**
     * Filled by every listener registered through listener(); with two listeners, one change adds
     * two entries.
     */
    private final List<String> fTypes = new ArrayList<String>();

    /**
     * Registers at once, so the listener must be created before the changes it should record; the
     * returned listener lets a test pass or remove it.
     */
    private SelectionListener listener() {
        SelectionListener lListener = new SelectionListener() {
            public void selectionChanged(SelectionEvent iEvent) {
                assertSame(fModel, iEvent.getSource());
                fTypes.add(iEvent.getType());
            }
        };
        fModel.addSelectionListener(lListener);
        return lListener;
    }

    /**
     * Ends are milliseconds since the epoch, so range(0, 100) spans the first tenth of a second of
     * 1970.
     */
    private static TimeRange range(long iStart, long iEnd) {
        return new TimeRange(new Date(iStart), new Date(iEnd));
    }

    @Test
    public void selectGetAndClearFireTheirEvents() {
        listener();
        TimeRange lFirst = range(0, 100);
        TimeRange lSecond = range(50, 300);
        fModel.selectTimeRange(fVisit, lFirst);
        // 0–100 and 50–300 overlap but both are kept as they are, in the order selected, not
        // merged.
        fModel.selectTimeRange(fVisit, lSecond);
        assertEquals(Arrays.asList(lFirst, lSecond), fModel.getSelectedTimeRanges(fVisit));
        // The one-range getter returns the first range selected, not the last.
        assertSame(lFirst, fModel.getSelectedTimeRange(fVisit));

        fModel.unselectTimeRange(fVisit, lFirst);
        assertEquals(Arrays.asList(lSecond), fModel.getSelectedTimeRanges(fVisit));

        // Clearing fires ALL_CLEARED, not SELECTION_CHANGED, and afterwards the visit gives an
        // empty list but a null single range.
        fModel.clearSelections();
        assertTrue(fModel.isSelectionEmpty());
        assertTrue(fModel.getSelectedTimeRanges(fVisit).isEmpty());
        assertNull(fModel.getSelectedTimeRange(fVisit));
        // Two selects and one unselect give three SELECTION_CHANGED events; the clear adds the
        // last one.
        assertEquals(Arrays.asList(SelectionEvent.SELECTION_CHANGED, SelectionEvent.SELECTION_CHANGED,
                SelectionEvent.SELECTION_CHANGED, SelectionEvent.ALL_CLEARED), fTypes);
    }

    @Test
    public void theLastRangeHoldingTheTimeWinsAndTheFudgeRangeCatchesNarrowOnes() {
        TimeRange lWide = range(0, 1000);
        TimeRange lNarrow = range(2000, 3000);
        fModel.selectTimeRange(fVisit, range(0, 500));
        fModel.selectTimeRange(fVisit, lWide);
        fModel.selectTimeRange(fVisit, lNarrow);
        // 400 lies in both 0–500 and 0–1000; the later-selected lWide is returned.
        assertSame(lWide, fModel.getSelectedTimeRange(fVisit, new Date(400)));
        // 1500 lies in no range, so the plain lookup gives null.
        assertNull(fModel.getSelectedTimeRange(fVisit, new Date(1500)));
        // With the extra arguments 1500 and 5000, lNarrow is found even though it starts 500 ms
        // after the date.
        assertSame(lNarrow, fModel.getSelectedTimeRange(fVisit, new Date(1500), 1500, 5000));
    }

    @Test
    public void setSelectedTimeRangesSkipsTheCallerAndRemovedListenersHearNothing() {
        SelectionListener lCaller = listener();
        listener();
        Vector<TimeRange> lRanges = new Vector<TimeRange>(Arrays.asList(range(0, 100)));
        // Passing lCaller as the source keeps that listener from hearing the change, so only the
        // second listener records it.
        fModel.setSelectedTimeRanges(fVisit, lRanges, lCaller);
        // The model keeps the caller's Vector itself, not a copy.
        assertSame(lRanges, fModel.getSelectedTimeRanges(fVisit));
        assertEquals(1, fTypes.size());

        fModel.removeSelectionListener(lCaller);
        // The one-argument unselect drops every range of the visit; only the listener still
        // registered records it, giving two entries.
        fModel.unselectTimeRange(fVisit);
        assertEquals(2, fTypes.size());
        assertTrue(fModel.isSelectionEmpty());
    }

    @Test
    public void unselectingARangeOfAnItemWithNoneChangesNothing() {
        listener();
        // Even with nothing to remove, one SELECTION_CHANGED event still fires.
        fModel.unselectTimeRange(fVisit, range(0, 100));
        assertTrue(fModel.isSelectionEmpty());
        assertEquals(Arrays.asList(SelectionEvent.SELECTION_CHANGED), fTypes);
    }
}
