/*
 * Event object carrying the tree node whose toggle state changed and the boolean toggle value
 * given at construction.
 */
package edu.belsavel.schedulability.model;

import java.util.EventObject;

/**
 * StToggleChangeEvent
 *
 */
public class StToggleChangeEvent extends EventObject {

  private StTypedTreeNode fRoot = null;
  private boolean fToggle;

  public StToggleChangeEvent(Object aSource,
                             StTypedTreeNode aRoot,
                             boolean aToggle)  {
    super(aSource);
    fRoot = aRoot;
    fToggle = aToggle;
  }

  public StTypedTreeNode getRoot() {
    return fRoot;
  }

  /**
   * Returns the toggle flag exactly as passed to the constructor.
   */
  public boolean getToggleType() {
    return fToggle;
  }
}
