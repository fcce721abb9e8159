package edu.belsavel.utilities;

/**
 * Marks an object that dispatches property changes to listeners.
 */
public interface PropertyChangeDispatcher
{
} // End interface PropertyChangeDispatcher
