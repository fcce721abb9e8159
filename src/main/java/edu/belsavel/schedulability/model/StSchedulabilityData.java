/*
 * Contract for one schedulable item as it is drawn and reported. It covers the item's tree node
 * link, id, time range and duration, scheduled state and time, value and plan window colors,
 * several window sets, assigned orient, visit group and print string base. Items are Comparable
 * with each other, so lists of them can be sorted.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.awt.Color;
import java.util.Date;

public interface StSchedulabilityData extends Comparable<StSchedulabilityData> {

  public StTypedTreeNode getTreeNode();
  public void setTreeNode(StTypedTreeNode treeNode);

  public String getID();

  public TimeRange getTimeRange();
  public long getDuration();

  public boolean isScheduled();

  public Color getDrawColor(double value);
  public Color getMappedColor(double value);

  public Color getPlanWindowColor();
  public Date getScheduledTime();

  public StDoubleSchedulingWindows getPlanWindows();
  public Double getAssignedOrient();
  public StDoubleSchedulingWindows getPropagatedPlanWindows();
  public StDoubleSchedulingWindows getSpacecraftWindows();
  public StDoubleSchedulingWindows getColorMapWindows();
  public boolean isPlanned();

  public StVisitGroup getVisitGroup();
  
  public String getPrintStringBase();

}
