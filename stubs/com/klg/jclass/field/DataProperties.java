// Stand-in for com.klg.jclass.field.DataProperties of the JClass Field widget library (commercial,
// not served): the validator and value model that JCSpinField.setDataProperties reads.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCNumberValidator;
import com.klg.jclass.util.value.MutableValueModel;

public class DataProperties {
    final JCNumberValidator validator;
    final MutableValueModel model;

    public DataProperties(JCNumberValidator validator, MutableValueModel model, JCInvalidInfo invalidInfo) {
        this.validator = validator;
        this.model = model;
    }
}
