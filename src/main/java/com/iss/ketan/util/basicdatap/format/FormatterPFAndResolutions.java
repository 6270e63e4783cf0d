/*
 * Formats each item with its own resolution string and PF flag, both taken from constructor arrays
 * indexed by itemIndex, and never consults configured rules or the alarm flags.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.FormatData;

public final class FormatterPFAndResolutions extends FormatAdapter {

    private final boolean[] pfArr;

    private final String[] ResolutionArr;

    public FormatterPFAndResolutions(boolean[] pfArr, String[] ResolutionArr) {
        this.pfArr = pfArr;
        this.ResolutionArr = ResolutionArr;
    }

    public String format(String toFormat, int itemIndex, int meterIndex) {
        return FormatData.formatValue(toFormat, ResolutionArr[itemIndex], pfArr[itemIndex]);
    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {

        // Only NO_ALARM applies the resolution and PF flag; alarm codes append 'b' or 'a' to the
        // raw number, and any other code gets plain formatting.
        switch (constraints) {
        case ConstHolder.NO_ALARM:
            return FormatData.formatValue(toFormat, ResolutionArr[itemIndex], pfArr[itemIndex]);

        case ConstHolder.ALARM_LOW:
            return Double.toString(toFormat) + 'b';

        case ConstHolder.ALARM_HIGH:
            return Double.toString(toFormat) + 'a';
        default:
            return FormatData.formatValue(toFormat);

        }
    }
}
