/*
 * Contract for storing validated import rows; write reports overall success.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.Swap2PlainConvertor;

public interface FeederImportExportWriterIfc
{

	public boolean write(Swap2PlainConvertor data);

	public String getErrorDesc();

}
