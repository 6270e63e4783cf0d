package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.FormatData;

public final class FormatterWOKMGT extends FormatAdapter {

    public String format(String toFormat, int itemIndex, int meterIndex) {

        return FormatData.formatValue_WO_KMGT(toFormat);
    }

    /**
     * Only code 124 uses formatValue_WO_KMGT for doubles. Other codes, apart from 125 and 126, use
     * formatValue.
     */
    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {


        switch (constraints) {
        case 124:
            return FormatData.formatValue_WO_KMGT(toFormat);

        case 125:
            return Double.toString(toFormat) + 'b';

        case 126:
            return Double.toString(toFormat) + 'a';
        default:
            return FormatData.formatValue(toFormat);

        }

    }
}
