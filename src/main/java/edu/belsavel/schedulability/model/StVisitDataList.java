package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.TypedListAdapter;

import java.util.List;

/**
 * List of visit data elements.
 *
 */
public class StVisitDataList extends TypedListAdapter {

    /**
     * Stock constructor. Initializes empty list.
     */
    public StVisitDataList() {
        // The list is typed to StVisitData, so getVisitData can cast each element it reads.
        super(StVisitData.class);
    }

    public StVisitDataList(List iInitialList) {
        super(StVisitData.class, iInitialList);
    }

    /**
     * Returns element from given index.
     *
     * @param iIndexToGet
     * @return
     * @throws StModelException
     */
    public final StVisitData getVisitData(int iIndexToGet) throws StModelException {
        StVisitData lData = null;
        try {
            lData = (StVisitData) getBackingList().get(iIndexToGet);
        } // End try
        catch (IndexOutOfBoundsException lException) {
            // An out-of-range index, negative ones too, becomes a checked StModelException.
            throw new StModelException("Index is out of bounds: " + lException.getMessage());
        }
        return (lData);
    } // getVisitData()
} // class StVisitDataList
