/*
 * Callback interface for receiving toggle-state change events.
 */
package edu.belsavel.schedulability.model;

import java.util.EventListener;

/**
 * StToggleChangeListener
 *
 */
public interface StToggleChangeListener extends EventListener {

  public void toggleModelChanged(StToggleChangeEvent aEvent);

}
