package edu.belsavel.schedulability.model;

import java.util.Date;

/**
 * StSchedulingWindows
 */
public interface StSchedulingWindows {
  
  /**
   * This method will return this scheme's earliest time.
   *
   * @return this scheme's earliest time.
   */
  Date getEarliestDate();
  
  /**
   * This method will return this scheme's latest time.
   *
   * @return this scheme's latest time.
   */
  Date getLatestDate();

  /**
   * Returns schedulable portion of scheduling windows.
   *
   * @return schedulable portion of scheduling windows.
   */
  StSchedulingWindowList     getSchedulableWindows();

  /**
   * @return a Collection of windows in this scheduling scheme.
   */
  StSchedulingWindowList     getSchedulingWindows();

  /**
   * Returns unschedulable windows for given StVisit.
   *
   * @return unschedulable windows for given StVisit.
   */
  StSchedulingWindowList     getUnschedulableWindows();
  
  /**
   * This method returns the scheduling value of the indicated date.
   */
  Object getSchedulingValue(Date iDateOfInterest) throws StModelException;

  /**
   * This method returns true if there is at least one schedulable window in this scheduling scheme. Note, a scheme
   * can have unschedulable windows in it and it will still evaluate to true. For example,
   * a window of unschedulable time in the midst of schedulable time.
   *
   * @return has at least one schedulable window been found in this scheduling scheme?
   */
  boolean isThereASchedulableWindow();
// End interface StSchedulingWindows
}
