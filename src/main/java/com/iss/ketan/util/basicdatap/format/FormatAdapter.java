/*
 * Formats meter values per item, using a FormatRuleIfc built from application properties and
 * falling back to plain FormatData formatting. basicConfig must run before either format overload,
 * because getCurrentFormat indexes formatArr, which is null until then. When an item has no rule,
 * the string overload can carry an alarm letter through formatting, and the double overload
 * appends one from the constraint code. The property section name is "application" plus the
 * product ID, which is fetched lazily from SystemManager unless it is set first.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.DateValidation;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.FormatRuleIfc;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class FormatAdapter implements AdFormatter {

    /**
     * Only when this and isAlarm are both true does the string overload keep alarm letters.
     */
    private final boolean sholdAlarmFormatted;

    private boolean isAlarm = false;

    /**
     * Indexed by item position; an entry is null when neither a default rule nor an item rule
     * could be built.
     */
    private FormatRuleIfc[] formatArr = null;

    private String productID;

    public FormatAdapter() {
        this(false,false);
    }

    public FormatAdapter(boolean isAlarm,boolean sholdAlarmFormatted) {
        super();
        this.sholdAlarmFormatted = sholdAlarmFormatted;
        this.isAlarm = isAlarm;
    }


    public String getDateStr(int day, int month, int year) {
        return DateValidation.getDateStr(day, month, year);
    }

    /**
     * The time text is returned unchanged, and the seconds play no part.
     */
    public String getTimeStr(String time, int seconds) {
        return time;
    }

    public String format(String toFormat, int itemIndex, int meterIndex) {
        FormatRuleIfc currentFormat = getCurrentFormat(itemIndex, meterIndex);

        System.out.println("FormatAdapter.format()>>>" + currentFormat);
        if (currentFormat != null) {
            return FormatData.formatValue(toFormat, currentFormat);
        } else if (sholdAlarmFormatted && isAlarm()) {

            String end = "";

            // Every 'a' (checked first), or else every 'b', becomes a space before formatting, and
            // one letter is appended afterwards; for example "12.5a" is formatted as "12.5 " and
            // then gets "a".
            if (toFormat.indexOf('a') > -1) {
                end = "a";
                toFormat = toFormat.replace('a', ' ');
            } else if (toFormat.indexOf('b') > -1) {
                end = "b";
                toFormat = toFormat.replace('b', ' ');
            }

            System.out.println(" " + FormatData.formatValue(toFormat));

            return FormatData.formatValue(toFormat) + end;

        } else {
            return FormatData.formatValue(toFormat);
        }
    }

    /**
     * A configured rule wins and no alarm letter is added. Otherwise codes below NO_ALARM format
     * normally, and ALARM_LOW or ALARM_HIGH append 'b' or 'a' to the raw Double.toString text, so
     * 3.5 with ALARM_HIGH gives "3.5a".
     */
    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {
        FormatRuleIfc currentFormat = getCurrentFormat(itemIndex, meterIndex);
        if (currentFormat != null) {
            return FormatData.formatValue(Double.toString(toFormat), currentFormat);
        } else if (constraints < ConstHolder.NO_ALARM) {
            return FormatData.formatValue(toFormat);
        } else {
            switch (constraints) {
            case ConstHolder.NO_ALARM:
                return FormatData.formatValue(toFormat);
            case ConstHolder.ALARM_LOW:
                return Double.toString(toFormat) + 'b';
            case ConstHolder.ALARM_HIGH:
                return Double.toString(toFormat) + 'a';
            default:
                return FormatData.formatValue(toFormat);
            }
        }
    }

    public final void setAlarm(boolean on) {
        isAlarm = on;
    }

    public final boolean isAlarm() {
        return isAlarm;
    }

    public void rowAdded(int rowNum, Vector row) {
    }

    /**
     * meterIndex is not consulted, so all meters share an item's rule.
     */
    public FormatRuleIfc getCurrentFormat(int itemIndex, int meterIndex) {
        return formatArr[itemIndex];
    }

    /**
     * Reads config element 1 as an int[] of item numbers and builds a default rule from the
     * "Default" property. Each item then gets its own rule when an item property exists.
     */
    public void basicConfig(List config) {
        UtilityManagerIfc utilityManagerIfc = SystemManager.getInstance().getUtilityManager();
        int[] items = (int[]) config.get(1);
        formatArr = new FormatRuleIfc[items.length];
        String p = null;
        FormatRuleIfc defaultSettings = null;
        p = utilityManagerIfc.readProperty("application" + getProductID(), "format", "Default", "");
        if (p != null) {
            try {
                // property value is "<rule class name>~<settings>"
                StringTokenizer st = new StringTokenizer(p, "~");
                String className = st.nextToken();
                // The named class is created through its no-argument constructor; a failure before
                // the instance is created is caught and leaves defaultSettings null.
                defaultSettings = (FormatRuleIfc) Class.forName(className)
                        .newInstance();
                defaultSettings.setSettings(st.nextToken());
                defaultSettings.applyActualSettings();
                System.out.println("sd"+defaultSettings.getFormattingPattern());
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < items.length; i++) {
            try {
                    // Set first so that an item with no property, or whose rule class cannot be
                    // loaded, keeps the default.
                    formatArr[i] = defaultSettings;
                    System.out.println("FormatAdapter.basicConfig()" + getProductID());
                    p = utilityManagerIfc.readProperty("application" +
                            getProductID(), "format",
                            Integer.toString(items[i]), null);
                    System.out.println("FormatAdapter.basicConfig()" +
                            Integer.toString(items[i]) + " " + p);
                    if (p != null) {
                        StringTokenizer st = new StringTokenizer(p, "~");
                        String className = st.nextToken();
                        formatArr[i] = (FormatRuleIfc) Class.forName(className)
                                .newInstance();
                        // The default is handed over before the item's own settings are set and
                        // applied.
                        formatArr[i].setDefaultSettings(defaultSettings);
                        String args = st.nextToken();
                        System.out.println(args);
                        formatArr[i].setSettings(args);
                        formatArr[i].applyActualSettings();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("PeakFormatter.basicConfig()" + config);
    }

    /**
     * Cached after the first lookup; calling setProductID before basicConfig replaces it.
     */
    public String getProductID() {
        if (productID == null) {
            productID = SystemManager.getInstance().getCurrent()
                    .getProductID();
        }
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }


}
