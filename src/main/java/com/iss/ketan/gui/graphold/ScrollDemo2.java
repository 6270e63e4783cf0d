/*
 * Shows a scrolling, zoomable strip chart of up to four live readings for one monitor, with a date
 * and time kept for each sample slot. acceptData is called once per sample: it stamps the date and
 * time into a 661-slot buffer that shifts left once full, has VoltageGraph pull the new values,
 * then repaints. On first paint, the inner drawing panel loads the Y scale (low, high) from stored
 * settings. It then draws the frame, the grid, VoltageGraph's scale and traces, and date/time
 * labels every 110 samples. Sliders set whole-number zoom factors that VoltageGraph reads through
 * the static fields. A click shows the values under the cursor in GraphPanel labels, and reset
 * reloads everything for a new monitor or reading type.
 */
package com.iss.ketan.gui.graphold;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ScrollDemo2 extends JPanel implements ChangeListener {
 private Dimension size;
 Font tahoma = new Font("tahoma", Font.PLAIN, 12);
 boolean isscaleset = true;
 boolean isscaleread = true;

 /**
  * Both sliders run 100–500 and snap to ticks of 100, so value/100 gives a zoom factor of 1 to 5.
  */
 private JSlider hslider = new JSlider(100, 500, 100);
 private JSlider vslider = new JSlider(100, 500, 100);
 final VoltageGraph vg;
 /**
  * One date and time string per sample slot; the axis labels read slots 0, 110, …, 660.
  */
 String date[] = new String[661];
 String time[] = new String[661];
 /**
  * These static fields are shared by every instance and are read directly by VoltageGraph.
  */
 protected static int type;
 /**
  * The plot rectangle starts at (60,20) and is 660×270 before zoom; at hz=1 each sample takes one
  * pixel.
  */
 protected final static int rectx = 60, recty = 20, rectx1 = 660, recty1 = 270;
 protected static int hz = 1, vz = 1;
 /**
  * X position of the white cursor line, which showValue moves.
  */
 int getx = 100;
 private int gety = 60;

 // for accepting current data
 protected static int counter = 0;
 private java.util.Calendar c;
 protected static int monitorint;
 private JPanel drawingArea;
 FontMetrics fm = null;
 /**
  * Key passed to IO.readAny to load the scale table; set in decideIndex from feederlist.
  */
 int monitorint1;
 private boolean high_exceed[] = new boolean[4];
 private boolean low_exceed[] = new boolean[4];
 CurrentUtilStable current;

 /**
  * decideIndex must run before canvasDemo so vg has its parameter indices; canvasDemo then zeros
  * the data and the shared counter.
  */
 public ScrollDemo2(final CurrentUtilStable current, final int monitorint, final int type) {
  this.current = current;
  vg = new VoltageGraph(current);
  this.type = type;
  this.monitorint = monitorint; // whenevr mtr int change. u have to reset
                 // either in table or by send message
  decideIndex();
  vg.canvasDemo();
  setOpaque(true);
  size = new Dimension(0, 0);

  hslider.setValue(100);
  hslider.setMajorTickSpacing(100);
  hslider.setPaintTicks(true);
  hslider.setPaintLabels(true);
  hslider.setSnapToTicks(true);
  hslider.addChangeListener(this);

  vslider.setMajorTickSpacing(100);
  vslider.setPaintTicks(true);
  vslider.setPaintLabels(true);
  vslider.setSnapToTicks(true);
  vslider.addChangeListener(this);
  vslider.setOrientation(JSlider.VERTICAL);
   
  drawingArea = new JPanel() {
   public void paint(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics;
    if (fm == null)
     fm = g.getFontMetrics();
    g.setFont(tahoma);

    // Power-factor readings use a fixed scale of −1 to 1 (span 2) and never read the stored scale.
    if (ScrollDemo2.type == DataHolder.PF_INDEX) {
     vg.current[0] = -1;
     vg.current[1] = 1;
     vg.current[2] = 2;
     isscaleset = true;
     isscaleread = false;
    }
    // After a failed scale load nothing is drawn until reset sets the flag again.
    if (isscaleset == false)
     return;

    // The scale is read once: val[0] is the low, val[1] the high, and current[2] the span, e.g.
    // "10","50" gives 10, 50, 40.
    if (isscaleread == true) {
     try {
      Hashtable htscale = (Hashtable) IO.readAny(Integer.toString(monitorint1), "scale");
      String val[] = (String[]) htscale.get(Integer.toString(ScrollDemo2.type).toString());
      float scale = Float.parseFloat(val[0]);
      vg.current[0] = scale;

      scale = Float.parseFloat(val[1]);
      vg.current[1] = scale;

      vg.current[2] = vg.current[1] - vg.current[0];
      htscale = null;
      val = null;
      isscaleread = false;
     } catch (Exception e) {
      // Any failure (no table, no entry for this type, bad number) stops drawing and asks the user
      // to set a scale.
      isscaleset = false;
      try {
       JOptionPane.showMessageDialog(this, "Please set the scale to view the graph");
      } catch (Exception ea) {
      }
      revalidate();
      super.paintComponent(g);
      return;
     }
    }
    g.setColor(Color.white);
    g.drawLine(getx, recty, getx, recty1 * vz + recty);
    // The readout is refreshed only once samples reach the cursor column, i.e. counter ≥
    // (getx−60)/hz; with getx=100 and hz=1 that needs 40 samples. false avoids starting another
    // repaint from inside paint.
    if (counter >= (getx - rectx) / hz)
     showValue(getx, false);
    g.setColor(Color.gray);
    g.drawRect(rectx, recty, rectx1 * hz, recty1 * vz);

    vg.drawScale(g);
    vg.drawGraph(g);

    // Vertical grid lines every 110·hz pixels from the left edge; the edge itself is skipped
    // because the frame already covers it.
    for (int i = rectx; i <= rectx1 * hz; i += 110 * hz) {
     g.setColor(Color.gray);
     if (i != rectx && i != rectx * 12 * hz)
      g.drawLine(i, recty, i, recty1 * vz + recty);
     g.setColor(Color.white);
    }
   
    // Seven date/time labels at slots 0, 110, …, 660; the last one is not shifted right by 30 so
    // it stays inside the panel.
    for (int i = 0; i < 7; i++) {
     // acceptData never writes slot 0 (counter is at least 1 when it writes), so slot 0 borrows
     // slot 1's stamp.
     if (date[0] == null) {
      date[0] = date[1];
      time[0] = time[1];
     }
     g.setColor(Color.white);
     if (date[i * 110] == null && time[i * 110] == null)
      continue;
     if (i == 6) {
      g.drawString(date[i * 110], i * 110 * hz, recty1 * vz + 35);
      g.drawString(time[i * 110], i * 110 * hz, recty1 * vz + 47);
     } else {
      g.drawString(date[i * 110], i * 110 * hz + 30, recty1 * vz + 40);
      g.drawString(time[i * 110], i * 110 * hz + 30, recty1 * vz + 52);
     }
    }
    g.setColor(Color.white);
   }
  }; // end of draving area
  drawingArea.setBackground(Color.black);
  // A click moves the cursor and updates the readouts; true makes showValue repaint the panel.
  drawingArea.addMouseListener(new MouseAdapter() {
   public void mouseClicked(MouseEvent e) {
    showValue(e.getX(), true);
   }
  }); // end of mouse adapter
  JScrollPane scroller = new JScrollPane(drawingArea);
  scroller.setPreferredSize(new Dimension(400, 400));
  setLayout(new BorderLayout());
  add(scroller, BorderLayout.CENTER);
  add(hslider, BorderLayout.SOUTH);
  add(vslider, BorderLayout.EAST);
  vzoom(100);
  hzoom(100);
  hslider.setValue(100);
  vslider.setValue(100);
 }

 /**
  * Zoom is applied only when the drag ends, not on every intermediate value.
  */
 public void stateChanged(ChangeEvent ce) {
  if (ce.getSource() == hslider)
   if ((hslider.getValueIsAdjusting()) == false)
    hzoom(hslider.getValue());
  if (ce.getSource() == vslider)
   if ((vslider.getValueIsAdjusting()) == false)
    vzoom(vslider.getValue());
 }

 // used for changing value by slider
 public void hzoom(int value) {
  // Integer division: 300 gives hz=3, and the preferred width becomes 660·3+10+60 = 2050 so the
  // scroll pane can scroll across it.
  hz = value / 100;
  size = null;
  size = new Dimension(rectx1 * hz + 10 + rectx, recty1 * vz + recty + 35);
  drawingArea.setPreferredSize(size);
  drawingArea.revalidate();
  // Refreshes VoltageGraph's top and bottom clip edges after the size change.
  vg.updateHighLow();
 }

 public void vzoom(int value) {
  vz = value / 100;
  size = null;
  size = new Dimension(rectx1 * hz + 10 + rectx, recty1 * vz + recty + 35);
  vg.updateHighLow();
  drawingArea.setPreferredSize(size);
  drawingArea.revalidate();
 }

 /**
  * Maps a pixel x to a sample index as (x−60)/hz, plus 2 when hz>1 to match drawGraph's (i−2)·hz
  * offset; e.g. x=160, hz=2 gives 52. Clicks outside the plot change nothing.
  */
 final void showValue(int x, boolean isRepaint) {
  if (x < rectx)
   return;
  if (x > (rectx1 * hz + rectx))
   return;
  getx = x;
  int i = x;
  i = i - rectx;
  i = i / hz;
  i = (hz > 1) ? i + 2 : i;
  if (i < 0)
   return;
  if (i > 660)
   return;

  if (isRepaint)
   drawingArea.repaint();
  float fl;
  boolean isPF = (type == DataHolder.PF_INDEX);
  // Each trace with a parameter index ≥0 shows its value; Float.MAX_VALUE means no reading and
  // shows "-", and a power factor outside [−1,1] shows "ERR".
  for (int p = 0; p < 4; p++) {
   switch (p) {
   case 0: {
    if (vg.parameter[0] > -1) {
     fl = vg.data[0][i];
     if (fl == Float.MAX_VALUE)
      GraphPanel.val1.setText("-");
     else
      GraphPanel.val1.setText(FormatData.formatValue(fl, isPF));

     if (isPF) {
      if ((fl < -1.0) || (fl > 1.0))
       GraphPanel.val1.setText("ERR");
     }
    }
   }
    break;
   case 1: {
    if (vg.parameter[1] > -1) {
     fl = vg.data[1][i];
     if (fl == Float.MAX_VALUE)
      GraphPanel.val2.setText("-");
     else
      GraphPanel.val2.setText(FormatData.formatValue(fl, isPF));

     if (isPF) {
      if ((fl < -1.0) || (fl > 1.0))
       GraphPanel.val2.setText("ERR");
     }
    }
   }
    break;
   case 2: {
    if (vg.parameter[2] > -1) {
     fl = vg.data[2][i];
     if (fl == Float.MAX_VALUE)
      GraphPanel.val3.setText("-");
     else
      GraphPanel.val3.setText(FormatData.formatValue(fl, isPF));

     if (isPF) {
      if ((fl < -1.0) || (fl > 1.0))
       GraphPanel.val3.setText("ERR");
     }
    }
   }
    break;
   case 3: {
    if (vg.parameter[3] > -1) {
     fl = vg.data[3][i];
     if (fl == Float.MAX_VALUE)
      GraphPanel.val4.setText("-");
     else
      GraphPanel.val4.setText(FormatData.formatValue(fl, isPF));

     if (isPF) {
      if ((fl < -1.0) || (fl > 1.0))
       GraphPanel.val4.setText("ERR");
     }
    }
   }
    break;
   }
  } // for loop close
  // A slot with no stamp yet clears the date and time labels.
  if ((date[i] == null) || (time[i] == null)) {
   GraphPanel.datevaluelbn.setText("");
   GraphPanel.timevaluelbn.setText("");
  } else {
   GraphPanel.datevaluelbn.setText(date[i]);
   GraphPanel.timevaluelbn.setText(time[i]);
  }
 }

 /**
  * Skipped when no scale is set or the meter is off, so neither time nor data advances. counter is
  * capped at 660. The date is written as D-M-YYYY without zero padding, with MONTH+1 because
  * Calendar months start at 0, and the time as H:M:S.
  */
 void acceptData() {
  if (isscaleset == false)
   return;
  if (current.meterstatus[monitorint] == false)
   return;
  counter++;
  if (counter > 660)
   counter = 660;
  c = null;
  c = java.util.Calendar.getInstance();

  StringBuffer sb = new StringBuffer(10);
  sb.append(c.get(c.DATE));
  sb.append("-");
  sb.append(c.get(c.MONTH) + 1);
  sb.append("-");
  sb.append(c.get(c.YEAR));
  date[counter] = sb.toString();
  sb = null;

  sb = new StringBuffer(10);
  sb.append(c.get(c.HOUR_OF_DAY));
  sb.append(":");
  sb.append(c.get(c.MINUTE));
  sb.append(":");
  sb.append(c.get(c.SECOND));
  time[counter] = sb.toString();
  sb = null;
  // Once full, every stamp moves one slot left, so the next sample overwrites slot 660 and the
  // oldest drops off.
  if (counter >= 660) {
   for (int j = 0; j < 660; j++) {
    date[j] = date[j + 1];
    time[j] = time[j + 1];
   }
  }
  // voltageDisplay reads the already-incremented counter to choose its slot, so it must follow the
  // increment.
  vg.voltageDisplay();
  drawingArea.repaint();
 }

 /**
  * Chooses the trace parameter indices, unit and description from the DataHolder tables by type.
  * The scale key is looked up through the monitor int held by current, not through the monitorint
  * field.
  */
 private void decideIndex() {
  monitorint1 = SuperCurrentBean.feederlist[current.getMonitorInt()];
  vg.parameter = DataHolder.graphIndex[type];
  vg.unit = null;
  vg.desc = null;
  vg.unit = DataHolder.unit[type][0];
  vg.desc = DataHolder.graphGroup[type];
 }

 /**
  * Restores 1× zoom, switches monitor and type, clears the data and stamps, and loads the scale
  * right away instead of waiting for paint.
  */
 public void reset(int monitorint, int type) {
  hzoom(100);
  vzoom(100);
  hslider.setValue(100);
  vslider.setValue(100);

  this.type = type;
  this.monitorint = monitorint;
  decideIndex();
  vg.canvasDemo();
  isscaleset = true;
  isscaleread = true;
  for (int i = 0; i < 661; i++) {
   date[i] = null;
   time[i] = null;
  }
  if (type == DataHolder.PF_INDEX) {
   vg.current[0] = -1;
   vg.current[1] = 1;
   vg.current[2] = 2;
   isscaleset = true;
   isscaleread = false;
  } else {
   try {
    Hashtable htscale = (Hashtable) IO.readAny(Integer.toString(monitorint1), "scale");
    String val[] = (String[]) htscale.get(Integer.toString(type).toString());
    float scale = Float.parseFloat(val[0]);
    vg.current[0] = scale;

    scale = Float.parseFloat(val[1]);
    vg.current[1] = scale;

    vg.current[2] = vg.current[1] - vg.current[0];
    htscale = null;
    val = null;
    isscaleread = false;
   } catch (Exception e) {
    isscaleset = false;
    try {
     JOptionPane.showMessageDialog(this, "Please set the scale to view the graph");
    } catch (Exception ea) {
    }
   }
  }
  drawingArea.repaint();
 }

 /**
  * Static, so this returns the value most recently set by any instance.
  */
 public int getMonitorint() {
  return monitorint;
 }
} // end of scroll class
