package com.iss.ketan.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for tables, reports and graphs. formatValue scales by powers of 1000 and adds
 * " K", " M", " G" or " T" (KMGT); formatValue_WO_KMGT prints the plain number. The PF form prints
 * the size of a power factor with " L" (lagging, 0 to 1) or " C" (leading, -1 to 0), as
 * CurrentFormatter does. Text that is not a number is returned as it is. The decimal point is
 * always '.', so the output can be read back and written into CSV and SQL.
 */
public final class FormatData {

    private static final String PATTERN = "0.00";
    private static final String PLAIN_PATTERN = "0.###";
    private static final String[] KMGT = {"", " K", " M", " G", " T"};

    private FormatData() {
    }

    public static String formatValue(String value) {
        return formatValue(value, PATTERN, false);
    }

    public static String formatValue(double value) {
        return formatValue(value, PATTERN, false);
    }

    public static String formatValue(String value, String pattern) {
        return formatValue(value, pattern, false);
    }

    public static String formatValue(double value, String pattern) {
        return formatValue(value, pattern, false);
    }

    public static String formatValue(String value, boolean isPF) {
        return formatValue(value, PATTERN, isPF);
    }

    public static String formatValue(double value, boolean isPF) {
        return formatValue(value, PATTERN, isPF);
    }

    public static String formatValue(String value, String pattern, boolean isPF) {
        return format(value, pattern, isPF, true);
    }

    public static String formatValue(double value, String pattern, boolean isPF) {
        return format(value, pattern, isPF, true);
    }

    /**
     * Formats by the rule: its pre-processing (special multiplier), pattern, PF and KMGT flags,
     * prefix and postfix.
     */
    public static String formatValue(String value, FormatRuleIfc rule) {
        String pattern = rule.getFormattingPattern();
        String s = format(rule.preProcessValue(value, 0), pattern == null ? PATTERN : pattern, rule.isPF(), rule.isKMGTRequired());
        return (rule.getPreFix() == null ? "" : rule.getPreFix()) + s + (rule.getPostFix() == null ? "" : rule.getPostFix());
    }

    public static String formatValue_WO_KMGT(String value) {
        return format(value, PLAIN_PATTERN, false, false);
    }

    public static String formatValue_WO_KMGT(double value) {
        return formatValue_WO_KMGT(value, PLAIN_PATTERN);
    }

    public static String formatValue_WO_KMGT(double value, String pattern) {
        return format(value, pattern, false, false);
    }

    private static String format(String value, String pattern, boolean isPF, boolean kmgt) {
        try {
            return format(Double.parseDouble(value.trim()), pattern, isPF, kmgt);
        } catch (RuntimeException e) {
            return value;
        }
    }

    private static String format(double value, String pattern, boolean isPF, boolean kmgt) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        if (isPF) {
            String end = value > 0 && value < 1 ? " L" : value < 0 && value >= -1 ? " C" : "";
            return df.format(Math.abs(value)) + end;
        }
        if (!kmgt && Math.abs(value) >= 1e15) {
            // Java's exact double form (1.7976931348623158E307), which a database reads back as
            // the same double.
            return Double.toString(value);
        }
        int unit = 0;
        while (kmgt && Math.abs(value) >= 1000 && unit < KMGT.length - 1) {
            value /= 1000;
            unit++;
        }
        return df.format(value) + KMGT[unit];
    }
}
