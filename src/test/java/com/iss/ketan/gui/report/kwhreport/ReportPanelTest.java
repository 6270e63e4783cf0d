/*
 * Takes the kWh report panel from configuration to output. The "New Report" dialog selects both
 * feeders and Tot Wh-Imp over the sample days, then checks the per-feeder table, totals and pie
 * table. The report is exported as xls, html and csv, and print preview is opened. A second test
 * prints a small table model into an image and looks for dark pixels in the value cells.
 */
package com.iss.ketan.gui.report.kwhreport;

import static com.iss.ketan.gui.report.ReportTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.gui.report.kwhreport.print.TableBookProvider;
import com.iss.ketan.gui.simpletable.MyDefaultTableModel;
import com.iss.ketan.util.IO;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportPanelTest {

	@TempDir
	File out;

	@Test
	void consumptionPerFeederGraphsAndExports() throws Exception {
		writeSampleDayFiles();
		// The feeder table names meter 101 Incomer and 102 Plant.
		IO.writeHashtable(new Hashtable(Map.of("101", "Incomer", "102", "Plant")), "feeder");
		System.setProperty("fileopener", "true");
		ReportPanel[] rp = new ReportPanel[1];
		onEdt(() -> {
			rp[0] = new ReportPanel(HOME, 35);
			JFrame f = new JFrame();
			f.add(rp[0]);
			f.setSize(800, 600);
			f.setVisible(true);
		});
		ReportPanel p = rp[0];
		click(p, "Configure kWh Report");
		JDialog d = dialog("New Report");
		onEdt(() -> {
			setDuration(all(d, SelectDurationPanel.class).get(0), cal(15, 0, 0, 0), cal(16, 23, 59, 59));
			all(d, JList.class).get(0).setSelectionInterval(0, 1);
			for (JComboBox c : all(d, JComboBox.class))
				c.setSelectedItem("Tot Wh-Imp");
		});
		click(d, "Genarate");
		waitFor(() -> p.jTabbedPane1.isEnabledAt(1), "the report");

		KwhTableProvider.MyModel m = p.tableProvider.myModel;
		assertEquals("Incomer", m.getValueAt(0, 0));
		assertEquals("Plant", m.getValueAt(1, 0));
		// Totals over both days: 15000 for Incomer and 12000 for Plant.
		assertEquals("[[15000.00], [12000.00]]", p.tableProvider.totalVector.toString());
		onEdt(() -> p.jTabbedPane1.setSelectedIndex(1));
		PIETableProvider pie = all(p.pbHolder, PIETableProvider.class).get(0);
		assertEquals("Plant", pie.table.getValueAt(1, 1));

		// Export format index i maps to xls, html and csv. The xls and html output share one HTML
		// body. Each end string marks a complete file, and the csv one is Plant's total closing
		// the last line.
		String[] ext = { "xls", "html", "csv" }, end = { "</body></html>", "</body></html>", "12000.00 \r\n" };
		for (int i = 0; i < 3; i++) {
			File f = new File(out, "kwh." + ext[i]);
			int format = i;
			clickLater(p.exportBtn);
			JDialog eo = dialog("Export Options");
			onEdt(() -> {
				all(eo, JTextField.class).get(0).setText(f.getPath());
				all(eo, JComboBox.class).get(0).setSelectedIndex(format);
			});
			click(eo, "Ok");
			String e = end[i];
			// Export finishes on its own, so the file is polled until it ends with its marker.
			waitFor(() -> read(f).endsWith(e), f.getName());
			String s = read(f);
			if (i < 2) {
				assertTrue(s.startsWith("<html><body><b>Test Client<br>Energy Report From 15-01-2024 00:00:00 To 16-01-2024 23:59:59"), s);
				assertTrue(s.contains("<th>15-01-2024<br>01:01:00</th>"), s);
				assertTrue(s.contains("<tr><td>Plant</td><td>50000.00</td><td>51000.00</td>"), s);
				// 115000 is Incomer's last reading, followed by its consumption of 15000.
				assertTrue(s.contains("<td>115000.00</td><td>15000.00</td>"), s);
			} else {
				assertTrue(s.startsWith("Incomer 100000.00 101000.00 103000.00 "), s);
				assertTrue(s.contains("\r\nPlant 50000.00 "), s);
				assertFalse(s.contains("<"), s);
			}
		}

		clickLater(p.printBtn);
		JDialog pb = dialog("Energy Test");
		click(pb, "Print Preview");
		JDialog pv = dialog("Print PreView for Energy Test");
		onEdt(() -> {
			// Both print dialogs are disposed on the event thread so no window outlives the test.
			pv.dispose();
			pb.dispose();
		});
	}

	@Test
	void tablePrintDrawsTheValues() throws Exception {
		onEdt(() -> new ReportPanel(HOME, 35)); // the client name of the page heading
		MyDefaultTableModel m = new MyDefaultTableModel();
		m.setData(new Vector(List.of(new Vector(List.of("Feeder A", "15000.00")), new Vector(List.of("Feeder B", "12000.00")))),
				new Vector(List.of("Feeder", "Total")), 2, 2);
		PageFormat pf = new PageFormat();
		// An ARGB image of the page size stands in for the page to print on.
		BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_ARGB);
		new TableBookProvider(m).getBook(pf).getPrintable(0).print(page.createGraphics(), pf, 0);
		// The values' cells: right of the 90-pixel feeder column, below 80 pixels of headings, two rows of 16.
		int[] cells = page.getRGB((int) pf.getImageableX() + 92, (int) pf.getImageableY() + 82, 70, 28, null, 0, 70);
		assertTrue(Arrays.stream(cells).anyMatch(p -> p >>> 24 == 255 && (p & 255) < 100), "no value drawn"); // text, darker than the grid
	}

	static String read(File f) {
		// A missing or unreadable file reads as "", so waitFor keeps polling.
		try {
			return new String(Files.readAllBytes(f.toPath()));
		} catch (Exception e) {
			return "";
		}
	}
}
