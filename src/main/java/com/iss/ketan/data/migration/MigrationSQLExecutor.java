/*
 * Turns a select query's ResultSet into string rows for data migration. The first row holds the
 * column names, and the second holds each column's JDBC type code as a decimal string. Each later
 * row holds one record's values read as strings. Rows are MyVector objects so that the table fits
 * the SQLBuilderIfc[] return type that the executor contract requires.
 */
package com.iss.ketan.data.migration;

import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.SimpleSQLExecutorr;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

public class MigrationSQLExecutor extends SimpleSQLExecutorr {

	public MigrationSQLExecutor(int mode, String sql) {
		super(mode, sql);
	}

	public SQLBuilderIfc[] acceptResult(Object result) throws Exception {
		Vector v = new Vector();
		ResultSet set = (ResultSet) result;
		ResultSetMetaData meta = set.getMetaData();
		int columnCount = meta.getColumnCount();
		MyVector columnNames = new MyVector();
		for (int i = 0; i < columnCount; ++i) {
			columnNames.add(meta.getColumnName(i + 1));
		}
		v.add(columnNames);
		columnNames = new MyVector();
		for (int i = 0; i < columnCount; ++i) {
			// A VARCHAR column gives the text 12 here; TableWriter parses these codes back to
			// decide which values to quote.
			columnNames.add(new StringBuffer("").append(meta.getColumnType(i + 1)).toString());
		}
		v.add(columnNames);
		while (set.next()) {
			MyVector row = new MyVector();
			for (int i = 0; i < columnCount; ++i) {
				// getString returns null for an SQL NULL, and that null is kept in the row.
				row.add(set.getString(i + 1));
			}
			v.add(row);
		}
		// The cast holds because every element added to v is a MyVector.
		return (SQLBuilderIfc[]) v.toArray(new MyVector[0]);
	}

	/**
	 * A Vector that also satisfies SQLBuilderIfc; its interface methods give fixed empty answers,
	 * and only its Vector contents carry data.
	 */
	private static class MyVector extends Vector implements SQLBuilderIfc {
		public String getSQL() {
			return null;
		}

		public boolean isUpdateMode() {
			return false;
		}

		public boolean isInsertMode() {
			return false;
		}

		public boolean isSelectMode() {
			return false;
		}

		public boolean isDeleteMode() {
			return false;
		}

		public SQLBuilderIfc[] acceptResult(Object result) throws Exception {
			return null;
		}

		public HashMap getFieldMethodLink() {
			return null;
		}

		public HashMap getFieldMethodParametersTypes() {
			return null;
		}
	}
}
