/*
 * Presents a table of rows stored as serialized Object[][] pages, one page per swap file, so a
 * large table can be read without holding all of it in memory. A row index is split into a page
 * number and a row within that page by the swap size. The page comes from the base class's
 * getData, while readData and writeData go straight to the files through IO. A failed lookup
 * either throws, or notifies the error listeners and returns a placeholder error object, depending
 * on the throwException flag. Subclasses supply the total row count through getSize, and swap
 * files are deleted when replaced or on finalization unless that is turned off.
 */
package com.iss.ketan.util;

import com.iss.ketan.gui.event.ErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class Swap2PlainConvertor extends BufferedObject {

    /**
     * Rows per page; with 100, row 250 lies on page 2 as local row 50.
     */
    private int numRows = 100;

    /**
     * One serialized Object[][] page per file, the array index being the page number.
     */
    private File[] fileNames = new File[0];

    /**
     * Placeholder that getDataAt returns in place of a cell that cannot be read.
     */
    private Object error = "Error";

    private ErrorListener[] el = new ErrorListener[0];

    /**
     * When true, failed cell reads throw instead of notifying listeners.
     */
    private boolean throwException = false;

    /**
     * Subclasses clear this through finalizationAllowed(false) to keep the swap files after this
     * object is collected.
     */
    private boolean finalizationAllowed = true;

    public Swap2PlainConvertor() {
    }

    public Swap2PlainConvertor(int bufferLevel) {
        super(bufferLevel);
    }

    public Swap2PlainConvertor(File[] files) {
        setData(files);
    }

    public Swap2PlainConvertor(Vector vector) {
        setData(vector);
    }

    public final void addErrorListener(ErrorListener listener) {
        el = (ErrorListener[]) KetanUtilities.addElementToArray(el, listener);
    }

    public final void removeErrorListener(ErrorListener listener) {
        el = (ErrorListener[]) KetanUtilities.removeElementFromArray(el,
                listener);
    }

    /**
     * Every listener receives the same fixed message and code -1, whatever made the read fail.
     */
    private final void fireErrorOccured() {
        if (el == null) {
            return;
        }
        for (int i = 0, len = el.length; i < len; i++) {
            el[i].errorOccured("Unable to find temp file", -1);
        }
    }

    /**
     * The buffered pages are discarded because the split of rows into pages changes with the size.
     */
    public final void setSwapSize(int numRows) {
        this.numRows = numRows;
        discardBuffer();
    }

    public final int getSwapSize() {
        return numRows;
    }

    public final Object getDataAt(MyPoint mp) {
        return getDataAt(mp.y, mp.x);
    }

    private final int getPageNo(int row) {
        final int swapSize = getSwapSize();
        return row / swapSize;
    }

    private final int getActualRow(int row) {
        final int swapSize = getSwapSize();
        return row % swapSize;
    }

    /**
     * Any failure is caught here, whether the page is unreadable or null or the row or column is
     * out of range. With throwException set it becomes an ArrayIndexOutOfBoundsException carrying
     * the table's sizes, which needs page 0 to be read again. Otherwise listeners are told and the
     * error object is returned, so callers must compare against getErrorObject.
     */
    public final Object getDataAt(int row, int col) {
        Object[][] data = null;
        try {
            data = (Object[][]) getData(getPageNo(row));
            return data[getActualRow(row)][col];
        } catch (Exception e) {
            e = null;
            if (throwException) {
                MyPoint mp = getWidthHeight();
                throw new ArrayIndexOutOfBoundsException("Rows Available="
                        + mp.y + " Colums Available=" + mp.x + " Row Requested="
                        + row + " Col Request=" + col);
            }
            fireErrorOccured();
            return error;
        }
    }

    /**
     * The buffer is dropped first so pages cached from the old files are not served for the new
     * ones. Old files are deleted before the field is pointed at the given array.
     */
    public final void setData(File[] files, boolean deleteOldFiles) {
        discardBuffer();
        File f = null;
        if (deleteOldFiles) {
            for (int i = 0, j = fileNames.length; i < j; i++) {
                f = fileNames[i];
                f.delete();
            }
        }
        this.fileNames = files;
    }

    /**
     * Replacing files this way always deletes the previous ones; a new object starts with an empty
     * array, so the constructors delete nothing.
     */
    public final void setData(File[] files) {
        setData(files, true);
    }

    /**
     * Every element must be a File, or the cast throws ClassCastException before any state
     * changes.
     */
    public final void setData(Vector vector) {
        int len = vector.size();
        File[] files = new File[len];
        for (int i = 0; i < len; i++) {
            files[i] = (File) vector.elementAt(i);
        }
        setData(files);
    }

    public final void printDataToConsole() {
        try {
            String wholeDataDump = getWholeDataDump();
            System.out.println(wholeDataDump);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 arises only after the files were set to null.
     */
    public final int getTotalNoOfPages() {
        if (fileNames == null) {
            return -1;
        }
        return fileNames.length;
    }

    /**
     * Reads the page straight from its file; any failure, including a page number out of range,
     * gives null.
     */
    public final Object[][] getArrayPageWise(int pageNo) {
        try {
            return (Object[][]) readData(pageNo);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A failure prints a stack trace and gives null, which getRow turns into an empty Vector.
     */
    public final Object[] getWholeRow(int row) {
        Object[][] data = null;
        try {
            data = (Object[][]) getData(getPageNo(row));
            return data[getActualRow(row)];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Vector getRow(int row) {
        Vector v = new Vector();
        Object[] o = getWholeRow(row);
        if (o == null) {
            return v;
        }
        for (int i = 0, len = o.length; i < len; i++) {
            v.add(o[i]);
        }
        return v;
    }

    /**
     * Copies columns startCol to startCol + numberOfCols - 1. A range past the row's end throws
     * ArrayIndexOutOfBoundsException, while a row that cannot be read gives an empty Vector.
     */
    public final Vector getRow(int row, int startCol, int numberOfCols) {
        Vector v = new Vector();
        Object[] o = getWholeRow(row);
        if (o == null) {
            return v;
        }
        for (int i = startCol, len = startCol + numberOfCols; i < len; i++) {
            v.add(o[i]);
        }
        return v;
    }

    /**
     * Each cell goes through getDataAt, so an unreadable cell adds the error object, or throws if
     * throwException is set, instead of ending the loop.
     */
    public final Vector getCol(int col) {
        Vector v = new Vector();
        for (int i = 0, len = getSize(); i < len; i++) {
            v.add(getDataAt(i, col));
        }
        return v;
    }

    public String toString() {
        return "com.iss.ketan.util.Swap2PlainConvertor"
                + ".\nFor Printing Data Call printDataToConsole() method.";
    }

    public int getColumnCount() {
        return getWidthHeight().x;
    }

    /**
     * Width is the length of the first row on page 0, or -1 when no such row can be read. Height
     * is the subclass's getSize, and an empty file array gives 0 by 0.
     */
    public final MyPoint getWidthHeight() {

        File[] files = getSwapFiles();

        if (files.length == 0) {
            return new MyPoint(0, 0);
        }
        Object[] o;
        Object[][] data = (Object[][]) getData(0);
        int x = -1;
        if (data != null) {
            o = data[0];
            x = o.length;
        } else {
            o = getWholeRow(0);
            if (o != null) {
                x = o.length;
            }
        }
        return new MyPoint(x, getSize());
    }

    /**
     * Unlike getWidthHeight, this scans every row and keeps the longest, so a ragged table reports
     * its widest row; a row that cannot be read counts as zero width.
     */
    public MyPoint getMaxWidthHeight() {
        int len = getSize();

        int x = 0;

        for (int i = 0; i < len; i++) {
            Vector cells = getRow(i);

            int size = cells.size();
            if (size > x) {
                x = size;
            }
        }
        return new MyPoint(x, len);
    }

    public abstract int getSize();

    public final File[] getSwapFiles() {
        return fileNames;
    }

    /**
     * IO failures and an index past the file array both become null.
     */
    public final Object readData(int index) {
        try {
            return IO.readObject(fileNames[index]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure is caught and dropped; nothing tells the caller whether the page was stored.
     */
    public final void writeData(Object data, int index) {
        try {
            IO.writeObject(data, getSwapFiles()[index]);
        } catch (Exception e) {
        }
    }

    public void setErrorObject(Object error) {
        this.error = error;
    }

    public Object getErrorObject() {
        return error;
    }

    public void setThrowException(boolean b) {
        throwException = b;
    }

    public boolean getThrowException() {
        return throwException;
    }

    protected void finalizationAllowed(boolean b) {
        finalizationAllowed = b;
    }

    /**
     * Base finalization runs first, then the swap files are deleted in order; an exception part
     * way prints a trace and leaves the remaining files.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        if (!finalizationAllowed) {
            return;
        }
        try {
            for (int i = 0, len = fileNames.length; i < len; i++) {
                fileNames[i].delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
    }

    public void setDefaultErrorObject(Object obj) {
        error = obj;
    }

    /**
     * Clears the buffer first so the dump reads the files afresh. Each row prints as "[a , b , ]"
     * up to the widest row, so a shorter row's missing cells show the error object, or throw if
     * throwException is set.
     */
    public String getWholeDataDump() throws Throwable {
        discardBuffer();
        StringBuffer sb = new StringBuffer(1000);

        MyPoint p = getMaxWidthHeight();
        for (int row = 0; row < p.y; row++) {
            sb.append('[');
            for (int col = 0; col < p.x; col++) {
                sb.append(getDataAt(row, col));
                sb.append(" , ");
            }
            sb.append(']');
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Writes to swaptempfile.csv in the working directory, and the file is marked for deletion
     * when the JVM exits.
     */
    public void exportDataToCSV() {
        File f = new File("swaptempfile.csv");
        f.deleteOnExit();
        exportDataToCSV(f);
    }

    /**
     * Reading stops at the first exception, and the rows stored by then are still flushed and
     * returned. StringTokenizer drops empty fields, so "a,,b" with ',' fills only columns 0 and 1,
     * with "a" and "b". RandomAccessFile.readLine maps each byte to one char, so multi-byte text
     * is not decoded.
     */
    public static Swap2PlainConvertor importDataFromCSV(File toRead,
            char delimitor) {
        MutableSwap2PlainConvertor data = new MutableSwap2PlainConvertor();
        int col = 0;
        int row = 0;
        RandomAccessFile raf = null;
        String readLine = null;
        try {
            raf = new RandomAccessFile(toRead, "r");

            readLine = raf.readLine();
            while (readLine != null) {
                StringTokenizer tokenizer = new StringTokenizer(
                        readLine, new Character(delimitor).toString());

                int countTokens = tokenizer.countTokens();
                for (int i = 0; i < countTokens; i++) {
                    data.setDataAt(tokenizer.nextToken(), row, col++);
                }
                // Column restarts for the next line, so each line read becomes one row.
                col = 0;
                row++;
                readLine = raf.readLine();
            }
            raf.close();
        } catch (Exception e) {
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                }
            }
        }
        data.flush();
        data.close();
        return data;
    }

    /**
     * The file holds the same bracketed text as getWholeDataDump, encoded with the platform
     * default charset. Any failure, including one from the dump, is printed and not rethrown.
     */
    public void exportDataToCSV(File outputFile) {
        try {
            String wholeDataDump = getWholeDataDump();
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                out.write(wholeDataDump.getBytes());
            } finally {
                out.close();
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
