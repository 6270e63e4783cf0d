package com.iss.ketan.db;

import com.iss.ketan.util.SQLConstants;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the row objects. The setters of a subclass record each value through addFieldData;
 * getSQL builds the statement of the current mode (insert by default) from them, each value
 * written into the text as a SQL literal. acceptResult turns a ResultSet back into new row
 * objects through getFieldMethodLink (column name, in any case, to setter name).
 */
public abstract class SQLBuilder implements SQLBuilderIfc, SQLBuilderUtil, SQLConstants {
	private static final long serialVersionUID = 1L;
	protected static HashMap fieldMethodLink = new HashMap();
	// column -> value as SQL literal, in the order first set
	private LinkedHashMap fields = new LinkedHashMap();
	private int mode = INSERT_MODE;
	private String condition;
	private List columns;

	public abstract String getTableName();
	public abstract SQLBuilderIfc processResults();
	public abstract HashMap getFieldMethodLink();
	public abstract HashMap getTypeHashMapInstance();

	public HashMap getFieldMethodParametersTypes() {
		return getTypeHashMapInstance();
	}
	public String getCreateTableSQL() {
		return null;
	}
	public String[] getAlterTableSQL() {
		return null;
	}

	/** Text and other objects are quoted, their quotes doubled; null is NULL. */
	protected void addFieldData(String field, Object value) {
		fields.put(field, value == null ? "NULL" : "'" + String.valueOf(value).replace("'", "''") + "'");
	}
	/** Numbers are written bare, never in exponent form. */
	protected void addFieldData(String field, Number value) {
		fields.put(field, value == null ? "NULL" : value instanceof Double
				? BigDecimal.valueOf(value.doubleValue()).toPlainString() : value.toString());
	}
	protected void addFieldData(String field, boolean value) {
		fields.put(field, String.valueOf(value));
	}

	public String getSQL() {
		StringBuffer sb = new StringBuffer();
		String cond = mode != UPDATE_MODE ? getCondition() : condition == null ? "" : condition;
		if (mode == INSERT_MODE) {
			sb.append("insert into ").append(getTableName()).append(" (");
			join(sb, fields.keySet(), ",");
			sb.append(") values (");
			join(sb, fields.values(), ",");
			return sb.append(')').toString();
		} else if (mode == SELECT_MODE) {
			sb.append("select ");
			join(sb, columns == null ? List.of("*") : columns, ",");
			sb.append(" from ").append(getTableName());
		} else if (mode == UPDATE_MODE) {
			pairs(sb.append(SQL_UPDATE).append(getTableName()).append(" set "), SQL_COMMA);
		} else {
			sb.append("delete from ").append(getTableName());
		}
		if (cond.length() > 0)
			sb.append(cond.charAt(0) == ' ' ? "" : " ").append(cond);
		return sb.toString();
	}

	private static void join(StringBuffer sb, java.util.Collection c, String sep) {
		for (Iterator i = c.iterator(); i.hasNext();)
			sb.append(i.next()).append(sep);
		deleteLastWord(sb, sep);
	}

	/** Drops word from the end of sb, when sb ends with it. */
	protected static void deleteLastWord(StringBuffer sb, String word) {
		int at = sb.length() - word.length();
		if (at >= 0 && sb.indexOf(word, at) == at)
			sb.setLength(at);
	}

	/** The condition given, else " where c1=v1 and c2=v2" from the fields, else "". */
	public String getCondition() {
		if (condition != null)
			return condition;
		if (fields.isEmpty())
			return "";
		return pairs(new StringBuffer(SQL_WHERE), SQL_AND).toString();
	}
	private StringBuffer pairs(StringBuffer sb, String sep) {
		for (Iterator i = fields.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(e.getKey()).append(SQL_CHAR_EQUAL_TO).append(e.getValue()).append(sep);
		}
		deleteLastWord(sb, sep);
		return sb;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setInsertMode() {
		setMode(INSERT_MODE);
	}
	public void setSelectMode() {
		setSelectMode(null, null);
	}
	public void setSelectMode(String condition) {
		setSelectMode(null, condition);
	}
	/** Selects the given columns (all when null); a null condition selects by the fields. */
	public void setSelectMode(List columns, String condition) {
		setMode(SELECT_MODE);
		this.columns = columns;
		this.condition = condition;
	}
	/** Every field goes into SET; the condition is used as given. */
	public void setUpdateMode(String condition) {
		setMode(UPDATE_MODE);
		this.condition = condition;
	}
	public void setDeleteMode() {
		setDeleteMode(null);
	}
	public void setDeleteMode(String condition) {
		setMode(DELETE_MODE);
		this.condition = condition;
	}
	public boolean isInsertMode() {
		return mode == INSERT_MODE;
	}
	public boolean isSelectMode() {
		return mode == SELECT_MODE;
	}
	public boolean isUpdateMode() {
		return mode == UPDATE_MODE;
	}
	public boolean isDeleteMode() {
		return mode == DELETE_MODE;
	}

	public void reset() {
		fields.clear();
		condition = null;
		columns = null;
		mode = INSERT_MODE;
	}

	public Object clone() throws CloneNotSupportedException {
		SQLBuilder c = (SQLBuilder) super.clone();
		c.fields = new LinkedHashMap(fields);
		return c;
	}

	/** One new row object (processResults) per row; a null result (no rows returned) gives none. */
	public SQLBuilderIfc[] acceptResult(Object resultSet) throws Exception {
		if (resultSet == null)
			return new SQLBuilderIfc[0];
		ArrayList rows = new ArrayList();
		ResultSet rs = (ResultSet) resultSet;
		ResultSetMetaData md = rs.getMetaData();
		HashMap setters = new HashMap();
		for (Iterator i = getFieldMethodLink().entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			setters.put(String.valueOf(e.getKey()).toLowerCase(), e.getValue());
		}
		while (rs.next()) {
			SQLBuilderIfc row = processResults();
			Method[] methods = row.getClass().getMethods();
			for (int c = 1; c <= md.getColumnCount(); c++) {
				Object setter = setters.get(md.getColumnName(c).toLowerCase());
				for (int m = 0; setter != null && m < methods.length; m++) {
					if (methods[m].getName().equals(setter) && methods[m].getParameterTypes().length == 1) {
						methods[m].invoke(row, convert(rs.getObject(c), methods[m].getParameterTypes()[0]));
						break;
					}
				}
			}
			rows.add(row);
		}
		return (SQLBuilderIfc[]) rows.toArray(new SQLBuilderIfc[rows.size()]);
	}

	private static Object convert(Object v, Class type) {
		if (type == String.class)
			return v == null ? null : String.valueOf(v);
		if (!type.isPrimitive())
			return v;
		if (type == boolean.class)
			return Boolean.valueOf(v instanceof Number ? ((Number) v).intValue() != 0 : Boolean.parseBoolean(String.valueOf(v)));
		Number n = v == null ? (Number) Integer.valueOf(0) : v instanceof Number ? (Number) v : new BigDecimal(v.toString().trim());
		if (type == int.class)
			return Integer.valueOf(n.intValue());
		if (type == long.class)
			return Long.valueOf(n.longValue());
		return Double.valueOf(n.doubleValue());
	}
}
