/*
 * Holds one plotted series as a fixed buffer with one slot per pixel of graphBorder's width, and
 * draws it as connected line segments. Values arrive through acceptData at a column index; an
 * index past the end shifts the buffer left by one, so the newest value always sits in the last
 * slot. Double.MAX_VALUE marks an empty slot that drawing and scaling skip. The scale array
 * current holds minimum, maximum and range; with auto-scaling on, values at or beyond a bound
 * widen it through decideScale, and scale or colour changes are pushed to registered
 * PropertyListeners.
 */
package com.iss.ketan.gui.graph;

import com.iss.ketan.gui.event.PropertyListener;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.MyRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.Serializable;

public final class MyLine implements Cloneable, Serializable {
 private final MyRectangle graphBorder;

 private MyPoint zoomFactor;

 /**
  * Row and column of this line's value in the table passed to acceptData; y also selects the label
  * from pnames, and equals compares lines only by this point.
  */
 private MyPoint dataIndex;

 private Color color;

 private static final long serialVersionUID = -5850344L;

 private final double[] data;

 /**
  * Scale as minimum, maximum and their difference; a null constructor argument becomes a zeroed
  * array of three.
  */
 private double[] current;

 /**
  * If showing power factor.
  */
 private boolean isPf = false;

 private boolean autoScale = true;

 /**
  * One Line2D shared by every line; drawGraph overwrites its coordinates before each segment it
  * draws.
  */
 private static final transient Line2D.Double l2d = new Line2D.Double();

 private PropertyListener[] listenerList = new PropertyListener[0];

 private final int dataLength;

 private final static transient String preHtml = "<html><body><font color=\"";

 private final static transient String postHtml = "</font></body></html>";

 private final static transient String closeColorTag = "\">";

 private final static transient String pnameSep = ": ";

 private String colorStr = null;

 private final static transient StringBuffer sb = new StringBuffer(50);

 /**
  * Static, so one label table serves every line.
  */
 private static String[] pnames;

 public MyLine(MyRectangle graphBorder, MyPoint zoomFactor,
   MyPoint dataIndex, double[] current) {
  this.graphBorder = graphBorder;
  this.zoomFactor = zoomFactor;
  this.current = (current == null) ? new double[3] : current;
  data = new double[graphBorder.width];
  dataLength = graphBorder.width;
  if (dataIndex == null) {
   throw new NullPointerException("Data Index is null");
  }
  // reset index and the data
  reset(dataIndex);
 }

 public static void setPNames(String[] pnames) {
  MyLine.pnames = pnames;
 }

 /**
  * Every line gets the same hash, which stays consistent with equals comparing only dataIndex.
  */
 public synchronized int hashCode() {
  return 0;
 }

 public synchronized boolean equals(Object obj) {
  if (obj instanceof MyLine) {
   if (this.dataIndex == null) {
    return false;
   }
   MyLine newLine = (MyLine) obj;
   MyPoint p = newLine.getDataIndex();
   if (p == null) {
    return false;
   }
   return (p.equals(this.dataIndex));
  }
  return false;
 }

 public MyPoint getDataIndex() {
  return dataIndex;
 }

 public void setAutoScale(boolean autoScale) {
  this.autoScale = autoScale;
  // Turning auto-scaling off keeps the current bounds and only notifies listeners.
  if (!autoScale) {
   fireScaleValueChanged();
   return;
  }
  // Finds the index of the largest and of the smallest value, ignoring empty slots.
  // It then widens the scale for those two values.
  int maxIndexOfData = 0;
  int minIndexOfData = 0;
  for (int len = dataLength, i = 1; i < len; i++) {
   // A maximum index still resting on an empty slot moves to the next filled slot, even if that
   // slot's value is smaller.
   if (data[i] > data[maxIndexOfData] || data[maxIndexOfData] == Double.MAX_VALUE) {
    if (data[i] != Double.MAX_VALUE) {
     maxIndexOfData = i;
    }
   }
   if (data[i] < data[minIndexOfData]) {
    if (data[i] != Double.MAX_VALUE) {
     minIndexOfData = i;
    }
   }
  }
  decideScale(maxIndexOfData);
  decideScale(minIndexOfData);
 }

 public boolean isAutoScale() {
  return autoScale;
 }

 /**
  * A null dataIndex keeps the existing one; every slot is emptied either way.
  */
 public void reset(MyPoint dataIndex) {
  if (dataIndex != null) {
   this.dataIndex = dataIndex;
  }
  for (int len = dataLength, i = 0; i < len; i++) {
   data[i] = Double.MAX_VALUE;
  }
 }

 public void setForPf(boolean isPf) {
  this.isPf = isPf;
 }

 public boolean isSetForPf(boolean isPf) {
  return this.isPf;
 }

 public void setZoomFactor(MyPoint zoomFactor) {
  this.zoomFactor = zoomFactor;
 }

 public void setScale(double[] current) {
  // An array whose length is not 3 is rejected with an error dialog, and the old scale is kept.
  if (current.length != 3) {
   javax.swing.JOptionPane
     .showMessageDialog(null,
       "An Intenal Error Occurred. Returned Error Code=1.");
   return;
  }
  this.current = current;
  fireScaleValueChanged();
 }

 public double[] getScale() {
  return this.current;
 }

 public void setColor(Color color) {
  this.color = color;
  this.colorStr = KetanUtilities.getHtmlColor(color);
  fireColorChanged();
 }

 /**
  * This function equates currentMax and currentmin according to the data from
  * index.
  * 
  * @param index int
  * @return boolean
  */
 private boolean decideScale(int index) {
  if (data[index] == Double.MAX_VALUE) {
   return false;
  }
  // Example: a value of 51 with maximum 40 gives 61.2, rounded to 61, then raised to 64 so the
  // bound is divisible by 4.
  if (data[index] >= current[1]) {
   current[1] = data[index] * 1.2f; // add 20% of the value.
   current[1] = StrictMath.round(current[1]); // to make it integer
   while (current[1] % 4 != 0) {
    current[1]++; // until divisible by 4
   }
  } else if (data[index] <= current[0]) {
   // Example: a value of 10 at or below minimum 12 gives 9, lowered to 8; a value of -10 gives
   // -12, which is already divisible by 4.
   if (data[index] < 0) {
    current[0] = data[index] * 1.2f; // substract 20% of the value.
   } else {
    current[0] = data[index] * 0.9f; // substract 10% of the value.
   }
   current[0] = StrictMath.round(current[0]); // to make it integer
   while (current[0] % 4 != 0) {
    current[0]--; // until divisible by 4
   }
  }
  current[2] = current[1] - current[0];
  fireScaleValueChanged();
  return true;
 }

 /**
  * Draws graph on the provided Graphics2D object using the properties passed
  * earlier. First check that the maximum counter value is not more than the
  * size array object.
  * 
  * @param g
  *            Graphics2D
  * @param counter
  *            int
  * @return boolean
  */
 public boolean drawGraph(Graphics2D g, int counter) {
  if (color != null) {
   g.setColor(color);
  } else {
   // With no colour set, the line adopts the graphics' current colour and notifies listeners of
   // it.
   this.setColor(g.getColor());
  }
  if (counter > dataLength) {
   counter = dataLength;
  }
  double x, x1, y, y1;
  for (int i = 1; i < counter; i++) {
   // A segment is drawn only when both of its end slots hold values, so empty slots leave gaps.
   if (data[i] == Double.MAX_VALUE || data[i - 1] == Double.MAX_VALUE) {
    continue;
   }

   x = (i - 1) * zoomFactor.x + graphBorder.x;
   x1 = x + zoomFactor.x;
   l2d.x1 = x;
   l2d.x2 = x1;
   // Pixels per data unit; a zero range gives 0, so every point is drawn at the bottom edge
   // instead of dividing by zero.
   double mf = (current[2] == 0) ? 0 : graphBorder.height / current[2]; // multiplication factor.
   // Screen y grows downward, so larger values sit higher; e.g. height 100, minimum 0, range 200
   // and value 50 give mf 0.5 and y 75 before zooming.
   y = graphBorder.height - (data[i - 1] - current[0]) * mf;
   y = (y * zoomFactor.y) + graphBorder.y;
   y1 = graphBorder.height - (data[i] - current[0]) * mf;
   y1 = (y1 * zoomFactor.y) + graphBorder.y;
   // Points in the lower half are flipped end for end within that half; e.g. height 100 with no
   // zoom or offset gives pf 50 and pfConst 150, so y 60 becomes 90 and y 100 becomes 50.
   if (isPf) {
    double pf = (((graphBorder.height / 2) * zoomFactor.y) + graphBorder.y);
    double pfConst = (graphBorder.height * zoomFactor.y) + graphBorder.y
      + ((graphBorder.height / 2) * zoomFactor.y) + graphBorder.y;
    if (y > pf) {
     y = pfConst - y;
    }
    if (y1 > pf) {
     y1 = pfConst - y1;
    }
   }
   // A value above the maximum ends its segment at the top edge, and the segment is drawn only if
   // the previous value lay inside the scale; values below the minimum are treated the same way at
   // the bottom edge.
   if (data[i] > current[1]) {
    if (data[i - 1] <= current[1] && data[i - 1] >= current[0]) {
     l2d.y1 = y;
     l2d.y2 = graphBorder.y; // data
     g.draw(l2d);
    }
    continue;
   } else if (data[i] < current[0]) {
    if (data[i - 1] <= current[1] && data[i - 1] >= current[0]) {
     l2d.y1 = y;
     l2d.y2 = graphBorder.y + graphBorder.height * zoomFactor.y; // data
     g.draw(l2d);
    }
    continue;
   }
   l2d.y1 = y;
   l2d.y2 = y1;
   g.draw(l2d); // line
  }
  return true;
 }

 public void addPropertyListener(PropertyListener sl) {
  listenerList = (PropertyListener[]) KetanUtilities
    .addElementToArray(listenerList, sl);
 }

 public void removePropertyListener(PropertyListener sl) {
  listenerList = (PropertyListener[]) KetanUtilities
    .removeElementFromArray(listenerList, sl);
 }

 // Notifies all registered scale value property listeners.
 private void fireScaleValueChanged() {
  for (int len = listenerList.length, i = 0; i < len; i++) {
   listenerList[i].propertyChanged(PropertyListener.SCALE_VALUE_CHANGED, this, null, current);
  }
 }

 // Notifies all registered line color property listeners.
 private void fireColorChanged() {
  for (int len = listenerList.length, i = 0; i < len; i++) {
   listenerList[i].propertyChanged(PropertyListener.COLOR_VALUE_CHANGED, this, null, this.color);
  }
 }

 public boolean acceptData(final float data1, int index) {
  // Float.MAX_VALUE is translated so that a float empty marker is still recognised as empty once
  // widened to double.
  if (data1 == Float.MAX_VALUE) {
   return this.acceptData(Double.MAX_VALUE, index);
  } else {
   return this.acceptData((double) data1, index);
  }
 }

 public boolean acceptData(final double data1, int index) {
  // An index past the last slot scrolls the buffer: slot 0 is dropped, the rest move left, and the
  // value goes into the last slot; e.g. width 300 and index 500 store it at 299.
  if (index > dataLength - 1) {
   index = dataLength - 1;
   System.arraycopy(data, 1, data, 0, index);
  }
  data[index] = data1;
  if (data[index] == Double.MAX_VALUE) {
   return true;
  }
  if (autoScale) {
   // Rescaling happens only for a value on or outside the current bounds.
   if (data[index] >= current[1] || data[index] <= current[0]) {
    return decideScale(index);
   }
  }
  return true;
 }

 public boolean acceptData(double[][] data, int index) {
  return acceptData(data[dataIndex.x][dataIndex.y], index);
 }

 /**
  * An index at or past the buffer length reads as empty rather than failing.
  */
 public double getValueAt(final int index) {
  if (index >= dataLength) {
   return Double.MAX_VALUE;
  }
  return data[index];
 }

 public String getValueAt(final int index, final String resolution) {
  final double f = getValueAt(index);
  if (f == Double.MAX_VALUE) {
   return null;
  }
  return FormatData.formatValue(f, resolution, isPf);
 }

 /**
  * Builds the value as font-coloured HTML, prefixed by the parameter name when names are set.
  * Gives the plain value when no colour is set, and null for an empty slot or any exception.
  * Builds the text in its own buffer.
  */
 public synchronized String getValueAtInHTML(int index, String resolution) {
  try {
   final String valueStr = getValueAt(index, resolution);
   if (valueStr == null) {
    return null;
   }
   if (colorStr == null) {
    return valueStr;
   }
   final StringBuffer sb = new StringBuffer(50);
   sb.append(preHtml);
   sb.append(colorStr);
   sb.append(closeColorTag);
   if (pnames != null && dataIndex != null) {
    sb.append(pnames[dataIndex.y]);
    sb.append(pnameSep);
   }
   sb.append(valueStr);
   sb.append(postHtml);
   return sb.toString();
  } catch (Exception e) {
   return null;
  }
 }

 /**
  * super.clone is shallow, so the copy shares data, current, graphBorder and the listener array
  * with this line.
  */
 public Object clone() {
  try {
   return super.clone();
  } catch (Exception e) {
   return null;
  }
 }

 public synchronized String toString() {
  final StringBuffer sb = new StringBuffer(50);
  sb.append("com.iss.ketan.gui.graph.MyLine ");
  sb.append(" graphBorder ").append(graphBorder.toString());
  sb.append(" isPf=> ").append(isPf);
  sb.append(" autoScale=> ").append(autoScale);
  return sb.toString();
 }
}
