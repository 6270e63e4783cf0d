/*
 * Formats each item with its resolution string from a constructor array indexed by itemIndex,
 * bypassing configured rules.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.FormatData;

public final class FormatterResolutionOnly extends FormatAdapter {

    private final String[] ResolutionArr;

    public FormatterResolutionOnly(String[] ResolutionArr) {
        this.ResolutionArr = ResolutionArr;
    }

    public String format(String toFormat, int itemIndex, int meterIndex) {
        return FormatData.formatValue(toFormat, ResolutionArr[itemIndex]);
    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {

        // Only NO_ALARM applies the resolution; alarm codes append 'b' or 'a' to the raw number,
        // and every other code, including those below NO_ALARM, is formatted without it.
        switch (constraints) {
        case ConstHolder.NO_ALARM:
            return FormatData.formatValue(toFormat, ResolutionArr[itemIndex]);

        case ConstHolder.ALARM_LOW:
            return Double.toString(toFormat) + 'b';

        case ConstHolder.ALARM_HIGH:
            return Double.toString(toFormat) + 'a';
        default:
            return FormatData.formatValue(toFormat);

        }
    }
}
