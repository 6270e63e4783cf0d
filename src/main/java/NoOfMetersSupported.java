/*
 * Editor panel for three per-product arrays kept in a hashtable file named after a product id.
 * Pressing Enter in the supplied PID field reads that file and shows noOfMetersSupported,
 * meterGroup and instrumentsSupported as comma-separated text. Write parses the three fields back
 * into arrays with getArray and saves them into the same file without touching its other keys. A
 * combo box filled from a spreadsheet lets ADD append a chosen value to the instruments field.
 */
import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NoOfMetersSupported extends JPanel{
	public NoOfMetersSupported(final JTextField PID){
		super( new GridLayout(5,2));
		final JTextField f11 = new JTextField ();
		final JTextField f12 = new JTextField ();
		final JTextField f13 = new JTextField ();
		add(new JLabel("noOfMetersSupported:"));
		add( f11);
		add(new JLabel("meterGroup:"));
		add( f12);
		add(new JLabel("instrumentsSupported:"));
		add( f13);
		PID.addKeyListener(new KeyListener(){
			public void keyReleased(KeyEvent ke){
				int code=ke.getKeyCode();
				
				
				if ( code == KeyEvent.VK_ENTER ){
					try{
					// The path is the fixed folder plus the raw PID text; a null result leaves the
					// fields unchanged.
					Hashtable ht =IO.readHashtable("D:\\iss\\src\\cls\\signaturebk\\" +PID.getText());
					if( ht == null )return;
					int[] noOfMetersSupported = (int[] ) ht.get("noOfMetersSupported");
					int[][] meterGroup= (int[][] ) ht.get("meterGroup");
					double[] instrumentsSupported = (double[] ) ht.get("instrumentsSupported");
					
					String t ="";
					int i ,j;
					// For example {1,2,3} becomes "1,2,3"; the trailing comma is cut only when
					// something was appended.
					for(  i =0; i< noOfMetersSupported.length;i++ ){
						t += noOfMetersSupported[i] + ",";
					}
					if ( t.length() > 0 )
						t=t.substring(0,t.length()-1);
					f11.setText(t);
					
					
					t ="";
					// Each inner array becomes a comma list followed by a space, so {{1,2},{3}}
					// shows as "1,2 3 ", the space-separated rows that getArray splits again.
					for (  i =0; i< meterGroup.length;i++ ){
						for(  j=0; j < meterGroup[i].length;	j++ ){
							t += meterGroup[i][j] + ",";
						}
						t=t.substring(0,t.length()-1)+" ";
						f12.setText(t);
					}
					
					
					t ="";
					for(  i =0; i< instrumentsSupported.length;i++ ){
						t += instrumentsSupported[i] + ",";
					}
					if ( t.length() > 0 )
						t=t.substring(0,t.length()-1);
					f13.setText(t);

					
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			public void keyPressed(KeyEvent ke){
			}
			public void keyTyped(KeyEvent ke){
			}
		});

		Swap2PlainConvertor s2p = ExcelUtil.convertExcelToMutable( new File("d:\\iss\\PARAMINDEX.xls"),0);
		final JComboBox comb =new JComboBox();
		final int w=s2p.getWidthHeight().x-1;
		final Vector vec = new Vector();
		// Entries from index 2 up to width minus 2 are offered; the label joins the values at
		// (2,i) and (1,i), while vec keeps only the (1,i) value at the matching index.
		for(  int i=2; i<w;i++){
			comb.addItem(s2p.getDataAt(2,i)+" " +s2p.getDataAt(1,i));
			vec.add( s2p.getDataAt(1,i));
		}
		add(comb);
		final JButton button = new JButton("ADD");
		add(button);	
		button.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae){
				// The selected index lines up with vec because the same loop filled both; a comma
				// is added only when the field already holds text.
				int i= comb.getSelectedIndex();
				String s=f13.getText().trim();
				if ( s.length() != 0 )
					s += ",";
				s+=  vec.elementAt(i);
				f13.setText(s);
			}
		});
		
		
		
		final JButton write = new JButton("Write");
		write.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae){
				String pid = PID.getText();
				String path = "D:\\iss\\src\\cls\\signaturebk\\" + pid;
				Hashtable ht = IO.readHashtable(path);
				// Starting from the stored table keeps any other keys; a null read starts an empty
				// one.
				if ( ht == null ) ht=new Hashtable();
				System.out.println(" ht " + ht);
				ht.put("noOfMetersSupported",getArray( f11.getText() ,false));
				// A meterGroup with no space gets " 0" appended, so getArray sees two tokens and
				// builds the nested form; "1,2" is saved as the rows {1,2} and {0}.
				f12.setText( checkDoubleDimensionArray( f12.getText() ));
				ht.put("meterGroup", getArray(f12.getText(),false ) );
				ht.put("instrumentsSupported", getArray(f13.getText(),true) );
				System.out.println( path + " ht " + ht);
				IO.writeHashtable(ht,path);
			}
		});
		
		add (write);
	}
	
	private final  String checkDoubleDimensionArray(String s){
		try {
			if (s.indexOf(' ') == -1 )
			s +=  " 0";
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return s;
	}
	
	/**
	 * Splits the text into rows on whitespace and each row on commas. With more than one row, each
	 * row's array is added to a nested result; with one row, that row's double or int array is the
	 * result. Tokens that fail to parse are reported and skipped, so "1,x,3" gives {1,3}.
	 */
	private final  Object getArray( String s, boolean isDouble ){
		Object rtnArr = null;
		try {
			s=s.trim();
			StringTokenizer st= new StringTokenizer(s);	
			// No tokens at all, as for an empty field, leave the empty one-dimensional array as
			// the result.
			boolean isD =  ( st.countTokens() > 1  );
			if( isD )
				rtnArr = new int[0][0];
			else if( isDouble)
				rtnArr = new double[0];
			else
				rtnArr = new int[0];
			String token=null;
			Object tempArr;
			while(st.hasMoreTokens()) {
				StringTokenizer st1= new StringTokenizer(st.nextToken(),",");
				tempArr =null;
				if( isDouble)
					tempArr = new double[0];
				else
					tempArr = new int[0];
				while(st1.hasMoreTokens()) {
					try	{
						token=st1.nextToken();
						if( isDouble )
							tempArr =KetanUtilities.addElementToDouble((double[]) tempArr, Double.parseDouble(token));
						else
							tempArr =KetanUtilities.addElementToInt((int[]) tempArr, Integer.parseInt(token));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				if( isD )
					rtnArr = KetanUtilities.addElementToArray(rtnArr , tempArr);
				else
					rtnArr = tempArr ;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		System.out.println(" -------------");
		KetanUtilities.printArray(rtnArr);
		return rtnArr;
	}
	
}
