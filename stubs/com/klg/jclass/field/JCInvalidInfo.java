// Stand-in for com.klg.jclass.field.JCInvalidInfo of the JClass Field widget library (commercial,
// not served): how a field shows an invalid entry. JCSpinField's editor reverts invalid text itself.
package com.klg.jclass.field;

import java.awt.Color;

public class JCInvalidInfo {
    public JCInvalidInfo(boolean beepOnInvalid, int invalidPolicy, Color foreground, Color background) {
    }
}
