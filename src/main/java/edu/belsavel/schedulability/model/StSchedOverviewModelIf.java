/*
 * Gives an overview view its range, schedulability and selection models, plus property change
 * registration. The two constants are the property names used when the schedulability or selection
 * model is replaced.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.vis.RangeModel;

import java.beans.PropertyChangeListener;

public interface StSchedOverviewModelIf
{
    static final String SCHEDULABILITY_MODEL = "schedulabilityModel".intern();
    static final String SELECTION_MODEL = "selectionModel".intern();

    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);

    public RangeModel getRangeModel();
    public StDisplayVisitSchedulabilityModel getSchedulabilityModel();
    public StMultiSelectionModel getSelectionModel();
}
