/*
 * A data object with a title, a label and an optional header. The title and label may not both be
 * null, and the data may not be null when constructed.
 */
package edu.belsavel.schedulability.model;

public class StSchedulabilityAncillaryData {

  private Object fData = null;
  private String fHeader = null;
  private String fLabel = null;
  private String fTitle = null;

  public StSchedulabilityAncillaryData(String iTitle,
                                       String iLabel,
                                       String iHeader,
                                       Object iData) throws NullPointerException {

    // At least one of title and label is required; a missing one takes the other's value, so a
    // null title with label "A" stores "A" for both.
    if (iTitle == null && iLabel == null) {
      throw(new NullPointerException("Title and Label cannot be null!"));
    }

    if (iTitle == null && iLabel != null) {
      iTitle = iLabel;
    }else if (iLabel == null && iTitle != null) {
      iLabel = iTitle;
    }

    // Checked after the name rule, so when title, label and data are all null the title/label
    // message is the one thrown.
    if (iData == null) {
      throw(new NullPointerException("Data cannot be null!"));
    }

    fTitle = iTitle;
    fLabel = iLabel;
    fHeader = iHeader;
    fData = iData;
  }

  public Object getData() {

    return(fData);
  }

  /**
   * Unlike the constructor, this accepts null, so getData can return null later.
   */
  public void setData(Object iData) {

    fData = iData;
  }

  public String getHeader() {
    return(fHeader);
  }

  public String getLabel() {
    return(fLabel);
  }

  public String getTitle() {
    return(fTitle);
  }
}
