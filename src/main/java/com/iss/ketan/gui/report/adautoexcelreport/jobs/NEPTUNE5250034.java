/*
 * Builds a Swing panel that makes a one-off spreadsheet report. When its button is pressed, a
 * background thread reads two values for each feeder over the chosen period and joins each
 * feeder's row with that feeder's bill details from the list passed in. The grid is then rendered
 * as an HTML table and written to a temporary .xls file, which is handed to InvokeExcel. The bill
 * list is matched to feeders purely by position, so entry i must belong to
 * SuperCurrentBean.feederlist[i].
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.bill.BillInfoIfc;
import com.iss.ketan.export.InvokeExcel;
import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.html.HTMLTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class NEPTUNE5250034 extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Duration picker; generateReport reads its start and end dates when the button is clicked,
     * not when the panel is built.
     */
    SelectDurationPanel sdp = new SelectDurationPanel(false);

    JButton jb = new JButton("Generate Report");

    /**
     * Bill entries in the same order as SuperCurrentBean.feederlist. A missing entry, or one of
     * the wrong type, just leaves that feeder's bill columns empty.
     */
    private ArrayList billInfo;

    private final CurrentUtilStable currentUtilStable;

    public NEPTUNE5250034(CurrentUtilStable currentUtilStable, ArrayList billInfo)
    {
        this.currentUtilStable = currentUtilStable;
        setLayout(new BorderLayout());
        JPanel jp = new JPanel();

        JPanel jp1 = new JPanel(new BorderLayout());
        jp1.add(sdp, BorderLayout.CENTER);

        JPanel j = new JPanel();

        this.billInfo = billInfo;
        jb.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Runs the report off the Swing event thread so the window keeps responding. The
                // button is disabled meanwhile, so a second click cannot start an overlapping run.
                Thread th = new Thread()
                {
                    public void run()
                    {
                        jb.setText("Please Wait...");
                        jb.setEnabled(false);
                        generateReport();
                        jb.setText("Generate Report");
                        jb.setEnabled(true);
                    }
                };
                th.start();
            }

        });
        j.add(jb);
        jp1.add(j, BorderLayout.SOUTH);

        jp.add(jp1);
        add(jp, BorderLayout.CENTER);
    }

    protected void generateReport()
    {
        /****************************************************************
         * Initialize the variables we need. Also startDate and endDate are
         * selected from the GUI
         */
        CurrentUtilStable current = getCurrentUtilStable();
        Calendar startDate = sdp.getStartDate();
        Calendar endDate = sdp.getEndDate();
        int interval = 1;

        int[] feederList = SuperCurrentBean.feederlist;

        // ////////////////////////////////////////////////////////////////////////
        // initialize the formatter
        DataSwapProvider dsp = new DataSwapProvider(false, false);
        // Sized for every feeder and two items. Its format callback passes each raw value with its
        // meter and item index to calulateComsumption and returns the text unchanged; getAllData
        // later exposes the results indexed by feeder first, then item.
        AbstractkwhFormatter formatter = new AbstractkwhFormatter(feederList.length, 2)
        {
            @Override
            public String format(String toFormat, int itemIndex, int meterIndex)
            {
                calulateComsumption(toFormat, meterIndex, itemIndex);
                return toFormat;
            }
        };

        // attach the formatter to the data swap provider
        dsp.setFormatter(formatter);

        // ////////////////////////////////////////////////////////////////////////
        // get the data
        dsp.data(startDate, endDate, 1, feederList, new int[]
        { 35, 93 });
        // Item order follows the array passed to dsp.data, so allData[i][0] belongs to item 35 and
        // allData[i][1] to item 93. The header therefore uses pnames at those same indexes.
        double[][][] allData = formatter.getAllData();

        // ////////////////////////////////////////////////////////////////////////
        // create the report as a MutablePlainConvertor
        MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
        // Row 0 holds the reporting period and row 1 the column titles; the feeder rows are
        // appended after them.
        int row = 0;
        int col = 0;

        // first add the dates to the first row
        ms2pc.setDataAt("Report For the period", row, col);
        col++;
        ms2pc.setDataAt(KetanUtilities.getDateTimeStr(startDate), row, col);
        col++;
        ms2pc.setDataAt(KetanUtilities.getDateTimeStr(endDate), row, col);

        // now add all the headers
        row++;
        col = 0;
        ms2pc.setDataAt("Meter ID", row, col);
        col++;
        ms2pc.setDataAt("Feeder Name", row, col);
        col++;
        ms2pc.setDataAt(SuperCurrentBean.pnames[35], row, col);
        col++;
        ms2pc.setDataAt(SuperCurrentBean.pnames[93], row, col);

        // The bill columns follow. Their order must match what addBillInfo appends, with the
        // import values before the export values.
        col++;
        ms2pc.setDataAt("Client Name", row, col);
        col++;
        ms2pc.setDataAt("Account No", row, col);
        col++;
        ms2pc.setDataAt("Bill No", row, col);
        col++;
        ms2pc.setDataAt("Bill Date", row, col); // End Date of bill
        col++;
        ms2pc.setDataAt("Start Reading Imp", row, col);
        col++;
        ms2pc.setDataAt("End Reading Imp", row, col);
        col++;
        ms2pc.setDataAt("Consumption Imp", row, col);
        col++;
        ms2pc.setDataAt("Start Reading Exp", row, col);
        col++;
        ms2pc.setDataAt("End Reading Exp", row, col);
        col++;
        ms2pc.setDataAt("Consumption Exp", row, col);

        int[] meterIDs = SuperCurrentBean.meterids;
        String[] feederNames = SuperCurrentBean.feedernames;
        ms2pc.addRow(new Vector(), 0);
        // One row per feeder. meterids and feedernames are read at the same index i, so both
        // arrays must be at least as long as feederList.
        for (int i = 0; i < feederList.length; i++)
        {
            // add one row
            Vector v = new Vector();
            v.add(Integer.toString(meterIDs[i]));
            v.add(feederNames[i]);
            // A value still equal to Double.MAX_VALUE is shown as No Record instead of a number.
            String e35 = formatNo(allData[i][0][0]);
            String e93 = formatNo(allData[i][1][0]);
            v.add(e35);
            v.add(e93);

            // Adds the bill columns after the four data columns, or adds nothing when the feeder
            // has no bill.
            addBillInfo(v, i);

            row++;
            ms2pc.appendRow(v);
        }

        HTMLTable ht = new HTMLTable();
        ht.addWholeTable(ms2pc);
        StringBuffer table = ht.getTable(null);
        try
        {
            // The HTML table is saved under a generated name in the system temp directory with an
            // .xls suffix. An IOException is only printed, so in that case the user gets no report
            // and no message.
            File f = File.createTempFile("iss", ".xls");
            try (FileOutputStream fout = new FileOutputStream(f)) {
                fout.write(table.toString().getBytes());
            }
            new InvokeExcel(f);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Appends the ten bill columns for feeder i in header order. When there is no bill,
     * getLastBillInfo returns null and the first call on it throws; the catch swallows this, so
     * the row keeps only its four leading cells. An exception part way through keeps the columns
     * already added.
     */
    private void addBillInfo(Vector v, int i)
    {
        try
        {
            BillInfoIfc bi = getLastBillInfo(i);
            v.add(bi.getClientConfig().getName());
            v.add(Integer.toString(bi.getClientConfig().getAccountNo()));
            v.add(Integer.toString(bi.getBillNo()));
            v.add(bi.getEndDate());

            // Import data
            v.add(getFormat(bi.getStartReadings()[0]));
            v.add(getFormat(bi.getEndReadings()[0]));
            v.add(getFormat(bi.getConsumptions()[0]));

            // Export data
            v.add(getFormat(bi.getStartReadings()[1]));
            v.add(getFormat(bi.getEndReadings()[1]));
            v.add(getFormat(bi.getConsumptions()[1]));

        }
        catch (Exception e)
        {
            // if bill info is not available...
        }

    }

    /**
     * Bill readings use Double.MAX_VALUE as the no-data marker and show it as 0, whereas formatNo
     * shows the same marker as No Record.
     */
    private Object getFormat(double d)
    {
        if (d != Double.MAX_VALUE)
        {
            return FormatData.formatValue_WO_KMGT(d);
        }
        return "0"; // no bill info
    }

    private String formatNo(double d)
    {
        if (d == Double.MAX_VALUE)
            return "No Record";
        return FormatData.formatValue_WO_KMGT(d);
    }

    public CurrentUtilStable getCurrentUtilStable()
    {
        return currentUtilStable;
    }

    /**
     * If bill for this feeder is not available then it will return null
     */
    private BillInfoIfc getLastBillInfo(int index)
    {
        try
        {
            // Any failure becomes null: an index past the end of the list, or an entry that is not
            // a BillInfoIfc.
            return (BillInfoIfc) billInfo.get(index);
        }
        catch (Exception e)
        {
            return null;
        }
    }

}
