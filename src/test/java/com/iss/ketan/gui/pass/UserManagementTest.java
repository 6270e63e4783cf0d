/*
 * Tests the password store and the user management panel, each test starting from a freshly
 * written default user file. The panel's buttons open modal dialogs that block until closed, so
 * every panel step first arms answer, a background watcher, and only then calls the button
 * handler. The watcher fills the form through fillUserDialog or clicks a confirmation button,
 * while select picks a user's row in the panel's table. The last test maps each access level
 * index, 0 to 5, to its start, view and modify rights.
 */
package com.iss.ketan.gui.pass;

import static org.junit.jupiter.api.Assertions.*;

import static com.iss.ketan.gui.report.ReportTestSupport.all;
import static com.iss.ketan.gui.report.ReportTestSupport.button;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.iss.ketan.util.CurrentUtilStable;

class UserManagementTest
{
  private final Pass pass = new Pass();

  @BeforeEach
  void freshUsers()
  {
    // The file is removed before writing defaults so users added by an earlier test do not carry
    // over.
    new File("pass").delete();
    pass.writeDefaults();
  }

  @Test
  void verifyPasswordTellsRightWrongAndUnknown()
  {
    // verifyPassword returns 1 for a right password, 2 for a wrong one of a known user and 0 for
    // an unknown user.
    assertEquals(1, pass.verifyPassword("administrator", "manager"));
    assertEquals(2, pass.verifyPassword("administrator", "wrong"));
    assertEquals(0, pass.verifyPassword("nobody", "manager"));
  }

  @Test
  void userPanelAddsChangesAndDeletesAUser() throws Exception
  {
    UserPnl pnl = new UserPnl("administrator");
    // The watcher is armed before the handler runs, because the handler shows the dialog modally
    // and returns only once it is closed.
    fillUserDialog("ravi", "pw1", 1, false); // "View Only"
    pnl.addUserBtn_actionPerformed(null);
    assertEquals(1, pass.verifyPassword("ravi", "pw1"));
    assertEquals(Pass.VIEW_ONLY, Pass.getAccessLevel("ravi"));

    fillUserDialog("ravi", "clash", 1, true); // the same name again is refused, then cancelled
    pnl.addUserBtn_actionPerformed(null);
    // The password is still pw1, so the refused second add did not overwrite the existing user.
    assertEquals(1, pass.verifyPassword("ravi", "pw1"));

    select(pnl, "ravi");
    // A null name leaves the form's name field as the dialog filled it for the selected user.
    fillUserDialog(null, "pw2", 4, false); // Properties: new password, "Start & Modify"
    pnl.conUserBtn_actionPerformed(null);
    assertEquals(1, pass.verifyPassword("ravi", "pw2"));
    assertEquals(Pass.START_MODIFY, Pass.getAccessLevel("ravi"));

    select(pnl, "ravi");
    // Deleting asks for confirmation first, which the watcher answers with Yes.
    answer(w -> button(w, "Yes").doClick());
    pnl.delUserBtn_actionPerformed(null);
    assertEquals(0, pass.verifyPassword("ravi", "pw2"));
    assertFalse(pass.userNames().contains("ravi"));
    // -1 is the level reported for a name that is no longer stored.
    assertEquals(-1, Pass.getAccessLevel("ravi"));
    assertNotNull(pnl.apply(), "OK closes user management without ending the program");
  }

  @Test
  void accessLevelsGrantStartViewAndModify()
  {
    CurrentUtilStable cus = CurrentUtilStable.getInstance(UserManagementTest.class);
    boolean[][] expected = { // start, view, modify for levels 0..5
        {true, true, true}, {false, true, false}, {false, true, true},
        {true, true, false}, {true, true, true}, {true, false, false}};
    for (int level = 0; level < expected.length; level++)
    {
      // Each level gets its own user, u0 to u5, all with password "p".
      pass.addUser("u" + level, "p", level);
      String u = "u" + level;
      assertArrayEquals(expected[level],
          new boolean[] {cus.hasStartUpAccess(u), cus.hasViewAccess(u), cus.hasModifyAccess(u)}, "level " + level);
    }
  }

  private void select(UserPnl pnl, String name) throws Exception
  {
    // The panel's first table lists the users, with the name in column 0.
    JTable t = all(pnl, JTable.class).get(0);
    // The selection runs on the event thread and is complete before the handler reads it.
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < t.getRowCount(); r++)
        if (name.equals(t.getValueAt(r, 0))) t.changeSelection(r, 0, false, false);
    });
  }

  /** Answers the next dialog: fills the add/configure form, presses OK, and cancels a refusal. */
  private void fillUserDialog(String name, String password, int levelIndex, boolean refused)
  {
    answer(w -> {
      // JPasswordField extends JTextField, so the name field is the first text field that is not a
      // password field.
      if (name != null) all(w, JTextField.class).stream().filter(f -> !(f instanceof JPasswordField))
          .findFirst().get().setText(name);
      // Every password field gets the same text, so a password and its confirmation match.
      for (JPasswordField f : all(w, JPasswordField.class)) f.setText(password);
      all(w, javax.swing.JComboBox.class).get(0).setSelectedIndex(levelIndex);
      // A refusal shows a message over the form. A second watcher, armed before Ok is pressed,
      // clicks the message's OK and then cancels the form.
      if (refused) answer(msg -> { button(msg, "OK").doClick(); button(w, "Cancel").doClick(); });
      button(w, "Ok").doClick();
    });
  }

  /**
   * Polls up to 200 times, 50 ms apart (about 10 s), for a showing dialog. It then runs the action
   * on it once and returns. If no dialog shows, the thread ends without acting.
   */
  private static void answer(Consumer<Window> action)
  {
    new Thread(() -> {
      for (int i = 0; i < 200; i++)
      {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && !w.getName().equals("answered"))
          {
            // Naming the dialog marks it as taken, so a later watcher, such as the refusal one,
            // acts only on the next dialog.
            w.setName("answered");
            // The action runs on the event thread, which keeps dispatching events while a modal
            // dialog is open.
            SwingUtilities.invokeLater(() -> action.accept(w));
            return;
          }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

}
