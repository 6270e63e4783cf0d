/*
 * Defines what a bar or pie chart reads from its data source: per-series lengths, values, colors,
 * value labels and axis scales, plus adding and removing property-change listeners.
 */
package com.iss.ketan.gui.graph.bar;

import java.awt.Color;
import java.beans.PropertyChangeListener;

public interface BarPieModel {

  public int getLength(int series);
  
  public double getData(int series, int index);

  public Color getColor(int i);
  
  public String valueStr(int series, int i);
  
  public double[] getScale(int series);
  
  public String[] getScaleStrToShow(int series);
  
  public void addPropertyListener(PropertyChangeListener listener);
  
  public void removePropertyListener(PropertyChangeListener listener);
  
}
