/*
 * Collects report class names and compiles each one with an external javac process. `searchNames`
 * looks under `com/common` for the first directory whose name contains "img". It reads each
 * extensionless file there with `IO.readHashtable` and joins the string arrays stored under
 * "reportsettingsInFullName". The constructor passes that list to `complie`, which compiles each
 * class in turn.
 */
package com.iss.ketan.gui.report.compiler;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * <p>
 * Title: Report compiler
 * </p>
 */
public class ReportCompiler {

	public ReportCompiler() {

		final String[] names = searchNames();
		try {
			complie(names);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}// end constructor

	/**
	 * Returns null when no "img" folder exists; `complie` then fails on the null array, and the
	 * constructor prints that exception.
	 */
	public String[] searchNames() {
		String[] classNames = new String[0];

		// find the img folder
		File f = new File(new StringBuffer("com").append(File.separator)
				.append("common").toString());

		f = searchImgFolder(f);

		if (f == null) {
			JOptionPane.showMessageDialog(null, "could not find folder \"img\" ");
			return null;
		}

		File[] files = f.listFiles();

		int files_len = files.length, i;
		String fileName;
		for (i = 0; i < files_len; i++) {
			fileName = files[i].getAbsolutePath();
			// only files without an extension hold report settings
			if (files[i].getName().indexOf('.') != -1) {
				continue;
			}

			try {

				// A file that cannot be read shows a dialog, and the loop goes on with the next
				// file.
				final Hashtable ht = IO.readHashtable(fileName);
				System.out.println(new StringBuffer("ht ").append(ht).toString());
				if (ht != null) {

					final String[] temp = (String[]) ht
							.get("reportsettingsInFullName");

					if (temp != null)
						classNames = (String[]) KetanUtilities.addArrayToArray(
								classNames, temp);
				}
			} catch (Exception ey) {
				ey.printStackTrace();
				JOptionPane.showMessageDialog(null,
						new StringBuffer("exception occurred with file ").append(
								files[i]).toString());
			}
		}//end for

		return classNames;
	}// end method

	/**
	 * Depth-first search in `listFiles` order, returning the first directory whose name merely
	 * contains "img", such as "images". It returns null when `f` is not a readable directory.
	 */
	private final File searchImgFolder(File f) {

		final File[] subFiles = f.listFiles();
		if (subFiles == null) {
			return null;
		}

		final int flen = subFiles.length;
		for (int i = 0; i < flen; i++) {
			if (subFiles[i].isDirectory()) {
				if (subFiles[i].getName().indexOf("img") >= 0) {
					return subFiles[i];
				}// end inner if
				// otherwise search
				final File found = searchImgFolder(subFiles[i]);
				if (found != null) {
					return found;
				}
			}// end outer if
		}// end for
		return null;

	}// end method

	private void complie(String[] className)
			throws Exception {
		/**
		 * runs javac once for each class name, writing the classes
		 * to the parent of the working folder
		 */
		int len = className.length;
		// work path;

		String path = new File(new File("feeder").getAbsolutePath()).getParent();
		

		Process p;
		String classPath;
		for (int i = 0; i < len; i++) {

			// Turns a dotted class name into a source path under the fixed source root, so
			// "a.b.Report" becomes `a\b\Report.java`.
			classPath = className[i].replace('.', '\\');
			final String command = new StringBuffer("javac -O -d ").append(
					path).append(
					" -sourcepath D:\\iss\\src; d:\\iss\\src\\")
					.append(classPath).append(".java").toString();
			
			System.out.println(new StringBuffer(" s ").append(command).toString());
			// The command string is split on whitespace into arguments.
			p = Runtime.getRuntime().exec(command);

			System.out.println(new StringBuffer(" Compliing ").append(classPath)
					.toString());

			final InputStream errorStream = p.getErrorStream();
			final ByteArrayOutputStream errors = new ByteArrayOutputStream();
			final byte[] bytes = new byte[4096];
			int n;
			try {
				// Stdin is closed and stderr drained before `waitFor`, so a full error pipe cannot
				// block the child process.
				p.getOutputStream().close();
				while ((n = errorStream.read(bytes)) != -1) {
					errors.write(bytes, 0, n);
				}
				// An exit code of 0 means the class compiled; otherwise the collected stderr text
				// is printed.
				if (p.waitFor() == 0) {
					System.out.println(" success ");
				} else {
					System.out.println(new StringBuffer(" failed ").append(
							errors.toString()).toString());
				}
			} finally {
				errorStream.close();
				p.getInputStream().close();
			}
		}// end for

	}// end method

}// end class
