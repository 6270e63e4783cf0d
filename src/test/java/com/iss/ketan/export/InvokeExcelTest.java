/*
 * Runs InvokeExcel with the opener command taken from the fileopener system property. A command
 * that creates the file shows the opener got the path, and a missing command must leave no
 * Searching dialog behind. Then ExportOptionsUI, answered with OK, must return and create kWh.xls
 * inside Reports with the folder's case kept.
 */
package com.iss.ketan.export;

import static com.iss.ketan.gui.report.ReportTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.ketan.gui.ScreenTestSupport;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InvokeExcelTest {

	@TempDir
	File dir;

	@Test
	void theFileOpenerGetsTheFileAndNoSearchFollowsItsFailure() throws Exception {
		// This is put back in finally; when the property was unset it is set to true rather than
		// removed.
		String before = System.getProperty("fileopener", "true");
		try {
			File f = new File(dir, "kWh report.xls");
			System.setProperty("fileopener", "touch");
			new InvokeExcel(f.getPath());
			// The opener runs apart from the test, so the file's appearance is waited for.
			waitFor(f::isFile, "the opener");

			System.setProperty("fileopener", "no-such-file-opener");
			new InvokeExcel(f.getPath());
			for (Window w : Window.getWindows())
				assertFalse(w instanceof Dialog && w.isShowing() && "Searching . . .".equals(((Dialog) w).getTitle()));
		} finally {
			System.setProperty("fileopener", before);
		}
	}

	@Test
	void theExportFileKeepsTheCaseOfItsFolder() throws Exception {
		File folder = new File(dir, "Reports");
		folder.mkdir();
		// The OK answer closes the pane ExportOptionsUI shows, so apply can return.
		try (AutoCloseable a = ScreenTestSupport.answer(JOptionPane.OK_OPTION)) {
			Object[] options = new ExportOptionsUI(new File(folder, "kWh")).apply();
			// The file chosen in options[1] gets the .xls ending and stays inside the Reports
			// folder.
			assertEquals(new File(folder, "kWh.xls"), options[1]);
			assertTrue(new File(folder, "kWh.xls").isFile());
		}
	}
}
