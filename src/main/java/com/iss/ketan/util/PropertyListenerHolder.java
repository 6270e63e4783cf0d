package com.iss.ketan.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * To be used when u want to extend a class and want to hold properties and their listener 
 * in this and fill the fireProperty()
 *
 */
public class PropertyListenerHolder {
 private PropertyChangeListener[] propertyListener;
 public PropertyListenerHolder(){
	// Starts empty, so firing before any add is a no-op.
	propertyListener=new PropertyChangeListener[0];
 }
 	/**
 * @param source
 * @param propertyName
 * @param oldValue
 * @param newValue
 */
	public final void firePropertychanged(Object source,String propertyName,Object oldValue,Object newValue){
 	int len=propertyListener.length;
 	// One event object is shared by all listeners; a listener that throws stops delivery to the
 	// ones after it.
 	PropertyChangeEvent pce=new PropertyChangeEvent(source,propertyName,oldValue,newValue);	
 	for(int i=0;i<len;i++)propertyListener[i].propertyChange(pce);
 }

	/**
	 * @param listener
	 */
	public void addPropertyListener(PropertyChangeListener listener) {
		this.propertyListener= (PropertyChangeListener[]) KetanUtilities.addElementToArray(propertyListener,listener);
	}
	/**
	 * @param listener
	 */
	public final void removePropertyListener(PropertyChangeListener listener) {
		this.propertyListener=(PropertyChangeListener[])KetanUtilities.removeElementFromArray(propertyListener,listener);
	}

}
