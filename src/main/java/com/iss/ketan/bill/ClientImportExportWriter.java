/*
 * Writes imported spreadsheet rows into client configurations. Every row after the header holds an
 * account number in its first cell and up to ten numeric amounts after it. The amounts are stored
 * as the client's other non-specified values, and then the configuration is saved. Subclasses
 * supply the lookup from account number to configuration.
 */
package com.iss.ketan.bill;

import com.iss.ketan.gui.sets.feeder.FeederImportExportWriterIfc;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.Vector;

public abstract class ClientImportExportWriter implements FeederImportExportWriterIfc {
    private static final int CLIENT_ACCOUNT_NO = 0;
    private static final int CLIENT_OTHERNONSPECIFIED_AMOUNT = 1;
    private static final int CLIENT_OTHERNONSPECIFIED_MAX_COUNT = 10;

    public String getErrorDesc() {
        return null;
    }

    /**
     * Row 0 is skipped as the header. Processing stops at the first row that reports failure, and
     * rows saved before it stay saved.
     */
    public boolean write(Swap2PlainConvertor data) {
        int size = data.getSize();
        for (int i = 1; i < size; i++) {
            boolean suc = writeRow(data.getRow(i));
            if (!suc) {
                return false;
            }
        }

        return true;

    }

    private boolean writeRow(Vector v) {

        // A blank row is skipped and counts as success, so a gap in the sheet does not stop the
        // import.
        if (KetanUtilities.getInstance().checkForBlankVector(v)) {
            return true;
        }

        String accno = (String)v.get(CLIENT_ACCOUNT_NO);

        String[] onsv = new String[CLIENT_OTHERNONSPECIFIED_MAX_COUNT];
        for (int i = 0; i < onsv.length; ++i) {
            // A cell past the end of the row, or one that is not a String, throws here and leaves
            // its slot null.
            try {
                onsv[i] = (String)v.get(i + CLIENT_OTHERNONSPECIFIED_AMOUNT);
            } catch (Exception ex) {
            }
        }
        double[] data = new double[0];
        for (int i = 0; i < CLIENT_OTHERNONSPECIFIED_MAX_COUNT; ++i) {

            // Parsing stops at the first missing or non-numeric cell. For example, the row 101, 5,
            // abc, 7 stores only {5.0}, because abc ends the loop before 7 is reached.
            if (onsv[i] == null || onsv.length <= 0) {
                break;
            }
            try {
                double value = Double.parseDouble(onsv[i]);
                data = KetanUtilities.addElementToDouble(data, value);
            } catch (Exception ex) {
                break;
            }
        }

        ClientConfigIfc config = getClientconfig(accno);
        config.setOtherNonSpecifiedValues(data);
        config.save();

        return true;
    }

    public abstract ClientConfigIfc getClientconfig(String accountNo);

}
