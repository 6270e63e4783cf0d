/*
 * Contract for named raw-data formatters, with one formatter list shared by all implementations.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.driver.RawDataProcessorIfc;

import java.util.Vector;

public interface FormatterIfc extends RawDataProcessorIfc {
	Vector listOfVectors = new Vector();

	Vector getListOfFormtters();

	String getName();
}
