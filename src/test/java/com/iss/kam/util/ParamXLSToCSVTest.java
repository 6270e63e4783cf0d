/*
 * Builds a licence hashtable and two small workbooks in a temporary folder, then runs
 * ParamXLSToCSV in a second JVM whose working folder is that temporary folder. Afterwards it reads
 * the CSV files the tool wrote. The workbooks list the meter types 9.2, 5.11 and 7.5, but the
 * licence names only 7.5 and 9.2, so the 5.11 column must be dropped. The kept columns come out as
 * 9.2 then 7.5, the workbook's order, although the licence lists 7.5 first.
 */
package com.iss.kam.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ParamXLSToCSV (run by its main, which ends with System.exit, in a child JVM) keeps the columns
 * of the meter types that the licence files under com/common/.../img list, in the workbook's order.
 */
class ParamXLSToCSVTest {
    @TempDir
    Path dir;

    @Test
    void keepsTheLicensedMeterColumns() throws Exception {
        Files.createDirectories(dir.resolve("com/common/img"));
        Files.createDirectories(dir.resolve("resources/meterdata"));
        // The workbooks are written below this relative path inside the temporary folder, which is
        // also the child process's working folder.
        Files.createDirectories(dir.resolve("e:/iss/iss"));
        Hashtable<String, double[]> licence = new Hashtable<>();
        licence.put("instrumentsSupported", new double[] {7.5, 9.2});
        // The instrumentsSupported key leaves out 5.11, so that column must not reach the CSV.
        IO.writeHashtable(licence, dir.resolve("com/common/img/12345678").toString());
        sheet("PARAMINDEX.xls", "V R-N");
        // The second workbook's parameter text holds & and % signs, and it must reach its CSV
        // unchanged.
        sheet("PARAMINDEX1.xls", "0&100%20&10%500");
        // The child gets the test's classpath and runs in the temporary folder, so relative paths
        // such as resources/meterdata resolve there; its joined output goes to out.txt.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
            System.getProperty("java.class.path"), ParamXLSToCSV.class.getName())
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
        // waitFor returns false when the child is still running after 60 seconds, which fails the
        // test instead of hanging it.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        List<String> csv = Files.readAllLines(dir.resolve("resources/meterdata/PARAMINDEX.csv"));
        // Each row keeps Sr, Parameter and the cells under 9.2 and 7.5; the parameter row's -1
        // under 5.11 is gone.
        assertEquals(Arrays.asList("Sr,Parameter,KM,PPXT, ,", "0,0,9.2,7.5,end,", "0,V R-N,0,1, ,"), csv);
        assertEquals("0,0&100%20&10%500,0,1, ,", Files.readAllLines(dir.resolve("resources/meterdata/PARAMINDEX1.csv")).get(2));
    }

    /** Meter types 9.2, 5.11 and 7.5 in columns 2 to 4; one parameter row with the given name. */
    private void sheet(String name, String parameter) throws Exception {
        // Row 0 holds headers, row 1 the meter type of each column, row 2 the parameter with a
        // value per type, and the last row holds only end.
        String[][] rows = {{"Sr", "Parameter", "KM", "Other", "PPXT"}, {"0", "0", "9.2", "5.11", "7.5"},
            {"0", parameter, "0", "-1", "1"}, {"end"}};
        WritableWorkbook wb = Workbook.createWorkbook(new File(dir.toFile(), "e:/iss/iss/" + name));
        WritableSheet s = wb.createSheet("Sheet1", 0);
        for (int r = 0; r < rows.length; r++)
            for (int c = 0; c < rows[r].length; c++)
                s.addCell(new Label(c, r, rows[r][c]));
        // The cells reach the file only through write, which must come before close.
        wb.write();
        wb.close();
    }
}
