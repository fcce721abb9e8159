/* Stand-in for the outside gov.nasa.gsfc.volt.vis library interface DrawableRange, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import java.awt.Graphics;

/**
 * Something that renders a time span into a rectangle.
 */
public interface DrawableRange {

    /** Draws into the rectangle at (x, y) of the given width and height. */
    void draw(Graphics g, int x, int y, int width, int height);
}
