/*
 * Mirrors the IO helpers, but every single-file read and write goes through doAction, a static
 * synchronized method, so within one JVM only one such read or write runs at a time. A write
 * reports success by returning the written object, which writeObject turns into a boolean. Unlike
 * IO.writeObject, no parent folders are created here. The zip read does not take the lock.
 */
package com.iss.kam.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SyncIO {
	static int count = 0 ;
	/**
	 * Both directions share this one class-level lock, so a read waits for a write in progress to
	 * finish.
	 */
	private synchronized static Object doAction(boolean isRead,File f,Object obj){
		if(isRead){
			return com.iss.ketan.util.IO.readObject(f) ;
		}else{
			return com.iss.ketan.util.IO.writeObject(obj,f) ? obj : null ;
		}
		
	}
	
	public static boolean writeHashtable(Hashtable ht,String filename) {
		return writeObject(ht,new File(filename));
	}
	
	public static Hashtable readHashtable(String filename) {
		return readHashtable(new File(filename));
	}
	
	public static Object readObject(File f) {
		return doAction(true,f,null) ;
	} 
	public static Hashtable readHashtable(File filename) {
		return  (Hashtable) readObject(filename) ;
	}
	
	public static Hashtable readHashtableFromZip(String zipFileName,String fileName) {
		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			fis= new FileInputStream(zipFileName);
			zis= new ZipInputStream(fis);
			ZipEntry ze=zis.getNextEntry();
			String name=ze.getName();
			// The early return still passes through the finally block, so the streams get closed.
			if (!name.equals(fileName)) return null;
			ObjectInputStream ois = new ObjectInputStream(zis);
			Object obj=ois.readObject();
			ois.close();
			zis.close();
			fis.close();	
			return (Hashtable) obj;	
		}catch (Exception e) {
			e.printStackTrace() ;
			e = null ;
			return null;
		}finally {
			try {
				// Closing the ZipInputStream also closes the wrapped file stream, so fis is closed
				// directly only when zis was never built.
				if (zis != null) zis.close();
				else if (fis != null) fis.close();
			} catch (IOException ex) {
			}
		}
	}

	

	public static boolean writeObject(Object obj,File f){
		Object o = doAction(false,f,obj) ;
		return ((o != null)?true:false);
	}

	public static void deleteFile(String fileName){
		File f=new File(fileName);
		f.delete() ;
		f = null ;
	}
}
