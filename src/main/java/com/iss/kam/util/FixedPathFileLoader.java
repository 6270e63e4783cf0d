/*
 * Computes once, in a static initializer, the URL string of a "resources" folder next to the root
 * the class was loaded from, and builds URLs and image icons under it. URL-building failures
 * return null.
 */
package com.iss.kam.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class FixedPathFileLoader {
	private static String filePath ;
	static {
		Class clazz = new FixedPathFileLoader().getClass() ;
		URL url = clazz.getResource("FixedPathFileLoader.class") ;
		filePath = url.toString() ;
		String packageName = clazz.getPackage().getName() ;
		try {
			// The dotted package name usually does not occur in a slash-separated URL, so indexOf
			// gives -1, substring throws, and the catch retries with the slash form. For example,
			// ".../classes/com/iss/kam/util/FixedPathFileLoader.class" becomes
			// ".../classes/resources/".
			filePath = filePath.substring(0,filePath.indexOf(packageName) - 1) + "/" + "resources" + "/" ;
		}catch (Exception e){
			e = null ;
			String refstr = packageName.replace('.','/') ;
			filePath = filePath.substring(0,filePath.indexOf(refstr) - 1) + "/" + "resources" + "/" ;
		}
	}
	private FixedPathFileLoader(){}
	public static String getURLStr(){
		return filePath ;
	}
	public static String getPath(){
		return getURL().getPath() ;
	}
	public static URL getURL(){
		try {
			return new URL(filePath) ;
		}catch (Exception e){
			e = null ;
		}
		return null ;
	}
	public static ImageIcon getImage(String fileName){
		try {
			// Images are looked up in the img subfolder of the resources URL; a malformed URL
			// gives null.
			return new ImageIcon(new URL(filePath + "img/" + fileName)) ;
		}catch (Exception e){
			e = null ;
			return null ;
		}		
	}
	
}
