/*
 * Base for formatters that turn raw register bytes into a BigDecimal under a display name. The
 * shared formatter list is filled here.
 */
package com.iss.ketan.util.custmeter.formatter;

import java.math.BigDecimal;
import java.util.Vector;

public abstract class AbstractFormatter implements FormatterIfc {
	static {
		// This runs once, when this class is first initialised, so the list stays empty until some
		// formatter class is loaded.
		listOfVectors.add(new IntegerFormatter());
		listOfVectors.add(new SignedIntegerFormatter());
		listOfVectors.add(new SignedFloatFormatter());
		listOfVectors.add(new IEEEDoubleFormatter());
		listOfVectors.add(new SignedDoubleFormatter());
		listOfVectors.add(new NippenFormatter());
		listOfVectors.add(new NippenKWHFormatter());
	}

	public abstract String getName();

	public Vector getListOfFormtters() {

		return listOfVectors;
	}

	public BigDecimal finaliseRawData(BigDecimal data) {

		return null;
	}

	public abstract BigDecimal processRawData(byte[] data);
}
