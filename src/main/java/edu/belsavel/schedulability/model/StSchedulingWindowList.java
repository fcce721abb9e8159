package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.TypedListAdapter;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides a list of windows to the scheduling toolkit.
 *
 */
public class StSchedulingWindowList extends TypedListAdapter
{
   /**
    * Public constructor. Calls the super.'s constructor with StSchedulingWindow.class for the new backing list.
    */
   public StSchedulingWindowList()
   {
      super(StSchedulingWindow.class);
   } // End StSchedulingWindowList()

   //-----------------------------------------------------------------------------------------------------------------
   /**
    * This is a shortcut method for getting the window at the indicated index.
    *
    * @param iIndexToGet the index of the window to get.
    *
    * @return the window at the indicated index.
    *
    * @throws StModelException if no window is at the indicated index.
    */
   public final StSchedulingWindow getWindow(int iIndexToGet) throws StModelException
   {
      StSchedulingWindow lWindow = null;

      try
      {
         lWindow = (StSchedulingWindow)getBackingList().get(iIndexToGet);
      } // End try
      catch (IndexOutOfBoundsException lException)
      {
         // An index outside the list, negative ones too, becomes a checked StModelException so
         // callers handle it as a model error.
         throw new StModelException("Index out of bounds: " + lException.getMessage());
      } // End catch IndexOutOfBoundsException

      return lWindow;
   } // End getWindow()

   //-----------------------------------------------------------------------------------------------------------------
   /**
    * This method returns the debug formatted string for this window list.
    *
    * @return the debug formatted string for this window list.
    */
   public String toString()
   {
      return getBackingCollection().toString();
   } // End toString()

   //-----------------------------------------------------------------------------------------------------------------
   /**
    * This method will return the window list as a Collection.
    *
    * @return the window list as a Collection.
    */
   public Collection getWindowCollection()
   {
      return getBackingCollection();
   } // End getWindowCollection()

   //-----------------------------------------------------------------------------------------------------------------
   /**
    * This method returns a collection of windows with non zero scheduling values
    */
   public Collection getNonZeroWindowCollection()
   {
      // Joins runs of contiguous non-zero windows into single TimeRanges. Every element must be an
      // StDoubleSchedulingWindow with a Double value, or a ClassCastException is thrown.
      Vector                    nonZeroCollection = new Vector();
      Iterator                  iter = getBackingCollection().iterator();
      StDoubleSchedulingWindow  win;
      StDoubleSchedulingWindow  nextWin;
      TimeRange                 currentWin = null;

      while (iter.hasNext())
      {
         win = (StDoubleSchedulingWindow)iter.next();

         // Zero-valued windows are skipped and never start a run. For example, contiguous windows
         // valued 1, 1, 0 give one range that spans the first two.
         if (((Double)win.getSchedulingValue()).doubleValue() != 0.0)
         {
            currentWin = win.toTimeRange();

            while (iter.hasNext())
            {
               nextWin = (StDoubleSchedulingWindow)iter.next();

               // The run grows only while the next window is non-zero and starts where the run
               // currently ends; a non-zero window after a gap starts the next run.
               if (((Double)nextWin.getSchedulingValue()).doubleValue() != 0.0 && currentWin.getEndTime().equals(nextWin.getStartingDate()))
               {
                  currentWin.setEndTime(nextWin.getEndingDate());
               } //Endif
               else if (((Double)nextWin.getSchedulingValue()).doubleValue() != 0.0)
               {
                  nonZeroCollection.add(currentWin);
                  currentWin = nextWin.toTimeRange();
               } //End else if
               else
               {
                  break;
               } //End else
            } //End while
            nonZeroCollection.add(currentWin);
         } //End if
      } //End while

      // An empty list, or one whose values are all zero, gives an empty Vector.
      return nonZeroCollection;
   } // End getNonZeroWindowCollection()
} // End class StSchedulingWindowList
