/*
 * Captures a throwable's printStackTrace output, causes included, as a String by printing into a
 * StringWriter through an auto-flushing PrintWriter.
 */
package edu.belsavel.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception's stack trace into text.
 */
public class ExceptionStack
{
   /**
    * Returns the full stack trace of the throwable, as printStackTrace prints it.
    *
    * @param iThrowable the throwable.
    * @return the stack trace text.
    */
   public static String getStackTrace(Throwable iThrowable)
   {
      StringWriter lWriter = new StringWriter();
      iThrowable.printStackTrace(new PrintWriter(lWriter, true));
      return lWriter.toString();
   } // End getStackTrace()
} // End class ExceptionStack
