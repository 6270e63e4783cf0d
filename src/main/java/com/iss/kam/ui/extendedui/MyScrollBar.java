/*
 * Provides a scroll bar whose thickness and colors come from ExtendedUIManager, looked up per
 * component under a property name and falling back to scroll-bar defaults when the lookup throws
 * or yields null. The bar installs MyBasicScrollBarUI, which paints a flat inset thumb and builds
 * MyBasicArrowButton arrows, and both read the owner's propertyName. setProperties stores the name
 * and then reinstalls the UI so that the new lookups use it. The thumb switches to a scrolling
 * color while it is dragged or while an arrow button is held, through an isScrolling flag that the
 * button mouse listener sets and clears.
 */
package com.iss.kam.ui.extendedui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class MyScrollBar extends JScrollBar {

    /**
     * Key passed to ExtendedUIManager to select this bar's settings; every constructor sets it to
     * default_sp.
     */
    private String propertyName;

    /**
     * Applies the thickness and reinstalls the UI; called from setProperties after propertyName is
     * stored, so every lookup below uses the new name.
     */
    private void loadMyScrollBar(){   
        int t =0;
        try
        {
            // Thickness is stored as a string; a missing entry, a non-string or a non-numeric
            // value throws and the catch uses the default instead. Example: "12" gives t = 12.
            t=Integer.parseInt((String)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",propertyName,"ScrollBarthickness"));
        }
        catch(Exception ey)
        {
            t=Integer.parseInt((String)ExtendedUIManager.getDefaultScrollBarProperty("ScrollBarthickness"));
        }
        // Thickness goes on the cross axis: a horizontal bar asks for 5 by t, a vertical one for t
        // by 5.
        if(this.getOrientation()==JScrollBar.HORIZONTAL)
            this.setPreferredSize(new Dimension(5,t));          
        else
            this.setPreferredSize(new Dimension(t,5));
        // getUI is overridden to build a fresh MyBasicScrollBarUI on each call, so the cast holds
        // and setUI installs a UI that reads the current propertyName.
        MyBasicScrollBarUI ui = (MyBasicScrollBarUI)this.getUI();
        this.setUI(ui);
        // Redraws the bar at each press and release on it, so the thumb is painted with the color
        // matching the current adjusting state.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {                
                MyScrollBar.this.repaint();
            }
            public void mouseReleased(MouseEvent e){
                MyScrollBar.this.repaint();
            }
        });
    }

    public MyScrollBar() {
        super();
        setProperties("default_sp");
    }

    public MyScrollBar(int orientation,int value,int extent,int min,int max){
        super(orientation, value, extent, min, max);
        setProperties("default_sp");
    }
    
    public MyScrollBar(int orientation)
    {
        super(orientation);
        setProperties("default_sp");
    }
    
    /**
     * Returns a new UI instance on every call rather than the installed one; loadMyScrollBar
     * relies on this to get a UI of its own type.
     */
    public ScrollBarUI getUI(){
        return new MyBasicScrollBarUI(this);
    }
    
    /**
     * Switches the bar to another settings key; each call re-reads thickness and colors by
     * rebuilding the UI.
     */
    public void setProperties(String propertyName){
        this.propertyName = propertyName;
        loadMyScrollBar();
    }

    /**
     * Scroll bar UI whose colors come from the owner's settings key and whose arrow buttons toggle
     * a shared scrolling flag.
     */
    static class MyBasicScrollBarUI extends BasicScrollBarUI  {

        /**
         * True while either arrow button is held down; read by paintThumb.
         */
        boolean isScrolling;
        private Color scrollingColor;
        
        /**
         * Bar whose propertyName selects the colors, kept from construction so every color lookup
         * can use it.
         */
        final MyScrollBar owner;

        MyBasicScrollBarUI(MyScrollBar myScrollBar) {
            owner = myScrollBar;
            isScrolling = false;
        }
        /**
         * Draws the thumb in its own coordinates after translating to its rectangle.
         */
        protected void paintThumb(Graphics graphics, JComponent jcomponent, Rectangle rectangle)
        {
            // Nothing is drawn for an empty thumb or a disabled bar.
            if(rectangle.isEmpty() || !scrollbar.isEnabled())
                return;
            int w = rectangle.width;
            int h = rectangle.height;
            graphics.translate(rectangle.x, rectangle.y);
            // The scrolling color is used while the thumb is being dragged (value adjusting) or an
            // arrow button is held; otherwise thumbColor.
            if(!scrollbar.getValueIsAdjusting() && !isScrolling)
                graphics.setColor(thumbColor);
            else
                graphics.setColor(scrollingColor);
            // Fill is inset 2 px on every side; for a 15 by 40 thumb it covers 11 by 36 starting
            // at (2,2).
            graphics.fillRect(2, 2, w - 4, h - 4);        
            // Edge lines on the left and top, then on the bottom and right, all in the highlight
            // color.
            graphics.setColor(thumbHighlightColor);
            graphics.drawLine(2, 2, 2, h - 2);
            graphics.drawLine(2, 1, w - 3, 1);        
            graphics.setColor(thumbHighlightColor);
            graphics.drawLine(2, h - 2, w - 2, h - 2);
            graphics.drawLine(w - 2, 1, w - 2, h - 3);
            // Undoes the translate so later painting by the base class uses the bar's coordinates.
            graphics.translate(-rectangle.x, -rectangle.y);
        }

        /**
         * Fills scrollingColor, thumbHighlightColor, thumbColor and trackColor from the owner's
         * key, each falling back to the default when the lookup throws or returns null, then hooks
         * the scrolling flag to the arrow buttons.
         */
        protected void configureScrollBarColors(){
            Color c = null;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",owner.propertyName,"scrollingColor");
            }
            catch(Exception ey)
            {
              // c is still null here, so the default lookup below runs.
              Exception ey1 = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("scrollingColor");
            }          
            scrollingColor = c;            
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",owner.propertyName,"thumbHighlightColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              // Reset so a failed lookup does not keep the previous color held in c.
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("thumbHighlightColor");
            }
            thumbHighlightColor = c;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",owner.propertyName,"thumbColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("thumbColor");
            }
            thumbColor = c;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",owner.propertyName,"trackColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("trackColor");
            }
            trackColor = c;
            // Track highlight reuses the scrolling color, so paging by pressing on the track shows
            // the same color as dragging.
            trackHighlightColor = scrollingColor;
            // Sets and clears isScrolling when an arrow button is pressed and released, repainting
            // so the thumb color follows.
            MouseAdapter a = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    isScrolling = true;
                    scrollbar.repaint();
                }

                public void mouseReleased(MouseEvent e){
                    isScrolling = false;
                    scrollbar.repaint();
                }
            };
            // BasicScrollBarUI calls this method while installing defaults, before the buttons
            // exist, so only the call from installComponents below attaches the listener.
            if(incrButton != null && decrButton != null)
            {
                incrButton.addMouseListener(a);
                decrButton.addMouseListener(a);
            }
        }

        /**
         * Runs the color setup a second time once the base class has created the arrow buttons.
         */
        protected void installComponents(){
            super.installComponents();
            configureScrollBarColors();
        }

        /**
         * Both arrow buttons are MyBasicArrowButton, which take their colors from the owner's key.
         */
        protected JButton createDecreaseButton(int orientation){
             return new MyBasicArrowButton(owner,orientation);
        }

        protected JButton createIncreaseButton(int orientation){
            return new MyBasicArrowButton(owner,orientation);
        }
    }

    /**
     * Arrow button drawn with the scroll bar's colors: a flat face, a one-pixel border and a solid
     * triangle.
     */
    static class MyBasicArrowButton extends BasicArrowButton {
        /**
         * Border color, from thumbHighlightColor; also the arrow color when disabled.
         */
        private final Color controlShadow;
        /**
         * From trackColor; used for the offset outline of a disabled arrow.
         */
        private final Color controlLtHighlight;
        /**
         * Enabled arrow color, fixed to black.
         */
        private final Color controlDkShadow;
        /**
         * Face color while pressed, from scrollingColor.
         */
        private final Color onPressed;
        /**
         * Face color otherwise, from thumbColor.
         */
        private final Color backGround;

        final MyScrollBar owner;
        public MyBasicArrowButton(MyScrollBar myScrollBar, int direction) {
            super(direction);
            owner = myScrollBar;
            controlDkShadow = Color.black;
            // Each of the four lookups below falls back to the default scroll-bar property when
            // the per-key lookup throws or returns null.
            Color c = null;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",myScrollBar.propertyName,"thumbHighlightColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("thumbHighlightColor");
            }
            controlShadow = c;
            
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",myScrollBar.propertyName,"trackColor");;
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("trackColor");
            }
            controlLtHighlight = c;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",myScrollBar.propertyName,"scrollingColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("scrollingColor");
            }
            onPressed = c;
            try
            {
              c= (Color)ExtendedUIManager.getComponentUIProperty("com.kam.ui.extendedui.ExtendedScrollPane",myScrollBar.propertyName,"thumbColor");
            }
            catch(Exception ey)
            {
              Exception ey1 = null;
              c = null;
            }
            if(c==null)
            {
              c = (Color)ExtendedUIManager.getDefaultScrollBarProperty("thumbColor");
            }

            backGround = c;
        }

        /**
         * Fills the face inside a one-pixel border, then centers an arrow a third of the smaller
         * inner side.
         */
        public void paint(Graphics g){
            int w = getSize().width;
            int h = getSize().height;
            Color origColor = g.getColor();
            boolean isPressed = getModel().isPressed();
            boolean isEnabled = isEnabled();
            if(isPressed) {
                g.setColor(onPressed);
            }
            else {
                g.setColor(backGround);
            }
            g.fillRect(1, 1, w - 2, h - 2);
            g.setColor(controlShadow);
            g.drawLine(0, 0, 0, h - 1);
            g.drawLine(0, 0, w - 1, 0);
            g.drawLine(w - 1, 0, w - 1, h - 1);
            g.drawLine(0, h - 1, w - 1, h - 1);
            // Below 5 px in either direction only the face and border are drawn.
            if(h < 5 || w < 5) {
                g.setColor(origColor);
                return;
            }
            // A pressed arrow shifts one pixel right and down.
            if(isPressed)
                g.translate(1, 1);
            // Example: a 16 by 16 button gives size (16-4)/3 = 4, drawn from (6,6); results under
            // 2 are raised to 2.
            int size = Math.min((h - 4) / 3, (w - 4) / 3);
            size = Math.max(size, 2);
            paintTriangle(g, (w - size) / 2, (h - size) / 2, size, direction, isEnabled);
            if(isPressed)
                g.translate(-1, -1);
            // Leaves the Graphics color as it was on entry.
            g.setColor(origColor);
        }

        /**
         * Draws a filled triangle of height size with its top-left corner at (x, y); disabled
         * arrows use controlShadow plus a controlLtHighlight outline.
         */
        public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
            Color color = g.getColor();
            int j = 0;
            // Raised to 2 again because callers may pass any size.
            size = Math.max(size, 2);
            // Center line of the arrow; each row or column spans halfHeight - i to halfHeight + i.
            int halfHeight = size /2;
            g.translate(x, y);
            if(isEnabled) {
                g.setColor(controlDkShadow);
            }
            else {
                g.setColor(controlShadow);
            }
            switch(direction) {
            // Rows grow downward from the tip: with size 4 and halfHeight 2, row 0 is the single
            // pixel x = 2 and row 3 spans x = -1 to 5.
            case NORTH:
                for(int i = 0; i < size; i++) {
                    g.drawLine(halfHeight - i, i, halfHeight + i, i);
                }
                // Disabled: a highlight line along the row under the base.
                if(!isEnabled) {
                    g.setColor(controlLtHighlight);
                    g.drawLine((halfHeight - size) + 2, size, halfHeight + size, size);
                }
                break;
            // Widest row first, so the tip points down.
            case SOUTH:
                // Disabled: the same triangle is first drawn one pixel down and right in the
                // highlight color, then the arrow is drawn on top in controlShadow.
                if(!isEnabled) {
                    g.translate(1, 1);
                    g.setColor(controlLtHighlight);
                    for(int i = size - 1; i >= 0; i--) {
                        g.drawLine(halfHeight - i, j, halfHeight + i, j);
                        j++;
                    }

                    g.translate(-1, -1);
                    g.setColor(controlShadow);
                }
                // Restarts the row counter that the disabled pass advanced.
                j = 0;
                for(int i = size - 1; i >= 0; i--) {
                    g.drawLine(halfHeight - i, j, halfHeight + i, j);
                    j++;
                }

                break;
            // Same scheme as SOUTH with columns instead of rows, so the tip points right.
            case EAST:
                if(!isEnabled) {
                    g.translate(1, 1);
                    g.setColor(controlLtHighlight);
                    for(int i = size - 1; i >= 0; i--) {
                        g.drawLine(j, halfHeight - i, j, halfHeight + i);
                        j++;
                    }

                    g.translate(-1, -1);
                    g.setColor(controlShadow);
                }
                j = 0;
                for(int i = size - 1; i >= 0; i--) {
                    g.drawLine(j, halfHeight - i, j, halfHeight + i);
                    j++;
                }

                break;
            // Columns grow rightward from the tip, so it points left; disabled arrows get a
            // highlight column after the base.
            case WEST:
                for(int i = 0; i < size; i++) {
                    g.drawLine(i, halfHeight - i, i, halfHeight + i);
                }

                if(!isEnabled) {
                    g.setColor(controlLtHighlight);
                    g.drawLine(size, halfHeight - size + 2, size, halfHeight + size);
                }
                break;
            }
            // Undoes the translate and restores the color so paint continues with its own state.
            g.translate(-x, -y);
            g.setColor(color);
        }
    }
    
}
