/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class Display, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * A view made of child views, which it records but leaves to the subclass to lay out. It prints
 * <code>printPaint</code> at the imageable width in pages of the imageable height, and its
 * snapshot is a title band over the subclass's snapshot content.
 */
public abstract class Display extends VoltView implements Printable {

    private static final Font sTitleFont = new Font("SansSerif", Font.BOLD, 12);
    private final List<VoltView> fChildViews = new ArrayList<VoltView>();

    /**
     * Records a child view and hands it to <code>processChildAdd</code>.
     */
    public void addChildView(VoltView iView) {
        fChildViews.add(iView);
        processChildAdd(iView);
    }

    /** Called for each child view added. */
    protected abstract void processChildAdd(VoltView iView);

    /** Paints what is printed, from the top of the first page. */
    protected abstract void printPaint(Graphics g);

    /** Returns the height in pixels of what is printed. */
    public abstract int getPrintHeight();

    /** Returns the image of the display's content, <code>iWidth</code> wide. */
    protected abstract Image getSnapShotContent(int iWidth);

    /**
     * Returns an image <code>iWidth</code> wide: the title centred in a band of its text height
     * plus 6, over <code>getSnapShotContent(iWidth)</code>.
     */
    public Image snapshot(int iWidth, String iTitle) {
        Image lContent = getSnapShotContent(iWidth);
        FontMetrics lMetrics = getFontMetrics(sTitleFont);
        // The title's bounds with the default rendering context: the band the print height counts.
        int lBand = (int) lMetrics.getStringBounds(iTitle, null).getHeight() + 6;
        BufferedImage lImage = new BufferedImage(iWidth, lBand + lContent.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = lImage.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, iWidth, lBand);
        g.setColor(Color.black);
        g.setFont(sTitleFont);
        g.drawString(iTitle, (iWidth - lMetrics.stringWidth(iTitle)) / 2, 3 + lMetrics.getAscent());
        g.drawImage(lContent, 0, lBand, null);
        g.dispose();
        return lImage;
    }

    /**
     * Prints page <code>iPageIndex</code> of <code>printPaint</code>, scaled to the imageable width
     * and clipped to the imageable area: the pages are slices of the scaled
     * <code>getPrintHeight()</code> one imageable height each.
     */
    public int print(Graphics g, PageFormat iFormat, int iPageIndex) {
        double lScale = iFormat.getImageableWidth() / getWidth();
        double lPageHeight = iFormat.getImageableHeight();
        if (iPageIndex >= Math.ceil(getPrintHeight() * lScale / lPageHeight)) {
            return NO_SUCH_PAGE;
        }
        Graphics2D lG = (Graphics2D) g.create();
        lG.clipRect((int) iFormat.getImageableX(), (int) iFormat.getImageableY(),
                (int) iFormat.getImageableWidth(), (int) lPageHeight);
        lG.translate(iFormat.getImageableX(), iFormat.getImageableY() - iPageIndex * lPageHeight);
        lG.scale(lScale, lScale);
        printPaint(lG);
        lG.dispose();
        return PAGE_EXISTS;
    }
}
