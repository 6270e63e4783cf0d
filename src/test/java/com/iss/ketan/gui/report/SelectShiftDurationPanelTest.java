/*
 * Checks the period SelectShiftDurationPanel reports, first for a plain date range and then for a
 * named shift on a chosen date. It also checks which stored shift ShiftHolder.getShift returns for
 * a time of day. Shifts are given in seconds of the day; Night, from 79200 (22:00) to 21600
 * (06:00), crosses midnight.
 */
package com.iss.ketan.gui.report;

import static com.iss.ketan.gui.report.ReportTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.util.IO;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SelectShiftDurationPanelTest {

	@TempDir
	File dir;

	@Test
	void datesOfADateRangeAndOfAShiftCrossingMidnight() {
		File shifts = new File(dir, "shift.sets");
		IO.writeObject(new Vector(List.of(new ShiftHolder("Day", 21600, 79200), new ShiftHolder("Night", 79200, 21600))), shifts);
		SelectShiftDurationPanel p = new SelectShiftDurationPanel(shifts);
		p.setOptions(true, false, false, true);
		setDuration(p.duraPanel, cal(15, 8, 30, 0), cal(16, 9, 0, 0));
		p.duraPanel.intervalSp.setValue(60);
		assertEquals(cal(15, 8, 30, 0).getTime(), p.getStartDate().getTime());
		assertEquals(cal(16, 9, 0, 0).getTime(), p.getEndDate().getTime());
		assertEquals(60, p.getInterval());

		// With a shift chosen, only the date of dateSp counts: 13:00 on the 15th gives Night from
		// 22:00 that day to 06:00 on the 16th, as the end lies below the start.
		p.shiftRb.setSelected(true);
		p.shiftComb.setSelectedItem("Night");
		p.dateSp.setValue(cal(15, 13, 0, 0).getTime());
		assertEquals(cal(15, 22, 0, 0).getTime(), p.getStartDate().getTime());
		assertEquals(cal(16, 6, 0, 0).getTime(), p.getEndDate().getTime());
	}

	@Test
	void anEveningTimeBelongsToTheShiftCrossingMidnight() throws Exception {
		// getShift reads shift.sets from the working directory, so the file's prior bytes are kept
		// and restored, or the file is deleted if there was none.
		File shifts = new File("shift.sets");
		byte[] before = shifts.exists() ? java.nio.file.Files.readAllBytes(shifts.toPath()) : null;
		try {
			IO.writeObject(new Vector(List.of(new ShiftHolder("Night", 79200, 21600), new ShiftHolder("Day", 21600, 79200))), shifts);
			// 23·3600 = 82800, which lies past Night's start of 79200 and past Day's end of 79200.
			assertEquals("Night", ShiftHolder.getShift(23 * 3600).getName());
		} finally {
			if (before == null)
				shifts.delete();
			else
				java.nio.file.Files.write(shifts.toPath(), before);
		}
	}
}
