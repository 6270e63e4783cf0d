/*
 * Draws a bar chart in which each value from the model becomes a rectangle measured from the
 * scale's lower bound, with a zero axis when the scale spans zero. The constructor, every layout
 * setter, model changes and "dataChanged" events call configurationChanged, which recomputes the
 * preferred size, the scale labels, the drawing area inside the insets and the pixels-per-unit
 * factor mf. paint then draws the border, the optional grid, the zero line and the scale labels,
 * and draws only the bars near the visible rectangle, using getRectangle for geometry and
 * drawValue for labels. The static scratch shapes are shared by every instance and overwritten on
 * each use.
 */
package com.iss.ketan.gui.graph.bar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class renders an advanced bar.  Improvements include allow bars to be drawn
 * from a begin point other than zero, and easy orientation change
 * (from vertical to horizontal).
 */
public class AdBarChart extends AbstractPIEBARBase implements PropertyChangeListener, Cloneable {

    /**
     * Shared scratch rectangle returned by getRectangle; every call overwrites it, so a caller
     * must finish drawing one bar before asking for the next.
     */
    private static final transient Rectangle2D.Double r2d = new Rectangle2D.Double();
    private static final transient Line2D.Double l2d = new Line2D.Double();
    /**
     * Measures scale strings without a Graphics: no transform, no antialiasing and no fractional
     * metrics.
     */
    private static final transient FontRenderContext frc = new FontRenderContext(null, false, false);

    /**
     * True when the constructor argument is 1; bars then grow along x and are stacked down the y
     * axis. Otherwise bars grow upward from the bottom and are laid out along x.
     */
    private final boolean orientation;
    private boolean drawScale = true;
    private boolean useEmptySpace = false;
    private int distBtn2Bars = 15;
    private int leftDistance = -1;
    private int barThickness = 10;
    private int bufferSpace = 0;
    /**
     * scaleStr[0] labels the start of the value axis and scaleStr[1] labels its end; scale[0] is
     * the lower bound, and the available pixel length is divided by scale[2].
     */
    private String[] scaleStr;
    private double[] scale;
    /**
     * Pixels per data unit. For example, a 400-pixel-wide area with scale[2] = 200 gives mf = 2.
     */
    private double mf = 0;
    private int noOfBarsInGroup = 1;
    private int leftDistanceBtnGroup = 0;
    /**
     * Text is rotated by -90 degrees and then by -270; together they make a full turn, so the
     * Graphics returns to its earlier orientation.
     */
    private static final transient double RADIAN_90 = Math.toRadians(-90);
    private static final transient double RADIAN_270 = Math.toRadians(-270);
    private GridModel gridModel;

    /** Creates new AdBarChart */
    public AdBarChart(int orientation, BarPieModel bpm) {
        super();
        setModel(bpm);
        // The orientation must be set before configurationChanged, which branches on it
        // throughout.
        this.orientation = (orientation == 1);
        setMinimumSize(new Dimension(0, 300));
        d = getPreferredSize(d);
        configurationChanged();
    }

    public void useEmptySpace(boolean on) {
        useEmptySpace = on;
        configurationChanged();
    }

    public void setSize(Dimension d) {
        this.d = d;
        configurationChanged();
    }

    /**
     * Recomputes the layout. Order matters: the size and scale come first, the drawing area is
     * sized from them, and mf is derived last from that area.
     */
    protected final void configurationChanged() {
        getPreferredSize(d);
        scaleStr = getScaleStrToShow(-1);
        scale = getScale(-1);
        // With useEmptySpace the component grows to the parent in both directions. Otherwise it
        // grows only across the bars, to the parent's width for horizontal bars or to its height
        // for vertical bars.
        if (useEmptySpace) {
            if (parentWidth > d.width) {
                d.width = parentWidth;
            }
            if (parentHeight > d.height) {
                d.height = parentHeight;
            }
            revalidate();
        } else if (orientation) {
            if (parentWidth > d.width) {
                d.width = parentWidth;
                revalidate();
            }
        } else {
            if (parentHeight > d.height) {
                d.height = parentHeight;
                revalidate();
            }
        }
        Insets insets = getInsets();
        Rectangle2D.Double borderRect = getBoundingRectangle();
        int width = d.width - insets.right - insets.left;
        int height = d.height - insets.bottom - insets.top;
        borderRect.x = insets.left;
        borderRect.y = insets.top;
        int fontHeight = getFont().getSize();
        // Horizontal bars carry the scale labels above the area, so one font height is reserved at
        // the top. Vertical bars need the widest label plus 2 pixels on the left.
        if (orientation && drawScale) {
            borderRect.y += fontHeight;
            height -= fontHeight;
        } else if (drawScale) {
            int xx = getMaxScaleWidth(scaleStr);
            borderRect.x += (xx + 2);
            width -= (xx + 2);
        }
        borderRect.width = width;
        borderRect.height = height;

        // The value axis runs along the width for horizontal bars and along the height for
        // vertical bars.
        double tempD = orientation ? borderRect.width : borderRect.height;

        mf = tempD / scale[2];
        revalidate();
        repaint();
        try {
            // With no parent, the exception from validate is caught and ignored.
            getParent().validate();
        } catch (Exception e) {
        }
        scrollRectToVisible(tempRect);
    }

    /**
     * Maps bar index to its rectangle. The length is mf times the distance of the value from
     * scale[0]; a NaN result becomes 0. The result is the shared r2d.
     */
    private Rectangle2D.Double getRectangle(int index, int totBars) {
        int i = index;
        double originalValue = getData(i, -1);
        double value = originalValue - scale[0];
        Rectangle2D.Double borderRect = getBoundingRectangle();
        double barWidth = mf * StrictMath.abs(value);
        if (Double.isNaN(barWidth)) {
            barWidth = 0;
        }
        // A leading gap set through setLeftDistanceBtn2Bars replaces the default gap before the
        // first bar.
        int distance = (leftDistance != -1) ? leftDistance : getDistanceBtn2Bars();
        int totGroupDistance = 0;
        try {
            // Each group adds its own gap plus bufferSpace. A group size of 0 makes this division
            // throw, which leaves totGroupDistance at 0.
            totGroupDistance = ((i / getNoOfBarsInGroup()) + 1) * (getLeftDistanceBtnGroup() + bufferSpace);
        } catch (Exception ey) {
            Exception ey1 = null;
        }
        // Example: i = 3, gap 15, thickness 10, leftDistance -1, two bars per group, group gap 5,
        // buffer 0. totGroupDistance = (1+1)*5 = 10, so the bar starts at 45+30+15+10 = 100.
        int startPointOfBar = ((getDistanceBtn2Bars() * i) + i * barThickness + distance + totGroupDistance);
        double moveForZero = getMoveForZero();
        if (orientation) {
            r2d.y = startPointOfBar;
            r2d.x = 0;
            r2d.width = barWidth;
            r2d.height = barThickness;

            // Example: scale[0] = -50, mf = 2, value 30. The length is 160 and the zero line is at
            // 100, so x = 100 and width = 60, which is 30*2.
            if (originalValue > 0) {
                r2d.x = moveForZero;
                r2d.width = r2d.width - moveForZero;
            } else if (originalValue < 0) {
                if (moveForZero == 0) {
                    r2d.x = 0;
                } else {
                    r2d.x = r2d.width;
                    r2d.width = moveForZero - r2d.width;
                }
                if (r2d.width < 0) {
                    r2d.width = Math.abs(r2d.width);
                }
            } else if (originalValue == 0 && scale[0] < 0) {
                r2d.x = moveForZero;
            }

        } else {
            // Vertical bars hang from the bottom of the area: y is the area height minus the
            // length.
            r2d.y = borderRect.height - barWidth;
            r2d.x = startPointOfBar;
            r2d.width = barThickness;
            r2d.height = barWidth;

            // Example: height 300, scale[0] = -50, mf = 2, value 30. Then y = 140 and the zero
            // line is at 200, so the height is 60.
            if (originalValue > 0) {
                if (moveForZero == 0) {
                    r2d.height = barWidth;
                } else {
                    r2d.height = moveForZero - r2d.y;
                }
            } else if (originalValue < 0) {
                r2d.height = r2d.y - moveForZero;
                r2d.y = moveForZero;
            } else if (originalValue == 0 && scale[0] < 0) {
                r2d.y = moveForZero;
                r2d.height = 0;
            }
        }
        return r2d;
    }

    /**
     * Paints in coordinates relative to the drawing area's origin, and restores the translation at
     * the end.
     */
    protected void paint(Graphics2D g) {
        g.setFont(getFont());
        g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        FontMetrics fm = g.getFontMetrics();
        Rectangle2D.Double borderRect = getBoundingRectangle();
        int fontHeight = getFont().getSize();
        // mf is recomputed here from the current drawing area, so painting uses the area as it is
        // now.
        double tempD = orientation ? borderRect.width : borderRect.height;
        mf = tempD / scale[2];
        double moveForZero = getMoveForZero();

        g.setColor(getBondryColor());
        g.draw(borderRect);

        g.translate(borderRect.x, borderRect.y);

        if (gridModel != null) {
            gridModel.drawVerticalLines(this, g);
            gridModel.drawHorizontalLines(this, g);
        }
        if (orientation) {
            g.setColor(getBondryColor());
            l2d.x1 = moveForZero;
            l2d.y1 = 0;
            l2d.x2 = l2d.x1;
            l2d.y2 = borderRect.height;
            g.draw(l2d);
        } else {
            g.setColor(getBondryColor());
            l2d.x1 = 0;
            l2d.y1 = moveForZero;
            l2d.x2 = borderRect.width;
            l2d.y2 = l2d.y1;
            g.draw(l2d);
        }
        g.setColor(getForeground());
        if (orientation && drawScale) {
            // Horizontal bars: the lower label is drawn at the left and the upper label is
            // right-aligned at the right, just above the area.
            g.drawString(scaleStr[0], 0, -2);
            g.drawString(scaleStr[1], (int) (borderRect.width - fm.stringWidth(scaleStr[1])), -2);
        } else if (drawScale) {
            g.drawString(scaleStr[0], -fm.stringWidth(scaleStr[0]) - 1, (int) borderRect.height);
            g.drawString(scaleStr[1], -fm.stringWidth(scaleStr[1]) - 1, fontHeight);
        }
        int len = getLength(-1);

        int startIndex = 0;
        int endIndex = len;
        try {
            Rectangle r = getVisibleRect();
            int startpoint = orientation ? r.y : r.x;

            if (useEmptySpace) {
                bufferSpace = calculateBufferSpace(borderRect);
            } else {
                bufferSpace = 0;
            }

            // Visible range, in whole groups. Example: r.x = 400 and a group width of 2*(15+10)+5
            // = 55 give 7 groups scrolled past, so startIndex = (7-2)*2 = 10.
            int totWidthOfGroup = getTotalWidthOfGroup();
            startpoint = startpoint / totWidthOfGroup;
            startIndex = (startpoint - 2) * getNoOfBarsInGroup();
            if (startIndex < 0 || startIndex > len) {
                startIndex = 0;
            }

            int endPoint = orientation ? r.height : r.width;
            endPoint = endPoint / totWidthOfGroup;
            // Example continued: a visible width of 300 gives 5 groups. With a margin of 4 groups,
            // endIndex = (5+4)*2 + 10 = 28, clamped to the bar count.
            endIndex = ((endPoint + 4) * getNoOfBarsInGroup()) + startIndex;
            if (endIndex < 0 || endIndex > len) {
                endIndex = len;
            }
        } catch (Exception e) {
            startIndex = 0;
            endIndex = len;
        }

        // Baseline offset inside a bar. With thickness 20 and font size 12 it is 4+12 = 16, which
        // centres the text; thinner bars use their thickness.
        int fontY = fontHeight;
        if (barThickness > fontHeight) {
            fontY = ((barThickness - fontHeight) / 2) + fontHeight;
        } else {
            fontY = barThickness;
        }
        // Without a parent, every bar is drawn whatever the visible-rectangle calculation gave.
        if (getParent() == null) {
            startIndex = 0;
            endIndex = len;
        }
        for (int i = startIndex; i < endIndex; i++) {
            String tempStr = valueStr(i, -1);
            Rectangle2D.Double r2d = getRectangle(i, len);
            if (isColoured()) {
                g.setColor(getColor(i));
            }
            if (isHollow()) {
                g.draw(r2d);
            } else {
                g.fill(r2d);
            }
            g.setColor(getForeground());
            drawValue(tempStr, g, r2d, borderRect, fm, fontY);
        }
        g.translate(-borderRect.x, -borderRect.y);

    }

    /** Gets the orientation for the analog bar.
     */
    public int getOrientation() {
        return orientation ? 1 : 0;
    }

    public Dimension getPreferredSize() {
        return getPreferredSize(d);
    }

    /**
     * Writes into the given Dimension and returns it. The length across the bars is the bar slots
     * plus the widest scale label, plus the default leading gap when no left distance is set, plus
     * one group gap per group plus one.
     */
    public Dimension getPreferredSize(Dimension d) {
        int totalBars = getLength(-1);
        // Example: 10 bars with gap 15 and thickness 10 give 250; a 30-pixel label and the 15
        // leading gap give 295 when the group gap is 0.
        int width = (totalBars * (getDistanceBtn2Bars() + barThickness)
                + getMaxScaleWidth(getScaleStrToShow(-1)))
                + (leftDistance == -1 ? getDistanceBtn2Bars() : 0)
                + ((totalBars / noOfBarsInGroup) + 1) * getLeftDistanceBtnGroup();
        int height = this.getMinimumSize().height;
        Insets insets = this.getInsets();
        // For horizontal bars that length becomes the height, and the minimum height is used as
        // the width.
        if (orientation) {
            d.width = height;
            d.height = width + insets.top + insets.bottom;
        } else {
            d.height = height;
            d.width = width + insets.left + insets.right;
        }
        return d;
    }

    /** Gets the thickness of the bars on the graph
     */
    public int getBarThickNess() {
        return barThickness;
    }

    /** Sets the thickness of the bars on the graph
     */
    public void setBarThickNess(int newThickNess) {
        barThickness = newThickNess;
    }

    /** Gets the distance between 2 bars in bar graph
     */
    public int getDistanceBtn2Bars() {
        return distBtn2Bars;
    }

    /** Sets the distance between 2 bars in bar graph
     */
    public void setDistanceBtn2Bars(int newDistance) {
        distBtn2Bars = newDistance;
        configurationChanged();
    }

    /** Sets the distance betwen left border and bars
     *  on the display
     */
    public void setLeftDistanceBtn2Bars(int leftDistance) {
        // The gap between bars is set to twice the left distance, so 10 gives a gap of 20.
        this.leftDistance = leftDistance;
        distBtn2Bars = leftDistance * 2;
        configurationChanged();
    }

    /** Gets the status of scale drawing.
     *  Returns true if scale drawing is enabled otherwise
     *  false
     */
    public boolean isScaleDrawingEnabled() {
        return drawScale;
    }

    /** Set the whether the scale to be drawn or not
     *
     * @param on Sets if true sets the scale drawing enabled
     */
    public void setScaleDrawingEnabled(boolean on) {
        drawScale = on;
        configurationChanged();
    }

    /**
     * Widest label in pixels, measured with the shared context; an empty array gives 0.
     */
    private final int getMaxScaleWidth(String[] scaleStr) {
        int len = scaleStr.length;
        int xx = 0;
        for (int i = 0; i < len; i++) {
            int x = (int) getFont().getStringBounds(scaleStr[i], frc).getWidth();
            if (x > xx) {
                xx = x;
            }
        }
        return xx;
    }

    /**
     * Only "dataChanged" triggers a relayout; other property names are ignored.
     */
    public void propertyChange(PropertyChangeEvent pce) {
        if (pce.getPropertyName().equals("dataChanged")) {
            configurationChanged();
        }
    }

    /**
     * Delegates to super.clone. If that throws, the stack trace is printed and null is returned.
     */
    public Object clone() {
        try {
            return (AdBarChart) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            Exception e1 = null;
        }
        return null;
    }

    public int getDefaultHeight() {
        return getMinimumSize().height;
    }

    public void setDefaultHeight(int defaultHeight) {
        setMinimumSize(new Dimension(0, defaultHeight));
        repaint();
    }

    /**
     * The minimum height is reset to 0 after fitting.
     */
    public void fitToComponent(Component comp, int percentage) {
        super.fitToComponent(comp, percentage);
        setDefaultHeight(0);
    }

    protected void modelChanged() {
        configurationChanged();
    }

    public void setLeftDistanceBtnGroup(int leftDistanceBtnGroup) {
        this.leftDistanceBtnGroup = leftDistanceBtnGroup;
        configurationChanged();
    }

    public int getLeftDistanceBtnGroup() {
        return leftDistanceBtnGroup;
    }

    public void setNoOfBarsInGroup(int noOfBarsInGroup) {
        this.noOfBarsInGroup = noOfBarsInGroup;
        configurationChanged();
    }

    public int getNoOfBarsInGroup() {
        return noOfBarsInGroup;
    }

    /**
     * Pixel position of the value 0 along the value axis. It is nonzero only when scale[0] < 0 <
     * scale[1].
     */
    private final double getMoveForZero() {
        Rectangle2D.Double borderRect = getBoundingRectangle();
        double tempD = orientation ? borderRect.width : borderRect.height;
        double moveForZero = 0;
        boolean isMovingReq = (scale[0] < 0 && scale[1] > 0);
        if (!isMovingReq) {
            return 0;
        }

        if (orientation) {
            // Example: scale[0] = -50 and mf = 2 give -100, which is negated below to 100.
            moveForZero = mf * (scale[0]);
        } else {
            // Example: height 300 gives 300 - 2*50 = 200, measured from the top.
            moveForZero = tempD - mf * (-scale[0]);
        }
        // The position is clamped to the axis length, and a negative result is made positive.
        if (moveForZero > tempD) {
            moveForZero = tempD;
        } else if (moveForZero < 0) {
            moveForZero = moveForZero * -1;
        }
        return moveForZero;
    }

    public void setGridModel(GridModel gridModel) {
        this.gridModel = gridModel;
    }

    public GridModel getGridModel() {
        return gridModel;
    }

    /**
     * Places the value text next to its bar without running outside the drawing area.
     */
    private final void drawValue(String tempStr, Graphics2D g, Rectangle2D.Double r2d, Rectangle2D.Double borderRect, FontMetrics fm, int fontY) {
        int stringWidth = fm.stringWidth(tempStr);

        if (orientation) {
            // The text goes 2 pixels past the bar's end. If that reaches the border, it moves left
            // of the bar when the space there exceeds the text width, and otherwise goes just
            // inside the bar's start.
            int xx = (int) (r2d.x + r2d.width + 2);
            if (xx >= borderRect.width) {
                if (r2d.x - borderRect.x > stringWidth) {
                    xx = (int) (r2d.x - 2 - stringWidth);
                } else {
                    xx = (int) (r2d.x + 2);
                }
            }
            g.drawString(tempStr, xx, (float) r2d.y + fontY);
        } else {
            // The text runs vertically, offset across the bar by the baseline offset. It goes
            // above the bar if there is room, below it if there is room, and otherwise inside the
            // bar from its top; py1 stays -1 when none of these fits.
            int px1 = (int) r2d.x + fontY;
            int py1 = -1;
            if (r2d.y - borderRect.y > stringWidth) {
                py1 = (int) (r2d.y - 2);
            } else if (borderRect.y + borderRect.height - (r2d.y + r2d.height) > stringWidth) {
                py1 = (int) (r2d.y + r2d.height + stringWidth + 2);
            } else if (py1 == -1) {
                if (borderRect.height > stringWidth) {
                    py1 = (int) (r2d.y + stringWidth + 5);
                }
            }
            g.rotate(RADIAN_90, px1, py1);
            g.drawString(tempStr, px1, py1);
            g.rotate(RADIAN_270, px1, py1);
        }
    }

    /**
     * Pixels per group: each bar slot plus one group gap. Example: 2*(15+10)+5 = 55.
     */
    private int getTotalWidthOfGroup() {
        return (getNoOfBarsInGroup() * (getDistanceBtn2Bars() + getBarThickNess())) + getLeftDistanceBtnGroup();
    }

    /**
     * Spreads the leftover length evenly across groups. Example: length 600, 5 groups of 55 plus
     * 15 gives 290, so (600-290)/5 = 62 pixels each. The result is never negative.
     */
    private int calculateBufferSpace(Rectangle2D.Double d) {
        int bufferSpace = 0;
        int size = orientation ? (int) d.height : (int) d.width;

        int reqSize = ((this.getNoOfGroups() * this.getTotalWidthOfGroup()) + 15);
        bufferSpace = (size - reqSize) / this.getNoOfGroups();
        if (bufferSpace < 0) {
            //exceeding the width of graph
            bufferSpace = 0;
        }
        return bufferSpace;
    }

    /**
     * Integer division, so a partial last group is not counted: 7 bars in groups of 2 give 3.
     */
    private int getNoOfGroups() {
        return (getLength(-1) / getNoOfBarsInGroup());
    }
}
