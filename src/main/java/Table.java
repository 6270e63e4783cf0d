/*
 * A JTable that makes cell (2,2) look as if it spans two rows. getCellRect doubles that cell's
 * height and gives cell (3,2) zero height, and one shared renderer for every cell records which of
 * the two cells it is drawing, then stretches or shrinks itself in setBounds. The grid lines are
 * turned off, so each cell's gray border stands in for them.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class Table extends JTable{
    private final Ren ren = new Ren(this);
    public Table(int row, int col){
        super(row, col);
        setGridColor(Color.white);
        setShowGrid(false);
    }

    /**
     * With a row height of 16, cell (2,2) reports 32 pixels, covering the row below, and cell
     * (3,2) reports 0.
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        Rectangle stdRect = super.getCellRect(row,column,includeSpacing);
        if(row==2 && column==2){
            stdRect.height += stdRect.height;
        }else if(row==3 && column==2){
            stdRect.height = 0;
        }
        return stdRect;
    }

    public TableCellRenderer getCellRenderer(final int row, final int col) {
        return ren;
    }

    static class Ren extends JLabel implements TableCellRenderer{

        boolean spanned;
        boolean hidden;
        private final Table owner;
        public Ren(Table table){
            owner = table;
            spanned = false;
            hidden = false;
            setBorder(new LineBorder(Color.gray));
            setOpaque(true);
        }
        /**
         * Only records the two flags; the cell value is ignored, and setBounds, called by the
         * table while painting, reads them.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                      boolean isSelected, boolean hasFocus,
                                                      final int row, final int column) {

            spanned = (row == 2 && column==2);
            hidden = (row == 3 && column==2);

            return this;
        }
        public void setBounds(int x, int y, int width, int height) {
            setBackground(Color.white);
            setText("");
            if(spanned){
                setText("<html><body>This is text <br> sers</body></html>");
                setBackground(Color.red);
                super.setBounds(x,y,width, height * 2);
            }else if(hidden){
                super.setBounds(x+ width,y + height ,0,0);
            }else{
                super.setBounds(x,y,width,height);
            }
        }
    }
}
