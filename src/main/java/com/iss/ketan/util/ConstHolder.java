/*
 * Holds shared layout sizes, a font, a tooltip colour, a day length and alarm status codes as
 * interface constants, which classes read by implementing or referencing the interface.
 */
package com.iss.ketan.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * <p>Description: This is used to store all the constant variables used in the program</p>
 *
 */


public interface ConstHolder {
  public final static Dimension panelDimension = new Dimension(790,510);
  public final static Dimension buttonDimension = new Dimension(24,22);
  public final static Insets buttonInsets = new Insets(0,0,0,0);
  public final static Font tahoma_0_12 = new Font("tahoma",Font.PLAIN,12);
  public final static String  no_record = "No Record";
  /**
   * One day is 24*60*60*1000 = 86,400,000 milliseconds, computed in int arithmetic, which fits
   * below the int limit.
   */
  public final static long  daysMillis = 24*60*60*1000;
  public static final Rectangle allZeroRect = new Rectangle(0,0,0,0);
  public static final Color toolTipBgColor= new Color(255,255,225);

  /**
   * The four status codes occupy the consecutive values 124 to 127.
   */
  public static final int NO_ALARM = 124;  //'|'
  public static final int ALARM_HIGH = 126; //'~'
  public static final int ALARM_LOW = 125;  //'}'
  public static final int NO_DATA  = 127; //DEL in ASCII
}
