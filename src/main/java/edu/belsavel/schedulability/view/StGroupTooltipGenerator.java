package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StVisit;

import java.util.HashMap;
import java.util.LinkedHashSet;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

/**
 * Returns information related to the visits that are not schedulable for each of the angles in the scheduling window.
 */
class StGroupTooltipGenerator extends StandardXYToolTipGenerator {

  /**
   * The map is kept by reference, so later changes to it show up in the tooltips.
   */
  public StGroupTooltipGenerator(HashMap<Integer, LinkedHashSet<StVisit>> iVisitMap, String iPrefix) {

    fVisitMap = iVisitMap;
    fPrefix = iPrefix;
  }

  /**
   * Returns the tooltip string for the series value listing the visits recorded for the angle of the given item.
   */

  @Override
  public String generateToolTip(XYDataset dataset, int series, int item) {

    return generateVisitInfo(dataset, series, item);
  }

  /**
   * Returns the visit info related to the given series and item index in the dataset.
   */
  private String generateVisitInfo(XYDataset dataset, int series, int item) {

    StringBuilder lVisitString = new StringBuilder();
    // The X value is truncated to an int key, so 12.7 looks up angle 12. A missing key reports 0
    // visits and "None".
    int lAngle = (int) dataset.getXValue(series, item);
    LinkedHashSet<StVisit> lUnSchedulableVisits = fVisitMap.get(lAngle);
    int lNumberOfVisits;
    if (lUnSchedulableVisits != null && !lUnSchedulableVisits.isEmpty()) {
      lNumberOfVisits = lUnSchedulableVisits.size();
    } else {
      lNumberOfVisits = 0;
    }

    lVisitString.append(String.format("%d Visits with no %s at V3PA %d:", lNumberOfVisits, fPrefix, lAngle));
    // A present set is appended through its toString, so an empty set prints "[]" with a count of
    // 0.
    lVisitString.append(lUnSchedulableVisits != null ? lUnSchedulableVisits : "None");
    return lVisitString.toString();
  }

  /** Visits keyed by V3PA angle. */
  private final HashMap<Integer, LinkedHashSet<StVisit>> fVisitMap;
  private String fPrefix;
}
