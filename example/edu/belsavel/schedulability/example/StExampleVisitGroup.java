/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitGroup;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A group of visits of the example host; a group may sit in another group.
 */
public class StExampleVisitGroup implements StVisitGroup {

    private final String fId;
    private final StExampleVisitGroup fParent;
    /**
     * Filled by the inner groups' own constructors, in the order they were made.
     */
    private final List<StExampleVisitGroup> fGroups = new ArrayList<>();
    /**
     * Filled by the StExampleVisit constructor.
     */
    final List<StVisit> fVisits = new ArrayList<>();
    /** The display data last made for this group. */
    private StSchedulabilityData fData = null;

    StExampleVisitGroup(String iId, StExampleVisitGroup iParent) {
        fId = iId;
        fParent = iParent;
        if (iParent != null) {
            // Registering with the parent is what lets the parent's time range include this group.
            iParent.fGroups.add(this);
        }
    }

    /** Returns the group's id. */
    public String getID() {
        return fId;
    }

    /** Returns the group this group sits in, or null. */
    public StVisitGroup getVisitGroup() {
        return fParent;
    }

    /** Returns the visits directly in this group. */
    public List<StVisit> getVisits() {
        // Returns the live list, not a copy.
        return fVisits;
    }

    /** Returns the id, which the tree shows for the group. */
    @Override
    public String toString() {
        return fId;
    }

    /**
     * Returns the group's display data, spanning its visits' data (iRoots, null when the group has only groups
     * in it) and its groups' data. The span is taken when it is read, because a group's data may be made
     * before its inner groups' data.
     */
    public StSchedulabilityData getStSchedulabilityData(final Set<StSchedulabilityData> iRoots) {
        // Each call makes new display data and replaces fData, so inner groups contribute
        // whichever data they made last.
        fData = new StDisplayVisit(fId, fId, "HST") {
            @Override
            public TimeRange getTimeRange() {
                // Collected on every call, so the range follows data made after this object.
                List<StSchedulabilityData> lMembers = new ArrayList<>();
                if (iRoots != null) {
                    lMembers.addAll(iRoots);
                }
                for (StExampleVisitGroup lGroup : fGroups) {
                    // Inner groups that have made no display data yet are skipped.
                    if (lGroup.fData != null) {
                        lMembers.add(lGroup.fData);
                    }
                }
                // Null when there are no members; otherwise the union of every member's range, so
                // ranges of 2 to 5 and 4 to 9 give 2 to 9.
                TimeRange lRange = null;
                for (StSchedulabilityData lMember : lMembers) {
                    lRange = lRange == null ? lMember.getTimeRange() : lRange.union(lMember.getTimeRange());
                }
                return lRange;
            }
        };
        return fData;
    }
}
