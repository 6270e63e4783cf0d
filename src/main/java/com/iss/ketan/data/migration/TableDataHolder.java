/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.iss.ketan.data.migration;

public class TableDataHolder {
	public TableDataHolder() {
	}
}
