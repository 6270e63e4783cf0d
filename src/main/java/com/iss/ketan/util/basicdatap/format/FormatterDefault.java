/*
 * Adds nothing to FormatAdapter, so it inherits all of its behavior unchanged.
 */
package com.iss.ketan.util.basicdatap.format;

public class FormatterDefault extends FormatAdapter {

	
	
}
