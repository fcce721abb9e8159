package edu.belsavel.schedulability.model;

import java.util.List;
import java.util.Set;

/**
 * StVisitGroup
 */
public interface StVisitGroup {

  public String getID();

  /**
   * This method gets the StVisitGroup of interest.
   *
   * @return the StVisitGroup of interest (this can be null!).
   */
  public StVisitGroup getVisitGroup();
  
  public StSchedulabilityData getStSchedulabilityData(Set<StSchedulabilityData> iRoots);

  /**
   * The element type is StVisit, so the result can go straight to StVisitList.sortOnName.
   */
  public List<StVisit> getVisits();
}
