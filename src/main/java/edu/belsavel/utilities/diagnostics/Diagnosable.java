package edu.belsavel.utilities.diagnostics;

/**
 * Marks an object that carries diagnostics.
 */
public interface Diagnosable
{
} // End interface Diagnosable
