/*
 * Builds a dialog in jbInit, which the constructor calls: a grey text area fills the center, three
 * centered labels stack in an orange grid above it, 5-pixel struts pad the sides, and three
 * buttons sit in a row at the bottom. An exception thrown in jbInit is printed and the dialog is
 * still constructed, possibly only partly built. Each button forwards to a private handler with an
 * empty body, and apply returns null.
 */
package com.iss.ketan.util.update;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public  class UpdatePanel extends JDialog
{
  /**
   * jPanel1 holds the main area in a BorderLayout, jPanel2 the button row, jPanel3 the text area
   * and jPanel4 the label grid.
   */
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel2 = new JPanel();
  private JButton floderBtn = new JButton();
  private JButton internetBtn = new JButton();
  private JButton cancelBtn = new JButton();
  private JPanel jPanel3 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel jPanel4 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JTextArea jTextArea1 = new JTextArea();

  public UpdatePanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public Object[] apply()
  {
     return null;
  }
  /**
   * Overrides Dialog.getTitle, so any caller of getTitle gets NOT SET whatever title has been set.
   */
  public String getTitle()
  {
    return "NOT SET";
  }

  private void jbInit() throws Exception
  {
    jPanel1.setLayout(borderLayout1);
    floderBtn.setText("From Floder");
    // Each listener drops the event and calls the matching private handler, so the handlers take
    // no arguments.
    floderBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        floderBtn_actionPerformed();
      }
    });
    internetBtn.setText("From Internet");
    internetBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        internetBtn_actionPerformed();
      }
    });
    cancelBtn.setText("Cancel");
    cancelBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelBtn_actionPerformed();
      }
    });
    jPanel4.setLayout(gridBagLayout1);
    jPanel3.setBackground(Color.red);
    jPanel3.setLayout(borderLayout2);
    jPanel4.setBackground(Color.orange);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("jLabel1");
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("jLabel2");
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("jLabel3");
    jTextArea1.setBorder(null);
    jTextArea1.setText("jTextArea1 sdf sdf sesrwef sdfs sdf sd sdfdfger dfgdf dfgdf dfg dfg sddvv sdf");
    jTextArea1.setBackground(new Color(204, 204, 204));
    // A JDialog content pane uses BorderLayout, so jPanel1 takes the center and jPanel2 the south
    // edge.
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jTextArea1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, BorderLayout.NORTH);
    // The horizontal struts give 5-pixel left and right margins around the text area and labels.
    jPanel1.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
    jPanel1.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
    // gridy places jLabel1, jLabel2 and jLabel3 in rows 0, 1 and 2 whatever the add order; weightx
    // 0.9 with HORIZONTAL fill stretches each label across the width, with 5 pixels above and
    // below.
    jPanel4.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
    jPanel4.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.9, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
    jPanel4.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.9, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    // jPanel2 keeps JPanel's default FlowLayout, so the null constraint is ignored and the buttons
    // appear left to right in add order.
    jPanel2.add(floderBtn, null);
    jPanel2.add(internetBtn, null);
    jPanel2.add(cancelBtn, null);
  }

  private void floderBtn_actionPerformed()
  {

  }
  private void internetBtn_actionPerformed()
  {

  }
  private void cancelBtn_actionPerformed()
  {

  }
}
