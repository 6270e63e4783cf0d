// Stand-in for com.klg.jclass.util.value.MutableValueModel of the JClass widget library
// (commercial, not served): the value class and first value of a JCSpinField.
package com.klg.jclass.util.value;

public class MutableValueModel {
    public final Class valueClass;
    public final Object value;

    public MutableValueModel(Class valueClass, Object value) {
        this.valueClass = valueClass;
        this.value = value;
    }
}
