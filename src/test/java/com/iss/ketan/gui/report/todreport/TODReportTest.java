/*
 * Checks the TOD report's consumption per date and zone for both sample feeders, and its CSV
 * export. Two zones are stored in shift.sets: Night from 0 to 7200 s (00:00 to 02:00) and Day from
 * 7200 to 86400 s. The report is generated from the "TOD Report" dialog. Its table values are then
 * compared, after which the CSV written through Export Options is compared as a whole.
 */
package com.iss.ketan.gui.report.todreport;

import static com.iss.ketan.gui.report.ReportTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.simpletable.TableProvider;
import com.iss.ketan.util.IO;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TODReportTest {

	@TempDir
	File out;

	@Test
	void consumptionPerDateAndZoneAndCsvExport() throws Exception {
		writeSampleDayFiles();
		// The sample readings at 01:00 to 01:02 fall in Night, and those at 10:00 and 10:01 in
		// Day.
		IO.writeObject(new Vector(List.of(new ShiftHolder("Night", 0, 7200), new ShiftHolder("Day", 7200, 86400))), "shift.sets");
		System.setProperty("fileopener", "true");
		TODReportManager m = new TODReportManager();
		m.acceptCurrent(current());
		TODReport[] tr = new TODReport[1];
		onEdt(() -> {
			tr[0] = (TODReport) m.getDisplayableComponent();
			JFrame f = new JFrame();
			f.add(tr[0]);
			f.setSize(800, 500);
			f.setVisible(true);
		});
		TODReport r = tr[0];
		click(r, "TOD Report");
		JDialog d = dialog("TOD Report");
		onEdt(() -> {
			SelectTODPanel s = all(d, SelectTODPanel.class).get(0);
			setDuration(s.duraPanel, cal(15, 0, 0, 0), cal(16, 23, 59, 59));
			s.feederList.setSelectionInterval(0, 1);
			s.todList.setSelectionInterval(0, 1);
			s.energyComb.setSelectedItem("Tot Wh-Imp");
		});
		click(d, "Genarate");
		waitFor(() -> !all(r.tablePanel, TableProvider.class).isEmpty(), "the report");
		TableModel t = all(r.tablePanel, TableProvider.class).get(0).getMyTableModel();
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row < t.getRowCount(); row++)
			sb.append(t.getValueAt(row, 0)).append(' ').append(t.getValueAt(row, 1)).append('\n');
		// Rows run 15 Night, 15 Day, 16 Night, 16 Day. For example, Incomer on the 15th at night
		// is 103000 − 100000 = 3000, shown as 3.00 K. By day it is 110000 − 106000 = 4000.
		assertEquals("3.00 K 2.00 K\n4.00 K 2.00 K\n2.00 K 2.00 K\n2.00 K 2.00 K\n", sb.toString());

		File f = new File(out, "tod.csv");
		waitFor(() -> button(r, "Export").isEnabled(), "export enabled");
		click(r, "Export");
		JDialog eo = dialog("Export Options");
		onEdt(() -> {
			all(eo, JTextField.class).get(0).setText(f.getPath());
			// Combo index 2 selects CSV.
			all(eo, JComboBox.class).get(0).setSelectedIndex(2);
		});
		click(eo, "Ok");
		// The export runs on its own, so the test waits until the file has content.
		waitFor(() -> f.length() > 0, f.getName());
		assertEquals("15-01-2024 Night 3.00 K 2.00 K \r\n15-01-2024 Day 4.00 K 2.00 K \r\n"
				+ "16-01-2024 Night 2.00 K 2.00 K \r\n16-01-2024 Day 2.00 K 2.00 K \r\n", new String(Files.readAllBytes(f.toPath())));
	}
}
