/*
 * Holds up to four sample traces and draws them, with the Y axis, for ScrollDemo2, reading that
 * class's static layout, zoom, type and counter. voltageDisplay stores one reading per active
 * trace at the slot given by the shared counter and shifts left once 660 is reached. drawGraph
 * joins consecutive samples with segments scaled between current[0] (low) and current[1] (high),
 * drawing out-of-range stretches as lines to the plot's top or bottom edge. drawScale labels five
 * Y levels and draws three horizontal grid lines. canvasDemo must run after parameter is set and
 * before sampling, since it zeros the data and the shared counter.
 */
package com.iss.ketan.gui.graphold;

import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public final class VoltageGraph {
 /**
  * Number of filled slots, 1 to 660 after a reading; drawGraph draws segments up to c−1.
  */
 protected int c = 0;
 protected float voltage;
 protected int h = 1, i = 1;
 protected final int rectx1 = 660;
 float x, x1;
 /**
  * data[trace][slot]; Float.MAX_VALUE marks a missing reading.
  */
 protected float data[][] = new float[4][665];
 protected String unit = null, desc = null;
 private FontMetrics fm;
 private int[] widthint = new int[5];
 private String[] currstr = new String[5];

 /**
  * [0] is the scale low, [1] the high, [2] the span high−low.
  */
 protected float[] current = new float[3]; // allocating memory for current
         // member variable
 protected int[] parameter = new int[4]; // voltage parameter
 private int type, monitorint;
 private boolean[] high_exceed = new boolean[4];
 private boolean[] low_exceed = new boolean[4];
 /**
  * Y of the plot's top (20) and bottom (270·vz+20) edges; out-of-range segments are drawn to
  * these.
  */
 float high_x1 = 0, low_x1 = 0;
 private Line2D.Float l2d = new Line2D.Float();

 final CurrentUtilStable current1;

 public VoltageGraph(CurrentUtilStable current1) {
  this.current1 = current1;

  high_x1 = 20;
  low_x1 = ScrollDemo2.recty1 * ScrollDemo2.vz + 20;

 }

 /**
  * Must be called after vz changes, or out-of-range lines stop at the old bottom edge.
  */
 public void updateHighLow() {
  high_x1 = 20;
  low_x1 = ScrollDemo2.recty1 * ScrollDemo2.vz + 20;
 }

 public void voltageDisplay()
 {
  // The first reading goes to slot 1 and is copied to slot 0, so the first segment has a start
  // point.
  c = ScrollDemo2.counter;
  if (c == 0)
   c = 1;
  if (c > 660)
   c = 660;
  for (int i = 0; i < 4; i++) {
   if (parameter[i] > -1) {
    double d = current1.getData(ScrollDemo2.monitorint, parameter[i]);
    if (d == Double.MAX_VALUE)
     data[i][c] = Float.MAX_VALUE;
    else
     data[i][c] = (float) d;
   }
  }
  if (c > 660)
   c = 660;
  if (c == 1) {
   for (int i = 0; i < 4; i++)
    data[i][0] = data[i][1];
   return;
  }
  // At 660 every trace shifts one slot left, making room for the next reading in slot 660.
  if (c == 660) {
   i = 0;
   while (i < 4) {
    for (int p = 0; p < 660; p++) {
     data[i][p] = data[i][p + 1];
    }
    i++;
   }

   return;
  }

 }

 public void canvasDemo() {
  for (int i = 0; i < 4; i++) {
   high_exceed[i] = false;
   low_exceed[i] = false;
  }

  for (int j = 0; j < 662; j++) {
   for (int i = 0; i < 4; i++) {

    data[i][j] = 0;
   }
  }
  c = 0;
  ScrollDemo2.counter = 0;
 }

 /**
  * For each slot i, a segment runs from sample i−1 to i at x=(i−2)·hz+60, and slot 1 collapses to
  * a point on the left edge. y = 270 − (v−low)·270/span, then ·vz+20; e.g. low 10, high 50, v 30,
  * vz 1 gives 135, then 155, the middle.
  */
 public void drawGraph(Graphics2D g)
 {
  for (int i = 0; i < 4; i++) {
   high_exceed[i] = false;
   low_exceed[i] = false;
  }
  for (int i = 1; i < c; i++)
  {
   x = (i - 2) * ScrollDemo2.hz + ScrollDemo2.rectx;
   x1 = x + ScrollDemo2.hz;

   if (i == 1) {
    x = ScrollDemo2.rectx;
    x1 = ScrollDemo2.rectx;
   }
   l2d.x1 = x;
   l2d.x2 = x1;
   for (int p = 0; p < 4; p++) {
    if (p == 0) {
     g.setColor(Color.red);
    }
    if (p == 1) {
     g.setColor(Color.yellow);
    }
    if (p == 2) {
     g.setColor(Color.blue);
    }
    if (p == 3) {
     g.setColor(Color.green);
    }
    if (parameter[p] > -1) {
     float y = ScrollDemo2.recty1 - (data[p][i - 1] - current[0]) * ScrollDemo2.recty1 / (current[2]);
     y = y * ScrollDemo2.vz + 20;// 20 is reference point from y axis
     float y1 = ScrollDemo2.recty1 - (data[p][i] - current[0]) * ScrollDemo2.recty1 / (current[2]);
     y1 = y1 * ScrollDemo2.vz + 20;// 20 is reference point from y axis

     // For power factor each half of the plot is flipped within itself, so ±1 lands on the midline
     // and 0 on the top or bottom edge, matching the labels 0.0, 0.5, 1.0, −0.5, 0.0.
     if (ScrollDemo2.type == DataHolder.PF_INDEX) {
      if (y > ScrollDemo2.recty + (135 * ScrollDemo2.vz)) {
       y = (ScrollDemo2.recty + 270 * ScrollDemo2.vz) - y + ScrollDemo2.recty + (135 * ScrollDemo2.vz);
      } else {
       y = y - ScrollDemo2.recty;
       y = 135 * ScrollDemo2.vz - y + ScrollDemo2.recty;
      }
      if (y1 > ScrollDemo2.recty + (135 * ScrollDemo2.vz)) {
       y1 = (ScrollDemo2.recty + 270 * ScrollDemo2.vz) - y1 + ScrollDemo2.recty + (135 * ScrollDemo2.vz);
      } else {
       y1 = y1 - ScrollDemo2.recty;
       y1 = 135 * ScrollDemo2.vz - y1 + ScrollDemo2.recty;
      }
     }
     // On the first sample above the high, a line runs from the previous point up to the top edge
     // if that point was inside. The flag then suppresses drawing until a sample is back in range,
     // which draws from the edge to the new point. Flags start cleared on every paint.
     if (data[p][i] > current[1]) {
      if (high_exceed[p] == false) {
       // down line;
       if (y < low_x1) {
        if (y > high_x1) {
         l2d.y1 = y;
         l2d.y2 = high_x1;
         g.draw(l2d);
        }
       }
      }
      high_exceed[p] = true;
     } else if (data[p][i] < current[0]) {
      if (low_exceed[p] == false) {
       if (y < low_x1) {
        if (y > high_x1) {
         l2d.y1 = y;
         l2d.y2 = low_x1;
         g.draw(l2d);
        }
       }
      }
      low_exceed[p] = true;
     } else // normal line
     {
      if (low_exceed[p] == true) {
       l2d.y1 = low_x1;
       l2d.y2 = y1;
       g.draw(l2d); // low line

      } else if (high_exceed[p] == true) {
       l2d.y1 = high_x1;
       l2d.y2 = y1;
       g.draw(l2d); // upper line
      } else {
       l2d.y1 = y;
       l2d.y2 = y1;
       g.draw(l2d); // normal line;
      }
      high_exceed[p] = false;
      low_exceed[p] = false;
     }
    }

   }// internal for loop;
  }// for loop;
 }

 /**
  * Labels the high, ¾, ½, ¼ and low levels right-aligned to x=60 at y = i·270·vz/4+25; e.g. low
  * 10, span 40 gives 50, 40, 30, 20, 10.
  */
 protected void drawScale(Graphics2D g) {
  g.setColor(Color.white);
  if (unit != null)
   g.drawString(unit, 10, 12);
  if (desc != null)
   g.drawString(desc, 150, 15);
  if (ScrollDemo2.type != DataHolder.PF_INDEX) {
   currstr[0] = FormatData.formatValue(current[1]);
   currstr[1] = FormatData.formatValue((current[2] / 4) * ((float) 3) + current[0]);
   currstr[2] = FormatData.formatValue((current[2] / 2) + current[0]);
   currstr[3] = FormatData.formatValue((current[2] / 4) + current[0]);
   currstr[4] = FormatData.formatValue(current[0]);
  } else {
   currstr[0] = "0.0";
   currstr[1] = "0.5";
   currstr[2] = "1.0";
   currstr[3] = "-0.5";
   currstr[4] = "0.0";
  }
  if (fm == null)
   fm = g.getFontMetrics();

  widthint[0] = ScrollDemo2.rectx - fm.stringWidth(currstr[0]);
  widthint[1] = ScrollDemo2.rectx - fm.stringWidth(currstr[1]);
  widthint[2] = ScrollDemo2.rectx - fm.stringWidth(currstr[2]);
  widthint[3] = ScrollDemo2.rectx - fm.stringWidth(currstr[3]);
  widthint[4] = ScrollDemo2.rectx - fm.stringWidth(currstr[4]);

  float stry = ScrollDemo2.recty1;
  stry = stry / 4;
  stry = stry * ScrollDemo2.vz;

  for (int i = 0; i < 5; i++)
   g.drawString(currstr[i], widthint[i], new Float(stry * i + 25).intValue());

  g.setColor(Color.gray);

  // horizontal grid lines

  float diff = ScrollDemo2.recty1;
  diff = diff / 4;
  diff = diff * ScrollDemo2.vz;
  float lx = ScrollDemo2.rectx, lx1 = ScrollDemo2.rectx1 * ScrollDemo2.hz + ScrollDemo2.rectx;
  Graphics2D g2d = g;

  // Only the three interior quarter lines are drawn, since the frame covers the top and bottom.
  for (int i = 1; i < 4; i++) {
   l2d.x1 = lx;
   l2d.y1 = diff * i + 20;
   l2d.x2 = lx1;
   l2d.y2 = diff * i + 20;
   g2d.draw(l2d);
  }
 }
};
