/*
 * Filters text inserted into a Swing text component down to digits and minus signs at any
 * position, beeping once for each other character it drops.
 */
package com.iss.ketan.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class WholeNumberDocument extends PlainDocument {

    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();

    public void insertString(int offset, String s, AttributeSet attributes) throws BadLocationException {

        char[] source = s.toCharArray();
        char[] result = new char[source.length];
        int j = 0;

        int len = result.length;
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(source[i]) || '-' == source[i]) {
                result[j++] = source[i];
            } else {
                toolkit.beep();
            }
        }
        // Only the first j kept characters are passed on, so "1a2" becomes "12", and a fully
        // rejected string passes on an empty string.
        super.insertString(offset, new String(result, 0, j), attributes);
    }
}
