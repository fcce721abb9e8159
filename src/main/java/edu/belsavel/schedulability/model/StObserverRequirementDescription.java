/*
 * Holds a requirement name set at construction, or later by subclasses through setName, and
 * returns it from toString, which yields null for a null name.
 */
package edu.belsavel.schedulability.model;

public class StObserverRequirementDescription {


  private String fName = null;

  public StObserverRequirementDescription(String iName) {
    setName(iName);
  }

  public final String getName() {
    return(fName);
  }

  protected final void setName(String iName) {
    fName = iName;
  }

  public String toString() {

    return(getName());
  }
}
