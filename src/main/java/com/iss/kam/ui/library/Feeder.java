/*
 * Draws a box with a thick white border and wraps a feeder name inside it, optionally turned to
 * read up or down the component. setFeederName builds the LineBreakMeasurer and paragraph bounds
 * that paint consumes, and paint rewinds the measurer each time so every repaint draws the whole
 * name. component_id links the feeder to a meter through associateWithMeterComponent. Both
 * constructors start with the name "No Name" and left-down flow.
 */
package com.iss.kam.ui.library;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.swing.JComponent;

public class Feeder extends JComponent {

    private int text_angle = Utilities.TEXT_FLOW_NORMAL;
    /**
     * Built in setFeederName, so a name must be set before the first paint.
     */
    private LineBreakMeasurer lineMeasurer;
    private int paragraphStart = 0;
    private int paragraphEnd = 0;
    private boolean angle_rotation_complete = false;
    /**
     * Stays -1 until associateWithMeterComponent is called.
     */
    private int component_id = -1;
    private final int component_uid = 4;

    public Feeder () {
        initFeeder ( "No Name" , Utilities.TEXT_FLOW_LEFT_DOWN );
    }

    public Feeder ( int orientation ) {
        initFeeder ( "No Name" , Utilities.TEXT_FLOW_LEFT_DOWN );
    }

    public void initFeeder ( String name , int text_angle ) {
        setFeederName ( name );
        this.text_angle = text_angle;
    }

    /**
     * To identify which meter the feeder is associated with
     */
    public void associateWithMeterComponent ( int component_id ) {
        this.component_id = component_id;
    }

    public int getComponentId () {
        return component_id;
    }

    /**
     * The whole name is styled at size 12, and its begin and end indexes bound the paint loop.
     */
    public void setFeederName ( String name ) {
        Hashtable map = new Hashtable ();
        map.put ( TextAttribute.SIZE , new Float ( 12.0 ) );
        AttributedCharacterIterator fdrname = new AttributedString ( name , map ).getIterator ();
        paragraphStart = fdrname.getBeginIndex ();
        paragraphEnd = fdrname.getEndIndex ();
        // Measures with no transform, antialiasing or fractional metrics, independent of the
        // rotation applied in paint.
        lineMeasurer = new LineBreakMeasurer ( fdrname , new FontRenderContext ( null , false , false ) );
    }

    public void setTextAngle ( int text_angle ) {
        this.text_angle = text_angle;
    }

    public void paint ( Graphics g1 ) {
        super.paint ( g1 );
        Graphics2D g = ( Graphics2D ) g1;
        g.setColor ( Color.white );
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON );
        g.setStroke ( new BasicStroke ( 5 ) );
        Dimension size = getSize ();
        // The 5-pixel stroke is centred on the bounds, so part of the border falls outside and is
        // clipped.
        g.drawRect ( 0 , 0 , size.width , size.height );
        // Left-down moves the origin to the bottom-left and turns -90 degrees, so text reads
        // bottom to top; right-down moves it to the top-right and turns 90 degrees, so text reads
        // top to bottom.
        if ( text_angle == Utilities.TEXT_FLOW_LEFT_DOWN ) {
            g.translate ( 0 , size.height );
            g.rotate ( Math.toRadians ( -90 ) );
        } else if ( text_angle == Utilities.TEXT_FLOW_RIGHT_DOWN ) {
            g.translate ( size.width , 0 );
            g.rotate ( Math.toRadians ( 90 ) );
        }
        float formatWidth = size.width;
        // Any non-zero flow lays text along the height, e.g. a 40x200 feeder wraps lines at 200.
        if ( text_angle != 0 ) {
            formatWidth = size.height;
        }
        float drawPosY = 0;

        // Rewinds the measurer, which the previous paint left at the end.
        lineMeasurer.setPosition ( paragraphStart );
        /*
        * Get lines from lineMeasurer until the entire
        * paragraph has been displayed.
        */
        g.setRenderingHint ( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_OFF );
        // Each nextLayout takes as much text as fits formatWidth. The baseline moves down by the
        // ascent before drawing and by descent plus leading after.
        while ( lineMeasurer.getPosition () < paragraphEnd ) {
            TextLayout layout = lineMeasurer.nextLayout ( formatWidth );
            drawPosY += layout.getAscent ();
            float drawPosX;
            // Left-to-right lines start 5 pixels in; right-to-left lines are aligned to the far
            // edge.
            if ( layout.isLeftToRight () ) {
                drawPosX = 5.0f;
            } else {
                drawPosX = formatWidth - layout.getAdvance ();
            }
            layout.draw ( g , drawPosX , drawPosY );
            drawPosY += layout.getDescent () + layout.getLeading ();
        }

    }

}
