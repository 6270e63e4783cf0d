/*
 * A static registry of named property sets for extended components. whm maps each set name to a
 * HashMap of settings, and every method creates whm on first use. Setters merge values into a
 * stored set or start one from the component's defaults. Getters fall back to defaults. Only the
 * ExtendedScrollPane component name has defaults.
 */
package com.iss.kam.ui.extendedui;

import java.awt.Color;
import java.util.HashMap;

public class ExtendedUIManager {
	
	/**
	 * Maps each property set name to its HashMap of settings, shared by every component in the
	 * program.
	 */
	private static HashMap whm;
	
	/**
	 * If a set exists, its stored values overwrite the matching keys in data, so stored values
	 * win. For example, a stored trackColor of gray beats a passed black. If no set exists, data
	 * is laid over fresh defaults and tagged with componentName.
	 */
	public static void setComponentUIProperties(String componentName, String propertyName, HashMap data) {
		if(whm == null){
			whm = new HashMap();
		}
		
		HashMap hm = (HashMap) whm.get(propertyName);
		if(hm != null){
    		Object[] arr = hm.keySet().toArray();
	    	int len = arr.length;
	    	for(int i=0;i<len;i++){
	    		if(arr[i]!=null){
    	    		data.put(arr[i],hm.get(arr[i]));
    	    	}
	    	}
		}else{
			if(data != null){
				hm = getDefaultProperties(componentName);
				Object[] arr = data.keySet().toArray();
				int len = arr.length;
			    for(int i=0;i<len;i++){
    	    		if(arr[i]!= null){
    	    			hm.put(arr[i],data.get(arr[i]));
    	    		}
    	    	}
    	    	hm.put("componentName",componentName);
    	    	data = hm;
			}else{
				data = getDefaultProperties(componentName);
				data.put("componentName",componentName);
			}	
		}

		// Stores the map itself: later changes to it change the registered set.
		whm.put(propertyName,data);
	}

	/**
	 * Returns the stored map when there is one, so edits to it change the stored set. Otherwise it
	 * returns a fresh defaults map that is not stored.
	 */
	public static HashMap getComponentUIProperties(String propertyName, String componentName) {
		HashMap data = null;
		if(whm == null){
			whm = new HashMap();
		}else{
			data = (HashMap) whm.get(propertyName);
		}
		if(data == null){
			data = getDefaultProperties(componentName);
		}
		return data;
	}
	
	public static void setComponentUIProperty(String componentName, String propertyName, String key, Object value) {
		if(whm == null){
			whm = new HashMap();
		}
		
		HashMap data;
		
		data = (HashMap) whm.get(propertyName);
		if(data == null){
			data = getDefaultProperties(componentName);
			data.put("componentName",componentName);
		}

		data.put(key,value);
		whm.put(propertyName,data);
	}
	
	/**
	 * Returns null when no set is stored under the name, even if the defaults have the key. When a
	 * set exists but lacks the key, the component's default is returned.
	 */
	public static Object getComponentUIProperty(String componentName, String propertyName, String key){
	
		if(whm == null){
			whm = new HashMap();
		}
		
		HashMap data = (HashMap) whm.get(propertyName);
				
		if(data == null){
			return null;
		}
		Object o = data.get(key);
		if(o != null){
			return o;
		}else{
			HashMap defaultHashMap = getDefaultProperties(componentName);
			return defaultHashMap.get(key);
		}
	}

	/**
	 * Component names other than ExtendedScrollPane get null.
	 */
	private static HashMap getDefaultProperties(String c) {
		if(c.equals("com.iss.kam.ui.extendedui.ExtendedScrollPane")) return getDefaultScrollBarProperties();
		else return null;
	}
	
	public static Object getDefaultScrollBarProperty(String key){
		return getDefaultScrollBarProperties().get(key);
	}
	
	/**
	 * Builds a new map on each call, so callers may change it freely. The thickness is stored as
	 * the string "15".
	 */
	public static HashMap getDefaultScrollBarProperties() {
		HashMap temp = new HashMap();
		temp.put("ScrollBarthickness","15");
		
		temp.put("scrollingColor",new Color(0,160,192));
		temp.put("thumbHighlightColor",Color.white);
		temp.put("thumbColor",new Color(0,128,192));
		temp.put("trackColor",Color.gray);
		return temp;
	}

}
