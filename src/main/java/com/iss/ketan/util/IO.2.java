package com.iss.ketan.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public final class IO{

	private IO() {
	}

	
	/**
	 *  Puts the given key-value pair into the hashtable stored in the file.
	 *  If the file holds no hashtable a new one is created.
	 * @param key
	 * @param val
	 * @param file
	 * @return true if the hashtable was written
	 */
	public static boolean writeAny(Object key,Object val,File file) {
		Hashtable h=(Hashtable)readHashtable(file);
		if(h==null) h=new Hashtable();
		h.put(key,val);
		return writeHashtable(h,file);
	}
	public static boolean writeAny(Object key,Object val,String path) {
		return writeAny(key,val,new File(path));
	}

	
	
	
	public static boolean writeHashtable(Hashtable h,String file) {
		return writeObject(h,new File(file));
	}

	public static boolean writeHashtable(Hashtable h,File f) {
		return writeObject(h,f);
		}

	public static boolean writeObject(Object o,String file) {
		return writeObject(o,new File(file));
	}

	public static synchronized boolean writeObject(Object o,File ff) {
		try {
			ff.delete();
			ff.createNewFile();
			FileOutputStream fos=new FileOutputStream(ff);
			ObjectOutputStream oos=new ObjectOutputStream(fos);
			oos.writeObject(o);
			fos.close();
			oos.close();
			return true;
		}catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Critical error occured. Please try again.\nAn error log had been created.");
			BapExceptionGUI.recordError(e);
		}
		return false;
	}
	
	public static Object readAny(Object key,String file){
		return readAny(key,new File(file));
	}
	public static Object readAny(Object key,File f) {
		Hashtable h=readHashtable(f);
		if(h==null) return h;
		return h.get(key);
	}
	

	public static Hashtable readHashtable(String file) {
		return readHashtable(new File(file));
	}
	
	public static Hashtable readHashtable(File ff){
		return (Hashtable)readObject(ff);
	}

	public static Hashtable readHashtable(URL ff){
		return (Hashtable)readObject(ff);
	}

	public static Object readObject(URL ff) {
		try{
			if(ff== null)
				return null;
			ObjectInputStream oos;
			oos=new ObjectInputStream(new BufferedInputStream(ff.openStream()));
			Object h=oos.readObject();
			oos.close();
			return h;
		}catch (NoClassDefFoundError e){
			e.printStackTrace();
			new BapExceptionGUI(e);
		}catch (Exception ee){
			ee.printStackTrace();
			System.out.println(" e "+ee);
		}
		return null;
	}

	public static Object readObject(String file){
		return readObject(new File(file));
	}	
	
	
	public static Object readObject(File ff){
		try {
			FileInputStream fis=new FileInputStream(ff);
			ObjectInputStream ois=new ObjectInputStream(fis);
			Object ans=ois.readObject();
			fis.close();
			ois.close();
			return ans;
		}catch (NoClassDefFoundError e){
			new BapExceptionGUI(e);
		}catch(ClassCastException ce){
		}
		catch(Exception e){
		}
		return null;
	}
	
	
	/**
	 *  gets the key corresponding to the given value
	 * @param value obj for which to find key.
	 * @param h hastable from which the k-v set has to be taken out.
	 * @return key associated with that val in hashtable
	 */
	public static Object getKey(Object value,Hashtable h) {
		if(value==null)
			return null;
		Enumeration enu=h.keys();
		while(enu.hasMoreElements()){
			Object key=enu.nextElement();
			if(value.equals(h.get(key)))
				return key;
		}
		return null;
	}

	/**
	 *  gets the key corresponding to the given value
	 * @param value obj for which to find key.
	 * @param fileName file holding the hashtable from which the k-v set has to be taken out.
	 * @return key associated with that val in hashtable
	 */
	public static Object getKey(Object value,String fileName) {
		Hashtable h=(Hashtable)readHashtable(new File(fileName));
		if(h==null)
			return null;
		Enumeration enu=h.keys();
		while(enu.hasMoreElements()){
			Object key=enu.nextElement();
			if(value.equals(h.get(key)))
				return key;
		}
		return null;
	}
	public static void deleteKey(Object key,String fileName){
		Hashtable temp=(Hashtable)(IO.readHashtable(fileName));
		if(temp== null)return;
		temp.remove(key);
		writeHashtable(temp,fileName);
	}

	public static void deleteValue(Hashtable readHashtable, Object value, String fileName){
		if(readHashtable== null){
			return;
		}

		Enumeration enu=readHashtable.keys();
		while(enu.hasMoreElements()){
			Object key=enu.nextElement();
			if(value.equals(readHashtable.get(key))){
				readHashtable.remove(key);
				break;
			}
		}		
		writeHashtable(readHashtable,fileName);
	}

	public static void deleteValue(Object value,String fileName){
		deleteValue((Hashtable)(IO.readHashtable(fileName)),value,fileName);
	}
	public static void deleteKey(Object key,File f){
		Hashtable temp=IO.readHashtable(f);
		if(temp== null)return;
		temp.remove(key);
		writeHashtable(temp,f);
	}

	
	public static boolean deleteAll(File f) {
		try{
			if(f.isFile()) return f.delete();
			else{
				File[] fs=f.listFiles();
				int len=fs.length;
				for (int i = 0; i < len; i++) {
					if(fs[i].isDirectory()){deleteAll(fs[i]);}
					else fs[i].delete();
				}
				return f.delete();
			}
		}catch (Exception e) {
		}
		return false;
	}
	

	
	public static void makeNormal(File file) {
		if(file.isDirectory()){
			File[] files=file.listFiles();
			for (int i = 0; i < files.length; i++) {
				makeNormal(files[i]);
			}
		}
		if(file.canWrite())return;
		if(!file.isFile())return;
		try{
			// rewrite the file's content into a fresh file to make it writable
			FileInputStream fis=new FileInputStream(file);
			byte[] b=new byte[fis.available()];
			fis.read(b);
			fis.close();
			file.delete();
			file.createNewFile();
			FileOutputStream fos=new FileOutputStream(file);
			fos.write(b);
			fos.close();
		}catch (Throwable t) {
		}
	}
	
	public static long getSize(File file,long l) {
		if(file.isDirectory()){
			File[] files=file.listFiles();
			int length=files.length;
			for (int i = 0; i < length; i++) {
				if(files[i].isDirectory()) l=getSize(files[i],l);
				else l+=(files[i].length());;
			}
			return l;
		}
		l+=(file.length());
		return l;
	}

	
}
