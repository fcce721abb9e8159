package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.diagnostics.Diagnostic;

/**
 * @effects <pre>
 *
 * Defines the model for a process/processor as having the ability to store diagnostic information
 * with regards to: (1.) inputs to the processor/process, (2.) outputs to the processor/process.
 *
 * </pre>
 **/
public interface StProcessingDiagnosible {

  /**
   * @param diagnostics Diagnostic[]
   * @effects <pre>
   *  adds diagnostic information about output to this processor
   * </pre>
   *
   */
  void addOutputDiagnostics(Diagnostic[] diagnostics);

  /**
    * @effects <pre>
    *  removes all diagnostic information about output from this processor
    * </pre>
    *
    */
   void clearOutputDiagnostics();

  /**
   * @return Diagnostic[]
   * @effects <pre>
   *  returns diagnostic information about output from this processor
   * </pre>
   *
   */
  Diagnostic[] getOutputDiagnostics();

    /**
     * @param diagnostics Diagnostic[]
     * @effects <pre>
     *  adds diagnostic information about input to this processor
     * </pre>
     *
     */
    void addInputDiagnostics(Diagnostic[] diagnostics);

    /**
      * @effects <pre>
      *  removes all diagnostic information about input to this processor
      * </pre>
      *
      */
     void clearInputDiagnostics();

  /**
   * @effects <pre>
   *
   *  returns diagnostic information about input to this processor
   * </pre>
   * @return Diagnostic[]
   */
  Diagnostic[] getInputDiagnostics();

}
