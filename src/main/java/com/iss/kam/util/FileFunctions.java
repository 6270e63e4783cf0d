/*
 * Copies a file by allocating what available() reports, doing one read and writing the whole
 * buffer. Returns true only when that read returned a positive count; an empty source leaves an
 * empty destination and returns false. The nested finally blocks close both streams.
 */
package com.iss.kam.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileFunctions {
	public static boolean copySmallFile(File fromLocation,File d_Location) throws Exception {
		boolean stat = false ;
		FileInputStream fis = new FileInputStream(fromLocation) ;
		try {
		FileOutputStream fos = new FileOutputStream(d_Location);
		try {
		int bytesAvailable = fis.available() ; byte[] b = null ;
		if(bytesAvailable > 0) {
			b = new byte[bytesAvailable] ;
			if(fis.read(b) > 0) {
				fos.write(b); 
				stat = true ;
			}
		}		
		} finally {
		fos.close();
		}
		} finally {
		fis.close();
		}
		return stat ;
	}
}
