/*
 * Fixed set of summary states, each a singleton with a display name. The private constructor stops
 * new instances being made, so identity comparison works. A static table maps each per-visit state
 * to the summary state it implies.
 */
package edu.belsavel.schedulability.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The published states reflect the summary of the state of the data.
 */
public class StDataState {
    
    private String fName = null;
    
    public static final StDataState ALL_SCHEDULABLE = new StDataState("All Visits Are Schedulable");
    public static final StDataState NOT_ALL_SCHEDULABLE = new StDataState("One or More Visits Are Not Schedulable");
    public static final StDataState NOT_ALL_UP_TO_DATE = new StDataState("One or More Visits Are Out of Date");
    public static final StDataState UPDATING = new StDataState("Updating");
    public static final StDataState NO_VISITS = new StDataState("No Visits Are Selected.");
    
    
    /**
     * Filled by the static block below. Static initializers run in textual order, so the constants
     * above already exist and no stored value is null.
     */
    private static final Map CORRESPONDENCE_WITH_VISIT_DATA_STATES = new HashMap();
    
    
    static {
          CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(StVisitDataState.SCHEDULABLE, ALL_SCHEDULABLE);
          CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(StVisitDataState.UNSCHEDULABLE, NOT_ALL_SCHEDULABLE);
          CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(StVisitDataState.OUT_OF_DATE, NOT_ALL_UP_TO_DATE);
          CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(StVisitDataState.UPDATING, UPDATING);
    }

    private StDataState(String iName) {
	fName = iName;
    }

    
    public final String getName() {
	return fName;
    }


    /**
     * NO_VISITS has no key in the table. A visit state that is not in the table, or a null one,
     * yields null.
     */
    public static final StDataState getState(StVisitDataState iVisitDataState) {
	return (StDataState)CORRESPONDENCE_WITH_VISIT_DATA_STATES.get(iVisitDataState);
    }

}
