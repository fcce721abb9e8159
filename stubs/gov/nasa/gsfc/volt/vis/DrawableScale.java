/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class DrawableScale, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A horizontal scale: <code>numTicks</code> evenly spaced horizontal lines dividing the height of
 * the rectangle into that many parts, the last one at its top.
 */
public class DrawableScale {

    private int fNumTicks = 4;
    private Color fForeground = Color.gray;

    /** Sets the number of lines. */
    public void setNumTicks(int iNumTicks) {
        fNumTicks = iNumTicks;
    }

    /** Sets the colour of the lines. */
    public void setForeground(Color iColor) {
        fForeground = iColor;
    }

    /** Draws the lines across the rectangle at (x, y) of the given width and height. */
    public void draw(Graphics g, int x, int y, int width, int height) {
        g.setColor(fForeground);
        for (int i = 1; i <= fNumTicks; i++) {
            int lY = y + height - height * i / fNumTicks;
            g.drawLine(x, lY, x + width, lY);
        }
    }
}
