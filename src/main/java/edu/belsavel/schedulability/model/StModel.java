/*
 * Empty marker interface for model types; it declares no methods.
 */
package edu.belsavel.schedulability.model;

public interface StModel {
  
}
