/*
 * Builds a panel with a refresh button along the top and a scrollable editor pane filling the
 * centre inside a padded etched border. The constructor lays everything out through jbInit and
 * prints the stack trace of any setup exception. Button clicks go through an anonymous listener to
 * refreshBtn_actionPerformed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class ClientStatus extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JButton refreshBtn = new JButton();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JEditorPane jEditorPane1 = new JEditorPane();
  private Border border1;

  public ClientStatus() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // Etched outer line with a white highlight and grey shadow, around a 2-pixel empty inset on
    // every side, so the scroll pane stays clear of the etched edge.
    border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),BorderFactory.createEmptyBorder(2,2,2,2));
    this.setLayout(borderLayout1);
    refreshBtn.setMnemonic('0');
    refreshBtn.setText("Refersh");
    refreshBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        refreshBtn_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout2);
    jEditorPane1.setText("jEditorPane1");
    jPanel2.setBorder(border1);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(refreshBtn, null);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    // The editor becomes the viewport's view, so the scroll pane scrolls it once its text outgrows
    // the centre area.
    jScrollPane1.getViewport().add(jEditorPane1, null);
  }

  void refreshBtn_actionPerformed(ActionEvent e) {

  }
}
