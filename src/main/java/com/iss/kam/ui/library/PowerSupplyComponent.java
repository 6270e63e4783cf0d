/*
 * Paints a yellow circle in the square of the smaller side with a symbol centred in it, chosen by
 * str_index from standard_strs. The previous colour and font are restored afterwards. An index
 * outside 0 to 1 throws ArrayIndexOutOfBoundsException when painting.
 */
package com.iss.kam.ui.library;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class PowerSupplyComponent extends JComponent {
    private int orientation = Utilities.ORIENTATION_VERTICAL;
    /**
     * Shared by all instances; index 0 is the default.
     */
    private static String standard_strs[] = {"G", "~"};
    private int str_index = 0;
    private final int component_uid = 1;

    public PowerSupplyComponent () {
        this ( Utilities.ORIENTATION_VERTICAL, 0 );
    }

    public PowerSupplyComponent ( int orientation ) {
        this ( orientation, 0 );
    }

    public PowerSupplyComponent ( int orientation, int index ) {
        this.orientation = orientation;
        str_index = index;
    }

    public final void setStrIndex ( int index ) {
        str_index = index;
    }

    public void paint ( Graphics g1 ) {
        Graphics2D g = ( Graphics2D ) g1;
        super.paint ( g );
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        Color prevColor = g.getColor ();
        g.setColor ( Color.yellow );
        Dimension d = getSize ();
        int width = d.width;
        int height = d.height;
        int final_size = width > height ? height : width;
        g.setStroke ( new BasicStroke ( 3 ) );
        // Circle inset by one pixel on each side of the square.
        g.drawArc ( 1, 1, final_size - 2, final_size - 2, 0, 360 );
        Font prevFont = g.getFont ();
        // Symbol height scales with the circle, e.g. 40 gives a 30-point font.
        float font_size = final_size * 0.75f;
        Font newFont = prevFont.deriveFont ( font_size );
        g.setFont ( newFont );
        FontMetrics fm = g.getFontMetrics ();
        // x centres the string's width; the baseline is pushed below centre by 1.45 times descent
        // plus leading.
        g.drawString ( standard_strs[ str_index ], ( final_size - 2 ) / 2 - fm.stringWidth ( standard_strs[ str_index ] ) / 2, ( int ) ( ( final_size - 2 ) / 2 + ( fm.getDescent () + fm.getLeading () ) * 1.45 ) );
        g.setColor ( prevColor );
        g.setFont ( prevFont );
    }
}
