/*
 * Holds an immutable pair of a severity and a message text. Severities are numbered from 0 for an
 * error up to 2 for information.
 */
package edu.belsavel.utilities.diagnostics;

/**
 * One diagnostic message with its severity.
 */
public class Diagnostic
{
   /** Severity of an error. */
   public static final int ERROR = 0;

   /** Severity of a warning. */
   public static final int WARNING = 1;

   /** Severity of an information message. */
   public static final int INFORMATION = 2;

   /** The severity: ERROR, WARNING or INFORMATION. */
   private final int fSeverity;

   /** The message text. */
   private final String fText;

   /**
    * Creates a diagnostic.
    *
    * @param iSeverity ERROR, WARNING or INFORMATION.
    * @param iText the message text.
    */
   public Diagnostic(int iSeverity, String iText)
   {
      // Neither argument is checked, so any int, and a null text, come back unchanged from the
      // getters.
      fSeverity = iSeverity;
      fText = iText;
   } // End Diagnostic()

   /**
    * Returns the severity.
    *
    * @return ERROR, WARNING or INFORMATION.
    */
   public int getSeverity()
   {
      return fSeverity;
   } // End getSeverity()

   /**
    * Returns the message text.
    *
    * @return the text.
    */
   public String getText()
   {
      return fText;
   } // End getText()
} // End class Diagnostic
