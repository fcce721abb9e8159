package edu.belsavel.schedulability.model;

/**
 * Reports managers are tied to this particular DisplayVisitSchedulabilityModel through this
 * interface.
 *
 */
public interface StReportGeneratorModelIf {

  /**
   * StSchedulabilityDisplayModel returns its current model here, which is null when none has been
   * set.
   */
  public StDisplayVisitSchedulabilityModel getSchedulabilityModel();

}
