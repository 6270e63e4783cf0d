/*
 * Contract for checking import rows; after validate returns false, getErrorDes gives the reason.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.Swap2PlainConvertor;

public interface FeederImportExportValidatorIfc
{
	public String getErrorDes();

	public boolean validate(Swap2PlainConvertor data);
}
