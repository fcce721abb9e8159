/*
 * Bundles the schedulability, selection, visibility and range models that a display shares, and
 * fires a property change when any of them is replaced. The full constructor sets the selection
 * model first, because setSchedulabilityModel clears selections, and the schedulability model
 * last, so the range model is fitted once both exist. It registers as a listener on the current
 * schedulability model and moves that registration on replacement. Selections are cleared on
 * replacement and on event type 13. updateRangeModel fits the range model to the union of the
 * displayed visits' time ranges.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.vis.RangeModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

public class StSchedulabilityDisplayModel
implements
SchedulabilityModelListener,
Cloneable,
StSchedulabilityDisplayModelIf
{
  /**
   * Property name for visibility model changes; the range, schedulability and selection names come
   * from the interfaces.
   */
  public static final String VISIBILITY_MODEL = "visibilityModel".intern();

  private RangeModel fRangeModel;
  private StVisibilityModel fVisibilityModel;
  private StDisplayVisitSchedulabilityModel fSchedulabilityModel;
  private StMultiSelectionModel fSelectionModel;
  private transient PropertyChangeSupport fListeners = new PropertyChangeSupport(this);

  /**
   * Each shorter constructor fills the next argument with a new default and delegates, ending in
   * the four-argument constructor.
   */
  public StSchedulabilityDisplayModel()
  {
    this(new StDefaultDisplayVisitSchedulabilityModel());
  }

  public StSchedulabilityDisplayModel(StDisplayVisitSchedulabilityModel visitSchedModel)
  {
    this(visitSchedModel, 
            new StMultiSelectionModel());
  }

  public StSchedulabilityDisplayModel(StDisplayVisitSchedulabilityModel visitSchedModel,
          StMultiSelectionModel selectionModel)
  {
    this(visitSchedModel, 
            selectionModel, 
            new StVisibilityModel());
  }

  public StSchedulabilityDisplayModel(StDisplayVisitSchedulabilityModel visitSchedModel,
          StMultiSelectionModel selectionModel,
          StVisibilityModel visibilityModel)
  {
    this(visitSchedModel, 
            selectionModel, 
            visibilityModel, 
            new StDefaultRangeModel());
  }

  public StSchedulabilityDisplayModel(StDisplayVisitSchedulabilityModel visitSchedModel,
          StMultiSelectionModel selectionModel,
          StVisibilityModel visibilityModel,
          RangeModel rangeModel) 
  {
    super();

    // Must precede setSchedulabilityModel, which calls fSelectionModel.clearSelections; a null
    // selection model throws NullPointerException there once the schedulability model differs from
    // null.
    setSelectionModel(selectionModel);
    setVisibilityModel(visibilityModel);
    setRangeModel(rangeModel);
    setSchedulabilityModel(visitSchedModel);
  }

  public void setSchedulabilityModel(StDisplayVisitSchedulabilityModel model)
  {
    // Compares references: passing the current model does nothing and fires no event.
    if(fSchedulabilityModel != model)
    {
      StDisplayVisitSchedulabilityModel oldModel = fSchedulabilityModel;

      // Deregisters from the old model before switching so its events stop reaching this display
      // model.
      if(fSchedulabilityModel != null)
      {
        fSchedulabilityModel.removeSchedulabilityModelListener(this);
      }

      fSchedulabilityModel = model;

      if(fSchedulabilityModel != null)
      {
        fSchedulabilityModel.addSchedulabilityModelListener(this);
      }

      // Selections are keyed by the old model's items, so they are dropped; selection listeners
      // get ALL_CLEARED before the property change fires.
      fSelectionModel.clearSelections();

      // A null model or one with no displayed visits leaves the range model's current range as it
      // was.
      updateRangeModel();

      fListeners.firePropertyChange(SCHEDULABILITY_MODEL, oldModel, model);
    }
  }

  public StDisplayVisitSchedulabilityModel getSchedulabilityModel()
  {
    return fSchedulabilityModel;
  }

  public void setRangeModel(RangeModel model)
  {
    // Same reference guard as setSchedulabilityModel; the new range model is fitted at once if
    // visits are present.
    if(fRangeModel != model)
    {
      RangeModel oldModel = fRangeModel;

      fRangeModel = model;

      updateRangeModel();

      fListeners.firePropertyChange(RANGE_MODEL, oldModel, model);
    }
  }
  public RangeModel getRangeModel()
  {
    return fRangeModel;
  }

  public void setSelectionModel(StMultiSelectionModel model)
  {
      // There is no equality guard here, but PropertyChangeSupport fires nothing when old and new
      // are the same non-null object. Selection listeners stay on the old model.
      StSelectionModel oldModel = fSelectionModel;
      fSelectionModel = model;
      fListeners.firePropertyChange(SELECTION_MODEL, oldModel, model);
  }

  public StMultiSelectionModel getSelectionModel()
  {
    return fSelectionModel;
  }

  public void setVisibilityModel(StVisibilityModel model)
  {
    StVisibilityModel oldModel = fVisibilityModel;
    
    fVisibilityModel = model;

    fListeners.firePropertyChange(VISIBILITY_MODEL, oldModel, model);
  }

  public StVisibilityModel getVisibilityModel()
  {
    return fVisibilityModel;
  }

  public StHierarchyModel getHierarchyModel()
  {
    // Throws NullPointerException if no schedulability model is set.
    return fSchedulabilityModel.getHierarchyModel();
  }

  public List<StSchedulabilityData> getDisplayVisits()
  {
    return fSchedulabilityModel.getDisplayVisits();
  }

  public void modelChanged(SchedulabilityModelEvent evt)
  {
    // Event type 13 clears every selection; every other event type is ignored.
    if(evt.getEventType() == 13)
    {
      fSelectionModel.clearSelections();
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    fListeners.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    fListeners.removePropertyChangeListener(listener);
  }

  public Object clone()
  {
    // The copy shares this schedulability model and registers on it, but gets a new selection,
    // visibility and range model and starts with no property listeners.
    StSchedulabilityDisplayModel result = new StSchedulabilityDisplayModel(this.getSchedulabilityModel());

    result.fListeners = new PropertyChangeSupport(result);
    return result;
  }

  /**
   * Starts from the first visit's range and unions in each visit's range, the first one included.
   * It then passes the start, end, start again and length in epoch milliseconds. For example,
   * visits spanning 1000–5000 and 3000–9000 give setRange(1000, 9000, 1000, 8000).
   */
  protected void updateRangeModel()
  {
    if(fSchedulabilityModel != null && 
            !fSchedulabilityModel.getDisplayVisits().isEmpty() &&
            fRangeModel != null)
    {
      List<StSchedulabilityData> visitList = fSchedulabilityModel.getDisplayVisits();
      TimeRange range = visitList.get(0).getTimeRange();

      for(StSchedulabilityData visit : visitList){
          range = range.union(visit.getTimeRange());
      }

      fRangeModel.setRange(range.getStartTime().getTime(),
                           range.getEndTime().getTime(), 
                           range.getStartTime().getTime(), 
                           (range.getEndTime().getTime() - range.getStartTime().getTime()));
    }
  }
}
