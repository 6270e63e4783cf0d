/*
 * A Formatter that can be configured from a list and can report each item's format rule.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.FormatRuleIfc;

import java.util.List;

public interface AdFormatter extends Formatter {
   
    public void basicConfig(List config);
    public FormatRuleIfc getCurrentFormat(int itemIndex, int meterIndex);
}
