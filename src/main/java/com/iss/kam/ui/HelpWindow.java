/*
 * A help frame with two read-only HTML panes in a split pane. Activating a link in the left pane
 * loads its target into the right pane. The constructor takes its icon from a resource found
 * relative to the given class, builds the layout and shows the frame. setDefaultPages then fills
 * both panes. Closing the window hides and disposes it.
 */
package com.iss.kam.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpWindow extends JFrame {
  private JSplitPane splitPane = new JSplitPane();
  private JScrollPane leftScroll = new JScrollPane();
  private JScrollPane rightScroll = new JScrollPane();
  private JTextPane leftArea = new JTextPane();
  private JTextPane rigthArea = new JTextPane();

  public HelpWindow(Class current) {
	// The icon path is resolved relative to the package of the class passed in.
	setIconImage(new ImageIcon(current.getResource("img/icon.jpg")).getImage());
  	try {
      // Any failure while building is only printed, so the frame may end up partly built.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
  	// Only links in the left pane are followed.
  	leftArea.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        leftArea_hyperlinkUpdate(e);
      }
    });
    // A JEditorPane only fires hyperlink events when it is not editable, so link navigation
    // depends on this.
    leftArea.setEditable(false);
    rigthArea.setEditable(false);
    
    this.getContentPane().add(splitPane, BorderLayout.CENTER);
    splitPane.add(leftScroll, JSplitPane.LEFT);
    leftScroll.getViewport().add(leftArea, null);
    splitPane.add(rightScroll, JSplitPane.RIGHT);
    rightScroll.getViewport().add(rigthArea, null);
    // Puts the divider 50 pixels from the left edge.
    splitPane.setDividerLocation(50);
    
    this.setSize(550, 550);
    this.addWindowListener(new WindowAdapter() { 
     	public void windowClosing(WindowEvent e){
            HelpWindow.this.setVisible(false);
            HelpWindow.this.dispose();
        }
    });
  	this.setVisible(true);
  }
  
  /**
   * Expects at least two URLs: index 0 for the left pane, index 1 for the right. A short array or
   * a load error is caught and ignored, and the panes keep what they had.
   */
  public void setDefaultPages(URL[] htmlfiles) {
    try{
      leftArea.setPage(htmlfiles[0]);
      rigthArea.setPage(htmlfiles[1]);
    }catch(Exception e) { }
  }

  void leftArea_hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks, not hover enter or exit events, load a page.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // Loads the page later on the event thread instead of inside the listener call.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            URL url = e.getURL();
            rigthArea.setPage(url);
          }
          catch(IOException io) {
            JOptionPane.showMessageDialog(HelpWindow.this, "Can't follow link", "Invalid Input", JOptionPane.ERROR_MESSAGE);
          }
        }
      });
    }
  }
}
