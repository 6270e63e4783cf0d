/*
 * Runs a client import chosen by the user. It asks for confirmation and then reads the fixed file
 * client-import-format.xls through the reader. It passes the parsed rows to the writer that a
 * subclass supplies and shows a dialog with the writer's result.
 */
package com.iss.ketan.bill;

import com.iss.ketan.gui.sets.feeder.FeederImportExportReader;
import com.iss.ketan.gui.sets.feeder.FeederImportExportReaderIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class ClientConfigImportExportManager {
	public FeederImportExportReaderIfc getReader() {
		return new FeederImportExportReader();
	}

	public abstract ClientImportExportWriter getWriter();

	public void performImport() {
		try {
			
			JFrame frame = SystemManager.getInstance().getCurrent().getFrame();
			
			// The relative name is resolved against the process working directory, and the dialog
			// shows that absolute path.
			File file = new File("client-import-format.xls");
			
			int answer = JOptionPane.showConfirmDialog(frame,"Software is going to import file>" + file.getAbsolutePath() +"\n do you want to continue?");
			// Any answer other than Yes, including No, Cancel or closing the dialog, ends the
			// import before the file is read.
			if(answer!=JOptionPane.YES_OPTION){
				return ;
			}
			
			FeederImportExportReaderIfc reader = getReader();
			Swap2PlainConvertor data = reader.readFile(file);

			boolean proceed = true;
			if (proceed) {
				if (getWriter().write(data)) {
					JOptionPane.showMessageDialog(frame, "Import Successful");
				} else {
					JOptionPane.showMessageDialog(frame, "Import failed");
				}

			}

		}catch(Exception e) {
			// A failure while reading or writing is only printed here, so the user sees no dialog
			// in that case.
			e.printStackTrace();
		}

	}

}
