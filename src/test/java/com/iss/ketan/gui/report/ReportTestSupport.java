package com.iss.ketan.gui.report;

import com.iss.common.write.WriteToDB;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.SystemManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Day files and dialog driving shared by the report tests. */
public final class ReportTestSupport {

	/**
	 * The test double of the main class (default package, so only reachable by name), set as the
	 * program's current the way the main class does.
	 */
	public static final Class HOME = home();

	private static Class home() {
		try {
			Class c = Class.forName("TestHome");
			SystemManager.getInstance().setCurrent(CurrentUtilStable.getInstance(c));
			return c;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static CurrentUtilStable current() {
		return CurrentUtilStable.getInstance(HOME);
	}

	/** Seconds of day of the readings: three in the night zone (before 02:00), two in the day zone. */
	public static final int[] SECS = { 3600, 3660, 3720, 36000, 36060 };

	/**
	 * Meters 101 and 102 on 15 and 16 January 2024, cumulative Wh of parameter 35. Consumption
	 * over both days: 101 rises 10000 + 5000 = 15000, 102 rises 6000 + 6000 = 12000.
	 */
	public static void writeSampleDayFiles() throws Exception {
		writeDayFile(101, 15, 100000, 101000, 103000, 106000, 110000);
		writeDayFile(101, 16, 110000, 111000, 112000, 113000, 115000);
		writeDayFile(102, 15, 50000, 51000, 52000, 54000, 56000);
		writeDayFile(102, 16, 56000, 57000, 58000, 60000, 62000);
	}

	/** A day file of January 2024 in the layout and line format WriteToDB writes. */
	static void writeDayFile(int meter, int day, double... wh) throws Exception {
		String dir = "data\\" + meter + "\\2024\\0\\";
		new File(dir).mkdirs();
		try (FileWriter w = new FileWriter(dir + day + ".txt")) {
			w.write(WriteToDB.firstLineText + "\n");
			CRC32 crc = new CRC32();
			for (int i = 0; i < SECS.length; i++) {
				int s = SECS[i];
				String line = String.format("A%d B%02d:%02d:%02d [35]%s ", s, s / 3600, s / 60 % 60, s % 60, wh[i]);
				crc.reset();
				crc.update(line.getBytes());
				w.write(line + "[-1]" + (crc.getValue() - 5) + " \n");
			}
		}
	}

	public static Calendar cal(int day, int h, int m, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, 0, day, h, m, s);
		return c;
	}

	/** Sets the duration panel's From and To. */
	public static void setDuration(SelectDurationPanel p, Calendar from, Calendar to) {
		p.startSp.setValue(from.getTime());
		p.endSp.setValue(to.getTime());
	}

	public static void waitFor(BooleanSupplier b, String what) throws InterruptedException {
		for (int i = 0; i < 300 && !b.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!b.getAsBoolean())
			throw new AssertionError("timed out waiting for " + what);
	}

	/** The showing dialog of that title. */
	public static JDialog dialog(String title) throws InterruptedException {
		JDialog[] d = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					d[0] = (JDialog) w;
			return d[0] != null;
		}, "dialog " + title);
		return d[0];
	}

	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> l = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				l.add(type.cast(c));
			if (c instanceof Container)
				l.addAll(all((Container) c, type));
		}
		return l;
	}

	/** The button with that text or tool tip. */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()) || text.equals(b.getToolTipText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** Clicks that button later on the event thread (it may open a modal dialog). */
	public static void click(Container root, String text) {
		clickLater(button(root, text));
	}

	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
