// Stand-in for com.klg.jclass.field.JCSpinField of the JClass Field widget library (commercial,
// not served): a number spin field on javax.swing.JSpinner with a SpinnerNumberModel.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCNumberValidator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class JCSpinField extends JSpinner {
    /** Minimum, maximum and increment from the validator; the first value from the value model. */
    public void setDataProperties(DataProperties p) {
        JCNumberValidator v = p.validator;
        Number first = (Number) (p.model.value != null ? p.model.value : v.value);
        setModel(p.model.valueClass == Double.class
                ? new SpinnerNumberModel(first.doubleValue(), v.min.doubleValue(), v.max.doubleValue(), v.increment.doubleValue())
                : new SpinnerNumberModel(first.intValue(), v.min.intValue(), v.max.intValue(), v.increment.intValue()));
        setEditor(new NumberEditor(this, v.format));
    }

    /** A value that is no number (AddMeter clears the field with "") leaves the last valid value. */
    public void setValue(Object value) {
        if (value instanceof Number) super.setValue(value);
    }
}
