/*
 * Holds an identifier plus copies of diagnostics and ancillary data, and tallies the diagnostics
 * by severity once, at construction, so the count getters are plain field reads. Null input arrays
 * become empty arrays, so neither array getter ever returns null. Each getter hands back a fresh
 * copy of its array, so callers cannot alter the stored entries.
 */
package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.diagnostics.Diagnostic;

/**
 * This class serves as a base for results that can come from both
 * visit-oriented processing and constraint-oriented processing. It is
 * <I>not</I> a <I>parent</I> class.
 */
public class BaseStSchedulabilityResults {

    private StSchedulabilityAncillaryData[] fAncillaryData = null;
    private Diagnostic[] fDiagnostics = null;
    private Object fId = null;
    private int fNumberOfErrors = 0;
    private int fNumberOfInformationMessages = 0;
    private int fNumberOfWarnings = 0;

    /**
     * Every diagnostic element must be non-null because getSeverity is called on each one. A
     * diagnostic whose severity matches none of the three constants is stored but counted nowhere.
     * For example, severities ERROR, ERROR, WARNING give 2 errors, 1 warning and 0 information
     * messages.
     */
    public BaseStSchedulabilityResults(Object iId, Diagnostic[] iDiagnostics, StSchedulabilityAncillaryData[] iAncillaryData) {
        fId = iId;
        if (iDiagnostics != null) {
            fDiagnostics = new Diagnostic[iDiagnostics.length];
            for (int i = 0; i < iDiagnostics.length; i++) {
                fDiagnostics[i] = iDiagnostics[i];
                if (fDiagnostics[i].getSeverity() == Diagnostic.ERROR) {
                    fNumberOfErrors += 1;
                }
                if (fDiagnostics[i].getSeverity() == Diagnostic.WARNING) {
                    fNumberOfWarnings += 1;
                }
                if (fDiagnostics[i].getSeverity() == Diagnostic.INFORMATION) {
                    fNumberOfInformationMessages += 1;
                }
            }
        } else {
            fDiagnostics = new Diagnostic[0];
        }
        // Ancillary entries are copied without inspection, so any null elements are kept as they
        // are.
        if (iAncillaryData != null) {
            fAncillaryData = new StSchedulabilityAncillaryData[iAncillaryData.length];
            for (int i = 0; i < iAncillaryData.length; i++) {
                fAncillaryData[i] = iAncillaryData[i];
            }
        } else {
            fAncillaryData = new StSchedulabilityAncillaryData[0];
        }
    }

    public final StSchedulabilityAncillaryData[] getAncillaryData() {
        StSchedulabilityAncillaryData[] lExportData = new StSchedulabilityAncillaryData[fAncillaryData.length];
        for (int i = 0; i < fAncillaryData.length; i++) {
            lExportData[i] = fAncillaryData[i];
        }
        return lExportData;
    }

    public final Diagnostic[] getDiagnostics() {
        Diagnostic[] lExportDiagnostics = new Diagnostic[fDiagnostics.length];
        for (int i = 0; i < fDiagnostics.length; i++) {
            lExportDiagnostics[i] = fDiagnostics[i];
        }

        return lExportDiagnostics;
    }

    public final Object getId() {
        return fId;
    }

    public final int getNumberOfErrors() {
        return fNumberOfErrors;
    }

    public final int getNumberOfInformationMessages() {
        return fNumberOfInformationMessages;
    }

    public final int getNumberOfWarnings() {
        return fNumberOfWarnings;
    }

}
