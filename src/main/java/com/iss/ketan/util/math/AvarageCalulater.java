/*
 * Keeps one running statistic over values fed one at a time through update, which dispatches on
 * the type given at construction: a cumulative mean, a mean over the last noOfMovingDays values,
 * or, for MACD, the fractional change between the newest value and an older one in the same
 * window. counter and valuesForMovingAvg are updated on every call, and reset clears them while
 * keeping the type and window size.
 */
package com.iss.ketan.util.math;

import com.iss.ketan.util.KetanUtilities;

import javax.swing.SwingConstants;

public final class AvarageCalulater
{
  /**
   * Any type other than NORMALAVG and MACD is handled by update as a moving average.
   */
  public static final int NORMALAVG=0;
  public static final int MOVINGAVG=1;
  public static final int MACD=2;

  private double avg =0;
  private int counter=0;
  private int type=0;

  private int noOfMovingDays=1;

  /**
   * Built from the default window size of 1; setNoOfMovingDays replaces it with the array returned
   * by redimPreserveArray.
   */
  private double []valuesForMovingAvg=new double[noOfMovingDays];



  public AvarageCalulater()
  {
    this(NORMALAVG);
  }
  public AvarageCalulater(int type)
  {
    this.type=type;
  }

  public double update(double newVal)
  {
    if(getType()==NORMALAVG)
      return plainAVGUpdate(newVal);
    else if(getType()==MACD)
      return  MACDUpdate(newVal);
    else
      return movingAVGUpdate(newVal);
  }

  public int getType()
  {
   return type;
  }

  // incremental running mean
  private final double plainAVGUpdate(double newVal)
  {
    counter++;
    // This is avg + (newVal - avg)/counter, so no sum is kept; e.g. avg 4, counter becoming 2,
    // newVal 6 gives -2 + (4 + 3) = 5.
    avg=-(avg/counter) + (avg+ newVal/counter);
    return avg;
  }

  public double getAVG()
  {
   return avg;
  }

  public void reset()
  {
    avg=0;
    counter=0;
    int len=valuesForMovingAvg.length;
    for(int i=0;i<len;i++)
      valuesForMovingAvg[i]=0;
  }

  public int getNoOfMovingDays()
  {
    return noOfMovingDays;
  }

  public void setNoOfMovingDays(int noOfMovingDays)
  {
    this.noOfMovingDays = noOfMovingDays;
    valuesForMovingAvg=(double[])KetanUtilities.redimPreserveArray(this.valuesForMovingAvg,noOfMovingDays);
  }

  // returns Double.MAX_VALUE until enough values have been collected
  private final double MACDUpdate(double newVal)
  {
    counter++;
    if(counter>noOfMovingDays)
    {
      counter=noOfMovingDays;
      KetanUtilities.moveArrayElements(valuesForMovingAvg,SwingConstants.LEFT);

      valuesForMovingAvg[valuesForMovingAvg.length-1]=newVal;

      double temp=valuesForMovingAvg[0];
      // e.g. with 10 in slot 0 and newVal 12 the result is (12 - 10)/10 = 0.2.
      avg=(newVal-temp)/temp;
      return avg;
    }
    // While the window is filling, avg is left unchanged, so getAVG still returns the previous
    // result.
    valuesForMovingAvg[counter-1]=newVal;

    return Double.MAX_VALUE;
  }

  private final double movingAVGUpdate(double newVal)
  {
    counter++;
    if(counter>noOfMovingDays)
    {
      // Capping counter makes the divisor below equal to the window size once the window is full.
      counter=noOfMovingDays;
      KetanUtilities.moveArrayElements(valuesForMovingAvg,SwingConstants.RIGHT);
      valuesForMovingAvg[0]=newVal;
    }
    else
      valuesForMovingAvg[counter-1]=newVal;

    double sum=0;
    for(int i=0;i<noOfMovingDays;i++)
      sum+=valuesForMovingAvg[i];

    // Before the window fills, the sum is divided by the count seen so far; after construction or
    // reset, unwritten slots hold 0, so window 3 with inputs 3 and 6 gives 9/2 = 4.5.
    avg=sum/counter;
    return avg;
  }

  public String toString()
  {
    return new StringBuffer("com.iss.ketan.util.math.AvarageCalulater Type=")
    .append((getType()==NORMALAVG)?"Normal Avg.":"Moving AVG")
    .append(" AVG=").append(getAVG()).toString();
   }

}
