package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.event.RangeModelListener;
import gov.nasa.gsfc.volt.vis.RangeModel;

import java.util.ArrayList;

/**
 * Default implementation of a RangeModel for use with the VISTA scheduling window calendars.
 * This model manages the time range over which the calendar will draw the scheduling windows.
 * The methods connote the same functionality as the original RangeModel this is modeled after.
 * This class treats the minimum extent specified in setMinimumExtent() as an absolute extent; thus,
 * the range can be expanded or contracted so that its extent is exactly the size of the minimum extent.
 *
 * @see gov.nasa.gsfc.volt.vis.RangeModel
 */
public class StDefaultRangeModel implements RangeModel {
    private ArrayList fListeners = new ArrayList();
    private long fStart = 0;
    private long fExtent = 0;
    private long fMin = 0;
    private long fMinExtent = 0;
    private long fMax = 100;
    private long fCenter = 0;
    private float fFocus = .5f;

    //////////////////////////////////////////////////////////////////////////////
    // RangeModel Interface
    //////////////////////////////////////////////////////////////////////////////

    public long getStart() {
        return fStart;
    }


    public long getExtent() {
        return fExtent;
    }


    public long getMinimumExtent() {
        return fMinExtent;
    }


    public long getMinimum() {
        return fMin;
    }


    public long getMaximum() {
        return fMax;
    }


    /**
     * Clamps start into [fMin, fMax - fExtent]. The upper clamp runs last, so it wins when the
     * extent is wider than the whole range. Example: min 0, max 100, extent 30, start 90 gives 70.
     */
    public void setStart(long start) {
        if (start < fMin) start = fMin;
        if ((start + fExtent) > fMax) start = fMax - fExtent;
        fStart = start;
        RangeModelEvent evt = new RangeModelEvent(this, 3);
        fireRangeModelEvent(evt);
    }


    /**
     * Method to set the center of the range. The range is changed so that the
     * center is set to the specified value.
     * @param center  The new center value.
     */
    public void setCenter(long center) {
        // fCenter keeps the requested value even when setStart clamps the start, so getCenter can
        // differ from the actual middle of the range.
        fCenter = center;

        // Integer division rounds down: with extent 31, center 50 gives start 35.
        setStart(fCenter - (fExtent / 2));
    }


    /**
     * Method to return the center of the range.
     *
     * @return  The center value of the range.
     */
    public long getCenter() {
        return fCenter;
    }


    public void setFocalPoint(float focus) {
        fFocus = focus;
    }


    public float getFocalPoint() {
        return fFocus;
    }


    /**
     * With extentFixed false the end stays put and the extent absorbs the move. Start is clamped
     * below by fMin and above by end - fMinExtent, so the extent cannot drop under fMinExtent.
     * Example: start 10, extent 50, minExtent 20, request 50 gives start 40, extent 20.
     */
    public void setStart(long start, boolean extentFixed) {
        if (extentFixed) {
            this.setStart(start);
        }
        else {
            if (start < fMin) start = fMin;
            if (start > fStart + fExtent - fMinExtent) {
                start = fStart + fExtent - fMinExtent;
            }
            long newExtent = fExtent + fStart - start;
            fStart = start;
            fExtent = newExtent;
            RangeModelEvent evt = new RangeModelEvent(this, 4);
            fireRangeModelEvent(evt);
        }
    }


    /**
     * The start never moves here. The extent is first raised to fMinExtent, then trimmed to end at
     * fMax, and that trim can leave it below fMinExtent. Example: start 80, max 100, request 50
     * gives 20.
     */
    public void setExtent(long extent) {
        long newExtent = Math.max(fMinExtent, extent);

        if ((fStart + newExtent) > fMax) {
            newExtent = fMax - fStart;
        }
        fExtent = newExtent;
        RangeModelEvent evt = new RangeModelEvent(this, 2);
        fireRangeModelEvent(evt);
    }


    /**
    * This is a private modified version of setExtent() that bases the extent change on the start. If
    * the boolean parameter is true then only the extent will change (ie the start will remain fixed).
    * Otherwise the extent is limited to the full range and the start is moved back if needed.
    *
    * @param extent  The new extent value.
    * @param startFixed  When true, the start does not change and only the extent changes.
    */
   private void setExtent(long extent, boolean startFixed) {
       if (startFixed) {
           setExtent(extent);
       }

       else {
           long newExtent = Math.max(fMinExtent, extent);

           if (newExtent > (fMax - fMin)) {
               // Limit the extent to the full width of the range.
               newExtent = fMax - fMin;
           }

           // The start moves back instead of the extent shrinking. Because newExtent is at most
           // fMax - fMin, the new start cannot fall below fMin.
           if ((fStart + newExtent) > fMax) {
               fStart = fMax - newExtent;
           }
           fExtent = newExtent;
           RangeModelEvent evt = new RangeModelEvent(this, 4);
           fireRangeModelEvent(evt);
       }
   }


    public void setMinimumExtent(long min) {
        fMinExtent = min;

        // Widening fMax first is required: the cap in setExtent(long, boolean) limits the extent
        // to fMax - fMin and would otherwise undo the minimum.
        if ((fMax - fMin) < fMinExtent) {
            fMax = fMin + fMinExtent;
            fStart = fMin;
        }

        if (fExtent < fMinExtent) {
            setExtent(fMinExtent,false);
        }
    }


    public void setRange(long min, long max, long start, long extent) {

        // Each clamp relies on the previous one, so keep the order. Lowering min keeps the range
        // at least fMinExtent wide, which guarantees start + fMinExtent <= max. Example: min 0,
        // max 100, minExtent 20, start 95, extent 50 gives start 80, extent 20.
        if (min > (max - fMinExtent)) {
            min = max - fMinExtent;
        }

        if (start > (max - fMinExtent))  {
            start = max - fMinExtent;
        }

        if (start < min) {
            start = min;
        }

        if ((extent + start) > max) {
            extent = max - start;
        }

        if (extent < fMinExtent) {
            extent = fMinExtent;
        }

        fMin = min;
        fMax = max;
        fStart = start;
        fExtent = extent;
        RangeModelEvent evt = new RangeModelEvent(this, 4);
        fireRangeModelEvent(evt);
    }


    /**
    * Notifies listeners with a start-and-extent change event. The
    * adjusting flag is not used.
    *
    * @param adjusting  When true, the state of the model is changing, when
    * false, the state has stopped changing.
    */
    public void setStateAdjusting(boolean adjusting) {
        RangeModelEvent evt = new RangeModelEvent(this, 4);
        fireRangeModelEvent(evt);
    }


    //////////////////////////////////////////////////////////////////////////////
    // RangeModel Support
    //////////////////////////////////////////////////////////////////////////////

    protected void fireRangeModelEvent(RangeModelEvent evt) {
        // Iterates over a snapshot reference. Listeners that add or remove themselves during a
        // callback replace fListeners instead of altering this list.
        ArrayList temp = fListeners;
        int length = temp.size();
        RangeModelListener listener;
        for (int i = 0; i < length; ++i) {
            listener = (RangeModelListener) temp.get(i);
            listener.rangeChanged(evt);
        }
    }


    /**
      * Register interest in listening to this model.
      *
      * @param listener  This listener.
      */
    public synchronized void addRangeModelListener(RangeModelListener listener) {
        // Copy-on-write, so a fire in progress keeps its old list. Duplicates are not checked, and
        // a listener added twice is notified twice.
        ArrayList temp = (ArrayList) fListeners.clone();
        temp.add(listener);
        fListeners = temp;
    }


    /**
      * Unregister interest in listening to this model. If the listener is not
      * registered, this method simply returns with no action.
      *
      * @param listener  The listener.
      */
    public synchronized void removeRangeModelListener(RangeModelListener listener) {
        ArrayList temp = (ArrayList) fListeners.clone();
        temp.remove(listener);
        fListeners = temp;
    }


    public String toString() {
        return "min:" + fMin + "\n" +
                   "max:" + fMax + "\n" +
                   "start:" + fStart + "\n" +
                   "extent:" + fExtent + "\n";
    }
}
