package edu.belsavel.schedulability.model;

/**
 * StToggleModel
 *
 *   The view takes care of implementing the logic of the shift+click modifier.  The model is responsible simply for
 *   storing the toggle state of a given StTypedTreeNode.
 *
 */
public interface StToggleModel extends Cloneable {

  public boolean isToggled(StTypedTreeNode aRoot);

  public void setToggle(StTypedTreeNode aRoot, boolean aToggle);

  public void setToggle(StTypedTreeNode aRoot, boolean aToggle, boolean aRecurse);

  public void clear();

  /**
   * clone is public here so that StVisibilityModel.clone can copy its toggle model through this
   * interface.
   */
  public Object clone();

  public StTypedTreeNode[] getToggledNodes();

  public void addToggleChangeListener(StToggleChangeListener aListener);

  public void removeToggleChangeListener(StToggleChangeListener aListener);
}
