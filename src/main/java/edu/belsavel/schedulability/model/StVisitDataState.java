/*
 * Fixed set of named visit-data states built as a type-safe enumeration: the private constructor
 * means only the four constants below can exist, so states can be compared by identity.
 */
package edu.belsavel.schedulability.model;

/**
 * State of visit data.
 *
 */
public class StVisitDataState {

    private String fName = null;

    public static final StVisitDataState SCHEDULABLE =
                                            new StVisitDataState("Schedulable");
    public static final StVisitDataState UNSCHEDULABLE =
                                            new StVisitDataState("Unschedulable");
    public static final StVisitDataState UPDATING =
                                            new StVisitDataState("Updating");
    public static final StVisitDataState OUT_OF_DATE =
                                            new StVisitDataState("Out of Date");
    /**
     * Private constructor.
     * @param iName
     */
    private StVisitDataState(String iName) {
        // The name is the display text, for example "Out of Date" for OUT_OF_DATE.
        fName = iName;
    } // StVisitDataState()

    /**
     * Returns name of state.
     *
     * @return
     */
    public final String getName() {
        return(fName);
    } // getName()
} // class StVisitDataState
