/*
 * Drives the energy balance panel from formulas to report text and export. One formula per side,
 * each holding one meter, is stored in inputeb.sets and outputeb.sets. Show opens the duration
 * dialog, the report text is read once Export is enabled, and the exported file is found as the
 * one new in the export folder. The second test removes both formula files and expects "No Data To
 * Show", with Show enabled again.
 */
package com.iss.ketan.gui.report.ebreport;

import static com.iss.ketan.gui.report.ReportTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.util.IO;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class EBPanelTest {

	/**
	 * A one-formula list whose single term is the meter, added with '+'.
	 */
	static Vector formula(String name, int meter) {
		FormulaHolder f = new FormulaHolder();
		f.setName(name);
		f.addItem(meter, '+');
		return new Vector(List.of(f));
	}

	@Test
	void formulaSumsTotalsLossAndExport() throws Exception {
		writeSampleDayFiles();
		IO.writeObject(formula("Incomer", 101), "inputeb.sets");
		IO.writeObject(formula("Plant", 102), "outputeb.sets");
		System.setProperty("fileopener", "true");
		EBReportManager m = new EBReportManager();
		m.acceptCurrent(current());
		EBPanel[] ep = new EBPanel[1];
		// The panel is built and shown on the event thread, and the arrays carry it out of the
		// lambda.
		onEdt(() -> {
			ep[0] = (EBPanel) m.getDisplayableComponent();
			JFrame f = new JFrame();
			f.add(ep[0]);
			f.setSize(900, 500);
			f.setVisible(true);
		});
		EBPanel p = ep[0];
		clickLater(p.showBtn);
		JDialog d = dialog("Select Duration");
		// 15 to 16 January covers all sample readings. Incomer rises by 15000 Wh and Plant by
		// 12000 Wh, shown as 15 and 12. The loss is 15 − 12 = 3, which is 20 % of 15.
		onEdt(() -> setDuration(all(d, SelectDurationPanel.class).get(0), cal(15, 0, 0, 0), cal(16, 23, 59, 59)));
		click(d, "Ok");
		waitFor(() -> p.exportBtn.isEnabled(), "the report");
		String text = p.reportTextPane.getDocument().getText(0, p.reportTextPane.getDocument().getLength());
		assertTrue(text.contains("Incomer\n15\nPlant\n12\n"), text);
		assertTrue(text.contains("Total:\n15\nTotal:\n12\n"), text);
		assertTrue(text.contains("Total Engery Loss: 3 ( 20 %)"), text);

		File dir = new File("report", "energybalarncereport");
		// Listing the folder first lets the new export be told apart; before is null if the folder
		// does not exist yet.
		File[] before = dir.listFiles();
		clickLater(p.exportBtn);
		waitFor(() -> dir.listFiles() != null && dir.listFiles().length > (before == null ? 0 : before.length), "the export");
		for (File f : dir.listFiles())
			if (before == null || !List.of(before).contains(f))
				assertTrue(new String(Files.readAllBytes(f.toPath())).contains("Total Engery Loss: 3 ( 20 %)"));
	}

	@Test
	void showWithoutFormulasSaysSoAndCanBeUsedAgain() throws Exception {
		new File("inputeb.sets").delete();
		new File("outputeb.sets").delete();
		EBReportManager m = new EBReportManager();
		m.acceptCurrent(current());
		EBPanel[] ep = new EBPanel[1];
		onEdt(() -> ep[0] = (EBPanel) m.getDisplayableComponent());
		EBPanel p = ep[0];
		clickLater(p.showBtn);
		JDialog d = dialog("Select Duration");
		click(d, "Ok");
		waitFor(() -> p.reportTextPane.getText().contains("No Data To Show"), "the report");
		waitFor(() -> p.showBtn.isEnabled(), "Show enabled again");
	}
}
