package edu.belsavel.schedulability.model;

import java.util.Date;
import java.util.List;

/**
 * StSchedulingWindow
 */
public interface StSchedulingWindow
{
   /**
    * This method provides calling code yet another way to compare the date of interest with this window of information.
    *
    * @param iDate a date to compare with the starting and ending dates.
    *
    * @return
    * <ul>
    * <li>-2 if the date occurs before this scheme's start date,</li>
    * <li>-1 if the date occurs exactly as this scheme's start date,</li>
    * <li> 0 if the date occurs between this scheme's start date and this scheme's end date,</li>
    * <li> 1 if the date occurs exactly as this scheme's end date,</li>
    * <li> 2 if the date occurs after this scheme's end date.</li>
    * </ul>
    */
   int compareDate(Date iDate);

   /**
    * This will return the ending GMT date of this window.
    *
    * @return the ending GMT date of this window.
    */
   Date getEndingDate();

   /**
    * Returns the scheduling value.
    *
    * @return the scheduling value.
    */
   Object getSchedulingValue();

   /**
    * This will return the starting GMT date of this window.
    *
    * @return the starting GMT date of this window.
    */
   Date getStartingDate();

   /**
    * This will set the ending time of this window.
    *
    * @param iEndingDate the GMT ending time of this window.
    *
    * @throws StModelException if iEndingDate is not after the starting date.
    */
   void setEndingDate(Date iEndingDate) throws StModelException;

   /**
    * This will set the scheduling value of this window.
    *
    * @param iValue the new value to be recorded for this window.
    *
    * @throws StModelException if the given value is illegal for this window.
    */
   void setSchedulingValue(Object iValue) throws StModelException;

   /**
    * This will set the starting time of this window.
    *
    * @param iStartingDate the GMT starting time of this window.
    *
    * @throws StModelException if iStartingDate is not before the ending date.
    */
   void setStartingDate(Date iStartingDate) throws StModelException;

   /**
    * Gets the list of StAngleRanges.
    *
    * @return
    */
   List<StAngleRange> getAngleRanges();

   /**
    * Sets the list of StAngleRanges
    *
    * @param iRanges
    */
   void setAngleRanges(List<StAngleRange> iRanges);
} // End interface StSchedulingWindow
