/*
 * Carries the schedulability results for a single visit: the inherited name, diagnostics and
 * ancillary data, plus the visit and its scheduling windows, all fixed at construction and read
 * back through final getters.
 */
package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.diagnostics.Diagnostic;

/**
 * Concrete class for visit results.
 *
 */
public class StSchedulabilityVisitResults extends BaseStSchedulabilityResults {

    private StVisit fVisit = null;
    private StVisitSchedulingWindows fWindows = null;

    /**
     * Constructor.
     *
     * @param iVisit
     * @param iWindows
     */
    public StSchedulabilityVisitResults(StVisit iVisit,
                                        StVisitSchedulingWindows iWindows,
                                        Diagnostic[] iDiagnostics,
                                        StSchedulabilityAncillaryData[] iAncillaryData) {
        // The base name comes from the visit itself, so iVisit must be non-null or this call
        // throws before any field is set.
        super(iVisit.getStName(), iDiagnostics, iAncillaryData);

        fVisit = iVisit;
        fWindows = iWindows;

    } // StSchedulabilityVisitResults()

    public final StVisitSchedulingWindows getSchedulingWindows() {
        return(fWindows);
    } // getSchedulingWindows()

    public final StVisit getVisit() {
        return(fVisit);
    } // getVisit()

} // class StSchedulabilityVisitResults
