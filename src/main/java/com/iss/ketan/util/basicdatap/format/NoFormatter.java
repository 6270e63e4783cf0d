/*
 * Returns values unformatted, strings as given and doubles through Double.toString, whatever the
 * item, meter or alarm code.
 */
package com.iss.ketan.util.basicdatap.format;

public final class NoFormatter extends FormatAdapter {

    public String format(String toFormat, int itemIndex, int meterIndex) {
        return toFormat;
    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {

        return Double.toString(toFormat);
    }
}
