/*
 * Holds the values for one roll report entry: the visit, label, roll ranges text, target name and
 * coordinates, date, prefix, units and a constraint window set. All are assigned once in the
 * constructor; the class has no setters.
 */
package edu.belsavel.schedulability.model;

public class StSchedulabilityRollReportData {

  private StVisit fVisit = null;
  private String fRollRanges = null;
  /**
   * Typed as the general constraint windows type, while the constructor accepts only the
   * double-valued kind.
   */
  private StConstraintSchedulingWindows fConstraint = null;
  private String fPrefix = null;
  private String fTargetCoordinates = null;
  private String fDate = null;
  private String fName = null;
  private String fLabel = null;
  private String fUnits = null;

  /**
   * Parameter order differs from field order. iTargetName is stored in fName and returned by
   * getName, and iConstraint is the last argument. Nulls are stored as given.
   */
  public StSchedulabilityRollReportData(StVisit iVisit,
                                        String iLabel,
                                        String iRollRanges,
                                        String iTargetName,
                                        String iDate,
                                        String iTargetCoordinates,
                                        String iPrefix,
                                        String iUnits,
                                        StDoubleConstraintSchedulingWindows iConstraint){

    fVisit = iVisit;
    fLabel = iLabel;
    fRollRanges = iRollRanges;
    fName = iTargetName;
    fDate = iDate;
    fTargetCoordinates = iTargetCoordinates;
    fPrefix = iPrefix;
    fConstraint = iConstraint;
    fUnits = iUnits;
  }

  public String getRollRanges() {
    return(fRollRanges);
  }

  public String getLabel() {
    return(fLabel);
  }

  public StConstraintSchedulingWindows getConstraint() {
    return(fConstraint);
  }

  public StVisit getVisit() {
    return(fVisit);
  }

  public String getName() {
    return(fName);
  }

  public String getTargetCoordinates() {
    return(fTargetCoordinates);
  }

  public String getPrefix() {
    return(fPrefix);
  }

  public String getUnits() {
    return(fUnits);
  }

  /**
   * Returns the date as the string given to the constructor; it is never parsed.
   */
  public String getDate() {
    return(fDate);
  }

}
