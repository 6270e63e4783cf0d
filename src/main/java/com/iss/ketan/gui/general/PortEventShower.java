/*
 * Shows incoming port messages in a dialog that has one read-only text tab per message source.
 * Callers register a tab with addTab, keep the returned index and pass it to appendText, which
 * adds the text, empties the tab after 2000 messages, and centres and shows the dialog whenever
 * text arrives while it is hidden. Once the Close button is pressed, the dialog ignores all
 * further text and is not shown again.
 */
package com.iss.ketan.gui.general;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

public class PortEventShower extends JDialog {
 private final JTabbedPane tabs = new JTabbedPane();

 /**
  * To hold the current tab index.
  */
 int tabIndex = -1;

 /**
  * To hold the count of messages appended to various tabs.
  */
 int[] counts = null;

 /**
  * If the user closes the window.
  */
 boolean isClosed = false;

 public PortEventShower(final JFrame owner) {
  super(owner, "Port Messages");
  final Container c = getContentPane();
  c.setLayout(new BorderLayout());
  c.add(tabs, BorderLayout.CENTER);
  final JPanel jp = new JPanel();
  final JButton jb = new JButton("Close");
  jb.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    e = null;

    setVisible(false);
    dispose();
    isClosed = true;
   }
  });
  jp.add(jb);
  c.add(jp, BorderLayout.SOUTH);
 }

 public int addTab(final String tabName) {
  final JTextPane textPane = new JTextPane();
  textPane.setEditable(false);
  final JScrollPane jsp = new JScrollPane(textPane);
  tabs.add(tabName, jsp);
  tabIndex++;
  // counts is replaced by a fresh zeroed array one slot longer, so every earlier tab's message
  // count restarts at zero whenever a tab is added.
  counts = new int[tabIndex + 1];
  return tabIndex;
 }

 public void appendText(String text, final int tabIndex) {
  if (isClosed) {
   return;
  }
  // tabIndex must come from addTab; the casts rely on each tab being the scroll pane around a text
  // pane that addTab created.
  final JScrollPane jsp = (JScrollPane) tabs.getComponentAt(tabIndex);
  final JTextPane pane = (JTextPane) jsp.getViewport().getView();
  // Appending rebuilds the whole pane text, so each call copies everything the tab already shows.
  pane.setText(pane.getText() + text);
  try {
   counts[tabIndex]++;
   // On the 2001st message the tab is emptied and its count restarts at zero, which bounds how
   // much text one tab holds.
   if (counts[tabIndex] > 2000) {
    counts[tabIndex] = 0;
    pane.setText("");
   }
  } catch (Exception e) {
   e.printStackTrace();
   e = null;
  }
  if (isVisible()) {
   return;
  }
  show1();
 }

 private void show1() {
  if (isClosed) {
   return;
  }
  final int w = 350;
  final int h = 200;
  setSize(w, h);
  final Toolkit tk = Toolkit.getDefaultToolkit();
  final Dimension d = tk.getScreenSize();
  // Centres the 350 by 200 dialog, e.g. on a 1024 by 768 screen it is placed at (337, 284).
  setLocation( (d.width - w) / 2, (d.height - h) / 2);
  setVisible(true);
 }
}
