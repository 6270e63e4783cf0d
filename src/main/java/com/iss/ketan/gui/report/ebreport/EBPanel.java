/*
 * Shows an energy balance report. Two FormulaControlPanels keep the input and consumption formula
 * lists, which are saved in inputeb.sets and outputeb.sets. refreshFormat renders them as an HTML
 * table: formula text on the Format tab, or computed totals on the Report tab when readings are
 * given. Show asks for a duration; a background thread then calls getMeterNo, fetches readings
 * through DataSwapProvider with a DataFormatter, and hands them back to the event thread. The
 * readings, the sign array and refreshFormat's walk all follow the same interleaved formula order.
 * reportBuffer feeds Print and Export.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.adprint.printhelpers.ComponentPrinter;
import com.iss.ketan.export.InvokeExcel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.gui.sets.feeder.CurrentUtilInt;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.basicdatap.DataSwapProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final  class EBPanel extends JPanel {

		//-------------- Variables ---------------:
		private final BorderLayout borderLayout1 = new BorderLayout();
		private final GridBagLayout gridBagLayout1 = new GridBagLayout();
		private final GridBagLayout gridBagLayout2 = new GridBagLayout();
		private final JPanel jPanel2 = new JPanel();
		private final JPanel jPanel3 = new JPanel();

		/**
		 * These hold serialized Vectors of FormulaHolder, relative to the working directory. They
		 * are reread on every format or report rendering and rewritten by deleteMeterFromAll.
		 */
		private static final File inputFile = new File("inputeb.sets");
		private static final File outputFile = new File("outputeb.sets");

		private FormulaControlPanel inputPanel;
		private FormulaControlPanel consumptionPanel;

		final JButton printBtn = new JButton();
		final JButton exportBtn = new JButton();
		final JButton showBtn = new JButton();
		final DataSwapProvider dp = new DataSwapProvider(false);

		private Border border1;
		private TitledBorder titledBorder1;

		final JTabbedPane tabpane = new JTabbedPane();
		private final JScrollPane jScrollPane1 = new JScrollPane();
		final JEditorPane reportTextPane = new JEditorPane();
		private final JScrollPane jScrollPane2 = new JScrollPane();
		private final JEditorPane formatTextPane = new JEditorPane();

		/**
		 * Only the first element of the constructor's array is kept, so that array needs at least
		 * one entry; it is passed to DataSwapProvider.data with each request.
		 */
		final int[] kWhIndex = new int[1];
		/**
		 * Set by the Show worker thread from the duration panel, then read by refreshFormat for
		 * the Period line.
		 */
		Calendar startCal;
		Calendar endCal;

		/**
		 * Holds one operator per entry of the flattened meter list from getMeterNo, index for
		 * index; getTotal reads it at the same positions as the readings.
		 */
		private char[] sign = new char[0];

		private CustDialogAll cda = null;
		SelectDurationPanel sdp = null;
		/**
		 * Holds the HTML of the last report rendered with data; it is emptied when rendering
		 * fails, and Print and Export read from it.
		 */
		private StringBuffer reportBuffer = new StringBuffer();
		int[] feederlist;
		String[] feedernames;
		//-------------- Constuctor ---------------:
		public EBPanel(int[] kWhIndex, Class current) {
			this(kWhIndex,CurrentUtilStable.getInstance(current));
		}
		public EBPanel(int[] kWhIndex, CurrentUtilInt cui) {
			this.kWhIndex[0] = kWhIndex[0];

			// Names are taken by position i, parallel to feederlist, and both arrays go to each
			// formula panel and to the FormulaEditor used for format text.
			feederlist = cui.getFeederList();
			feedernames = new String[feederlist.length];
			for(int i = 0; i < feedernames.length; i++) {
				feedernames[i] = cui.getFeedername(i);
			}
			inputPanel = new FormulaControlPanel("Input",inputFile,"Sources",feederlist,feedernames);
			consumptionPanel = new FormulaControlPanel("Consumption",outputFile,"Load Center",feederlist,feedernames);

			System.out.println("EBPanel.EBPanel()");
			KetanUtilities.printArray(kWhIndex);
			try {
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception {
			border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
			titledBorder1 = new TitledBorder(border1,"Control");
			this.setLayout(borderLayout1);
			jPanel2.setLayout(gridBagLayout1);
			jPanel3.setLayout(gridBagLayout2);

			printBtn.setText("Print");
			printBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					printBtn_actionPerformed();
				}
			});

			exportBtn.setText("Export");
			exportBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					exportBtn_actionPerformed();
				}
			});
			showBtn.setText("Show");
			showBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					showBtn_actionPerformed();
				}
			});
			jPanel3.setBorder(titledBorder1);

			Color bColor = new Color(204,201,181);
			reportTextPane.setBackground(bColor);
			formatTextPane.setBackground(bColor);

			jPanel2.setPreferredSize(new Dimension(897, 150));
			this.add(jPanel2, BorderLayout.SOUTH);
			jPanel2.add(inputPanel,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0,0,0,0), 17, 0));

			jPanel2.add(consumptionPanel,
					new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
									   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 17, 0));

			jPanel2.add(jPanel3,
					new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
									   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			jPanel3.add(printBtn,
					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
									 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

			jPanel3.add(exportBtn,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
									 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			jPanel3.add(showBtn,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
									 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			this.add(tabpane, BorderLayout.CENTER);
			tabpane.add(jScrollPane1,  "Report");
			tabpane.add(jScrollPane2,  "Format");

			jScrollPane2.getViewport().add(formatTextPane, null);
			jScrollPane1.getViewport().add(reportTextPane, null);

			formatTextPane.setContentType("text/html");
			reportTextPane.setContentType("text/html");
			reportTextPane.setEditable(false);
			formatTextPane.setEditable(false);

			// A property change from either formula panel re-renders the Format tab; invokeLater
			// moves the rebuild onto the event thread.
			PropertyChangeListener pcl = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					Runnable run = new Runnable() {
						public void run() {
							refreshFormat(null);
						}
					};
					SwingUtilities.invokeLater(run);
				}
			};

			inputPanel.addPropertyListener(pcl);
			consumptionPanel.addPropertyListener(pcl);

			refreshFormat(null);

			// The Report tab stays disabled, and Print and Export stay off, until Show has
			// produced a report.
			tabpane.setEnabledAt(0,false);
			tabpane.setSelectedIndex(1);
			exportBtn.setEnabled(false);
			printBtn.setEnabled(false);
		}
		//-------------- Methods ---------------:
		private final void showBtn_actionPerformed() {
			// The dialog and duration panel are built on first use and reused afterwards.
			if(cda == null) {
				sdp = new SelectDurationPanel(false);
				cda = CustDialogAll.getInstance(this, sdp);
			}

			Object obj[] = cda.init();
			// A null result from the dialog ends here without touching the current report.
			if (obj == null) {
				showBtn.setEnabled(true);
				return;
			}

			StringBuffer sb = new StringBuffer();
			showBtn.setEnabled(false);
			sb.append("<html><body>");
			sb.append("<br><br><br><br>");
			sb.append("<center><b>Please Wait . . .</b></center>");
			reportTextPane.setText(sb.toString());
			tabpane.setEnabledAt(0, true);
			tabpane.setSelectedIndex(0);
			// Reading data runs off the event thread at minimum priority; only Swing updates are
			// posted back through invokeLater.
			Thread th = new Thread() {
				public void run() {
					// getMeterNo also rebuilds sign, so it must run before refreshFormat calls
					// getTotal; null (a read failure) and an empty list (no formula items) both
					// show No Data.
					int[] meterNo = getMeterNo();
					if (meterNo == null) {
						showNoData();
						return;
					}
					if (meterNo.length == 0) {
						showNoData();
						return;
					}
					startCal = sdp.getStartDate();
					endCal = sdp.getEndDate();
					// The provider fills the formatter with readings for meterNo, and
					// getConsumption returns them in that same order, divided by 1000.
					DataFormatter df = new DataFormatter(meterNo);
					dp.setFormatter(df);
					dp.data(startCal, endCal, 1, meterNo, kWhIndex);
					final double[] data = df.getConsumption();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							refreshFormat(data);
							showBtn.setEnabled(true);
							// Export and Print are enabled only when the provider reports data and
							// the rendering just done left a non-empty reportBuffer.
							final boolean b = dp.getTotal() > 0 && reportBuffer.length() > 0;
							exportBtn.setEnabled(b);
							printBtn.setEnabled(b);
						}
					});
				}
			};
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}
		/**
		 * Posts the No Data message and re-enables Show on the event thread; reportBuffer and the
		 * Print and Export buttons keep their state.
		 */
		private void showNoData() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					reportTextPane.setText("<html><body><br><br><br><br><center><b>No Data To Show</center></body></html>");
					showBtn.setEnabled(true);
				}
			});
		}
		/**
		 * Writes reportBuffer's HTML, using the platform default charset, to a date/time-named
		 * file under the report directory, then opens it with InvokeExcel; failures are only
		 * printed.
		 */
		private final void exportBtn_actionPerformed() {
			try {
				File f = KetanUtilities.getFileByDate_Time(new StringBuffer("report").append(File.separator).append("energybalarncereport").toString());
				f.createNewFile();
				FileOutputStream fout = new FileOutputStream(f);
				try {
					fout.write(reportBuffer.toString().getBytes());
				} finally {
					fout.close();
				}
				new InvokeExcel(f.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				Exception e1 = null;
			}
		}
		/**
		 * Prints from a separate pane built from reportBuffer and sized to its preferred size,
		 * leaving the on-screen pane untouched.
		 */
		private final void printBtn_actionPerformed() {
			try {
				JEditorPane reportTextPane = new JEditorPane();
				reportTextPane.setContentType("text/html");
				reportTextPane.setText(reportBuffer.toString());
				reportTextPane.setSize(reportTextPane.getPreferredSize());
				ComponentPrinter.getInstance(new ComponentPrinter(reportTextPane, this, null, "Energy Balance Report"));
			} catch (Exception e) {
				e.printStackTrace();
				Exception e1 = null;
				JOptionPane.showMessageDialog(this, "Unable to print the report.", "Print", JOptionPane.ERROR_MESSAGE);
			}
		}
		/**
		 * Null data selects format mode: formula text and 0.00 totals go to formatTextPane.
		 * Otherwise computed values go to reportTextPane and are kept in reportBuffer.
		 */
		final void refreshFormat(double[] data) {
			final boolean isFormat = (data == null);
			try {
				StringBuffer sb = new StringBuffer(1000);
				sb.append("<html><body>");
				sb.append("<center>");
				sb.append("<b>");
				sb.append("Energy Balance Report").append("</b>");
				if(isFormat) {
					sb.append(" <b>");
					sb.append("Format").append("</b>");
				} else {
					sb.append("<br>");
					sb.append("Period: ");
					KetanUtilities.getDateTimeStr(startCal, sb);
					sb.append(" To ");
					KetanUtilities.getDateTimeStr(endCal, sb);
				}
				sb.append("</center>");
				sb.append("<table align=center border=1 cellspacing=0 cellpadding=3 bordercolorlight=\"#000000\" bordercolordark=\"#000000\">");
				sb.append("<tr>");
				sb.append("<th colspan=2>");
				sb.append("Input (A)");
				sb.append("</th>");
				sb.append("<th colspan=2>");
				sb.append("Consumption (B)");
				sb.append("</th>");
				sb.append("</tr>");
				sb.append("<tr>");
				sb.append("<th>");
				sb.append("Description").append("<b></th>");
				sb.append("<th>");
				sb.append("Energy Supplied");
				sb.append("</th>");
				sb.append("<th>");
				sb.append("Description");
				sb.append("</th>");
				sb.append("<th>");
				sb.append("Energy Consumed");
				sb.append("</th>");
				sb.append("</tr>");

				Vector inputV = (Vector)IO.readObject(inputFile);
				Vector outputV = (Vector)IO.readObject(outputFile);
				if(inputV == null) inputV = new Vector();
				if(outputV == null) outputV = new Vector();

				// Row i pairs input formula i with consumption formula i, and the shorter list is
				// padded with blank cells.
				int len = inputV.size();
				int len1 = outputV.size();
				int max = len > len1 ? len : len1;
				FormulaHolder fh;
				int flen;
				double totValue;
				// MAX_VALUE means no formula on that side has produced a value yet. The first real
				// value resets the total to 0 before adding, so a side with only missing formulas
				// shows No Record.
				double inputTotal = Double.MAX_VALUE;
				double outputTotal = Double.MAX_VALUE;
				// Tracks the position in data, advanced by each formula's item count in the order
				// input i then consumption i, which matches getMeterNo's concatenation.
				int counter = 0;
				for(int i = 0; i < max; i++) {
					sb.append("<tr>");
					if(i < len) {
						fh = (FormulaHolder)inputV.elementAt(i);
						sb.append("<td>");
						sb.append(fh.getName());
						sb.append("</td>");
						sb.append("<td>");
						if(isFormat) {
							addFormula(fh,sb);
						} else {
							flen = fh.size();
							// For example, with input formulas of 2 and 1 items and one
							// consumption formula of 3 items, row 0 reads data[0..1] and
							// data[2..4], and row 1 reads data[5].
							totValue = getTotal(data,flen,counter);
							counter += flen;
							if(totValue == Double.MAX_VALUE) {
								sb.append("No Record");
							} else {
								if(inputTotal == Double.MAX_VALUE)
									inputTotal = 0;
								inputTotal += totValue;
								sb.append(FormatData.formatValue_WO_KMGT(totValue));
							}
						}
						sb.append("</td>");
					} else {
						sb.append("<td>");
						sb.append("</td>");
						sb.append("<td>");
						sb.append("</td>");
					}

					if(i < len1) {
						fh = (FormulaHolder)outputV.elementAt(i);
						sb.append("<td>");
						sb.append(fh.getName());
						sb.append("</td>");
						sb.append("<td>");
						if(isFormat) {
							addFormula(fh,sb);
						} else {
							flen = fh.size();
							totValue = getTotal(data,flen,counter);
							counter += flen;
							if(totValue == Double.MAX_VALUE) {
								sb.append("No Record");
							} else {
								if(outputTotal == Double.MAX_VALUE)
									outputTotal = 0;
								outputTotal += totValue;
								sb.append(FormatData.formatValue_WO_KMGT(totValue));
							}
						}
						sb.append("</td>");
					} else {
						sb.append("<td>&nbsp");
						sb.append("</td>");
						sb.append("<td>&nbsp");
						sb.append("</td>");
					}
					sb.append("</tr>");
				}
				sb.append("<tr><td colspan=2></td><td colspan=2></td></tr>");
				// In the totals row, format mode shows 0.00 placeholders and report mode shows
				// each side's sum or No Record.
				sb.append("<td align=right>");
				sb.append("Total:");
				sb.append("</td>");
				sb.append("<td align=left>");
				if (isFormat) {
					sb.append("0.00");
				} else {
					if (inputTotal == Double.MAX_VALUE)
						sb.append("No Record");
					else
						sb.append(FormatData.formatValue_WO_KMGT(inputTotal));
				}
				sb.append("</td>");
				sb.append("<td align=right>");
				sb.append("Total:");
				sb.append("</td>");
				sb.append("<td align=left>");
				if (isFormat) {
					sb.append("0.00");
				} else {
					if (outputTotal == Double.MAX_VALUE)
						sb.append("No Record");
					else
						sb.append(FormatData.formatValue_WO_KMGT(outputTotal));
				}
				sb.append("</td>");

				sb.append("<tr><td colspan=2></td><td colspan=2></td></tr>");
				if (isFormat) {
					sb.append("<tr><td colspan=4>Total Engery Loss: 0.00 (0.00%)</tr>");
				} else {
					if (inputTotal == Double.MAX_VALUE || outputTotal == Double.MAX_VALUE) {
						sb.append("<tr><td colspan=4>Total Engery Loss: No Record</tr>");
					} else {
						// Loss is input minus consumption, and its percentage is taken of input;
						// for example, 100 and 92 give 8 and 8%.
						double loss = inputTotal - outputTotal;
						double lossPer = (loss*100)/inputTotal;
						sb.append(new StringBuffer("<tr><td colspan=4>Total Engery Loss: ")
								  .append(FormatData.formatValue_WO_KMGT(loss))
								  .append(" ( ")
								  .append(FormatData.formatValue_WO_KMGT(lossPer))
								  .append(" %)")
								  .append("</td></tr>").toString());
					}
				}
				sb.append("</table></body></html>");
				if(isFormat)
					formatTextPane.setText(sb.toString());
				else {
					reportBuffer = sb;
					reportTextPane.setText(sb.toString());
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Exception e1 = null;
				// Clearing reportBuffer on failure keeps Export and Print off, since their enable
				// check needs a non-empty buffer.
				if(!isFormat) {
					reportBuffer = new StringBuffer();
					reportTextPane.setText("<html><body><br><br><br><br><center><b>Unable To Show Report</b></center></body></html>");
				}
			}
		}
		/**
		 * Builds a throwaway FormulaEditor only to render fh's equation text into sb.
		 */
		private StringBuffer addFormula(FormulaHolder fh, StringBuffer sb) {
			return sb.append((new FormulaEditor(-1,new File("error"),"err",feederlist,feedernames).getEquation(fh)));
		}
		/**
		 * Combines len readings from startPoint with their signs and skips missing ones; the first
		 * present reading is applied to 0 with its own sign. For example, data {2, MAX, 3} with
		 * signs {'+','+','-'} gives 0+2, then 2-3 = -1. If every reading is missing, or an index
		 * or sign error is thrown, the result is MAX_VALUE, shown as No Record.
		 */
		private double getTotal(double[] data, int len, int startPoint) {
			try {
				double result = Double.MAX_VALUE;
				len += startPoint;
				for(int i = startPoint ; i < len; i++) {
					if(data[i] == Double.MAX_VALUE)
						continue;
					else if(result == Double.MAX_VALUE)
						result = 0;
					result = calculate(result,data[i],sign[i]);
				}
				return result;
			} catch (Exception e) {
				return Double.MAX_VALUE;
			}
		}
		/**
		 * Any sign other than the four operators throws, and getTotal turns that into MAX_VALUE
		 * for the whole formula.
		 */
		private double calculate(double value, double valueToASMD, char sign) {
			switch(sign) {
				case '+' :
					return (value + valueToASMD);
				case '-' :
					return (value - valueToASMD);
				case '*' :
					return (value * valueToASMD);
				case '/' :
					return (value / valueToASMD);
				default :
					throw new IllegalArgumentException(new StringBuffer("Sign must be + - * / ").append(sign).toString());
			}
		}
		/**
		 * Concatenates every formula's meter items, taking input i then consumption i, and appends
		 * each formula's signs alongside. For example, input items {3,5} with signs {'+','-'} and
		 * consumption items {7} with {'+'} give meters {3,5,7} and signs {'+','-','+'}. Returns
		 * null if reading or casting fails.
		 */
		final int[] getMeterNo() {
			Object result = new int[0];
			// signs are rebuilt in step with the meter list
			sign = new char[0];
			try {
				Vector inputV = (Vector)IO.readObject(inputFile);
				Vector outputV = (Vector)IO.readObject(outputFile);
				if(inputV == null) inputV = new Vector();
				if(outputV == null) outputV = new Vector();

				int len = inputV.size();
				int len1 = outputV.size();
				int max = len >= len1 ? len : len1;
				FormulaHolder fh;
				for(int i = 0; i < max; i++) {
					if(i < len) {
						fh = (FormulaHolder)inputV.elementAt(i);
						result = KetanUtilities.addArrayToArray(result,fh.getItems());
						sign = (char[])KetanUtilities.addArrayToArray(sign,fh.getSigns());
					}
					if(i < len1) {
						fh = (FormulaHolder)outputV.elementAt(i);
						result = KetanUtilities.addArrayToArray(result,fh.getItems());
						sign = (char[])KetanUtilities.addArrayToArray(sign,fh.getSigns());
					}
				}
				return (int[])result;
			} catch (Exception e) {
				e.printStackTrace();
				Exception e1 = null;
			}
			return null;
		}

		/**
		 * Removes the meter from every saved formula in both files; only the second file's result
		 * is returned.
		 */
		public static boolean deleteMeterFromAll(int meterID) {
			deleteMeterFromAll(inputFile,meterID);
			return deleteMeterFromAll(outputFile,meterID);
		}

		/**
		 * Each FormulaHolder in the file drops the meter, then the Vector is written back. The
		 * result is true on both the success and the exception path.
		 */
		private static boolean deleteMeterFromAll(File fileName, int meterID) {
			try {
				Vector v = (Vector)IO.readObject(fileName);
				int len = v.size();
				for(int i = 0; i < len; i++) {
					((FormulaHolder)v.elementAt(i)).removeItem(meterID);
				}
				IO.writeObject(v,fileName);
				return true;
			} catch (Exception e) {
				Exception e1 = null;
			}
			return true;
		}
}
