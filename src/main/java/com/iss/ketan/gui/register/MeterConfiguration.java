/*
 * Plain holder of meter settings in public fields; toString gives the count, type and group, each
 * after a single space.
 */
package com.iss.ketan.gui.register;

public class MeterConfiguration
{
public int noofMetersSupported;
public double meterType;
public int   meterGroup;

public int[] meterGroupForFile;
public int   meterGpToWrite;

public String toString()
{
	return new StringBuffer(" ").append(this.noofMetersSupported).append(" ").append(meterType).append(" ").append(meterGroup).toString();
}

}
