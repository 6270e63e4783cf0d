/*
 * Opens a window holding a one-row, three-column table and sets each column's preferred width to
 * the pixel width of its header text. The constructor builds the table through temp(), wraps it in
 * a scroll pane, adds it to the shared static frame, then packs and shows the frame; main only
 * constructs a Home.
 */
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Home {
	public final static String product_id= "88889999";
	public final static String product_name="Testing Version";
	/**
	 * One frame shared at class level, so every Home instance adds its table to this same window.
	 */
	public final static JFrame frame=new JFrame();
	private final int[] codes = {18,
			11,
			12,
			13,
			14,
			15,
			16,
			17,
			10};
	public Home() {
		frame.getContentPane().add( new JScrollPane(temp()));
		// Packing after the add sizes the frame from the preferred column widths that temp() has
		// already set.
		frame.pack();
		frame.show();
		
		
	}

	private JTable temp() {
		final JTable table= new JTable( new String[][] { {"1","2","3"} }, new String[] { "ONE111111111111111111111111", "TWOOO", "THREE" });
		
		TableColumnModel tcm= table.getColumnModel();
		int len= tcm.getColumnCount();

		for (int index=0; index<len; index++) {
			TableColumn tc= tcm.getColumn(index);
			// A header renderer set on the column is used first; otherwise the header's default
			// renderer is used, so the measured font matches the one the header draws with.
			TableCellRenderer tcr= tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
			Object val= tc.getHeaderValue();

			System.out.println(" val " +val + " tcr " + tcr);
			
			Component renderer;
			// With no header renderer available, the table's own font is used for measuring.
			if (tcr == null)
				renderer= table;
			else
				renderer= tcr.getTableCellRendererComponent(table, val, false, false, -1, index);

			Font f = renderer.getFont();
			FontMetrics metrics = renderer.getFontMetrics(f);

			int len1= metrics.stringWidth(val.toString());
			System.out.println(" len1 " +len1);
			// The width is exactly the measured text width, so a header whose text measures 40
			// pixels gets a preferred width of 40.
			tc.setPreferredWidth(len1);
			
		}
		return table;
	
	}
	public static void main(String[] args) {
		new Home();
	} 
}
