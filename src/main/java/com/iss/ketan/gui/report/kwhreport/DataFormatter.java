/*
 * Turns the first column of the readings returned by getData into one-cell display rows plus a
 * parallel double array, where Double.MAX_VALUE marks a missing reading shown as "No Record";
 * isChartShowable then reports whether that array holds any real value.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.ketan.gui.report.simplereport.CurrentFormatter;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;

import java.util.Vector;

public  class DataFormatter extends AbstractkwhFormatter{
  CurrentUtilStable current;

  public  DataFormatter(int[] feederIndex,double kwhMaxValue){
    // The base formatter is sized by the feeder count, and the current utility comes from
    // ReportPanel's static field, so ReportPanel.current must be set before construction.
    super(feederIndex.length,1);
    current=ReportPanel.current;
  }

  public double[] getFillVector(Vector v){
    v.clear();
    double[][] kwhReading =getData();
    int len=kwhReading.length;
    double[] data=new double[len];
    for(int i=0;i<len;i++){
      System.out.println("kwhReading[i][2] "+kwhReading[i][0]);
      // Missing readings keep Double.MAX_VALUE in data so chart code can tell them apart; readings
      // {5.0, MAX} give data {5.0, MAX} and rows [formatted 5.0], ["No Record"].
      if(kwhReading[i][0]!=Double.MAX_VALUE){
        Vector t = new Vector();
        t.add(CurrentFormatter.kFactor(kwhReading[i][0],CurrentIfc.energy_parameters[0],current));
        v.add(t);
        data[i] = kwhReading[i][0];
      }
      else{
        Vector t= new Vector();
        t.add("No Record");
        v.add(t);
        data[i]=Double.MAX_VALUE;
      }
    }
    return data;
  }
  /*================isChartShowable()===============================*/
  public boolean isChartShowable(double[] data){
    int len=data.length;
    for(int i=0;i<len;i++){
      if(data[i] != Double.MAX_VALUE) return true;
    }
    return false;
  }

  public String format(String toFormat,int itemIndex,int meterIndex){
    try{
      // Any exception from calulateComsumption or from parsing falls to the catch, so non-numeric
      // input comes back unchanged.
      calulateComsumption(toFormat,meterIndex,itemIndex);
      double  val1=Double.parseDouble(toFormat);
      return CurrentFormatter.kFactor(val1,35,current );
    }
    catch(Exception e){
      // not a number: return it unchanged
      return toFormat;
    }
  }
}
