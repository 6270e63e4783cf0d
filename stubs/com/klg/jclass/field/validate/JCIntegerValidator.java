// Stand-in for com.klg.jclass.field.validate.JCIntegerValidator of the JClass Field widget
// library (commercial, not served): keeps minimum, maximum, increment, display pattern and default.
package com.klg.jclass.field.validate;

public class JCIntegerValidator extends JCNumberValidator {
    public JCIntegerValidator(String locale, Integer min, Integer max, Integer[] picks, boolean matchPicks,
            String[] pickNames, Integer increment, String format, boolean allowNull, boolean intlCurrency,
            boolean currency, String displayFormat, Integer value) {
        super(min, max, increment, format, value);
    }
}
