package com.iss.ketan.util;

import java.awt.Rectangle;

/**
 * The area a chart or scale draws in.
 */
public class MyRectangle extends Rectangle {
    private static final long serialVersionUID = 1L;

    public MyRectangle() {
    }

    public MyRectangle(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
