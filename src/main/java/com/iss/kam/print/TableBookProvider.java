/*
 * Prints a table model across as many pages as its column widths and row heights need. The
 * constructor measures each column's widest rendered cell or header and records one height per
 * row. getBook splits columns and rows into page-sized runs, stores one {startRow, startCol,
 * endRow, endCol} rectangle per page in pageData, and returns a Book whose every page points back
 * to this object. print reads its page's rectangle into the volatile window fields, and the inner
 * Table model shows only that window of the source model to a hidden JTable, which is painted.
 * getBook has to run before print, and each print call overwrites the shared window.
 */
package com.iss.kam.print;

import com.iss.ketan.adprint.BookProvider;
import com.iss.ketan.gui.simpletable.MyTableModel;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.RepaintManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableBookProvider implements Printable,BookProvider {
    private final MyTableModel myTableModel;
    /**
     * Preferred pixel width of each model column, filled once in the constructor and packed into
     * pages by getColsPerPage.
     */
    private int[] colWidth;
    /**
     * One entry per model row, each set to the main table's row height.
     */
    private int[] rowHeight;
    /**
     * These four fields describe the window of the source model that the Table model currently
     * shows; print sets them from pageData and Table reads them.
     */
    private volatile int noOfColsPerPage = 1;
    private volatile int noOfRowsPerPage = 1;
    private volatile int startCol = 0;
    private volatile int startRow = 0;
    /**
     * One int[4] per page in page-index order, {startRow, startCol, endRow, endCol} with exclusive
     * ends; cleared and rebuilt by each getBook.
     */
    private final Vector pageData = new Vector();
    private int totalPages = 0;
    private final int totRow;
    private final int totCol;
    private final TableCellRenderer tcr;
    private final String heading;
    private final Table table;
    /**
     * Full-size JTable over the source model, used to measure column widths and as the source of
     * each column's renderers.
     */
    private final JTable mainTable;
    private final static int PORTRAIT = 0;
    /**
     * No code in this class reassigns printDir, so getBook orders pages by row band: all column
     * pages of the first rows, then those of the next rows.
     */
    private int printDir = PORTRAIT;

    public TableBookProvider(MyTableModel myTableModel, TableCellRenderer tcr,
                             String heading,ProgressMonitor progressMonitor) {
        this.myTableModel = myTableModel;
        this.table = new Table(this);
        // The window starts at 1 column by 1 row, so cell (0,0) exists and its default renderer
        // can be taken.
        if (tcr == null)
            this.tcr = table.table.getCellRenderer(0, 0);
        else
            this.tcr = tcr;
        this.heading = heading;
        this.totRow = myTableModel.getRowCount();
        this.totCol = myTableModel.getColumnCount();
        table.table.setSize(1, 1);
        colWidth = new int[totCol];
        rowHeight = new int[totRow];
        mainTable = new JTable(myTableModel);
        mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        TableColumnModel columnModel = mainTable.getColumnModel();
        int headerwidth = 0, cellwidth = 0, tempcellwidth = 0,
                finalcolwidth = 0;
        // A column's width is the larger of its header's preferred width and the widest preferred
        // width of any cell; e.g. header 60 and cells 40, 85, 70 give 85.
        for (int i = 0; i < totCol; i++) {
            TableColumn column = columnModel.getColumn(i);
            // Every main column gets the same renderer, so widths are measured with the renderer
            // that print later copies into the window table.
            column.setCellRenderer(this.tcr);
            cellwidth = 0;
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if (headerRenderer == null)
                headerRenderer = mainTable.getTableHeader().getDefaultRenderer();
            headerwidth = headerRenderer.getTableCellRendererComponent(mainTable,
                    column.getHeaderValue(), false, false, -1, i).getPreferredSize().width;
            for (int j = 0; j < totRow; j++) {

                TableCellRenderer renderer = column.getCellRenderer();
                if (renderer != null) {
                    Component c = renderer.getTableCellRendererComponent(
                            mainTable, mainTable.getValueAt(j, i), false, false, j, i);
                    tempcellwidth = c.getPreferredSize().width;
                    cellwidth = (cellwidth > tempcellwidth) ? cellwidth : tempcellwidth;
                }
            }
            finalcolwidth = (cellwidth > headerwidth) ? cellwidth : headerwidth;
            column.setPreferredWidth(finalcolwidth);
            colWidth[i] = finalcolwidth;
            // Progress is reported as the index of the column just measured.
            progressMonitor.setProgress(i);
        }

        for (int i = 0; i < totRow; i++) {
            // Every row gets the same height, the main table's uniform row height.
            rowHeight[i] = mainTable.getRowHeight();
        }
        progressMonitor.close();
    }

    /**
     * Columns are split by the imageable width and rows by the imageable height less 40 units,
     * which print uses for the heading and footer. The book has colPages * rowPages pages; e.g.
     * column runs {3, 2} and row runs {30, 30, 10} give 6 pages.
     */
    public Book getBook(PageFormat pageFormat) {
        pageData.clear();
        int pageWidth = (int) pageFormat.getImageableWidth();
        int pageHeight = (int) pageFormat.getImageableHeight();
        int noOfColsPerPage[] = getColsPerPage(pageWidth);
        int noOfRowsPerPage[] = getRowsPerPage(pageHeight - 40);
        int colPages = noOfColsPerPage.length, rowPages = noOfRowsPerPage.length;
        int startCol = 0, endCol = 0, startRow = 0, endRow = 0;
        int totalExpectedPages = colPages * rowPages;

        // Each pass of the row branch adds one page per column run for the current row band and
        // raises i by colPages; the trailing --i cancels the loop's own ++i, so i counts pages
        // added. With colPages 2, i goes 0, then 2, then 4.
        for (int i = 0, rowcount = 0, colcount = 0; i < totalExpectedPages; i++) {
            if (printDir == PORTRAIT) {
                // Each band starts where the previous one ended.
                startRow = endRow;
                endRow = startRow + noOfRowsPerPage[rowcount];
                for (int j = 0; j < colPages; j++) {
                    startCol = endCol;
                    endCol = startCol + noOfColsPerPage[j];
                    int coordinates[] = {startRow, startCol, endRow, endCol};
                    pageData.add(coordinates);
                    ++i;
                }
                // Column bounds reset so the next row band starts again at column 0.
                startCol = 0;
                endCol = 0;
                ++rowcount;
                --i;
            } else {
                startCol = endCol;
                endCol = startCol + noOfColsPerPage[colcount];
                for (int j = 0; j < rowPages; j++) {
                    startRow = endRow;
                    endRow = startRow + noOfRowsPerPage[j];
                    int coordinates[] = {startRow, startCol, endRow, endCol};
                    pageData.add(coordinates);
                    ++i;
                }
                startRow = 0;
                endRow = 0;
                ++colcount;
                --i;
            }
        }
        // Kept for the "Page n of m" footer.
        this.totalPages = totalExpectedPages;
        return (new MyBook(this, totalExpectedPages, pageFormat));
    }

    /**
     * Draws one page: heading, centred footer, then the window of the model given by
     * pageData[pageIndex]. An index beyond pageData makes get throw, and that is rethrown as a
     * PrinterException; otherwise it returns PAGE_EXISTS.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        FontMetrics metrics = g2d.getFontMetrics();
        int pageWidth = (int) pageFormat.getImageableWidth();
        int pageHeight = (int) pageFormat.getImageableHeight();
        // From here on, coordinates are relative to the top-left of the imageable area.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        KetanUtilities.printLineOfText(heading, g2d, pageFormat, 0, 2, true);
        try {
            int[] coordinates = (int[]) pageData.get(pageIndex);
            // Ends are exclusive, so differences give counts; e.g. {30, 3, 60, 5} shows rows 30 to
            // 59 and columns 3 and 4, a 30 by 2 window.
            noOfColsPerPage = coordinates[3] - coordinates[1];
            noOfRowsPerPage = coordinates[2] - coordinates[0];
            startCol = coordinates[1];
            startRow = coordinates[0];
            // The window JTable rebuilds its columns from the new column count and names, dropping
            // renderers set for earlier pages, so they are copied again below.
            table.fireTableStructureChanged();
            // Synchronize the cell-renderers
            for (int i = 0; i < noOfColsPerPage; i++) {
                // Window column i corresponds to main column startCol + i.
                TableColumn tableColumn = table.table.getColumnModel().getColumn(i);
                TableColumn mainColumn = mainTable.getColumnModel().getColumn(startCol + i);
                tableColumn.setCellRenderer(mainColumn.getCellRenderer());
                tableColumn.setHeaderRenderer(mainColumn.getHeaderRenderer());
            }
            // The JTable and its header paint only within their bounds, so both take this page's size.
            table.table.setSize(table.table.getPreferredSize());
            table.table.getTableHeader().setSize(table.table.getTableHeader().getPreferredSize());

        } catch (Exception e) {
            System.out.println(e);
            throw new PrinterException(e.toString());
        }
        String footer = new StringBuffer("Page ").append(pageIndex + 1).append(" of ").append(totalPages).toString();
        // Centred horizontally, 10 units above the bottom of the imageable area.
        g2d.drawString(footer, (pageWidth - metrics.stringWidth(footer)) / 2,
                pageHeight - 10);
        // The table starts below the heading, in the top half of the 40 units getBook leaves free.
        g2d.translate(0, 20);
        // Prepare table header
        JTableHeader header = table.table.getTableHeader();
        // The RepaintManager's double buffering is switched off so the header paints straight into
        // the printer graphics, not an offscreen buffer, and switched back on right after
        // painting.
        disableDoubleBuffering(header);
        System.out.println(" printing table");
        // graphics is the same object as g2d, so the translations above apply.
        header.paint(graphics);
        enableDoubleBuffering(header);
        int headerHeight = header.getHeight();

        // Left border line spanning the header and every row of the window.
        g2d.drawLine(0, 0, 0,
                headerHeight + (table.table.getRowCount() * table.table.getRowHeight()));
        // Rows are painted below the header.
        g2d.translate(0, headerHeight);
        disableDoubleBuffering(table.table);
        try {
            // Exceptions from painting are swallowed, so the page still reports PAGE_EXISTS.
            table.table.paint(graphics);
        } catch (Exception e) {
            e = null;
        }
        enableDoubleBuffering(table.table);

        return PAGE_EXISTS;
    }

    private final void disableDoubleBuffering(Component c) {

        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);

    }

    private final void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * Table model that presents the rectangle of the provider's model set by startRow, startCol
     * and the per-page counts. It owns the JTable that print paints and reads the provider's
     * volatile fields, so it reflects whatever print set last.
     */
    private static class Table extends AbstractTableModel {
        public final JTable table;
        final TableBookProvider provider;

        public Table(TableBookProvider provider) {
            this.provider = provider;
            table = new JTable(this);
        }

        public int getColumnCount() {
            return provider.noOfColsPerPage;

        }

        public int getRowCount() {
            return provider.noOfRowsPerPage;
        }

        /**
         * Indexes are offset by the window origin; e.g. with startRow 30 and startCol 3, cell
         * (0,1) reads model cell (30,4). Any exception shows "Error" in the cell.
         */
        public Object getValueAt(int row, int col) {
            try {
                return provider.myTableModel.getValueAt(provider.startRow + row, provider.startCol + col);
            } catch (Exception e) {
                e = null;
                return "Error";
            }
        }

        /**
         * Header text comes from the source model's column at the same offset.
         */
        public String getColumnName(int col) {
            try {
                int modelCol = provider.startCol + col;
                return provider.myTableModel.getColumnName(modelCol);
            } catch (Exception e) {
                e.printStackTrace();
                e = null;
                return "Error";
            }
        }
    }

    public JPanel getCustomPanel() {
        return null;
    }

    public void releaseMem() {
    }

    /**
     * Greedily packs columns left to right into runs that fit pageWidth and returns the count per
     * run. A column joins the page if the remaining width is strictly greater than its width, or
     * if the page is still empty, so a column wider than the page gets a page of its own;
     * otherwise the run closes and --i retries the column on a new page. Width 500 with columns
     * 200, 200, 150, 600 gives {2, 1, 1}. No columns gives an empty array and so zero pages.
     */
    private int[] getColsPerPage(int pageWidth) {
        int remainingWidth = pageWidth;
        int cols[] = {};
        int pages = 0;
        for (int i = 0; i < totCol; i++) {
            if ((remainingWidth) > colWidth[i] || pages == 0) {
                remainingWidth -= colWidth[i];
                pages++;
            } else {
                remainingWidth = pageWidth;
                cols = KetanUtilities.addElementToInt(cols, pages);
                pages = 0;
                --i;
            }
        }
        if (pages > 0) {
            cols = KetanUtilities.addElementToInt(cols, pages);
        }
        return cols;
    }

    /**
     * Same packing for rows, in the height left after the header, but without the empty-page case:
     * a row fits only if the remaining height is strictly greater than it. With 100 units free and
     * rows of 20, four rows fit, since after them 20 is left, not more than 20; ten rows give {4,
     * 4, 2}.
     */
    private int[] getRowsPerPage(int pageHeight) {
        int headerHeight = mainTable.getTableHeader().getPreferredSize().height;
        int remainingHeight = pageHeight - headerHeight;
        // No. of Rows per page
        int rows[] = {};
        int pages = 0;
        for (int i = 0; i < totRow; i++) {
            if ((remainingHeight) > rowHeight[i]) {
                remainingHeight -= rowHeight[i];
                pages++;
            } else {
                remainingHeight = pageHeight - headerHeight;
                rows = KetanUtilities.addElementToInt(rows, pages);
                pages = 0;
                --i;
            }
        }
        if (pages > 0) {
            rows = KetanUtilities.addElementToInt(rows, pages);
        }
        return rows;
    }

    /**
     * Book with a fixed page count that returns the same PageFormat and the same provider for
     * every index; only the provider's print uses the index.
     */
    private static class MyBook extends Book {
        final int totalPages;
        final PageFormat pf;
        final TableBookProvider provider;

        MyBook(TableBookProvider provider, int totalPages, PageFormat pf) {
            this.provider = provider;
            this.totalPages = totalPages;
            this.pf = pf;
        }

        public int getNumberOfPages() {
            return totalPages;
        }

        public PageFormat getPageFormat(int pageIndex)
                throws IndexOutOfBoundsException {

            return pf;
        }

        public Printable getPrintable(int pageIndex)
                throws IndexOutOfBoundsException {

            return provider;
        }

    }

}
