package edu.belsavel.utilities;

/**
 * Marks an object that can be rendered for a person to read.
 */
public interface Renderable
{
} // End interface Renderable
