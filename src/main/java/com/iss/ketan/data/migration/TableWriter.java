/*
 * Writes one migrated table into the Derby database. It runs the table's create statement and any
 * alter statements, then builds and runs one insert per data row. It expects the layout
 * MigrationSQLExecutor produces: column names in row 0, JDBC type codes in row 1, and values from
 * row 2 on. Each statement goes through executeSQL, which wraps the text in an anonymous
 * SQLBuilderIfc and passes it to makePersistantI. A failed statement is only printed, so later
 * statements still run.
 */
package com.iss.ketan.data.migration;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.DerbyDataConnectionParameters;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.SQLBuilderUtil;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class TableWriter {

	public TableWriter() {
	}

	public void writeTable(SQLBuilderUtil tableName, MutableSwap2PlainConvertor data) {
		DataManagerIfc manager = SystemManager.getInstance().getDataManager(new DerbyDataConnectionParameters());

		Vector columnNames = data.getRow(0);
		Vector columnTypes = data.getRow(1);
		String createTable = tableName.getCreateTableSQL();
		// The create statement runs before any insert. If it fails, for example because the table
		// already exists, the error is printed and the inserts still run.
		executeSQL(createTable, manager);

		// If fetching or looping over the alter statements throws, for example when none are given
		// and the array is null, the exception is dropped and the inserts go ahead.
		try {
			String[] alterTable = tableName.getAlterTableSQL();
			for (int alterTableCtr = 0; alterTableCtr < alterTable.length; ++alterTableCtr) {
				executeSQL(alterTable[alterTableCtr], manager);
			}
		} catch (Exception ex) {
		}

		// Starts at 2 to skip the column name and type rows.
		for (int i = 2; i < data.getSize(); ++i) {
			System.out.println(new StringBuffer("TableWriter.writeTable()").append(i).toString());
			Vector row = data.getRow(i);
			String sql = buildInsertSQL(tableName, row, columnNames, columnTypes);
			executeSQL(sql, manager);
		}

	}

	/**
	 * Builds the column list from the header names and the value list from the row. Each value is
	 * quoted by its column's type code at the same index. For example, columns ID and NAME with
	 * types 4 and 12 and the row 7 and a'b give insert into T (ID,NAME) Values (7,'a''b').
	 */
	private String buildInsertSQL(SQLBuilderUtil tableName, Vector row, Vector columnNames, Vector columnType) {
		StringBuilder sb = new StringBuilder(500);
		sb.append("insert into ");
		sb.append(tableName.getTableName());
		sb.append(' ');
		sb.append('(');
		for (int c = 0; c < columnNames.size(); ++c) {
			sb.append(columnNames.get(c));
			sb.append(',');
		}
		// Removes the trailing comma left by the column loop.
		sb.deleteCharAt(sb.length() - 1);
		sb.append(')');
		sb.append(' ');
		sb.append("Values (");
		for (int c = 0; c < row.size(); ++c) {
			Object value = row.get(c);

			// quote the value only for character column types
			boolean inCludeCo = false;

			Object typeValue = columnType.get(c);
			try {
				int parseInt = Integer.parseInt(typeValue.toString());
				// A BOOLEAN value of 0 becomes the literal 'false', quotes included. BOOLEAN is
				// not in the quoted set below, so it is appended as written, and other BOOLEAN
				// values such as 1 go in unquoted.
				if (parseInt == java.sql.Types.BOOLEAN && value.equals("0")) {
					value = "'false'";
				}
				if (parseInt == java.sql.Types.VARCHAR || parseInt == java.sql.Types.CHAR || parseInt == java.sql.Types.LONGVARCHAR
						|| parseInt == java.sql.Types.DATE || parseInt == java.sql.Types.TIMESTAMP) {
					inCludeCo = true;
				}
				if (parseInt == java.sql.Types.NUMERIC) {
					inCludeCo = false;
				}
				if (parseInt == java.sql.Types.DOUBLE) {
					inCludeCo = false;
				}
			} catch (Exception ex) {

			}
			if (inCludeCo && value != null) {
				sb.append('\'');
				// Single quotes inside the value are doubled so the SQL string literal is not cut
				// short.
				sb.append(String.valueOf(value).replace("'", "''"));
				sb.append('\'');
			} else {
				// Types other than character and date types are appended unquoted, and a null
				// value appends the text null.
				sb.append(value);
			}
			sb.append(',');
		}

		// Removes the trailing comma left by the value loop.
		sb.deleteCharAt(sb.length() - 1);

		sb.append(')');
		System.out.println(new StringBuffer("TableWriter.buildInsertSQL()").append(sb.toString()).toString());
		return sb.toString();

	}

	private void executeSQL(final String sql, DataManagerIfc manager) {

		SQLBuilderIfc sqlb = new SQLBuilderIfc() {

			public boolean isUpdateMode() {
				return false;
			}

			public boolean isSelectMode() {
				return false;
			}

			// Every statement, including create and alter, is marked as insert mode, since each
			// runs through makePersistantI with no result to read.
			public boolean isInsertMode() {
				return true;
			}

			public boolean isDeleteMode() {
				return false;
			}

			public String getSQL() {
				return sql;
			}

			public HashMap getFieldMethodParametersTypes() {
				return null;
			}

			public HashMap getFieldMethodLink() {
				return null;
			}

			public SQLBuilderIfc[] acceptResult(Object resultSet) throws Exception {
				return null;
			}

		};
		// Failures are printed and not rethrown, so writeTable carries on with the next statement.
		try {
			manager.makePersistantI(sqlb);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
