/*
 * Checked exception for model errors, with or without a message.
 */
package edu.belsavel.schedulability.model;

public class StModelException extends Exception {

  public StModelException() {
  }

  public StModelException(String iMessage) {
    super(iMessage);
  }
}
