package com.iss.ketan.gui.graph.bar;

import java.awt.Graphics2D;

public interface GridModel {

  
  /* Draw vertical lines on a bar chart.
  */
  public void drawVerticalLines(AdBarChart barChart, Graphics2D g2);
  
  /**
   * Draws horizontal grid lines on the given chart.
   */
  public void drawHorizontalLines(AdBarChart barChart, Graphics2D g2);


}
