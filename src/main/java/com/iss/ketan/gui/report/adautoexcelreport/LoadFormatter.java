/*
 * Accumulates kWh-style data through the inherited formatter and returns it from getAllData
 * divided by 1000 unless scaling is switched off.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;

public class LoadFormatter extends AbstractkwhFormatter

{
	private static final String err = "Not Required";
	public boolean shouldGivekWh = true;
	
	 /**
	   * For consumptionOnly divide only Consumption with 1000 .. not others
	  */
	 public boolean  shouldGivekWh_ForConsumptionOnly = false;
	 
	 public LoadFormatter(int feederLen, int itemLen)
	{
	super(feederLen, itemLen);
	 setMinMaxAvg(true);
	
	}
	
	
	/**
	 * Passes each value to the inherited consumption calculation and always returns the fixed text
	 * err; any exception is swallowed.
	 */
	public String format(String toFormat,int itemIndex,int meterIndex)
	{
		try {
		calulateComsumption(toFormat,meterIndex,itemIndex);
		
		} catch (Exception e) {
		}
		return err;
	}
	
	
	public double[][][] getAllData()
	{
		 double[][][] d = super.getAllData();
		 //returning super data..without any modification...
		 if(shouldGivekWh==false)
		return d;

 
	 /*
	  * Dividing values by 1000 to give kWh		 */

			int len = d.length;
 			int len1 = d[0].length;
			int len2 = d[0][0].length;
			for (int i = 0; i < len; i++) {
 				for (int j = 0; j < len1; j++) {
					
 					for (int p = 0; p < len2; p++) {
						double d1 = d[i][j][p];
						
						// Double.MAX_VALUE entries stay as they are; with the consumption-only
						// flag set, only index p 0 is scaled, so 2500 becomes 2.5 while p 3 is
						// unchanged.
						if(d1!=Double.MAX_VALUE && (!(shouldGivekWh_ForConsumptionOnly&&p>0)))
						d1 = d1/1000;
						
						d[i][j][p] =d1; 
					}
 				}
 			}
		
		
		
		return d;
	}
	
} //LoadFormatter ends
