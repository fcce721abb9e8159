/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class ColorLegendView, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

/**
 * The colour legend view. The display only registers it and shows or hides it from the
 * ShowColorLegend preference; it never lays it out, so the view has nothing of its own to draw.
 */
public class ColorLegendView extends VoltView {
}
