package com.iss.kam.util;

import com.iss.ketan.util.BapExceptionGUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

/**
 * This class simplifies the process for saving (writing) and loading (reading) Object, or specifically 
 * java.util.Hashtable to the storage media using a simple easy to understand "Hashtable" approach. This class 
 * directly uses the java.io Classes like File, FileInputStream, FileOutputStream, ObjectInputStream, 
 * ObjectOutputStream and the java.util.Hashtable classes.
 * 
 * It contains various methods which simplifies writing and reading of a Java Class file. It reads or 
 * writes Object type only. If the returning object is of other type, then it should be type-casted. 
 * By default, for all the methods, a null is returned as an Object where any Exception occurs.  
 * So it checks once if the return value is null or not.
 * <br><br>
 * The boolean values returning from the classes are used to determine if the specified task went correctly 
 * or not. if the operation goes correctly, the value of "true" is returned, else "false" is returned.
 */

public class IO{

	public static boolean writeHashtable(Hashtable obj, String filePath){
		return writeObject(obj,new File(filePath));
	}

	public static Hashtable readHashtable(String filePath){
		return readHashtable(new File(filePath));
	}
	
	/**
	 * Will return whatever value is mentioned with the key in the Hashtable. 
	 */
	public static Object readAny(Object key, String filePath){
		try{
			return (readHashtable(filePath)).get(key);
		}catch(Exception exec){
			exec.printStackTrace();
			exec = null;
			return null;
		}
	}

	public static Object readObject(File rcevDrctry){
		try{
			FileInputStream fis = new FileInputStream(rcevDrctry);
			ObjectInputStream ois = new ObjectInputStream(fis);
			Object obj = ois.readObject();
			fis.close();
			ois.close();
			return obj;
		}catch(NoClassDefFoundError cnfe){
			new BapExceptionGUI(null);
			return null;
		}catch(ClassCastException cnfe){
			cnfe = null;
		}catch(Exception exec){
			exec = null;
		}
		return null;
	}

	public static Hashtable readHashtable(File rcevDrctry){
		return ((Hashtable)(readObject(rcevDrctry)));
	}

	public static Hashtable readHashtableFromZip(String zipFilePath, String hashtableKey){
		try{
			FileInputStream fis = new FileInputStream(zipFilePath);
			ZipInputStream zis = new ZipInputStream(fis);
			ZipEntry zipEntry = zis.getNextEntry();
			String natureProp = zipEntry.getName();
		    if(natureProp.equals(hashtableKey)){
			    ObjectInputStream ois = new ObjectInputStream(zis);
				Object obj = ois.readObject();
			    ois.close();
			    zis.close();
				fis.close();
				return (Hashtable)obj;
		    }else{
		    	return null;
		    }
		}catch(Exception e){
			e.printStackTrace();
			e=null;
		}
		return null;
	}

	/**
	 * File object should not point to a Directory. An existing file is replaced. On failure an error 
	 * message is shown, the error is recorded and false is returned.
	 * Recommended that the absolute path should be specified while creating the File object
	 */
	public static boolean writeObject(Object content, File file){
		try{
			//Create parent directories if any
			file.delete();
			if(file.getAbsolutePath().indexOf(java.io.File.separator)>-1){
				File perantFile = file.getParentFile();
				if(perantFile!=null) perantFile.mkdirs();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(content);
			fos.close();
			os.close();
			return true;
		}catch(Exception exec){
			JOptionPane.showMessageDialog(null,
					"Critical error occured. Please try again.\n" +
					"An error log had been created.");
			BapExceptionGUI.recordError(exec);
			return false;
		}
	}

	public static void deleteFile(String filePath){
		new File(filePath).delete();
		filePath = null;
	}
}
