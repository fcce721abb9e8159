/*
 * Puts one SimpleDateFormat per pattern behind the DateFormat interface. Formatting always uses
 * the first pattern. Parsing tries the patterns in the given order from the caller's start
 * position and keeps the first result that is a date. setTimeZone sets every pattern's zone so
 * that formatting and parsing agree, and getTimeZone reports the first pattern's zone.
 */
package edu.belsavel.utilities;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date format with several patterns: it formats with the first pattern and parses with the first pattern that
 * fits the text. One time zone applies to all the patterns.
 */
public class MultiDateFormat extends DateFormat
{
   /** The formats, one per pattern, in the order given. */
   private final SimpleDateFormat[] fFormats;

   /**
    * Creates a format from the given patterns, the most detailed first.
    *
    * @param iPatterns the SimpleDateFormat patterns.
    */
   public MultiDateFormat(String[] iPatterns)
   {
      fFormats = new SimpleDateFormat[iPatterns.length];
      for (int i = 0; i < iPatterns.length; i++)
      {
         fFormats[i] = new SimpleDateFormat(iPatterns[i]);
      } // End for
      // An empty pattern array fails here with ArrayIndexOutOfBoundsException. The inherited
      // calendar and numberFormat fields point at the first format's objects, so DateFormat code
      // reading them sees the state used for formatting.
      calendar = fFormats[0].getCalendar();
      numberFormat = fFormats[0].getNumberFormat();
   } // End MultiDateFormat()

   /**
    * Sets the time zone of every pattern.
    *
    * @param iZone the time zone.
    */
   public void setTimeZone(TimeZone iZone)
   {
      for (SimpleDateFormat lFormat : fFormats)
      {
         lFormat.setTimeZone(iZone);
      } // End for
   } // End setTimeZone()

   /**
    * Returns the time zone of the patterns.
    *
    * @return the time zone.
    */
   public TimeZone getTimeZone()
   {
      return fFormats[0].getTimeZone();
   } // End getTimeZone()

   /**
    * Formats the date with the first pattern.
    *
    * @param iDate the date.
    * @param iBuffer the buffer to append to.
    * @param iPosition the field position.
    * @return the buffer.
    */
   public StringBuffer format(Date iDate, StringBuffer iBuffer, FieldPosition iPosition)
   {
      return fFormats[0].format(iDate, iBuffer, iPosition);
   } // End format()

   /**
    * Parses the text with the first pattern that fits it.
    *
    * @param iText the text.
    * @param iPosition where to start; on success it is moved past the parsed text.
    * @return the date, or null if no pattern fits.
    */
   public Date parse(String iText, ParsePosition iPosition)
   {
      for (SimpleDateFormat lFormat : fFormats)
      {
         // Each attempt gets a fresh position at the same start, so a pattern that fails partway
         // does not move the index for the next one. Order matters: a short pattern listed first
         // could match only the beginning of longer text and win, leaving the rest unparsed. With
         // the detailed pattern first, text holding only a date part fails it and falls through to
         // the next pattern.
         ParsePosition lPosition = new ParsePosition(iPosition.getIndex());
         Date lDate = lFormat.parse(iText, lPosition);
         if (lDate != null)
         {
            iPosition.setIndex(lPosition.getIndex());
            return lDate;
         } // End if
      } // End for
      // On failure the index stays at the start and the error index is set to it, which
      // DateFormat.parse(String) turns into a ParseException.
      iPosition.setErrorIndex(iPosition.getIndex());
      return null;
   } // End parse()
} // End class MultiDateFormat
