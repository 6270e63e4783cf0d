/*
 * Formats every item and meter through FormatData.formatValue_WO_KMGT, bypassing configured rules.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.FormatData;

public final class FormatterWOKMGT extends FormatAdapter {

    public String format(String toFormat, int itemIndex, int meterIndex) {

        return FormatData.formatValue_WO_KMGT(toFormat);
    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {


        // Only NO_ALARM uses formatValue_WO_KMGT; alarm codes append 'b' or 'a' to the raw number,
        // and other codes fall back to FormatData.formatValue.
        switch (constraints) {
        case ConstHolder.NO_ALARM:
            return FormatData.formatValue_WO_KMGT(toFormat);

        case ConstHolder.ALARM_LOW:
            return Double.toString(toFormat) + 'b';

        case ConstHolder.ALARM_HIGH:
            return Double.toString(toFormat) + 'a';
        default:
            return FormatData.formatValue(toFormat);

        }

    }
}
