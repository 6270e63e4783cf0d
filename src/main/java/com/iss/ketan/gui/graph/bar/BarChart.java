/*
 * Draws a bar chart of double values on a double-buffered panel that sits inside its own scroll
 * pane. init drops entries equal to Double.MAX_VALUE, which mark "no record", and fixes a scale
 * from zero up to 1.2 times the largest value, rounded up to a multiple of 4. It then lays out one
 * 15-pixel bar every 27 pixels along the stacking axis. sizechanged runs at the end of init and on
 * every resize of the scroll pane; it fits the cross axis to the viewport and rescales each bar's
 * length. paint draws the border, scale labels, value labels and bars from this shared layout
 * state.
 */
package com.iss.ketan.gui.graph.bar;

import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class BarChart extends JPanel {
    private double data[];

    /**
     * One rectangle per kept value, index-aligned with data, color and valueStr; while it is null,
     * sizechanged returns false and paint draws only the border.
     */
    private Rectangle2D.Double r2d[];

    // 0    =   minimum
    // 1    =   maximum
    // 2   =   current max-min
    private final double[] current = new double[3];

    /**
     * Taken off the border origin before the first 27-pixel step, so with the origin at 15 the
     * first bar starts at 15 - 12 + 27 = 30.
     */
    final int buff = 12;


    /**
     * Resizing this scroll pane triggers sizechanged through the listener added in the
     * constructor.
     */
    public final JScrollPane scroller = new JScrollPane(this);
    private final JScrollBar horizontalScrollBar = scroller.getHorizontalScrollBar();
    private final JScrollBar verticalScrollBar = scroller.getVerticalScrollBar();

    private final Rectangle2D.Double borderRect = new Rectangle2D.Double();


    /**
     * The preferred, minimum and maximum sizes all return this same object, so layout always sees
     * the size computed here.
     */
    private final Dimension d = new Dimension();
    private final Dimension tempD = new Dimension();
    private final String scaleStr[] = new String[2];
    private Color color[];
    private java.awt.FontMetrics fm;

    /**
     * True when built with JScrollBar.VERTICAL. Bars are then stacked top to bottom and grow
     * rightwards from borderRect.x; otherwise they stand side by side and grow up from the
     * border's bottom edge.
     */
    private final boolean orientation;

    private String valueStr[];

    public BarChart(int orientation) {

        super(true);


        this.orientation = (orientation == JScrollBar.VERTICAL);

        verticalScrollBar.setUnitIncrement(25);
        horizontalScrollBar.setUnitIncrement(25);

        borderRect.x = 15;
        borderRect.y = 15;
        borderRect.width = 100;
        borderRect.height = 100;

        scroller.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent ce) {
                ce = null;
                sizechanged();
            }
        });

    }

    /**
     * Widens to double and carries Float.MAX_VALUE over as Double.MAX_VALUE, so the "no record"
     * marker survives the conversion.
     */
    public boolean init(float[] data, Color[] color) {
        int len = data.length;
        double[] dData = new double[len];
        for (int i = 0; i < len; i++) {
            if (data[i] == java.lang.Float.MAX_VALUE)
                dData[i] = java.lang.Double.MAX_VALUE;
            else
                dData[i] = data[i];
        }
        return init(dData, color);
    }

    /**
     * Replaces the values and colours and rebuilds the layout; the colour array must be at least
     * as long as the data, because colours are taken by the same index.
     */
    public boolean init(double[] data, Color[] color) {
        r2d = null;
        this.data = data;
        this.color = color;

        int size = this.data.length;
        int noOfNoRecords = 0;
        for (int i = 0; i < size; i++)
            if (this.data[i] == java.lang.Double.MAX_VALUE)
                noOfNoRecords++;

        // drop the entries marked as "no record" together with their colours
        if (noOfNoRecords > 0) {
            int len = size - noOfNoRecords;
            double[] CopyOfdata = new double[len];
            Color[] CopyOfColor = new Color[len];

            for (int i = 0, j = 0; i < size; i++)
                if (this.data[i] != java.lang.Double.MAX_VALUE) {
                    CopyOfColor[j] = color[i];
                    CopyOfdata[j++] = this.data[i];
                }

            this.data = CopyOfdata;
            this.color = CopyOfColor;
        }

        int len = this.data.length;

        valueStr = new String[len];

        // The minimum stays at 0, so the scale always starts from zero and current[2] equals the
        // maximum.
        current[0] = 0;
        current[1] = 0;
        current[2] = 0;

        for (int i = 0; i < len; i++)
            if (this.data[i] != java.lang.Double.MAX_VALUE)
                current[1] = current[1] < this.data[i] ? this.data[i] : current[1];


        // Adds headroom, then rounds up to a multiple of 4: 26 gives 31.2, rounds to 31 and steps
        // up to 32; 50 gives 60, which is kept as it is.
        current[1] *= 1.2f;

        current[1] = Math.round(current[1]);
        while (current[1] % 4 != 0)
            current[1]++;


        // If no value is above zero, the range is 0; the divisions in sizechanged then yield NaN
        // or infinities, which testNan resets to 0.
        current[2] = current[1] - current[0];
        scaleStr[0] = FormatData.formatValue(current[0]);
        scaleStr[1] = FormatData.formatValue(current[1]);

        r2d = new Rectangle2D.Double[len];
        // Both origins are 15, so px starts at 3 and bars land at 30, 57, 84 and so on. Each bar
        // is 15 pixels thick with a 12-pixel gap.
        double px = (orientation ? borderRect.x - buff : borderRect.y - buff);
        final double pwidth = 15;

        for (int i = 0; i < len; i++) {
            valueStr[i] = Double.toString(this.data[i]);
            px += 27;
            // Vertical stacking puts the bar at the border's left edge with y = px; otherwise x
            // and y both start at px until sizechanged sets the real y and height.
            if (this.data[i] != java.lang.Double.MAX_VALUE)
                r2d[i] = new Rectangle2D.Double((orientation ? borderRect.x : px), px, pwidth, pwidth);
        }

        // The stack length is 27 pixels per bar plus 20; for example, 4 bars give 128, plus 30
        // more for the preferred size.
        if (orientation) {
            borderRect.height = len * 27 + 20;
            d.height = (int) borderRect.height + 30;
        } else {
            borderRect.width = len * 27 + 20;
            d.width = (int) borderRect.width + 30;
        }

        testNan();
        return sizechanged();
    }

    /**
     * Recomputes the cross axis and every bar's length from the scroll pane's current size.
     * Returns false before init has built any bars; otherwise it revalidates, repaints and returns
     * true.
     */
    public boolean sizechanged() {
        if (r2d == null)
            return false;

        scroller.getSize(tempD);

        if (orientation) {
            borderRect.width = tempD.width - 30;
            d.width = tempD.width - 10;
        } else {
            borderRect.height = tempD.height - 30;
            d.height = tempD.height - 10;
        }

        // Sets a floor of 200 pixels of plot area, or 220 preferred, whatever the scroll pane's
        // size.
        if ((orientation && d.width < 220) || (!orientation && d.height < 220)) {
            if (orientation) {
                d.width = 220;
                borderRect.width = 200;
            } else {
                d.height = 220;
                borderRect.height = 200;
            }
        }


        // When the stacked bars are longer than the scroll pane, a scroll bar along the stack
        // narrows the viewport, and these 20 pixels keep the content within it.
        if ((orientation && borderRect.height > tempD.height) || (!orientation && borderRect.width > tempD.width)) {
            if (orientation) {
                borderRect.width -= 20;
                d.width -= 20;
            } else {
                borderRect.height -= 20;
                d.height -= 20;
            }
        }

        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (orientation) {
                // The length is the value times pixels per unit: with a 200-pixel plot and a scale
                // of 60, a value of 30 gets 30 × 200/60 = 100 pixels.
                double y = (data[i] - current[0]) * (borderRect.width / current[2]);
                r2d[i].width = y;
            } else {
                // Bars grow up from the bottom edge: with y 15, height 200 and scale 60, a value
                // of 30 gets its top at 215 − 100 = 115 and a height of 100.
                double y = borderRect.y + borderRect.height - (data[i] - current[0]) * (borderRect.height / current[2]);
                r2d[i].height = borderRect.height + borderRect.y - y;
                r2d[i].y = y;
            }
        }
        testNan();

        revalidate();
        repaint();
        return true;
    }

    /**
     * Zeroes any width or height that is NaN, infinite or Double.MAX_VALUE, so such bars are drawn
     * with no length; it always returns true.
     */
    private boolean testNan() {

        int len = r2d.length;
        for (int i = 0; i < len; i++) {
            double widthTest = r2d[i].width;
            if (Double.isNaN(widthTest) || widthTest == java.lang.Double.MAX_VALUE || widthTest == java.lang.Double.NEGATIVE_INFINITY || widthTest == java.lang.Double.POSITIVE_INFINITY)
                r2d[i].width = 0f;
            double heightTest = r2d[i].height;
            if (Double.isNaN(heightTest) || heightTest == java.lang.Double.MAX_VALUE || heightTest == java.lang.Double.NEGATIVE_INFINITY || heightTest == java.lang.Double.POSITIVE_INFINITY)
                r2d[i].height = 0f;
        }
        return true;
    }


    /**
     * The border is drawn even with no data; after it come the minimum and maximum labels, then
     * each bar's value label and the bar filled in its own colour.
     */
    public void paint(Graphics g1) {


        int px, py;
        int py1, px1;

        super.paintComponent(g1);

        Graphics2D g = (Graphics2D) g1;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        g.draw(borderRect);
        if (r2d == null)
            return;


        if (scaleStr[0] != null) {
            px1 = (int) (borderRect.x - 2);
            py1 = (orientation ? (int) (borderRect.y - 2) : (int) (borderRect.y + borderRect.height));
            // In side-by-side mode, labels are turned −90 degrees to read upwards. The later −270
            // rotation about the same point completes a full turn and restores the transform.
            if (!orientation)
                g.rotate(Math.toRadians(-90f), px1, py1);
            g.drawString(scaleStr[0], px1, py1);

            if (!orientation)
                g.rotate(Math.toRadians(-270f), px1, py1);
        }

        if (scaleStr[1] != null) {
            if (fm == null)
                fm = g.getFontMetrics();

            // For horizontal bars, the maximum label is right-aligned to the border's end. When
            // rotated, it is placed its own width below the top, so it ends at the top edge.
            px1 = (orientation ? (int) (borderRect.x + borderRect.width - fm.stringWidth(scaleStr[1])) : (int) (borderRect.x - 2));
            py1 = (orientation ? (int) borderRect.y - 2 : (int) (borderRect.y + fm.stringWidth(scaleStr[1])));

            if (!orientation)
                g.rotate(Math.toRadians(-90d), px1, py1);
            g.drawString(scaleStr[1], px1, py1);
            if (!orientation)
                g.rotate(Math.toRadians(-270d), px1, py1);
        }

        int len = r2d.length;

        px = (int) borderRect.x + 3;
        py = (int) borderRect.y - 8;

        for (int i = 0; i < len; i++) {


            g.setColor(color[i]);


            if (orientation) {
                // The value label sits 2 pixels past the bar's end, with its baseline 12 pixels
                // below the bar's top.
                px = (int) (borderRect.x + r2d[i].width + 2);
                g.drawString(valueStr[i], px, (float) r2d[i].y + 12);
            } else {
                px1 = (int) r2d[i].x + 12;
                py1 = (int) r2d[i].y - 2;
                g.rotate(Math.toRadians(-90f), px1, py1);
                g.drawString(valueStr[i], px1, py1);
                g.rotate(Math.toRadians(-270f), px1, py1);
            }
            g.fill(r2d[i]);
        }
    }


    /**
     * Returns copies, so callers can read the layout without changing it; null before init.
     */
    public Rectangle2D.Double[] getRectClone() {

        if (r2d == null)
            return null;

        int len = r2d.length;
        Rectangle2D.Double[] t = new Rectangle2D.Double[len];
        for (int i = 0; i < len; i++)
            t[i] = (Rectangle2D.Double) r2d[i].clone();

        return t;


    }

    public int getOrientation() {

        return orientation ? JScrollBar.VERTICAL : JScrollBar.HORIZONTAL;

    }

    public double[] getScale() {
        double[] t = new double[3];
        for (int i = 0; i < 3; i++)
            t[i] = current[i];
        return t;
    }

    public float[] getScaleINFloat() {
        float[] t = new float[3];
        for (int i = 0; i < 3; i++)
            t[i] = (float) (current[i]);
        return t;
    }

    public double[] getDataClone() {

        int len = data.length;
        double[] t = new double[len];
        System.arraycopy(data, 0, t, 0, len);
        return t;

    }

    /**
     * Returns the internal array, so a caller's changes show in the next paint.
     */
    public String[] getValueStr() {

        return valueStr;

    }

    public String[] getScaleStr() {

        return scaleStr;

    }


    public Dimension getPreferredSize() {
        return d;
    }

    public Dimension getMinimumSize() {
        return d;
    }

    public Dimension getMaximumSize() {
        return d;
    }

}
