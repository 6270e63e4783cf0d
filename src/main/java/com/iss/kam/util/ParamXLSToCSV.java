/*
 * Stand-alone tool that builds two CSV files from the first sheet of two Excel workbooks, keeping
 * only meter columns of supported instruments. The supported ids are collected from bootstrap
 * properties files in config and from serialized Hashtables in the first folder under com/common
 * whose name contains "img". Rows are copied up to the first "end" in column 0 of the first
 * workbook. Each output row keeps the first two columns, then every column whose row-1 value is a
 * supported id, and "end" is appended to row 1 after the last kept column.
 */
package com.iss.kam.util;

import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class ParamXLSToCSV {

	public ParamXLSToCSV() {
		double[] instruments = getNewVersionMeters();
		try {
			File f = new File("com" + File.separator + "common");
			f = searchImgFolder(f);
			if (f == null) {
				JOptionPane.showMessageDialog(null,
						"could not find folder \"img\" ");
				return;
			}
			File[] files = f.listFiles();
			// Only paths with no '.' anywhere in the absolute path are read as serialized
			// Hashtables.
			for (int i = 0, iEnd = files.length; i < iEnd; i++) {
				String fileName = files[i].getAbsolutePath();
				if (fileName.indexOf('.') == -1) {
					try {
						Hashtable ht = IO.readHashtable(fileName);
						System.out.println("ht " + ht);
						if (ht != null) {
							double[] v = (double[]) ht
									.get("instrumentsSupported");
							// Each table's instrumentsSupported ids are merged into the list
							// without duplicates. A table without that key throws, and the catch
							// skips that file.
							for (int j = 0, jEnd = v.length; j < jEnd; j++) {
								if (ArrayFunctions.indexOf(instruments, v[j]) == -1)
									instruments = ArrayFunctions.appendDoubleArray(instruments, v[j]);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						e = null;
					}
				}
			}
			Arrays.sort(instruments);
			XLReadWrite xlfile = new XLReadWrite(new File("e:" + File.separator
					+ "iss" + File.separator + "iss" + File.separator
					+ "PARAMINDEX.xls"), false);
			XLReadWrite xlfile1 = new XLReadWrite(new File("e:"
					+ File.separator + "iss" + File.separator + "iss"
					+ File.separator + "PARAMINDEX1.xls"), false);
			xlfile.loadSheet(xlfile.getSheetNames()[0]);
			xlfile1.loadSheet(xlfile1.getSheetNames()[0]);

			int lastrownum = 0;
			// lastrownum becomes the row index of "end", so rows 0 to lastrownum-1 are copied.
			while (!xlfile.get(lastrownum, 0).equals("end")) {
				lastrownum++;
			}
			// Each row has room for two fixed columns, one per id and one for "end"; for example,
			// four ids give seven columns.
			String[][][] data = new String[2][lastrownum][instruments.length + 3];

			for (int i = 0; i < lastrownum; i++) {
				for (int j = 0; j < 2; j++) {
					data[0][i][j] = xlfile.get(i, j);
					data[1][i][j] = xlfile1.get(i, j);
				}
			}
			int j = 2;
			// Columns 0 to 254 are scanned. A cell that does not parse as a number leaves meter at
			// 0 and is kept only if 0 is one of the ids.
			for (int k = 0; k < 255; k++) {
				double meter = 0;
				try {
					meter = Double.parseDouble(xlfile.get(1, k));
				} catch (Exception e) {
					e = null;
				}
				if (ArrayFunctions.indexOf(instruments, meter) > -1) {
					for (int i = 0; i < lastrownum; i++) {
						data[0][i][j] = xlfile.get(i, k);
						data[1][i][j] = xlfile1.get(i, k);
					}
					j++;
				}
			}
			// "end" goes in row 1 right after the last kept column.
			data[0][1][j] = "end";
			data[1][1][j] = "end";
			FileOutputStream fos = new FileOutputStream(new File("resources"
					+ File.separator + "meterdata" + File.separator
					+ "PARAMINDEX.csv"));
			FileOutputStream fos1 = new FileOutputStream(new File("resources"
					+ File.separator + "meterdata" + File.separator
					+ "PARAMINDEX1.csv"));
			// Unfilled cells are null, so getBytes throws and a single space is written instead.
			// Every cell, including the last, is followed by a comma, and each row ends with CRLF.
			for (int i = 0; i < lastrownum; i++) {
				for (int k = 0; k < instruments.length + 3; k++) {
					try {
						fos.write(data[0][i][k].getBytes());
					} catch (Exception e) {
						e = null;
						fos.write(" ".getBytes());
					}
					fos.write(",".getBytes());
					try {
						fos1.write(data[1][i][k].getBytes());
					} catch (Exception e) {
						e = null;
						fos1.write(" ".getBytes());
					}
					fos1.write(",".getBytes());
				}
				fos.write("\r\n".getBytes());
				fos1.write("\r\n".getBytes());
			}
			fos.close();
			fos1.close();
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
		}
	}

	/**
	 * Depth-first search. A child's name is checked before the search descends into it, and the
	 * first directory whose name contains "img" wins.
	 */
	private final File searchImgFolder(File f) {
		File[] children = f.listFiles();
		for (int i = 0, iEnd = children.length; i < iEnd; i++) {
			if (children[i].isDirectory()) {
				if (children[i].getName().indexOf("img") >= 0)
					return children[i];
				File temp = searchImgFolder(children[i]);
				if (temp != null)
					return temp;
			}
		}
		return null;
	}

	/**
	 * For each .properties file in config whose lowercased path contains "bootstrap", the text
	 * after "bootstrap" with the suffix removed is passed to Utils.getInstrumentsSupported. For
	 * example, BootstrapXY.properties gives "xy". The result is sorted, and any failure outside
	 * the per-file catch gives an empty array.
	 */
	private double[] getNewVersionMeters() {

		try {
			File[] configFiles = new File("config").listFiles();
			KetanUtilities.printArray(configFiles);
			double[] meters = new double[0];
			for (int i = 0; i < configFiles.length; i++) {
				File file = configFiles[i];
				if (file.isDirectory())
					continue;
				String path = file.getAbsolutePath().toLowerCase();
				String propertiesSuffix = ".properties";
				if (!path.endsWith(propertiesSuffix))
					continue;
				try {
					System.out
							.println("ParamXLSToCSV.getNewVersionMeters()>>>>"
									+ path);
					path = path.substring(0, path.length()
							- propertiesSuffix.length());
					String bootStrapStr = "bootstrap";
					int indexOf = path.indexOf(bootStrapStr);
					if (indexOf == -1)
						continue;
					indexOf = indexOf + bootStrapStr.length();
					path = path.substring(indexOf);
					System.out
							.println("ParamXLSToCSV.getNewVersionMeters()>"
									+ path);
					double[] supported = Utils.getInstrumentsSupported(getClass(),path);
					if (supported != null)
						meters = (double[]) KetanUtilities.addArrayToArray(
								supported, meters);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Arrays.sort(meters);
			KetanUtilities.printArray(meters);
			return meters;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new double[0];

	}

	public static void main(String args[]) {
		new ParamXLSToCSV();
		// System.exit ends the process even if Swing threads started by the dialog are still
		// running.
		System.exit(0);
	}

}
