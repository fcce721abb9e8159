/*
 * Prints a Swing panel across as many pages as its height needs. print counts pages from the panel
 * height plus a 30-pixel title band, and it turns double buffering off while painting and back on
 * afterwards. For each page, printPaint takes a snapshot image: a white canvas with the centred
 * print title in the top band, the panel's own rendering below it, and a one-pixel black frame. It
 * then copies that page's vertical slice of the image to the printer graphics.
 */
package edu.belsavel.schedulability.view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class StPrintablePanel extends JPanel implements Printable {

    /**
     * Height in pixels of the title band drawn above the panel image, counted in both the snapshot
     * and the page count.
     */
    private static final int sBorderHeight = 30;
    private String fPrintTitle = "";

    protected void printPaint(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        Image img = snapshot(getWidth());

        double formatHeight = pageFormat.getImageableHeight();
        // Page n copies image rows from n times the imageable height onward; for example, with a
        // height of 700, page 1 copies rows 700 to 1400.
        int srcY = (int) (pageIndex * formatHeight);
        int srcFinalY = srcY + (int) formatHeight;
        int destFinalY = (int) formatHeight;

        // The last page is clipped to the image's bottom and drawn only as tall as the rows left.
        if (srcFinalY > img.getHeight(this)) {
            srcFinalY = img.getHeight(this);
            destFinalY = srcFinalY - srcY;
        }

        graphics.drawImage(img, 0, 0, img.getWidth(this), destFinalY, 0, srcY, img.getWidth(this), srcFinalY, this);
    }

    public Image snapshot(int width) {
        // The width argument sizes only this off-screen render of the panel; the returned image
        // always uses the panel's own width.
        Image img = createImage(width, getHeight());
        paint(img.getGraphics());

        int newWidth = getWidth();
        int newHeight = getHeight() + sBorderHeight;
        BufferedImage newImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = newImage.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, newWidth, newHeight);

        g2.setColor(Color.black);
        FontMetrics metrics = getFontMetrics(g2.getFont());
        int titlewidth = metrics.stringWidth(fPrintTitle);
        int titleheight = metrics.getAscent();
        // The title is centred horizontally and vertically within the top band using the font's
        // ascent.
        g2.drawString(fPrintTitle, (getWidth() - titlewidth) / 2, (sBorderHeight + titleheight) / 2);

        // The panel rendering goes below the band at the panel's own height.
        g2.drawImage(img, 0, sBorderHeight, newWidth, getHeight(), null);

        g2.drawLine(0, 0, newWidth - 1, 0);
        g2.drawLine(newWidth - 1, 0, newWidth - 1, newHeight - 1);

        g2.drawLine(newWidth - 1, newHeight - 1, 0, newHeight - 1);
        g2.drawLine(0, newHeight - 1, 0, 0);

        g2.dispose();
        return newImage;
    }

    public int getPrintHeight() {
        return getHeight();
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Pages are counted from the panel height plus the added title band.
        int numOfPages = (int) Math.ceil((getPrintHeight() + sBorderHeight) / pageFormat.getImageableHeight());
        if (pageIndex >= numOfPages) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) graphics;
        // Moves the origin to the imageable area so that drawing at 0,0 lands inside the page
        // margins.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        RepaintManager rm = RepaintManager.currentManager(getRootPane());
        rm.setDoubleBufferingEnabled(false);

        printPaint(g2d, pageFormat, pageIndex);

        rm.setDoubleBufferingEnabled(true);
        return Printable.PAGE_EXISTS;
    }
}
