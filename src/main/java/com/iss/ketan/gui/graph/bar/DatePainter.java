/*
 * Paints date and time labels for the bars of an AdBarChart on a separate panel. For each bar
 * index it reads column 0 (date) and column 1 (time) of that row from a Swap2PlainConvertor. Its
 * preferred size copies the chart's and replaces the label-axis dimension with 65 pixels plus
 * insets. paint works out which bars are in view and places each label from the chart's bar
 * thickness, gap and bounding rectangle. It writes the time for every bar but the date only for
 * every fifth, both rotated to read upwards.
 */
package com.iss.ketan.gui.graph.bar;

import com.iss.ketan.util.MyRectangle;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public final class DatePainter extends JPanel {

    private final AdBarChart adBarChart;
    private Swap2PlainConvertor basicS2PC;
    private final Dimension d = new Dimension();
    private final boolean orientation;
    private Insets insets = new Insets(10, 10, 10, 10);
    private final MyRectangle myRec = new MyRectangle();


    public DatePainter(AdBarChart adBarChart, Swap2PlainConvertor s2pc) {
        this.adBarChart = adBarChart;
        this.basicS2PC = s2pc;
        this.orientation = (adBarChart.getOrientation() == JScrollBar.VERTICAL);
    }

    public void setSwap2PlainConvertor(Swap2PlainConvertor s2pc) {

        this.basicS2PC = s2pc;

    }

    public Swap2PlainConvertor getSwap2PlainConvertor() {
        return basicS2PC;
    }

    public Dimension getPreferredSize() {
        Dimension d1 = adBarChart.getPreferredSize();
        d.height = d1.height;
        d.width = d1.width;

        return getPreferredSize(d);
    }

    /**
     * Overwrites and returns the given Dimension: width when vertical, height otherwise.
     */
    public Dimension getPreferredSize(Dimension d) {

        if (this.orientation)
            d.width = getMaxWidth() + this.insets.left + this.insets.right;
        else
            d.height = getMaxWidth() + this.insets.top + this.insets.bottom;
        return d;

    }

    /**
     * Fixed label depth, also used as the text baseline in paint.
     */
    private final int getMaxWidth() {
        return 65;
    }

    public void setMargin(Insets insets) {
        this.insets = insets;
        this.repaint();
    }

    public Insets getMargin() {
        return this.insets;
    }


    public void paint(Graphics g1) {
        super.paint(g1);
        super.paintComponent(g1);
        Graphics2D g = (Graphics2D) g1;

        adBarChart.getBoundingRect(myRec);
        int px1, py1;

        try {
            g.setColor(getForeground());
            int len = adBarChart.getModel().getLength(-1);

            int startIndex = 0, endIndex = len;

            // paint only the labels of the bars in the visible area
            try {
                // The bar pitch is gap plus thickness, and the index range is widened by 3 bars
                // each side. With pitch 15, a view at x 300 and width 150 gives start 300/15 − 3 =
                // 17 and end 150/15 + 17 + 3 = 30.
                Rectangle r = getVisibleRect();

                int startpoint = r.x;
                startpoint /= (adBarChart.getDistanceBtn2Bars() + adBarChart.getBarThickNess());
                startIndex = (startpoint - 3);
                if (startIndex < 0 || startIndex > len)
                    startIndex = 0;

                int endPoint = r.width;
                endPoint /= (adBarChart.getDistanceBtn2Bars() + adBarChart.getBarThickNess());
                endIndex = (endPoint + startIndex + 3);
                if (endIndex < 0 || endIndex > len)
                    endIndex = len;
            } catch (Exception e) {
                // Any failure here, such as a zero pitch, falls back to painting every label.
                startIndex = 0;
                endIndex = len;
            }

            int i;
            for (i = startIndex; i < endIndex; i++) {

                String date = (String) basicS2PC.getDataAt(i, 0);
                String time = (String) basicS2PC.getDataAt(i, 1);

                // Bar i starts after i bars and i + 1 gaps; thickness 10 and gap 5 give 5, 20, 35,
                // before the shift by the bounding rectangle's origin.
                px1 = i * this.adBarChart.getBarThickNess() + adBarChart.getDistanceBtn2Bars() * i + adBarChart.getDistanceBtn2Bars();
                px1 += (orientation ? myRec.y : myRec.x);

                py1 = getMaxWidth();

                if (i % 5 == 0) {
                    // Each −90 rotation is undone by the −270 one about the same point, a full
                    // turn.
                    g.rotate(Math.toRadians(-90d), px1, py1);
                    g.drawString(date, px1, py1);
                    g.rotate(Math.toRadians(-270d), px1, py1);
                }
                // The time sits 15 pixels above the date baseline and 12 pixels further along.
                py1 = py1 - 15;
                px1 = px1 + 12;
                g.rotate(Math.toRadians(-90d), px1, py1);
                g.drawString(time, px1, py1);
                g.rotate(Math.toRadians(-270d), px1, py1);
            }
        }
        catch (Exception e) {
            // Errors are printed and the panel is left partly painted rather than failing the
            // repaint.
            e.printStackTrace();
            e = null;
        }


    }

}
