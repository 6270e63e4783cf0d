/*
 * Runs the feeder import from a spreadsheet. After the user confirms, the file is read into a
 * Swap2PlainConvertor and checked by the validator, and it is written only if every row passes.
 * The factory methods supply the reader, validator and writer, and performImport calls them in
 * that fixed order, reporting the outcome in a dialog.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Manager class for Feeder Import/export
 */
public class FeederImportExportManager
{

	public FeederImportExportReaderIfc getReader()
	{
		return new FeederImportExportReader();
	}

	public FeederImportExportValidatorIfc getValidator()
	{
		return new FeederImportExportValidator();
	}

	public FeederImportExportWriterIfc getWriter()
	{
		return new FeederImportExportWriter();
	}

	public void performImport()
	{
		try
		{
			// The current frame is the parent of the dialogs on the normal path; the catch block
			// passes null instead, since the frame may never have been obtained.
			JFrame frame= SystemManager.getInstance().getCurrent().getFrame();
			String fileName= "feeder-import-format.xls";
			// The file name is fixed and relative, so it resolves against the process's working
			// directory, shown to the user as an absolute path.
			File excelFile= new File(fileName);
			int confirm= JOptionPane.showConfirmDialog(frame, "Software is going to import file>" + excelFile.getAbsolutePath() + "\n do you want to continue?");
			// Any answer other than Yes, including No, Cancel or closing the dialog, stops the
			// import before the file is read.
			if (confirm != JOptionPane.YES_OPTION)
			{
				return;
			}
			FeederImportExportReaderIfc reader= getReader();
			Swap2PlainConvertor data= reader.readFile(excelFile);
			FeederImportExportValidatorIfc validator= getValidator();
			boolean toWrite= validator.validate(data);
			if (toWrite)
			{
				FeederImportExportWriterIfc writer= getWriter();
				boolean sucess= writer.write(data);
				// written rows take effect at the next start, as an added meter does
				AddMeter.isexit= true;
				if (sucess)
				{
					JOptionPane.showMessageDialog(frame, "Import Successful");

				}
				else
				{
					JOptionPane.showMessageDialog(frame, "Import failed");
				}
			}
			else
			{
				// When validation fails nothing is written, and the message set by the failing row
				// is shown.
				JOptionPane.showMessageDialog(frame, validator.getErrorDes());
			}
		}
		catch (Exception e)
		{
			// Read or write exceptions are printed and reported in a dialog.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Import failed");
		}
	}//end of performImport

}//~~
