package com.iss.ketan.db;

/**
 * What the table copy (data/migration) needs of a row class: its table and the DDL that makes it.
 */
public interface SQLBuilderUtil {
	public String getTableName();
	public String getCreateTableSQL();
	public String[] getAlterTableSQL();
}
