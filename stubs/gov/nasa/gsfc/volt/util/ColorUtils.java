/* Stand-in for the outside gov.nasa.gsfc.volt library class ColorUtils, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.awt.Color;

/**
 * Colour helpers.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** Returns the colour as six hex digits "RRGGBB", without '#'. */
    public static String convertToHexString(Color iColor) {
        return String.format("%06X", iColor.getRGB() & 0xFFFFFF);
    }
}
