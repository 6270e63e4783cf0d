// Stand-in for com.klg.jclass.field.validate.JCDoubleValidator of the JClass Field widget
// library (commercial, not served): keeps minimum, maximum, increment, display pattern and default.
package com.klg.jclass.field.validate;

public class JCDoubleValidator extends JCNumberValidator {
    public JCDoubleValidator(String locale, Double min, Double max, Double increment, String format,
            boolean allowNull, boolean intlCurrency, boolean currency, String displayFormat, Double value) {
        super(min, max, increment, format, value);
    }
}
