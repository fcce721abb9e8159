/*
 * Keeps a list of selected time ranges for each schedulability data item and notifies selection
 * listeners after each change. Selecting appends a range to the item's list. Unselecting removes
 * one range or the whole entry, and the clear methods drop entries. Every mutator fires to all
 * listeners except setSelectedTimeRanges, which skips its caller. Listener registration is
 * copy-on-write under the object lock, so a delivery loop keeps walking the list it started with
 * even if listeners change meanwhile.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.event.SelectionEvent;
import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class StMultiSelectionModel implements StSelectionModel {

    /**
     * Ranges are kept in selection order per item. A list stored by setSelectedTimeRanges is the
     * caller's own Vector, not a copy.
     */
    private Map<StSchedulabilityData, Vector<TimeRange>> fSelectionMap = new HashMap<StSchedulabilityData, Vector<TimeRange>>();
    private ArrayList<SelectionListener> fSelectionListeners = new ArrayList<SelectionListener>();

  /**
   * Duplicates are not checked: selecting the same range twice stores it twice, and a later single
   * unselect removes only one of them.
   */
  public void selectTimeRange(StSchedulabilityData visit, TimeRange selectedRange) {
      Vector<TimeRange> lMultiSelection = fSelectionMap.get(visit);

      if (lMultiSelection == null) {
          lMultiSelection = new Vector<TimeRange>(1);
          lMultiSelection.add(selectedRange);
      }else{
          lMultiSelection.add(selectedRange);
      }
      // Needed for a newly created list; for an existing list it stores the same object again.
      fSelectionMap.put(visit, lMultiSelection);
      fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
  }

  /**
   * Drops every range for the item and fires SELECTION_CHANGED even if the item had no entry.
   */
  public void unselectTimeRange(StSchedulabilityData visit) {
      fSelectionMap.remove(visit);
      fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
  }

    public void unselectTimeRange(StSchedulabilityData visit, TimeRange range) {
        // Null arguments are ignored and no event fires. Removing the last range leaves an empty
        // list in the map, so isSelectionEmpty stays false. An item with no list is left out of the map.
        if ((visit != null) && (range != null)) {
            Vector<TimeRange> lMultiSelection = fSelectionMap.get(visit);
            if (lMultiSelection != null) {
                // Vector.remove matches with equals and removes only the first equal range.
                lMultiSelection.remove(range);
                fSelectionMap.put(visit, lMultiSelection);
            }
            fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
        }
    }

  /**
   * Fires ALL_CLEARED, while the per-item methods fire SELECTION_CHANGED.
   */
  public void clearSelections() {
      fSelectionMap.clear();
      fireSelectionEvent(SelectionEvent.ALL_CLEARED);
  }

  /**
   * Takes the default data type but removes the entry the same way as unselectTimeRange(visit).
   */
  public void clearSelections(StDefaultSchedulabilityData visit) {
      fSelectionMap.remove(visit);
      fireSelectionEvent(SelectionEvent.SELECTION_CHANGED);
  }

  /**
   * iCaller must be a non-null SelectionListener, because the firing code casts it and calls
   * equals on it. Any other object throws ClassCastException, and null throws
   * NullPointerException, after the map is already updated.
   */
  public void setSelectedTimeRanges(StSchedulabilityData iVisit, Vector<TimeRange> iRangeData, Object iCaller) {
      fSelectionMap.put(iVisit, iRangeData);
      fireLimitedSelectionEvent(SelectionEvent.SELECTION_CHANGED, iCaller);
  }

    /**
     * Returns the stored list itself, so edits by the caller change the selection. An item with no
     * entry gets a new empty Vector that is not stored.
     */
    public Vector<TimeRange> getSelectedTimeRanges(StSchedulabilityData visit) {
        Vector<TimeRange> lRanges = fSelectionMap.get(visit);
        if (lRanges == null) {
            return new Vector<TimeRange>();
        }else{
            return lRanges;
        }
    }

  /**
   * Returns the earliest-added range, or null when the item has no entry or its list is empty.
   */
  public TimeRange getSelectedTimeRange(StSchedulabilityData visit) {
      Vector<TimeRange> lRanges = fSelectionMap.get(visit);
      if ((lRanges == null) || (lRanges.isEmpty())) {
          return null;
      }else{
          return lRanges.firstElement();
      }
  }

    /**
     * Scans every range and keeps the last one that contains time, so with ranges A then B both
     * containing time the result is B. An exception from contains is logged at debug level and
     * that range is skipped.
     */
    public TimeRange getSelectedTimeRange(StSchedulabilityData visit, Date time) {
        Vector<TimeRange> lSelectedRanges = getSelectedTimeRanges(visit);
        TimeRange lSelectedRange = null;

    if (lSelectedRanges != null) {
      for (Iterator<TimeRange> iter = lSelectedRanges.iterator(); iter.hasNext();) {
        TimeRange tr = iter.next();
        if (tr != null) {
          try {
            if (tr.contains(time)) {
              lSelectedRange = tr;
            }
          } catch (Exception e) {
            MessageLogger.getInstance().
              writeStackTrace(MessageLogger.DEBUG, e);

          }
        }
      }
    }

    return lSelectedRange;
  }

    /**
     * Like getSelectedTimeRange(visit, time), but a selected range also
     * matches when it lies within the range given by smallDateVal and
     * largeDateVal, to tolerate rounding in the compared time values.
     */
    public TimeRange getSelectedTimeRange(StSchedulabilityData visit, Date time, long smallDateVal, long largeDateVal) {

        Vector<TimeRange> selectedRanges = getSelectedTimeRanges(visit);
        TimeRange selectedRange = null;
        // Built from the two values as epoch milliseconds.
        TimeRange fudgeRange = new TimeRange(new Date(smallDateVal),
                                             new Date(largeDateVal));

        if (selectedRanges != null) {

            for (Iterator<TimeRange> iter = selectedRanges.iterator(); iter.hasNext(); ) {

                TimeRange tr = iter.next();

                if (tr != null) {

                    // As in the three-argument form the last match wins; here exceptions from
                    // contains are not caught and propagate to the caller.
                    if (tr.contains(time) || fudgeRange.contains(tr)) {

                        selectedRange = tr;
                    }
                }
            }
        }

        return selectedRange;
    }

    public boolean isTimeRangeSelected(StSchedulabilityData visit, TimeRange range) {
        return false;
    }

  /**
   * Counts item entries, not ranges.
   */
  public boolean isSelectionEmpty() {
      return (fSelectionMap.size() == 0);
  }

  /**
   * Copies the list, adds to the copy, then swaps the field, so a fire already in progress keeps
   * the list it read.
   */
  public synchronized void addSelectionListener(SelectionListener listener) {
      ArrayList<SelectionListener> temp = (ArrayList<SelectionListener>)fSelectionListeners.clone();
      temp.add(listener);
      fSelectionListeners = temp;
  }

  public synchronized void removeSelectionListener(SelectionListener listener) {
      ArrayList<SelectionListener> temp = (ArrayList<SelectionListener>)fSelectionListeners.clone();
      temp.remove(listener);
      fSelectionListeners = temp;
  }

  public void fireSelectionEvent(String type) {
      SelectionEvent evt = new SelectionEvent(this, type);
      // The field is read once; listeners added or removed during delivery only affect later
      // events.
      ArrayList<SelectionListener> temp = fSelectionListeners;
      int length = temp.size();
      for (int i = 0; i < length; i++) {
          SelectionListener listener = temp.get(i);

          listener.selectionChanged(evt);
      }
  }

  private void fireLimitedSelectionEvent(String type, Object caller) {
      SelectionEvent evt = new SelectionEvent(this, type);
      ArrayList<SelectionListener> temp = fSelectionListeners;
      int length = temp.size();
      for (int i = 0; i < length; i++) {
          SelectionListener listener = temp.get(i);
          // Skips every listener equal to the caller; all others are notified.
          if (!((SelectionListener)caller).equals(listener)) {
            listener.selectionChanged(evt);
          }
      }
  }

    @Override
    public Set<StSchedulabilityData> getDisplayVisits() {
        // Returns the map's live key set, so it reflects later selection changes, and removing a
        // key from it removes that item's selection.
        return fSelectionMap.keySet();
    }

}
