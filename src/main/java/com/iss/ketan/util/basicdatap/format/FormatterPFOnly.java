/*
 * Formats each item with only its PF flag, taken from an array indexed by itemIndex that
 * setPFArray can replace, and bypasses configured rules.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.FormatData;

public  class FormatterPFOnly extends FormatAdapter {

   protected  boolean[] pfArr;



    public FormatterPFOnly(boolean[] pfArr) {
    	setPFArray(pfArr);
    }

    public void setPFArray(boolean[] pfArr) {
    		this.pfArr = pfArr;
    }

    public String format(String toFormat, int itemIndex, int meterIndex) {

        return FormatData.formatValue(toFormat, pfArr[itemIndex]);
    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {
    	// Unlike the resolution formatters, codes below NO_ALARM still use the PF flag. Alarm
    	// codes append 'b' or 'a' to the raw number, and other codes get plain formatting.
    	if(constraints < ConstHolder.NO_ALARM){
    		 return FormatData.formatValue(toFormat, pfArr[itemIndex]);
    	}else{

        switch (constraints) {
        case ConstHolder.NO_ALARM:
            return FormatData.formatValue(toFormat, pfArr[itemIndex]);

        case ConstHolder.ALARM_LOW:
            return Double.toString(toFormat) + 'b';

        case ConstHolder.ALARM_HIGH:
            return Double.toString(toFormat) + 'a';
        default:
            return FormatData.formatValue(toFormat);

        }
    	}
    }
}
