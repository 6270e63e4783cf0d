package com.iss.ketan.util;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

/**
 * This is to put settings in DB
 * 
 * @see com.iss.ketan.db.SQLBuilder#getTypeHashMapInstance()
 */
public class SettingsDb extends SQLBuilder implements DBConstants {
	private static final long serialVersionUID=1L;
	/**
	 * Copy of the parent's map, so entries added here leave SQLBuilder's map unchanged.
	 */
	protected static HashMap fieldMethodLink=new HashMap(SQLBuilder.fieldMethodLink);
	private static final HashMap fieldMethodArgTypeLink=new HashMap();
	static{
		// Column name to setter name. Each setter below also calls addFieldData with the same
		// column name.
		fieldMethodLink.put("KEY_1","setKey1");
		fieldMethodLink.put("KEY_2","setKey2");
		fieldMethodLink.put("KEY_3","setKey3");
		fieldMethodLink.put("KEY_4","setKey4");
		fieldMethodLink.put("KEY_5","setKey5");
		fieldMethodLink.put("KEY_6","setKey6");
		fieldMethodLink.put("VALUE_OF","setValue");
		fieldMethodLink.put("OBJECT_TYPE","setType");
		fieldMethodLink.put("CLASS_NAME","setClassName");	
	}
	
	/* (non-Javadoc)
		 * @see com.iss.ketan.db.SQLBuilder#getTypeHashMapInstance()
		 */
		public HashMap getTypeHashMapInstance() {
			return fieldMethodArgTypeLink;
		}
	/**
	 * * @see com.iss.ketan.db.SQLBuilder#getTableName()
	 */
	public String getTableName() {
		return "SETTINGS";
	}
	/**
	 * The columns the setters fill. VALUE_OF is memo, as a Calendar's text is longer than 255.
	 */
	public String getCreateTableSQL() {
		return "create table SETTINGS (KEY_1 text, KEY_2 text, KEY_3 text, KEY_4 text, KEY_5 text,"
			+ " KEY_6 text, VALUE_OF memo, OBJECT_TYPE number, CLASS_NAME text)";
	}
	/**
	 * * @see com.iss.ketan.db.SQLBuilder#processResults()
	 */
	public SQLBuilderIfc processResults() {
		return new SettingsDb();
	}
	/**
	 * * @see com.iss.ketan.db.SQLBuilder#getFieldMethodLink()
	 */
	public HashMap getFieldMethodLink() {
		return fieldMethodLink;
	}
	//Table keys
	private Object key1,key2,key3,key4,key5,key6;
	/**
	 * Returns the key1.
	 * @return Object
	 */
	public Object getKey1() {
		return key1;
	}
	/**
	 * Returns the key2.
	 * @return Object
	 */
	public Object getKey2() {
		return key2;
	}
	/**
	 * Returns the key3.
	 * @return Object
	 */
	public Object getKey3() {
		return key3;
	}
	/**
	 * Returns the key4.
	 * @return Object
	 */
	public Object getKey4() {
		return key4;
	}
	/**
	 * Returns the key5.
	 * @return Object
	 */
	public Object getKey5() {
		return key5;
	}
	private Object className;/**
	 * Returns the key6.
	 * @return Object
	 */
	public Object getKey6() {
		return key6;
	}
	/**
	 * Returns the value.
	 * @return Object
	 */
	public Object getValue() {
		return value;
	}
	/**
	 * Sets the key1.
	 * @param key1 The key1 to set
	 */
	public void setKey1(Object key1) {
	
		this.key1 = key1;
		// Field and column data are set together; set them only through this setter.
		addFieldData("KEY_1",key1);
	}
	/**
	 * Sets the key2.
	 * @param key2 The key2 to set
	 */
	public void setKey2(Object key2) {
	
		this.key2 = key2;
		addFieldData("KEY_2",key2);
	}
	/**
	 * Sets the key3.
	 * @param key3 The key3 to set
	 */
	public void setKey3(Object key3) {
	
		this.key3 = key3;
		addFieldData("KEY_3",key3);
	}
	/**
	 * Sets the key4.
	 * @param key4 The key4 to set
	 */
	public void setKey4(Object key4) {
	
		this.key4 = key4;
		addFieldData("KEY_4",key4);
	}
	/**
	 * Sets the key5.
	 * @param key5 The key5 to set
	 */
	public void setKey5(Object key5) {
	
		this.key5 = key5;
		addFieldData("KEY_5",key5);
	}
	/**
	 * Sets the key6.
	 * @param key6 The key6 to set
	 */
	public void setKey6(Object key6) {
	
		this.key6 = key6;
		addFieldData("KEY_6",key6);
	}
	/**
	 * Sets the value.
	 * @param value The value to set
	 */
	public void setValue(Object value) {
	
		this.value = value;
		addFieldData("VALUE_OF",value);
	}
	private Object value;
	//Object Type
	private int type;

		/**
		 * @see com.iss.ketan.db.SQLBuilder#reset()
		 */
		public void reset() {
			// className is not cleared here and carries over to the next use.
			super.reset();
		key1=null;
		key2=null;
		key3=null;
		key4=null;
		key5=null;
			key6=null;
		type=0;
			value=null;
		}
	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType() {
		return type;
	}
		/**
		 * Sets the type.
		 * 
		 * @param type The type to set
		 */
		public void setType(int type) {
		
			this.type = type;
			addFieldData("OBJECT_TYPE",type);
		}
	
	/**
	 * Returns the className.
	 * @return Object
	 */
	public Object getClassName() {
		return className;
	}
	
	/**
	 * Sets the className.
	 * @param className The className to set
	 */
	public void setClassName(Object className) {
	
		this.className = className;
		addFieldData("CLASS_NAME",className);
	}
	/**
	 * To make a delete query rather than a insert query
	 */
	public void setDeleteDefaultMode() {		
		// Only non-null keys enter the WHERE clause. If all are null, the clause is just " where
		// ".
		Object key1=getKey1();
		Object key2=getKey2();
		Object key3=getKey3();
		Object key4=getKey4();
		Object key5=getKey5();
		Object key6=getKey6();
		StringBuffer sb=new StringBuffer();
		sb.append(SQLConstants.SQL_WHERE);
		//all of them are prefaced with space
		buildDeleteQry(sb,"KEY_1",key1);
		buildDeleteQry(sb,"KEY_2",key2);
		buildDeleteQry(sb,"KEY_3",key3);
		buildDeleteQry(sb,"KEY_4",key4);
		buildDeleteQry(sb,"KEY_5",key5);
		buildDeleteQry(sb,"KEY_6",key6);
		deleteLastWord(sb,SQLConstants.SQL_AND);
		setDeleteMode(sb.toString());
	}	
	/**
	 * Appends KEY_n='value' followed by SQL_AND, e.g. KEY_1='cfg' and .
	 */
	private final StringBuffer buildDeleteQry(StringBuffer sb,String key,Object value){
		if(value!=null){
			sb.append(key);
			sb.append(SQLConstants.SQL_CHAR_EQUAL_TO);
			sb.append('\'');
			// String.valueOf makes non-String keys use toString(); null keys never reach here.
			appendQuotedContent(sb,String.valueOf(value));
			sb.append('\'');
			sb.append(SQLConstants.SQL_AND);
		}
		return sb;
	}
	private static void appendQuotedContent(StringBuffer sb,String text){
		for(int i=0;i<text.length();i++){
			char ch=text.charAt(i);
			// Single quotes are doubled, so O'Neil is written as O''Neil.
			if(ch=='\'')sb.append('\'');
			sb.append(ch);
		}
	}	
	/**
	 * Compares key1 to key5 only; key6 and value are ignored. A null key on this side throws
	 * NullPointerException.
	 */
	public boolean equals1(Object obj){
		boolean b=false;
		if(obj instanceof SettingsDb){
			SettingsDb toC=(SettingsDb)obj;
			if(this.getKey1().equals(toC.getKey1())&&this.getKey2().equals(toC.getKey2())&&this.getKey3().equals(toC.getKey3())&&this.getKey4().equals(toC.getKey4())&&this.getKey5().equals(toC.getKey5()))
b=true;
		}
		return b;
	}

	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append(" KEY1=>"+getKey1());
		sb.append(" KEY2=>"+getKey2());
		sb.append(" KEY3=>"+getKey3());
		sb.append(" KEY4=>"+getKey4());
		sb.append(" KEY5=>"+getKey5());
		sb.append(" KEY6=>"+getKey6());
		sb.append(" Value=>"+getValue());		
		return sb.toString();
	}
}
