/*
 * Draws grid lines across an AdBarChart's bounding rectangle. Each direction can have a given
 * number of evenly spread lines, or a line every given number of pixels. Pixel-wise mode reuses
 * the line count as that pixel spacing. Lines run from 0 to the rectangle's width or height, so
 * they fall inside it only when the Graphics origin is already at its corner.
 */
package com.iss.ketan.gui.graph.bar;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class DefaultGridModel implements GridModel {
    /**
     * One line object is shared by every instance and every call; each draw method resets its
     * coordinates before use.
     */
    private static final transient Line2D.Double l2d = new Line2D.Double();

    private int noOfHorizontalLines = 0;
    private int noOfVerticalLines = 0;

    private Color gridColor = Color.black;

    /**
     * The setters always keep a direction's equal and pixel-wise flags opposite, and drawing
     * checks only the equal flag.
     */
    private boolean drawEquallyVertical = true;
    private boolean drawPixelWiseVertical = false;

    private boolean drawEquallyHorizontal = true;
    private boolean drawPixelWiseHorizontal = false;


    public DefaultGridModel() {

    }


    public DefaultGridModel(int noOfHorizontalLines, int noOfVerticalLines) {
        this.noOfHorizontalLines = noOfHorizontalLines;
        this.noOfVerticalLines = noOfVerticalLines;
    }


    public void setDrawPixelWiseVertical(boolean pixelWise) {
        this.drawPixelWiseVertical = pixelWise;
        this.drawEquallyVertical = !(pixelWise);

    }


    public void setDrawPixelWiseHorizontal(boolean pixelWise) {
        this.drawPixelWiseHorizontal = pixelWise;
        this.drawEquallyHorizontal = !(pixelWise);
    }

    public void setDrawPixelWise(boolean pixelWise) {
        this.drawPixelWiseVertical = pixelWise;
        this.drawPixelWiseHorizontal = pixelWise;
        this.drawEquallyHorizontal = !(pixelWise);
        this.drawEquallyVertical = !(pixelWise);
    }


    public void setNoOfHorizontalLines(int noOfHorizontalLines) {
        this.noOfHorizontalLines = noOfHorizontalLines;
    }

    public int getNoOfHorizontalLines() {
        return this.noOfHorizontalLines;
    }

    public void setNoOfVerticalLines(int noOfVerticalLines) {
        this.noOfVerticalLines = noOfVerticalLines;
    }

    public int getNoOfVerticalLines() {
        return this.noOfVerticalLines;
    }


    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getGridColor() {
        return this.gridColor;
    }


    private final void drawVerticalEqually(AdBarChart adBarChart, Graphics2D g) {
        g.setColor(gridColor);
        final Rectangle2D.Double borderRect = adBarChart.getBoundingRectangle();
        // n lines split the width into n + 1 equal parts: width 200 with 3 lines gives a gap of 50
        // and lines at 50, 100 and 150. With 0 lines, nothing is drawn.
        final double gap = borderRect.width / (noOfVerticalLines + 1);

        l2d.x1 = 0;
        l2d.y1 = 0;
        l2d.y2 = 0;
        l2d.x2 = 0;

        l2d.y1 = 0;
        l2d.y2 = borderRect.height;

        for (int i = 0; i < this.noOfVerticalLines; i++) {

            l2d.x1 += gap;
            l2d.x2 = l2d.x1;
            g.draw(l2d);
        }

    }

    // here the line count is used as the spacing in pixels
    private final void drawVerticalPixelWise(AdBarChart adBarChart, Graphics2D g) {
        g.setColor(gridColor);
        final Rectangle2D.Double borderRect = adBarChart.getBoundingRectangle();

        l2d.x1 = 0;
        l2d.y1 = 0;
        l2d.y2 = 0;
        l2d.x2 = 0;

        l2d.y1 = 0;
        l2d.y2 = borderRect.height;
        // The loop draws one line fewer than fit, and one more follows unless it lands on the
        // right edge. Width 200 with spacing 30 gives 6 − 1 = 5 lines from 30 to 150, plus one at
        // 180; width 120 gives 30, 60 and 90 and skips 120.
        final int len = (int) (borderRect.width / this.noOfVerticalLines) - 1;

        for (int i = 0; i < len; i++) {
            l2d.x1 += this.noOfVerticalLines;
            l2d.x2 = l2d.x1;
            g.draw(l2d);
        }
        l2d.x1 += this.noOfVerticalLines;
        l2d.x2 = l2d.x1;
        if (l2d.x2 != borderRect.width)
            g.draw(l2d);
    }

    public void drawVerticalLines(AdBarChart adBarChart, Graphics2D g) {

        if (this.drawEquallyVertical)
            drawVerticalEqually(adBarChart, g);
        else
            drawVerticalPixelWise(adBarChart, g);

    }

    public void drawHorizontalLines(AdBarChart adBarChart, Graphics2D g) {
        if (this.drawEquallyHorizontal)
            drawHorizontalEqually(adBarChart, g);
        else
            drawHorizontalPixelWise(adBarChart, g);

    }

    // here the line count is used as the spacing in pixels
    private final void drawHorizontalPixelWise(AdBarChart adBarChart, Graphics2D g) {
        g.setColor(gridColor);
        final Rectangle2D.Double borderRect = adBarChart.getBoundingRectangle();

        l2d.x1 = 0;
        l2d.y1 = 0;
        l2d.y2 = 0;
        l2d.x2 = 0;

        l2d.x1 = 0;
        l2d.x2 = borderRect.width;

        // Same counting as the vertical pixel-wise case, along the height and spanning the full
        // width.
        final int len = (int) (borderRect.height / this.noOfHorizontalLines) - 1;

        for (int i = 0; i < len; i++) {
            l2d.y1 += this.noOfHorizontalLines;
            l2d.y2 = l2d.y1;
            g.draw(l2d);
        }

        l2d.y1 += this.noOfHorizontalLines;
        l2d.y2 = l2d.y1;
        if (l2d.y2 != borderRect.height)
            g.draw(l2d);

    }

    private final void drawHorizontalEqually(AdBarChart adBarChart, Graphics2D g) {
        g.setColor(gridColor);
        final Rectangle2D.Double borderRect = adBarChart.getBoundingRectangle();
        // The height is split into n + 1 equal parts, with each line spanning the full width.
        final double gap = borderRect.height / (noOfHorizontalLines + 1);

        l2d.x1 = 0;
        l2d.y1 = 0;
        l2d.y2 = 0;
        l2d.x2 = 0;

        l2d.x1 = 0;
        l2d.x2 = borderRect.width;
        l2d.y1 = 0;

        for (int i = 0; i < this.noOfHorizontalLines; i++) {
            l2d.y1 += gap;
            l2d.y2 = l2d.y1;
            g.draw(l2d);
        }

    }


}
