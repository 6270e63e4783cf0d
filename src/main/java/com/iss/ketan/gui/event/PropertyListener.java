package com.iss.ketan.gui.event;

/**
 * An interface that shall be implemented by the classes that would be interested
 * in listening to changes in properties of an object, typically an instance of
 * <code>MyLine</code> class.
 **/
public interface PropertyListener {
    /**
     * Raised by the object listened to whenever a particular property changEs.
     * 
     * @param type The type of property value changed. {@see #SCALE_VALUE_CHANGED}, {@see #COLOR_VALUE_CHANGED}, {@see #HFT_BUTTON_ACTIONPERFORMED}, {@see #REPAINT_REQUIRED}.
     * @param parent the object whose property changed.
     * @param oldValue the old value of property.
     * @param newValue the new value of the property.
     */
    void propertyChanged(int type, Object parent, Object oldValue, Object newValue);
    
    /**
     * The value of scale of the line has changed.
     */
    int SCALE_VALUE_CHANGED = 0;
    
    /**
     * Color of the line is changed.
     */
    int COLOR_VALUE_CHANGED = 1;
    
    /**
     * Used by the scale filds to tell like changes are being used.
     */
    int HFT_BUTTON_ACTIONPERFORMED = 2;
    
    /**
     * An application window needs to be repainted.
     */
    int REPAINT_REQUIRED = 3;
    
}
