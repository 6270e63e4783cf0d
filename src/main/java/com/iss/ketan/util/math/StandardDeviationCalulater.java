/*
 * Accumulates a count, a sum and a sum of squares through update, so getSD needs no stored values.
 */
package com.iss.ketan.util.math;

public final class StandardDeviationCalulater
{
  private double individual_x_2=0;
  private double x_2=0;
  private int counter=0;


  public StandardDeviationCalulater()
  {
  }

  public  void update(double newVal)
  {
    counter++;
    individual_x_2 +=newVal*newVal;
    x_2 +=newVal;
  }

  // sample standard deviation from running sums
  public double getSD()
  {
    double temp=counter*individual_x_2-x_2*x_2;
    // Values 1 and 3 give (2*10 - 16)/(2*1) = 2, so the SD is about 1.414; with fewer than two
    // values this is 0/0, giving NaN.
    temp /=(counter*(counter -1));
    return StrictMath.sqrt(temp);
  }

  public void reset()
  {
    individual_x_2=0;
    x_2=0;
    counter=0;
  }
}
