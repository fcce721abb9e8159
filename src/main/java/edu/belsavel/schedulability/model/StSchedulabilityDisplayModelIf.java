/*
 * Combined display model interface. It joins the view, overview and report generator interfaces
 * and adds visibility model access, a public clone and a schedulability model setter. It also
 * names the range model property. SCHEDULABILITY_MODEL is redeclared with the same value as in
 * StSchedOverviewModelIf, hiding the inherited constant.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.vis.RangeModel;

import java.beans.PropertyChangeListener;

public interface StSchedulabilityDisplayModelIf extends StSchedulabilityViewModelIf, Cloneable, StSchedOverviewModelIf,
                                                        StReportGeneratorModelIf
{
  static final String RANGE_MODEL = "rangeModel".intern();
  static final String SCHEDULABILITY_MODEL = "schedulabilityModel".intern();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public Object clone();

  public RangeModel getRangeModel();
  public StDisplayVisitSchedulabilityModel getSchedulabilityModel();
  public StMultiSelectionModel getSelectionModel();
  public StVisibilityModel getVisibilityModel();
  public void setSchedulabilityModel(StDisplayVisitSchedulabilityModel model);
}
