/*
 * Paints a symbol made of two green dots joined by a yellow arc, inside a square whose side is the
 * component's smaller dimension. Horizontal orientation rotates the drawing a quarter turn about
 * the square's centre. Note that the no-argument constructor picks horizontal even though the
 * field starts as vertical.
 */
package com.iss.kam.ui.library;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class CBComponent extends JComponent {
    private int orientation = Utilities.ORIENTATION_VERTICAL;
    private final int component_uid = 2;

    public CBComponent () {
        this ( Utilities.ORIENTATION_HORIZONTAL);
    }

    public CBComponent ( int orientation ) {
        this.orientation = orientation;
    }

    public void setOrientation ( int orientation ) {
        this.orientation = orientation;
    }

    public void paint ( Graphics g1 ) {
        super.paint ( g1 );
        Graphics2D g = ( Graphics2D ) g1;
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON );
        Color prevColor = g.getColor ();
        Dimension d = getSize ();
        int width = d.width;
        int height = d.height;
        // Smaller side wins, e.g. 80x120 gives 80, so the symbol stays square.
        int final_size = width > height ? height : width;
        if ( orientation == Utilities.ORIENTATION_HORIZONTAL )
            g.rotate ( Math.toRadians ( -90 ) , final_size / 2 , final_size / 2 );
        // Dot diameter is 10% of the square, e.g. 80 gives 8.
        int round_size = ( int ) ( final_size * 0.1f );
        g.setColor ( Color.green );
        g.setStroke ( new BasicStroke ( 3 ) );
        g.fillArc ( final_size / 2 , 0 , round_size , round_size , 0 , 360 );
        g.setColor ( Color.yellow );
        // Inset by half a dot on every side; a negative extent runs clockwise, so the arc goes
        // from 65 to -65 degrees along the right side.
        g.drawArc ( round_size / 2
                      , round_size / 2
                      , final_size - round_size
                      , final_size - round_size
                      , 65
                      , -130 );
        g.setStroke ( new BasicStroke ( 1 ) );
        g.setColor ( Color.green );
        // Bottom dot, level with the top dot; both have their left edge on the vertical centre
        // line.
        g.fillArc ( final_size / 2 , final_size - round_size , round_size , round_size , 0 , 360 );
        if ( orientation == Utilities.ORIENTATION_HORIZONTAL )
            g.rotate ( Math.toRadians ( 90 ) , final_size / 2 , final_size / 2 );
    }
}
