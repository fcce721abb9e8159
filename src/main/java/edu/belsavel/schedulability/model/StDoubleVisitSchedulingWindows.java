/*
 * Pairs a visit with a collection of constraint scheduling windows and an optional array of
 * ancillary data, on top of the double-valued scheduling windows base. Both constructors copy the
 * given collection and array element by element into fields. Both getters return new containers.
 * Adding to or removing from what a caller passed in or got back leaves the stored lists
 * unchanged, while the element objects themselves are shared.
 */
package edu.belsavel.schedulability.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class StDoubleVisitSchedulingWindows
    extends StDoubleSchedulingWindows
    implements StVisitSchedulingWindows {

  /**
   * Starts as an empty array, so getAncillaryData returns an empty array rather than null when the
   * two-argument constructor was used.
   */
  StSchedulabilityAncillaryData [] fAncillaryData = new StSchedulabilityAncillaryData[0];

  private List fConstraintsWindows = null;
  private StVisit fVisit = null;

  public StDoubleVisitSchedulingWindows(StVisit iVisit,
                                        Collection iConstraintsSchedulingWindows) {
    fVisit = iVisit;
    fConstraintsWindows = new Vector();

    // A null collection throws NullPointerException here, and so does the three-argument
    // constructor, since it runs this constructor first.
    for (Iterator iter = iConstraintsSchedulingWindows.iterator(); iter.hasNext();) {
      fConstraintsWindows.add(iter.next());
    }
  }

  public StDoubleVisitSchedulingWindows(StVisit iVisit,
                                        Collection iConstraintsSchedulingWindows,
                                        StSchedulabilityAncillaryData [] iAncillaryData) {
    this(iVisit, iConstraintsSchedulingWindows);

    // A null array throws NullPointerException on length; an empty array leaves fAncillaryData
    // empty.
    fAncillaryData = new StSchedulabilityAncillaryData[iAncillaryData.length];

    for (int i = 0; i < iAncillaryData.length; i++) {
      fAncillaryData[i] = iAncillaryData[i];
    }
  }

  public StSchedulabilityAncillaryData[] getAncillaryData() {

    StSchedulabilityAncillaryData [] lExportAncillaryData =
        new StSchedulabilityAncillaryData[fAncillaryData.length];

    for (int i = 0; i < fAncillaryData.length; i++) {
      lExportAncillaryData[i] = fAncillaryData[i];
    }

    return(lExportAncillaryData);
  }

  public final Collection getConstraintsSchedulingWindows() {

    // Each call builds a new Vector in the stored order, holding the same window objects.
    Collection lExportWindows = new Vector();

    for (Iterator iter = fConstraintsWindows.iterator(); iter.hasNext();) {
      lExportWindows.add(iter.next());
    }

    return(lExportWindows);
  }

  public final StVisit getVisit() {
    return(fVisit);
  }
}
