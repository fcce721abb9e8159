package edu.belsavel.schedulability.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Public utility class that provides set of operations on list of visits.
 *
 */
public final class StVisitList {

    /**
     * Private constructor.
     */
    private StVisitList() {
    }

    /**
     * Returns list sorted alphabetically with the first list element being first alphabetically.
     *
     * Equivalently named Visit components are preserved in the sort by appending "1" to duplicate keys.
     *
     * @param iVisitList the list of visits to sort.
     *
     * @return sorted visit list.
     */
    public final static <T extends StVisit> List<T> sortOnName(List<T> iVisitList) {
        // Create ordered map of visit list sorted by StName.
        Map lNameVisitMap = new TreeMap();
        // TreeMap orders the keys by natural String order, which is case-sensitive, so uppercase
        // names sort before lowercase ones.
        for (int i = 0; i < iVisitList.size(); i++) {
            StVisit lVisit = iVisitList.get(i);
            // A null name makes the TreeMap lookup throw NullPointerException.
            String lVisitNameKey = lVisit.getStName();
            // Repeated names get "1" appended until the key is unique, so "A", "A", "A" become
            // "A", "A1", "A11". This keeps every visit and leaves equal names in input order.
            while (lNameVisitMap.containsKey(lVisitNameKey)) {
                lVisitNameKey += "1";
            } // endwhile
            lNameVisitMap.put(lVisitNameKey, lVisit);
        } // endfor

        // Using the sorted map data to construct the sorted visit list.
        List<T> lSortedList = new ArrayList<T>();
        Iterator lNameVisitMapKeys = lNameVisitMap.keySet().iterator();
        while (lNameVisitMapKeys.hasNext()) {
            Object lVisitNameKey = lNameVisitMapKeys.next();
            // The cast holds because every value in the map came from iVisitList.
            T lVisit = (T) lNameVisitMap.get(lVisitNameKey);
            lSortedList.add(lVisit);
        } // endwhile

        return lSortedList;
    } // sortOnName()
    
} // class StVisitList
