/*
 * Checks whether a string is a well-formed arithmetic expression made of digits, the four
 * operators, dots and parentheses; it checks the form only and does not compute a value. Setting
 * an expression runs the whole check at once: braces are checked first, then syntax. The outcome
 * is kept in isOK and errStr, where errStr holds the message of the first check that failed, and
 * both are printed to standard output.
 */
package com.iss.ketan.util;

import com.iss.kam.util.ArrayFunctions;

/**
 * @purpose Used for parsing the arthmatic expressions
 *          
 */
public class ArthmaticExpParser {

    /**
     * These defaults, true and "No Error", are what the protected no-arg constructor leaves until
     * setExpression is called.
     */
    private boolean isOK = true;

    private String expression;

    private String errStr = "No Error";

    /**
     * Creates a new ArthmaticExpParser object.
     */
    protected ArthmaticExpParser() {
    }

    /**
     * Creates a new ArthmaticExpParser object.
     * 
     * @param expression Sets the expression.
     */
    public ArthmaticExpParser(String expression) {
        // A null expression makes the brace search call indexOf on null and throws
        // NullPointerException.
        setExpression(expression);
    }

    /**
     * Sets the expression to be parsed.
     * 
     * @param expression
     */
    protected void setExpression(String expression) {
        this.expression = expression;
        // The syntax check runs only when the brace check passes, so errStr names only the first
        // problem found.
        isOK = parseFormula();
        System.out.println(" isOK " + isOK);
        System.out.println(" getErrorString() " + getErrorString());
    }

    private boolean parseFormula() {
        if (checkbraces()) {
            return checkSyntax();
        } else {
            return false;
        }
    }

    private boolean checkSyntax() {
        // Only directly adjacent braces match here; "( )" is rejected later by the character scan
        // because of the space.
        int index = expression.indexOf("()");
        if (index > -1) {
            errStr = "Empty Braces";
            return false;
        }
        // An empty expression has no braces, so it gets this far and is rejected here.
        if (expression.length() == 0) {
            errStr = "Empty Expression";
            return false;
        }
        // A trailing operator fails, e.g. "3+". At the start only * and / are rejected, so a sign
        // such as "-3" or "+3" passes.
        char lastChar = expression.charAt(expression.length() - 1);
        if (lastChar == '*' || lastChar == '+' || lastChar == '-'
                || lastChar == '/') {
            errStr = "Last character is Operator";
            return false;
        }
        if (expression.charAt(0) == '*' || expression.charAt(0) == '/') {
            errStr = "First character is Operator";
            return false;
        }
        // The scan runs over the bytes of the platform default charset, so any non-ASCII character
        // gives bytes outside the allowed set and fails here.
        byte[] bytes = expression.getBytes();
        int bLength = bytes.length;
        for (int i = 0; i < bLength; i++) {
            char achar = (char) bytes[i];
            if (Character.isDigit(achar) || achar == '+' || achar == '-'
                    || achar == '*' || achar == '/' || achar == '.'
                    || achar == '(' || achar == ')') {
                continue;
            }
            errStr = "Invalid Character: " + achar;
            return false;
        }
        // The last two entries are single invalid characters, the rest are
        // invalid operator sequences.
        byte[][] badPairs = { "*+".getBytes(), "*-".getBytes(),
                "*/".getBytes(), "+*".getBytes(), "+-".getBytes(),
                "+/".getBytes(), "-*".getBytes(), "-+".getBytes(),
                "-/".getBytes(), "/*".getBytes(), "/+".getBytes(),
                "/-".getBytes(), "//".getBytes(), "++".getBytes(),
                "--".getBytes(), "**".getBytes(), "./".getBytes(),
                ".+".getBytes(), ".-".getBytes(), ".*".getBytes(),
                ".(".getBytes(), ".)".getBytes(), "..".getBytes(),
                "+)".getBytes(), "-)".getBytes(), "*)".getBytes(),
                "/)".getBytes(), "(*".getBytes(), "(/".getBytes(),
                "=".getBytes(), " ".getBytes() };
        // The patterns are tried in order and the first one found ends the check. For example,
        // "3*-2" fails on "*-", while "(-2)" passes because "(-" is not listed.
        for (int i = 0, len = badPairs.length; i < len; i++) {
            int pairIndex = ArrayFunctions.indexOf(bytes, badPairs[i], 0);
            if (pairIndex > -1) {
                if (i > 29) {
                    errStr = "Invalid Character";
                } else {
                    errStr = "Invalid sequence of operators";
                }
                return false;
            }
        }
        return true;
    }

    private boolean checkbraces() {
        // Both position lists are in ascending order because the search only moves forward.
        int[] leftBracePos = posChars('(');
        int[] rightBracePos = posChars(')');
        int leftBraces = leftBracePos.length;
        int rightBraces = rightBracePos.length;
        if (leftBraces != rightBraces) {
            errStr = "Unclosed Brace";
            return false;
        } else {
            boolean[] leftUsed = new boolean[leftBraces];
            boolean[] isOk = new boolean[leftBraces];
            for (int i = 0; i < leftBraces; i++) {
                isOk[i] = false;
                leftUsed[i] = false;
            }
            // Each right brace, taken from left to right, claims the nearest unused left brace
            // before it. For "(1)(2)", the lefts are at 0 and 3 and the rights at 2 and 5: right 2
            // takes left 0, right 5 takes left 3, so the check passes. For ")1(", right 0 finds no
            // earlier left, so the check fails.
            for (int i = 0; i < leftBraces; i++) {
                int rightIndex = rightBracePos[i];
                for (int j = leftBraces - 1; j >= 0; j--) {
                    if (leftBracePos[j] < rightBracePos[i] && !leftUsed[j]) {
                        leftUsed[j] = true;
                        isOk[i] = true;
                        break;
                    }
                }
            }
            for (int i = 0; i < leftBraces; i++) {
                if (!isOk[i]) {
                    errStr = "Unclosed Brace";
                    return false;
                }
            }
            return true;
        }
    }

    private int[] posChars(char aChar) {
        int[] arr = new int[0];
        boolean searching = true;
        int index = -1;
        while (searching) {
            // The first call passes -1, which String.indexOf treats as 0; the index++ after each
            // hit moves the search past it.
            index = expression.indexOf(aChar, index);
            if (index > -1) {
                arr = KetanUtilities.addElementToInt(arr, index);
                index++;
            } else {
                searching = false;
            }
        }
        return arr;
    }

    /**
     * Gets the status of the expression parsing.
     * 
     * @return boolean
     */
    public boolean isOk() {
        // Holds the result of the last setExpression call.
        return isOK;
    }

    /**
     * Sets the string to be displayed in the event of failure.
     * 
     * @param err
     */
    protected void setErrorString(String err) {
        // Changes only the message, not isOK.
        errStr = err;
    }

    /**
     * The error string.
     * 
     * @return String
     */
    public String getErrorString() {
        return errStr;
    }
}
