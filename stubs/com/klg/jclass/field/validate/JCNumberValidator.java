// Stand-in for part of the JClass Field widget library (com.klg.jclass, commercial, not served):
// the number bounds that JCIntegerValidator and JCDoubleValidator hand to JCSpinField.
package com.klg.jclass.field.validate;

public abstract class JCNumberValidator {
    public final Number min, max, increment, value;
    public final String format;

    JCNumberValidator(Number min, Number max, Number increment, String format, Number value) {
        this.min = min; this.max = max; this.increment = increment; this.format = format; this.value = value;
    }
}
