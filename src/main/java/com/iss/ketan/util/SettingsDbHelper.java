/*
 * Stores a Hashtable of settings as SETTINGS rows, one row per leaf value. makePersistant starts a
 * SettingsDb template keyed by the file name. fillDataOfHashtable clones that template for each
 * entry, puts the entry key in the next free KEY slot, records type, class name and value, and
 * hands DataManager a delete-mode copy and then the row. Nested Hashtables are queued in the map
 * with a clone already carrying their key, and drained afterwards.
 */
package com.iss.ketan.util;

import com.iss.ketan.db.DataManager;
import com.iss.ketan.db.DataTechnician;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JFrame;

public class SettingsDbHelper implements DBConstants{
	private  HashMap map;
	// Creates the table before the first write; an existing table makes this fail quietly.
	static{
		try{
			DataTechnician.getInstance(null).fireSelectSQL(new SettingsDb().getCreateTableSQL(),SettingsDb.class);
		}catch(Exception tableExists){
		}
	}
	public static Object  formData(String key){
		return null;
	}
	private void fillDataOfUnknown(Object value,SettingsDb sb){
		
	}
	
	// 1 string, 5 hashtable, 2 integer, 3 calendar, 4 double, 0 unknown
	private static int detectType(Object value){
		if(value instanceof String)return TYPE_STRING;
		else if(value instanceof Hashtable)return TYPE_HASHTABLE;
		else if(value instanceof Integer)return TYPE_INTEGER;
		else if(value instanceof Calendar)return TYPE_CALENDAR;
		else if(value instanceof Double)return TYPE_DOUBLE;
		return TYPE_UNKONWN;
	}
		public static void main(String[] args) {
			Hashtable ht=new Hashtable();
		ht.put("TESET!","VALUE!!!!!");
		ht.put("TESET!1","VALUE!!!!!1");
		ht.put("TESET!333","VALUE!!!!!333");
		Hashtable ht1=new Hashtable();
			ht1.put("ht1","table2");
		ht1.put("ht11","table 2");
		Hashtable ht2=new Hashtable();
		ht2.put("ht1","table2");
		ht2.put("ht11","table 2");
		ht.put("NEW2",ht1);
		new SettingsDbHelper().makePersistant("con1",ht);
		JFrame frame=new JFrame();
		frame.pack();
		frame.setVisible(true);
	}
	public void makePersistant(String fileName,Hashtable ht){
		SettingsDb sb=new SettingsDb();
		sb.setKey1(fileName);	
		fillDataOfHashtable(ht,sb);
		// nested tables found while filling are added to the map, so take one entry at a time
		while(!getMap().isEmpty()){
			// Draining order does not matter, since each queued clone carries its whole key path.
			Object o=getMap().keySet().iterator().next();
			Object nested=getMap().remove(o);
			try {
				System.out.println(o);
								SettingsDb sb1=(SettingsDb)o;
				System.out.println(sb1);
				fillDataOfHashtable((Hashtable)nested,sb1);				
			} catch (Exception e) {e.printStackTrace();	
			}
		}
		//Reset the object
		sb.reset();
	}
	private void fillDataOfHashtable(Hashtable ht,SettingsDb baseSb){
		 SettingsDb sb=null;
		System.out.println(new StringBuffer("in 108").append(baseSb).toString());
		for(Enumeration e=ht.keys();e.hasMoreElements();){
			try {
				// A fresh clone per entry means setting key fields for one entry leaves the
				// template's fields untouched.
				sb=(SettingsDb) baseSb.clone();
				System.out.println(new StringBuffer("in 116").append(baseSb).toString());
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
			Object key=e.nextElement();
			Object value=ht.get(key);
			int detectType=detectType(value);
			// A nested table is queued with a clone holding its key, and continue skips the
			// insert, so no row is written for the table itself.
			if(detectType==TYPE_HASHTABLE){
				try {
					SettingsDb clone=(SettingsDb)sb.clone();
					setKey(clone,key);
					 getMap().put(clone,value);	
			 		continue;
				} catch (CloneNotSupportedException e2) {e2.printStackTrace();	
				}
			}else if(detectType==TYPE_UNKONWN){
				// Unknown values, null included, are filled by nothing, so the insert below writes
				// the template clone without this entry's key, type or value.
				fillDataOfUnknown(value,sb);
			}else{
			sb.setType(detectType);
			setKey(sb,(String)key);
			//set class
			sb.setClassName(value.getClass().getName());
			sb.setValue(value);
			}
			//insert		
			try {
				// The delete copy, matching on the non-null keys, is cloned so sb keeps its insert
				// form, and is passed before sb.
				SettingsDb clone=(SettingsDb)sb.clone();
				clone.setDeleteDefaultMode();
		System.out.println(new StringBuffer("164 ").append(sb).toString());
		DataManager.makePersistant(clone);
		DataManager.makePersistant(sb);
				System.out.println("EE");
			} catch (Exception e1) {
				e1.printStackTrace();	
			} 
		}		
	}
	protected static void setKey(SettingsDb sb,Object key){
		// Fills the first empty key slot. For example, con1 goes to KEY_1, NEW2 to KEY_2 and ht1
		// to KEY_3. With all six slots used, the key is dropped.
		if(sb.getKey1()==null)sb.setKey1(key);
		else if(sb.getKey2()==null)sb.setKey2(key);
		else if(sb.getKey3()==null)sb.setKey3(key);
		else if(sb.getKey4()==null)sb.setKey4(key);
		else if(sb.getKey5()==null)sb.setKey5(key);
		else if(sb.getKey6()==null)sb.setKey6(key);
	}
	/**
	 * Returns the map.
	 * @return HashMap
	 */
	public HashMap getMap() {
		if(map==null)map=new HashMap();
		return map;
	}
	
	/**
	 * Sets the map.
	 * @param map The map to set
	 */
	public void setMap(HashMap map) {
		this.map = map;
	}
}
