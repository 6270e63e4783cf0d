package com.iss.kam.ui.extendedui;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;

/**
 * A scroll pane whose MyScrollBar scroll bars are set up from a named property set held in
 * ExtendedUIManager. Every constructor passes to loadScrollPane, and constructors without a name
 * use "default_sp". applyProperty makes sure a set exists under the name and tells the current
 * scroll bars to read it again. setPropertyParameters changes one key of the set and applies it
 * again.
 */
public class ExtendedScrollPane extends JScrollPane {

	// Properties
	private String propertyName;
	/**
	 * Kept so that applyProperty can reconfigure the scroll bars when the property set changes.
	 */
	private MyScrollBar horizontalScrollBar,verticalScrollBar;

	// Constructors
	public ExtendedScrollPane(){
		loadScrollPane(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, "default_sp");
	}
	
	public ExtendedScrollPane(String propertyName){
		loadScrollPane(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, propertyName);
	}

	public ExtendedScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		loadScrollPane(view, vsbPolicy, hsbPolicy, "default_sp");
	}
	
	public ExtendedScrollPane(Component view, int vsbPolicy, int hsbPolicy, String propertyName) {
		loadScrollPane(view, vsbPolicy, hsbPolicy, propertyName);
	}
	
	public ExtendedScrollPane(Component view){
		loadScrollPane(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, "default_sp");
	}
	
	public ExtendedScrollPane(Component view, String propertyName){
		loadScrollPane(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, propertyName);
	}
	
	public ExtendedScrollPane(int vsbPolicy, int hsbPolicy) {
		loadScrollPane(null, vsbPolicy, hsbPolicy, "default_sp");
	}
	
	public ExtendedScrollPane(int vsbPolicy, int hsbPolicy, String propertyName) {
		loadScrollPane(null, vsbPolicy, hsbPolicy, propertyName);
	}
	
	private void loadScrollPane(Component view, int vsbPolicy, int hsbPolicy, String propertyName) {
		// Runs first so that propertyName is set before the scroll bars below are created and
		// configured with it.
		applyProperty(propertyName);
		// Replaces the layout, viewport and both scroll bars. The scroll bars come from the
		// overriding factories below, so they receive propertyName.
		setLayout(new ScrollPaneLayout.UIResource());
		setVerticalScrollBarPolicy(vsbPolicy);
		setHorizontalScrollBarPolicy(hsbPolicy);
		setViewport(createViewport());
		setVerticalScrollBar(createVerticalScrollBar());
		setHorizontalScrollBar(createHorizontalScrollBar());
		if (view != null) {
			setViewportView(view);
		}
		setOpaque(true);
		// Reinstalls the look-and-feel UI on the newly built pane.
		updateUI();
	}
	
	
	
	public void applyProperty(String propertyName) {
		this.propertyName = propertyName;
		// The argument order is (propertyName, componentName), the reverse of the setter below.
		HashMap data = ExtendedUIManager.getComponentUIProperties(propertyName, "com.iss.kam.ui.extendedui.ExtendedScrollPane");
		
		if(data == null){
			 // getComponentUIProperties already falls back to scroll-bar defaults for this
			 // component name, so this is a second fallback.
			 data = ExtendedUIManager.getDefaultScrollBarProperties();
		}
		// If a set is already stored, it stays as it is. If not, a defaults-based set with a
		// "componentName" entry is stored under the name.
		ExtendedUIManager.setComponentUIProperties("com.iss.kam.ui.extendedui.ExtendedScrollPane",propertyName, data);
			
		if(verticalScrollBar != null){
			verticalScrollBar.setProperties(propertyName);
		}
		if(horizontalScrollBar != null){
			horizontalScrollBar.setProperties(propertyName);
		}
	}
	
	
	
	/**
	 * Sets are stored by name, not per pane, so panes that share a name share the stored values.
	 */
	public void setPropertyParameters(String propertyName,String key, Object value){
		ExtendedUIManager.setComponentUIProperty("com.iss.kam.ui.extendedui.ExtendedScrollPane",propertyName,key,value);
		 applyProperty(propertyName); // whenever any property is changed, the property must be applied again
	}
	
	
	/**
	 * JScrollPane's own constructor also calls these factories, when propertyName is still null.
	 */
	public JScrollBar createHorizontalScrollBar() {
		horizontalScrollBar = new MyScrollBar(JScrollBar.HORIZONTAL);
		horizontalScrollBar.setProperties(propertyName);
		return horizontalScrollBar;
	}
	
	public JScrollBar createVerticalScrollBar() {
		verticalScrollBar = new MyScrollBar(JScrollBar.VERTICAL);
		verticalScrollBar.setProperties(propertyName);
		return verticalScrollBar;
	}

}
