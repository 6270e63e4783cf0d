/*
 * Command base that reports progress in a dialog with a major label above a minor label. Each text
 * setter first queues packing and showing of the dialog on the Swing event thread if it is not yet
 * showing, then sets its label, and close() queues hiding. The dialog is built once per object,
 * placed near the current frame when one can be found.
 */
package com.iss.ketan.util.commandprocess;

import com.iss.ketan.util.SystemManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class AbstractCommandUI extends AbstractCommand {

    final JLabel minorLabel = new JLabel();
    final JLabel majorLabel = new JLabel();
    /**
     * Built during field initialisation after both labels, so buildDialog can already add them to
     * the panel.
     */
    JDialog dialog = buildDialog();

    public AbstractCommandUI() {
    }

    private JDialog buildDialog() {
        JDialog dialog = new JDialog();
        // The window close button does nothing, so the dialog is hidden only through close().
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        try {
            // Any failure in reaching the current frame is ignored, and the dialog keeps its
            // default position.
            JFrame frame = SystemManager.getInstance().getCurrent().getFrame();
            dialog.setLocationRelativeTo(frame);
        }
        catch (Exception e) {
        }
        JPanel panel = new JPanel(new GridBagLayout());
        int row = 0;
        // Major text goes on row 0 and minor text on row 1, both anchored top-left.
        panel.add(majorLabel,
                  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 5, 5, 5), 0, 0));
        panel.add(minorLabel,
                  new GridBagConstraints(0, row + 1, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 5, 5, 5), 0, 0));
        dialog.getContentPane().add(panel);
        return dialog;
    }

    public void setTitleText(String str) {
        try {
            ensureVisiblity();
            dialog.setTitle(str);
        }
        catch (Exception e) {
        }

    }

    private void ensureVisiblity() {
        // isShowing stays false until the queued runnable has run, so each setter called before
        // then queues another pack and show.
        if (dialog.isShowing()) {
            return;
        }
        // Packing and showing are queued on the event thread, so this method returns without
        // waiting for the dialog to appear, and a later close() is queued after them.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.pack();
                dialog.setVisible(true);
            }
        });
    }

    public void setMinorText(String str) {
        ensureVisiblity();
        minorLabel.setText(str);
    }

    public void setProgress(int i) {
    }

    public void setMajorText(String str) {
        ensureVisiblity();
        majorLabel.setText(str);
    }

    public void close() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.setVisible(false);
            }
        });
    }

    public boolean isCanceled() {
        return false;
    }

}
