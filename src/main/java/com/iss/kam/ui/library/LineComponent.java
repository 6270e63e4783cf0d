/*
 * Paints a green raised bar centred across the component, running horizontally or vertically, with
 * a thickness of 3 pixels unless one is given.
 */
package com.iss.kam.ui.library;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class LineComponent extends JComponent {

    private int orientation = Utilities.ORIENTATION_VERTICAL;
    private int line_thickness = 3;
    private static final int component_uid =0;

    public LineComponent () {
        this ( Utilities.ORIENTATION_VERTICAL, 3 );
    }

    public LineComponent ( int orientation ) {
        this ( orientation, 3 );
    }

    public LineComponent ( int orientation, int line_thickness ) {
        this.orientation = orientation;
        this.line_thickness = line_thickness;
    }

    public void setOrientation ( int orientation ) {
        this.orientation = orientation;
    }

    public void paint ( Graphics g ) {
        super.paint ( g );
        g.setColor ( Color.green );
        Dimension d = getSize ();
        if ( orientation == Utilities.ORIENTATION_HORIZONTAL ) {
            // Centres the bar, e.g. height 20 and thickness 3 give y = 17 / 2 = 8.
            int y = ( d.height - line_thickness ) / 2;
            g.fill3DRect ( 0, y, d.width, line_thickness, true );
        } else {
            // Same centring across the width for the vertical bar.
            int x = ( d.width - line_thickness ) / 2;
            g.fill3DRect ( x, 0, line_thickness, d.height, true );
        }
    }
}
