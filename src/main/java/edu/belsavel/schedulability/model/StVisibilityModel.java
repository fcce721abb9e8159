/*
 * Treats a node's toggle state in a wrapped StToggleModel as that node's visibility, so every
 * query, update, listener registration and clear call is passed straight to that model.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;

/**
 * StVisibilityModel
 *
 */
public class StVisibilityModel implements Cloneable {

  private StToggleModel fModel;

  public StVisibilityModel() {
    // With no model supplied, a new StDefaultToggleModel is used.
    this(new StDefaultToggleModel());
  }

  public StVisibilityModel(StToggleModel aModel) {
    fModel = aModel;
  }

  public StToggleModel getToggleModel() {
    return fModel;
  }

  public boolean isVisible(StTypedTreeNode aNode) {
    return fModel.isToggled(aNode);
  }

  public void setVisible(StTypedTreeNode aNode, boolean aVisible) {
    fModel.setToggle(aNode, aVisible);
  }

  public void setVisible(StTypedTreeNode aNode,
                         boolean aVisible,
                         boolean aRecurse) {
    fModel.setToggle(aNode, aVisible, aRecurse);
  }

  public void clear() {
    fModel.clear();
  }

  public Object clone() {
    StVisibilityModel result = null;

    try {
      result = (StVisibilityModel)super.clone();
      // The shallow super.clone() would leave both copies sharing one toggle model; cloning it
      // gives the copy its own visibility state.
      result.fModel = (StToggleModel)fModel.clone();
    } catch(CloneNotSupportedException ex) {
      // If cloning fails, the error is logged and null is returned.
      MessageLogger.getInstance().writeError(this, ex.getMessage());
    }

    return result;
  }

  public StTypedTreeNode[] getVisibleNodes() {
    return fModel.getToggledNodes();
  }

  public void addVisibilityListener(StToggleChangeListener aListener) {
    fModel.addToggleChangeListener(aListener);
  }

  public void removeVisibilityListener(StToggleChangeListener aListener) {
    fModel.removeToggleChangeListener(aListener);
  }
}
