/* Stand-in for the outside gov.nasa.gsfc.util library class Utilities, written from this project's callers. */
package gov.nasa.gsfc.util;

import java.awt.Image;
import java.awt.Toolkit;

/**
 * Resource helpers.
 */
public class Utilities {

    /**
     * Loads the image at the classpath resource <code>iPath</code>, found relative to the
     * requester's class.
     */
    public static Image findImage(Object iRequester, String iPath) {
        return Toolkit.getDefaultToolkit().getImage(iRequester.getClass().getResource(iPath));
    }
}
