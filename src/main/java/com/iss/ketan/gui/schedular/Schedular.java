/*
 * Panel for naming scheduled tasks and setting each one's report type and frequency through an
 * AllSchedulesProvider. Switching the name combo saves the shown settings under the previously
 * selected task before loading the new task's model, so edits collect in the working file
 * task1.sets. apply() saves with confirmation, copies task1.sets over task.sets and restarts the
 * timers through ScheduleInvoker. Fills and selections made by code set the client property
 * isComboMutating1 so the combo listeners skip the events they raise.
 */
package com.iss.ketan.gui.schedular;

import com.iss.kam.util.FixedPathFileLoader;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class Schedular extends AbstractCustPanel {
    private final BorderLayout borderLayout1 = new BorderLayout();

    private final JLabel jLabel1 = new JLabel();

    private final JLabel jLabel2 = new JLabel();

    private final JLabel jLabel3 = new JLabel();

    private final JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

    private final JPanel jPanel1 = new JPanel();

    private final ImageIcon newImg = FixedPathFileLoader.getImage("new.png");

    private final ImageIcon delImg = FixedPathFileLoader.getImage(
                                             "delete.png");

    /**
     * Task names in sorted order; oldTask records a position in it, not a name.
     */
    private final JComboBox nameCombo = new JComboBox();

    /**
     * Its selected index is the report type passed to every provider call.
     */
    private final JComboBox reportTypeCombo;

    /**
     * Holds the model's frequency items; the selected index picks both the timer kind and the
     * card.
     */
    private final JComboBox freqencyComb = new JComboBox();

    /**
     * Set from nameChanged; with AbstractTaskProvider each call returns the same instance.
     */
    private SchedularModel model;

    private final AllSchedulesProvider schedulesProvider;

    private final JButton newTaskBtn = new JButton();

    private final JButton delTaskBtn = new JButton();

    private final JButton ReportConfigurationBtn = new JButton();

    /**
     * Index in nameCombo of the task whose settings the panel shows; it is reset whenever the
     * combo is refilled because sorting shifts the indices.
     */
    private int oldTask = 0;

    /**
     * Values stored under isComboMutating1 to mark a combo as being changed by code.
     */
    private final Boolean bTrue = Boolean.TRUE;

    private final Boolean bfalse = Boolean.FALSE;

    /**
     * creates a new Schedular instance.
     *
     * @param schedulesProvider AllSchedulesProvider
     */
    public Schedular(AllSchedulesProvider schedulesProvider) {

        this.schedulesProvider = schedulesProvider;

        reportTypeCombo = new JComboBox(schedulesProvider.getReportTypes());
        try {
            // A failure while building the layout is only printed, which leaves a partly built
            // panel.
            jbInit();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jLabel1.setDisplayedMnemonic('F');
        jLabel1.setLabelFor(freqencyComb);
        jLabel1.setText("Task Frequency:");
        jLabel1.setBounds(new Rectangle(13, 65, 93, 25));
        freqencyComb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                freqencyComb_actionPerformed();
            }
        });
        reportTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                reportTypeCombo_actionPerformed();
            }
        });
        ReportConfigurationBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                ReportConfigurationBtn_actionPerformed();
            }
        });

        // Null layout: the controls below are placed by their bounds, and the preferred size
        // reserves their space.
        jPanel1.setLayout(null);
        jLabel2.setText("Task Name:");
        jLabel2.setBounds(new Rectangle(13, 5, 67, 25));
        nameCombo.setPreferredSize(new Dimension(100, 25));
        nameCombo.setBounds(new Rectangle(109, 5, 100, 25));
        nameCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nameCombo_actionPerformed();
            }
        });

        freqencyComb.setBounds(new Rectangle(109, 65, 100, 25));
        jPanel1.setPreferredSize(new Dimension(196, 95));
        jLabel3.setText("Select Task:");
        jLabel3.setBounds(new Rectangle(13, 35, 80, 25));
        reportTypeCombo.setBounds(new Rectangle(109, 35, 100, 25));
        newTaskBtn.setToolTipText("New Task");
        newTaskBtn.setIcon(newImg);
        newTaskBtn.setBounds(new Rectangle(215, 5, 29, 25));
        newTaskBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newTaskBtn_actionPerformed();
            }
        });

        delTaskBtn.setToolTipText("Delete Task");
        delTaskBtn.setIcon(delImg);
        delTaskBtn.setBounds(new Rectangle(249, 5, 29, 25));
        delTaskBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delTaskBtn_actionPerformed();
            }
        });
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(nameCombo, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(reportTypeCombo, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(freqencyComb, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(newTaskBtn, null);
        jPanel1.add(delTaskBtn, null);
        this.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(ReportConfigurationBtn);
        refreshNames();

        // Loads the selected task's model so the card, frequency and report type match its stored
        // timer.
        setModel(schedulesProvider.nameChanged(getTaskID(),
                                               getSelectedreportType()));
    }

    public int getSelectedreportType() {
        return reportTypeCombo.getSelectedIndex();
    }

    /**
     * getSelectedFreq
     *
     * @return int
     */
    public int getSelectedFreq() {
        return freqencyComb.getSelectedIndex();
    }

    /**
     * getSelectedTask
     *
     * @return int
     */
    public int getSelectedTask() {
        return nameCombo.getSelectedIndex();
    }

    public Object getTaskID() {
        return nameCombo.getSelectedItem();
    }

    public Object getTaskID(int index) {
        return nameCombo.getItemAt(index);
    }

    /**
     * BorderLayout keeps one component per region, so the model's panel replaces the previous
     * centre. Selecting the frequency after addItems has cleared the flag runs freqencyComb's
     * listener, which shows the matching card.
     */
    private void setModel(SchedularModel model) {
        this.model = model;

        this.add(model.getGUI(getTaskID()), BorderLayout.CENTER);
        addItems(freqencyComb, model.getItems());
        freqencyComb.setSelectedIndex(model.getSelectedIndex());
        // The flag set before setSelectedItem makes reportTypeCombo_actionPerformed clear it and
        // return, instead of treating the change as a user choice.
        Object reportName = schedulesProvider.getReportName(getTaskID(),
            getSelectedreportType());

        try {
            reportTypeCombo.putClientProperty("isComboMutating1", bTrue);
            reportTypeCombo.setSelectedItem(reportName);
        }
        catch (Exception ey) {
            ey = null;
        }

        updateButtonText();
    }

    /**
     * A user change of report type asks the provider for the interface with confirmation on, then
     * relabels the configure button for the new type.
     */
    private final void reportTypeCombo_actionPerformed() {
        // One-shot flag: it is read and cleared here. It holds a Boolean from the moment setModel
        // first runs in jbInit.
        boolean b = ((Boolean) reportTypeCombo.getClientProperty(
            "isComboMutating1")).
                    booleanValue();

        if (b) {
            reportTypeCombo.putClientProperty("isComboMutating1", bfalse);
            return;
        }

        schedulesProvider.getReportInterface(getTaskID(),
                                             getSelectedreportType(),
                                             true);

        updateButtonText();
    }

    /**
     * Only user selections switch the card; while addItems runs the flag is true and the event is
     * skipped.
     */
    private final void freqencyComb_actionPerformed() {
        if (((Boolean) freqencyComb.getClientProperty("isComboMutating1")).
            booleanValue()) {
            return;
        }

        model.updatePanel(getSelectedFreq());
    }

    private final void ReportConfigurationBtn_actionPerformed() {
        schedulesProvider.showConfiguration(getTaskID(),
                                            getSelectedreportType());
    }

    /**
     * getPSize
     *
     * @return MyPoint
     */
    public MyPoint getPSize() {
        return new MyPoint(325, 425);
    }

    /**
     * Null means the provider refused the settings, and then nothing is copied or restarted.
     */
    public Object[] apply() {

        Object[] obj = schedulesProvider.apply(getSelectedFreq(),
                                               getSelectedreportType(),
                                               getTaskID(), true);

        if (obj != null) {
            updateAllTimers();

        }
        return obj;

    }

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return "Schedule A Task";
    }

    /**
     * Commits task1.sets to task.sets; ScheduleInvoker then rereads task.sets and restarts the
     * timers from it.
     */
    private void updateAllTimers() {
        try {
            copyFirst(false);
            ScheduleInvoker.startAllTimers();

        }
        catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
    }

    /**
     * true copies task.sets into task1.sets, false does the reverse. Either way task1.sets is
     * deleted at JVM exit, so only what reached task.sets lasts beyond the run.
     */
    private void copyFirst(boolean b) {
        try {
            File f = new File("task.sets");
            File f1 = new File("task1.sets");
            if (b) {
                KetanUtilities.copyFile(f, f1);
            }

            else {
                KetanUtilities.copyFile(f1, f);
            }
            f1.deleteOnExit();
        }catch(Exception e){
            e.printStackTrace();
            e = null;
        }
    }


    /**
     * Cancel (null) does nothing. A name already in the provider's list shows a message and
     * prompts again by recursion. Any other string, including an empty one, becomes a new task.
     */
    private void newTaskBtn_actionPerformed() {
        String newName = JOptionPane.showInputDialog(this,
                "Enter Task Name:");

        if (newName == null) {
            return;
        }
        String[] s = schedulesProvider.getNames();
        int index = KetanUtilities.search(s,
                                          newName);

        if (index != -1) {
            JOptionPane.showMessageDialog(this,
                                          new StringBuffer(
                                                  "\"").
                                          append(newName).
                                          append(
                    "\" already exists. Please enter another name.").toString());

            newTaskBtn_actionPerformed();
            return;
        }

        // Registers the name only; its entry in task1.sets is written when settings are next saved
        // under it.
        schedulesProvider.addTask(newName, getSelectedreportType());
        // The edited task's settings are saved as the nameCombo listener saves them, because
        // refreshNames loads the first name's settings in their place.
        schedulesProvider.apply(getSelectedFreq(), getSelectedreportType(), getTaskID(), false);
        refreshNames();




        // This selection fires the nameCombo listener, which saves the settings refreshNames
        // loaded and loads the new task's.
        nameCombo.setSelectedItem(newName);

    }

    /**
     * Deletion is refused while only one name remains, so this button never empties the combo.
     */
    private void delTaskBtn_actionPerformed() {
        String s = getTaskID().toString();

        if (nameCombo.getItemCount() <= 1) {
            JOptionPane.showMessageDialog(this,
                                          "One task is required to continue.");
            return;
        }


        int ans = JOptionPane.showConfirmDialog(this,
                                                new StringBuffer(
                                                        "You are about to delete task ").append(
            s).append("\n").append("Are you sure?").toString());

        if (ans == JOptionPane.YES_OPTION) {
            // Removes the task from task1.sets and from the name list; task.sets is untouched
            // until apply.
            schedulesProvider.deleteTask(s, getSelectedreportType());

            // Refills the combo and loads the settings of the first sorted name.
            refreshNames();
        }
    }

    /**
     * Runs on user selection and on newTaskBtn's setSelectedItem; it is skipped during addItems.
     */
    private void nameCombo_actionPerformed() {

        if (((Boolean) nameCombo.getClientProperty("isComboMutating1")).
            booleanValue()) {
            return;
        }
        // Saves the frequency and report type still on screen under the previously selected task,
        // without confirmation, before switching.
        Object[] obj = schedulesProvider.apply(getSelectedFreq(),
                                               getSelectedreportType(),
                                               getTaskID(
                                                       oldTask),
                                               false);
        // Null means the panel refused the settings, so the selection returns to the old task and
        // the new task's model is not loaded.
        if (obj == null) {
            nameCombo.setSelectedIndex(oldTask);
            nameCombo.hidePopup();
            return;
        }

        oldTask = getSelectedTask();
        setModel(schedulesProvider.nameChanged(getTaskID(),
                                               getSelectedreportType()));
    }

  /**
   * Raises the flag so the combo's listener ignores the removals and additions. Afterwards the
   * first item, if there is one, is selected.
   */
  private final void addItems(JComboBox comb,String[] items){
      comb.putClientProperty("isComboMutating1", bTrue);
      comb.removeAllItems();
      int len  = items.length;
      for(int i=0;i<len;i++){
          comb.addItem(items[i]);
      }
      comb.putClientProperty("isComboMutating1", bfalse);
  }

    private void refreshNames() {
        String[] s = schedulesProvider.getNames();
        String[] s1 = (String[]) KetanUtilities.cloneArray(s);
        // Sorting is for display only; the provider's list keeps file-key order plus later
        // additions.
        Arrays.sort(s1);
        addItems(nameCombo,s1);
        // The re-sorted combo selects its first name, which the model now shows and the next
        // switch saves.
        oldTask = getSelectedTask();
        setModel(schedulesProvider.nameChanged(getTaskID(),
                                               getSelectedreportType()));
    }

    /**
     * An empty configure string hides the button and its panel; a non-empty one only sets the
     * button's text.
     */
    private void updateButtonText() {
        String reportStr = schedulesProvider.getConfigureStr(getTaskID(),
            getSelectedreportType());

        if (reportStr.length() == 0) {
            ReportConfigurationBtn.setEnabled(false);
            ReportConfigurationBtn.setVisible(false);
            jPanel2.setVisible(false);
        }

        else {
            ReportConfigurationBtn.setText(reportStr);
        }
    }
}
