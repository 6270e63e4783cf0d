/*
 * Copies tables from one database to another. For each table description it selects every row
 * through the MDB connection. MigrationSQLExecutor turns the result into header and data rows,
 * which are gathered into a MutableSwap2PlainConvertor and handed to TableWriter for the Derby
 * connection. All the work runs in the constructor, one table at a time, and main runs it for
 * three custom meter tables.
 */
package com.iss.ketan.data.migration;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.MDBDataConnectionParameters;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.SQLBuilderUtil;
import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.sql.SQLException;
import java.util.Vector;

public class TableReader {

	SQLBuilderUtil[] tableNames;

	public TableReader(SQLBuilderUtil[] tableNames) {
		this.tableNames = tableNames;

		TableWriter tw = new TableWriter();

		// A table that fails to read throws out of this loop, so later tables are not copied,
		// while earlier ones stay written.
		for (int i = 0; i < tableNames.length; ++i) {
			MutableSwap2PlainConvertor data = processTable(tableNames[i].getTableName());
			tw.writeTable(tableNames[i], data);
		}
	}

	private MutableSwap2PlainConvertor processTable(String tableName) {
		// A manager is fetched again for each table rather than held in a field.
		DataManagerIfc manager = SystemManager.getInstance().getDataManager(new MDBDataConnectionParameters());
		// mode 1 selects rows
		MigrationSQLExecutor migrationSQLExecutor = new MigrationSQLExecutor(1,
				new StringBuffer("select * from ").append(tableName).toString());
		MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
		// A failure is passed on to the caller, so no partial data is returned or written.
		try {
			SQLBuilderIfc[] result = manager.fireSelectSQLI(migrationSQLExecutor);
			for (int i = 0; i < result.length; ++i) {
				// The cast works because MigrationSQLExecutor returns MyVector rows, which extend
				// Vector.
				ms2pc.appendRow((Vector) result[i]);
			}

		} catch (SQLException ex) {
			throw new RuntimeException("Could not read table " + tableName, ex);
		} catch (Exception ex) {
			throw new RuntimeException("Could not read table " + tableName, ex);
		}

		// Prints the whole table to the console before it is written.
		ms2pc.printDataToConsole();
		return ms2pc;
	}

	public static void main(String[] args) {
		new TableReader(new SQLBuilderUtil[] { new CustomMeterMaster(), new CustomModbusQuery(),
				new CustomParameterData() });

	}

}
