/*
 * Paints a meter panel: a white rounded rectangle kept at 4:3. The device id sits in the top third
 * above a divider line, the value is drawn large in the middle, and the parameter name sits near
 * the bottom. The setters only store strings and do not repaint, so the caller must request a
 * repaint to see new data.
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

public class MPMeter extends JComponent {
    private int orientation = Utilities.ORIENTATION_HORIZONTAL;
    private String valueStr = "NA";
    private String paramStr = "Not Set";
    private String idStr = "-";
    protected final int component_uid = 3;

    public MPMeter () {
        this ( Utilities.ORIENTATION_HORIZONTAL );
    }

    public MPMeter ( int orientation ) {
        this.orientation = orientation;
    }

    public void setValue ( String valueStr ) {
        this.valueStr = valueStr;
    }

    public void setId ( String idStr ) {
        this.idStr = idStr;
    }

    public void setParameterName ( String paramStr ) {
        this.paramStr = paramStr;
    }

    public void setDefaultValues () {
        valueStr = "NA";
        paramStr = "Not Set";
        idStr = "-";
    }

    public void setData ( String idStr, String valueStr, String paramStr ) {
        this.idStr = idStr;
        this.valueStr = valueStr;
        this.paramStr = paramStr;
    }

    public void paint ( Graphics g1 ) {
        super.paint ( g1 );
        Graphics2D g = ( Graphics2D ) g1;
        Dimension d = getSize ();
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        // Too wide for 4:3 shrinks the width, e.g. 300x150 becomes 200x150; the height is then
        // forced to three quarters of the width.
        if ( d.height < ( int ) ( 0.75f * d.width ) ) {
            setSize ( ( int ) ( d.height / 0.75f ), d.height );
        }
        int final_size = getSize ().width;
        g.setColor ( Color.white );
        int height = ( int ) ( final_size * 0.75f );
        if ( d.height != height ) {
            setSize ( final_size, height );
        }
        g.setStroke ( new BasicStroke ( 5 ) );
        int arc_size = ( int ) ( final_size * 0.2 );
        g.drawRoundRect ( 0, 0, final_size, height, arc_size, arc_size );
        // The small font is 20% of the height, used for the id and the parameter; the value font
        // is 20% of the width.
        Font f = g.getFont ().deriveFont ( height * 0.2f );
        g.setFont ( f );
        FontMetrics fm = g.getFontMetrics ();
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
        // Centred horizontally, with the baseline a little above the divider at one third of the
        // height.
        g.drawString ( new StringBuffer ( "Device Id:" ).append ( idStr ).toString (),
                       ( final_size - fm.stringWidth ( new StringBuffer ( "Device Id:" ).append ( idStr ).toString () ) ) / 2,
                       ( height / 3 - fm.getHeight () / 3 ) );
        g.setFont ( f.deriveFont ( final_size * 0.2f ) );
        g.setStroke ( new BasicStroke ( 1 ) );
        g.drawLine ( 0, height / 3, final_size, height / 3 );
        fm = g.getFontMetrics ();
        // Baseline is half a line height below the middle, so the value sits roughly centred.
        g.drawString ( valueStr,
                       ( final_size - fm.stringWidth ( valueStr ) ) / 2,
                       ( height / 2 + fm.getHeight () / 2 ) );
        g.setFont ( f );
        fm = g.getFontMetrics ();
        // Baseline at 95% of the height, e.g. height 150 gives 142.5.
        g.drawString ( paramStr, ( final_size - fm.stringWidth ( paramStr ) ) / 2, ( height - height * 0.05f ) );
    }
}
