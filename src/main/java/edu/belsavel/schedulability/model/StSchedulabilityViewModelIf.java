package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.vis.RangeModel;

/**
 * Provides access to all the models required to render schedulability data.
 *
 */
public interface StSchedulabilityViewModelIf {

    /**
     * Returns <code>RangeModel</code> that describes current visible time range.
     *
     * @return
     */
    public RangeModel getRangeModel();

    /**
     * Returns model that describes visibility of various entries/windows in the GUI.
     *
     * @return
     */
    public StVisibilityModel getVisibilityModel();

    /**
     * Returns model of schedulability data displayed in the GUI.
     *
     * @return
     */
    public StDisplayVisitSchedulabilityModel getSchedulabilityModel();

    /**
     * Returns selection model, responsible for managing current selections.
     *
     * @return
     */
    public StMultiSelectionModel getSelectionModel();
}
