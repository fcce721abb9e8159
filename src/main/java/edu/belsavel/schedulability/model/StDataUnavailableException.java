package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.diagnostics.Diagnostic;

/**
 * This unchecked exception reports that the scheduling windows data could not be
 * retrieved. A message summarizing the problem is provided along with an array of Diagnostic objects.
 */
public class StDataUnavailableException extends RuntimeException {

    private Diagnostic[] fDiagnostics = null;


    /**
     * Constructor
     *
     * @param iSummaryMessage
     *            A description of the failure
     * @param iDiagnostics
     *            An array of at least one Diagnostic object detailing the
     *            specific error.
     */
    public StDataUnavailableException(String iSummaryMessage, Diagnostic[] iDiagnostics)
     {
        // iDiagnostics must be non-null. It is copied, so the caller's array can change without
        // affecting this exception.
        super(iSummaryMessage);
        fDiagnostics = new Diagnostic[iDiagnostics.length];
        for (int i = 0; i < iDiagnostics.length; i++) {
            fDiagnostics[i] = iDiagnostics[i];
        }
    }



    /**
     * Constructor
     * 
     * @param iDiagnostic A Diagnostic object detailing the specific error.
     */
    public StDataUnavailableException(Diagnostic iDiagnostic) {
        // The single diagnostic's own text becomes the exception message.
        this(iDiagnostic.getText(), new Diagnostic[] { iDiagnostic });
    }



    /**
     * Returns a fresh array on every call. The Diagnostic objects themselves are shared.
     */
    public Diagnostic[] getDiagnostics() {
        Diagnostic[] lExportDiagnostics = new Diagnostic[fDiagnostics.length];
        for (int i = 0; i < fDiagnostics.length; i++) {
            lExportDiagnostics[i] = fDiagnostics[i];
        }
        return lExportDiagnostics;
    }
    

}
