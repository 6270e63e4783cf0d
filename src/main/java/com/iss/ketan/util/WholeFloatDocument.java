/*
 * Filters text inserted into a Swing text component down to digits, decimal points, and a minus
 * sign inserted at offset 0; each other character beeps, is logged to standard error and is
 * dropped.
 */
package com.iss.ketan.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class WholeFloatDocument extends PlainDocument {

    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();

    public void insertString(int offset, String s, AttributeSet attributes) throws BadLocationException {

        char[] source = s.toCharArray();
        char[] result = new char[source.length];
        int j = 0;
        for (int i = 0; i < result.length; i++) {
            if (!Character.isDigit(source[i])) {
                if (source[i] != '.') {  // Allow decimal point as well
                    // Tests the insert offset, not the character's position, so "-1.5" inserted at
                    // offset 0 keeps every character, while "-" typed at offset 3 is dropped.
                    if (source[i] != '-' || offset != 0) {
                        toolkit.beep();
                        System.err.println("insertString: " + source[i]);
                        continue;
                    }
                }
            }
            result[j++] = source[i];

        }
        super.insertString(offset, new String(result, 0, j), attributes);
    }
}
