package edu.belsavel.schedulability.model;

import java.util.Collection;

/**
 * Describes schedulability data for given visit.
 *
 */
public interface StVisitSchedulingWindows extends StSchedulingWindows {

  /**
   * This utility method returns all ancillary data associated with the visit of interest.
   *
   * @return all ancillary data associated with the visit of interest.
   */
  StSchedulabilityAncillaryData[] getAncillaryData();
  
  /**
   * This method returns a collection of the StSchedulingWindows that only relate to Constraints (Engines)
   * instead of the entire collection of scheduling windows for this Visit
   */
  Collection getConstraintsSchedulingWindows();


  /**
   * This utility method returns the visit of interest.
   *
   * @return the visit of interest.
   */
  StVisit getVisit();
  
} // interface StVisitSchedulingWindows
