/*
 * A dialog that lets the user pick a font family, size and style from three combo boxes. It shows
 * the choice in a preview panel and sends it to a FontChanger. Each combo selection rebuilds
 * newFont from the three current choices. It then repaints the preview and, while
 * change_container_font is true, passes the font to the container at once. Apply makes newFont the
 * font that Cancel goes back to. OK sends newFont and Cancel sends oldFont, and both then hide the
 * dialog. The constructor builds the dialog and shows it itself.
 */
package com.iss.kam.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontSelectionDialog extends JDialog implements ItemListener{
	final JLabel fontLabel, sizeLabel, styleLabel;
   	/**
   	 * The preview panel that draws sample text in the chosen font.
   	 */
   	final FontPanel fontC;
   	final JComboBox fonts,sizes,styles;
   	int index = 0;
   	/**
   	 * Overwritten in the constructor with the first family the system reports, matching the fonts
   	 * combo's initial selection.
   	 */
   	private String fontchoice = "fontchoice";
   	/**
   	 * Matches the first entry, "8", of the sizes combo.
   	 */
   	private int siChoice = 8;
   	/**
   	 * Holds the styles combo index, used directly as a Font style constant.
   	 */
   	int stChoice = Font.PLAIN;
   	/**
   	 * The font Cancel restores: the initial font until Apply replaces it.
   	 */
   	private Font oldFont;
   	private final FontChanger container;
  
	/**
	 * When true, every combo selection is passed to the container right away, not only on Apply or
	 * OK.
	 */
	private boolean change_container_font = true;
	private Font newFont = new Font("Arial",Font.BOLD,10);
  
  	/**
	*  Constructor function
	**/
  	public FontSelectionDialog(JFrame frame, Font initialFont, FontChanger c_font)
  	{
  		super(frame, "Font Selection");
  		
  		container = c_font;
  		oldFont = initialFont;
  		// Until a combo changes, OK sends the initial font unchanged. The first change builds a
  		// font from the combo values rather than from the initial font's family, size or style.
  		newFont = initialFont;
  		
  		
  		JPanel topPanel = new JPanel();
  		JPanel fontPanel = new JPanel();
  		JPanel sizePanel = new JPanel();
  		JPanel stylePanel = new JPanel();
  		JPanel sizeAndStylePanel = new JPanel();
  		JCheckBox applyFont = new JCheckBox ("Apply Font");
  		
  		
		// Top row: a fonts column beside a size and style pair, each column with a label above its
		// combo.
		topPanel.setLayout(new GridLayout(1,2,5,5));
		fontPanel.setLayout(new GridLayout(2,1,5,5));
		sizePanel.setLayout(new GridLayout(2,1,5,5));
		stylePanel.setLayout(new GridLayout(2,1,5,5));
		sizeAndStylePanel.setLayout(new GridLayout(1,2,5,5));
		
		sizeAndStylePanel.add(sizePanel);
		sizeAndStylePanel.add(stylePanel);
  		topPanel.add(fontPanel);
  		topPanel.add(sizeAndStylePanel);
  		
     	
      		
      	/*****Names*********/	
		getContentPane().add("North",topPanel);
      	fontLabel = new JLabel();
		fontLabel.setText("Fonts");
        // One bold version of the dialog's own font, shared by all three labels.
        Font dialogFont = getFont().deriveFont(Font.BOLD);
        fontLabel.setFont(dialogFont);
        fontLabel.setHorizontalAlignment(JLabel.CENTER);
        fontPanel.add(fontLabel);
        	
      		
      	sizeLabel = new JLabel();
		sizeLabel.setText("Sizes");        
	        
	        // use the dialog box's font
	    sizeLabel.setFont(dialogFont);
        sizeLabel.setHorizontalAlignment(JLabel.CENTER);
        sizePanel.add(sizeLabel);
        		          
        styleLabel = new JLabel();
        styleLabel.setText("Styles");        
        styleLabel.setFont(dialogFont);
        styleLabel.setHorizontalAlignment(JLabel.CENTER);
        stylePanel.add(styleLabel);
      	
      	/*****Fonts*********/
      	
      	GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
      	String[] envfonts = gEnv.getAvailableFontFamilyNames();
      	Vector vector = new Vector();
      	
      	int fonts_len = envfonts.length;
      	for (int i = 0; i < fonts_len; i++)
         vector.addElement(envfonts[i]);
        	
        fonts = new JComboBox(vector);
      	fonts.setMaximumRowCount(4);
      	// The dialog listens to all three combos; itemStateChanged tells them apart by event
      	// source.
      	fonts.addItemListener(this);
    	// Reads element 0, so at least one font family must be available.
    	fontchoice = envfonts[0];
      		
      	fontPanel.add(fonts);
      		
      	/*****Font Sizes*********/
      	Object[] size_arr = new Object[23];
      	
      	// Builds 23 entries, "8" through "30" (i + 8). They are strings, so itemStateChanged
      	// parses them back to int.
      	for (int i=0; i<23; i++){
      		size_arr[i] = Integer.toString(i+8);
      	}
      	
      	sizes = new JComboBox(size_arr);
      	sizes.setMaximumRowCount(4);
      	sizes.addItemListener(this);
        sizePanel.add(sizes);	
      			
      	/*****Font styles*********/
      	
      	styles = new JComboBox(new Object[]{
      				"PLAIN",
      				"BOLD",
      				"ITALIC",
      				"BOLD & ITALIC"});
      	// The order of these entries matters: index 0 to 3 equals PLAIN, BOLD, ITALIC and BOLD |
      	// ITALIC.
      	styles.setMaximumRowCount(4);
      	styles.addItemListener(this);
      	stylePanel.add(styles);
       		
       	// FontPanel reads oldFont in its constructor, so oldFont must already be set, as it is
       	// above.
       	fontC = new FontPanel(this);
       	fontC.setBackground(Color.white);
       	getContentPane().add("Center", fontC);
       		
       	JButton applyBtn = new JButton("Apply"); 	
		JButton okBtn = new JButton("OK");
		JButton cancelBtn = new JButton("Cancel");
		JPanel btn_pnl = new JPanel();
		btn_pnl.setLayout(new GridLayout(1,3,10,10));
		btn_pnl.add(applyBtn);
		btn_pnl.add(okBtn);
		btn_pnl.add(cancelBtn);
		
		applyBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){e=null;
				// Makes the applied font the one Cancel will restore.
				oldFont = newFont;
				container.changeFont(newFont);
			}
		});
			
		okBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){e=null;
				container.changeFont(newFont);
				// Hides the dialog without disposing it, so it can be shown again.
				setVisible(false);
			}
		});

		cancelBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){e=null;
				container.changeFont(oldFont);
				setVisible(false);		
			}
		});
		getContentPane().add("South",btn_pnl);	
		setSize(new Dimension(550,250));
		// Shown from the constructor, so callers need not call setVisible.
		setVisible(true);
  	}
  		
   	/**
	*  Main function receives items from JComboBoxes..
	**/
	public void itemStateChanged(ItemEvent e) {
		// A combo change fires DESELECTED for the old item and SELECTED for the new one, so only
		// SELECTED is handled to rebuild the font once.
		if(e.getStateChange() != ItemEvent.SELECTED)
			return;
  		
  		Object list = e.getSource();
    	if(list == fonts){
  			fontchoice = (String) fonts.getSelectedItem();
  		}else if(list == styles){
	      	index = styles.getSelectedIndex();
	      	// For example, "BOLD & ITALIC" is index 3, which equals Font.BOLD | Font.ITALIC (1 |
	      	// 2).
	      	stChoice =  index;
	    }else{
  			// Any source other than fonts or styles is treated as the sizes combo.
  			siChoice = Integer.parseInt( (String)sizes.getSelectedItem() );
  		}
  		// For example, family "Serif", style index 1 and size "12" give new Font("Serif",
  		// Font.BOLD, 12).
  		newFont = new Font(fontchoice,stChoice,siChoice);
  		
  		fontC.changeFont(newFont);
  		if(change_container_font){
  			container.changeFont(newFont);
  		}	
   }
  	
  	static class FontPanel extends JPanel{
  	
  		private Font thisFont;
  		final FontSelectionDialog owner;
  		
  		public FontPanel(FontSelectionDialog dialog){
  			owner = dialog;
  			// The preview starts in the dialog's initial font.
  			thisFont = dialog.oldFont;
  		}

  		public void changeFont(Font f){
  			thisFont = f;
  			repaint();
		}

    	public void paintComponent(Graphics g){
      		super.paintComponent(g);
      		Graphics2D g2 = (Graphics2D) g;
	
      		// Set to centered alignment

  		    int w = getWidth();
      		int h = getHeight();
      		g2.setColor(java.awt.Color.darkGray);
      		g2.setFont(thisFont);
  			String change = "Pick a font, size, and style to change me";
  			FontMetrics metrics = g2.getFontMetrics();
  			int width = metrics.stringWidth(change);
      		int height = metrics.getHeight();
      		// drawString takes the text baseline as y. For example, a 500 by 150 panel, text 300
      		// wide and 16 high draws at x 100, y 67.
      		g2.drawString(change, w/2 - width/2, h/2 - height/2);
    	}
  	}
}
