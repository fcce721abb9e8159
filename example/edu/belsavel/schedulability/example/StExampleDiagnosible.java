/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StProcessingDiagnosible;
import edu.belsavel.utilities.diagnostics.Diagnostic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the input and output diagnostics of the example host's data.
 */
abstract class StExampleDiagnosible implements StProcessingDiagnosible {

    /**
     * Kept in the order added, duplicates included; nothing here checks the thread.
     */
    private final List<Diagnostic> fInputDiagnostics = new ArrayList<>();
    private final List<Diagnostic> fOutputDiagnostics = new ArrayList<>();

    /** Adds diagnostics about this data's input. */
    public void addInputDiagnostics(Diagnostic[] iDiagnostics) {
        // The whole array is appended, and a null array throws from Arrays.asList.
        fInputDiagnostics.addAll(Arrays.asList(iDiagnostics));
    }

    /** Removes the input diagnostics. */
    public void clearInputDiagnostics() {
        fInputDiagnostics.clear();
    }

    /** Returns the input diagnostics. */
    public Diagnostic[] getInputDiagnostics() {
        // Returns a new array the size of the list, so changing it does not change the stored
        // diagnostics.
        return fInputDiagnostics.toArray(new Diagnostic[0]);
    }

    /** Adds diagnostics about this data's output. */
    public void addOutputDiagnostics(Diagnostic[] iDiagnostics) {
        // StExampleVisitData clears these and adds new ones each time it takes results.
        fOutputDiagnostics.addAll(Arrays.asList(iDiagnostics));
    }

    /** Removes the output diagnostics. */
    public void clearOutputDiagnostics() {
        fOutputDiagnostics.clear();
    }

    /** Returns the output diagnostics. */
    public Diagnostic[] getOutputDiagnostics() {
        return fOutputDiagnostics.toArray(new Diagnostic[0]);
    }
}
