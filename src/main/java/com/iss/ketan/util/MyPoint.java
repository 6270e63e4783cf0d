package com.iss.ketan.util;

import java.awt.Point;

/**
 * A row/column or x/y pair; equal by value, so it can be searched for and used as a key.
 */
public class MyPoint extends Point {
    private static final long serialVersionUID = 1L;

    public MyPoint(int x, int y) {
        super(x, y);
    }
}
