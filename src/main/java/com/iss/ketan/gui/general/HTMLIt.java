/*
 * Shows an HTML help page in a frame built around a read-only editor pane, and follows activated
 * hyperlinks inside that same pane. The constructor loads the first page through setPage1, wires
 * the link listener and the Close and Export buttons, then sizes and shows the frame, so the frame
 * is visible as soon as it is constructed. Export reads the page the pane currently shows, copies
 * its bytes through fileDn into a new temporary file and hands that file's path to InvokeExcel.
 */
package com.iss.ketan.gui.general;

import com.iss.ketan.export.InvokeExcel;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public final class HTMLIt extends JFrame {
  private JEditorPane jt;

  /**
   *
   * @param htmlfile URL
   * @param current CurrentUtilStable
   */
  public HTMLIt(URL htmlfile, CurrentUtilStable current) {
    setTitle(current.product_name + " On Line Help");
    jt = new JEditorPane();
    // The icon image is looked up through the getResource method of current.current, so
    // img/icon.jpg must be reachable from there.
    setIconImage(new ImageIcon(current.current.getResource("img/icon.jpg")).
                 getImage());
    try {
      // setPage1 catches its own load failures and shows a dialog, so this catch only sees
      // exceptions raised outside the page load.
      setPage1(htmlfile);
    } catch (Exception e) {
      System.out.println(e);
    }
    jt.setEditable(false);
    jt.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          // The page change is queued on the event thread rather than run inside this listener
          // callback, so the pane is not reloaded while it is still dispatching the hyperlink
          // event.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              // The current document is kept so that, if the link cannot be loaded, the pane can
              // be put back on the page it showed before.
              final Document doc = jt.getDocument();
              try {
                URL url = e.getURL();
                jt.setPage(url);
              } catch (IOException io) {
                JOptionPane.showMessageDialog(HTMLIt.this,
                    "Can't follow link", "Invalid Input",
                    JOptionPane.ERROR_MESSAGE);
                jt.setDocument(doc);
              }
            }
          });
        }
      }
    });
    JScrollPane pane = new JScrollPane();
    pane.getViewport().add(jt);
    getContentPane().add(pane, BorderLayout.CENTER);
    JPanel jp = new JPanel();
    final JButton jb = new JButton("Close");
    JButton jb1 = new JButton("Export");
    jb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       e = null;
       // Close only hides the frame, so it can be shown again; closing from the window's title bar
       // also disposes it.
       setVisible(false);
      }
    });
    jb1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       e = null;
       try {
       // Export works on whichever page the pane shows now, which may be a followed link rather
       // than the page given to the constructor.
       URL url = jt.getPage();
       InputStream in = url.openStream();
       try {
       // Each export gets a new uniquely named temporary file whose name ends in .xls before its
       // path is handed to InvokeExcel.
       File f = File.createTempFile("iss", ".xls");
       fileDn(in, f);
       new InvokeExcel(f.getAbsolutePath());
       } finally {
         in.close();
       }
       } catch (Exception e1) {
         // Failures are only printed, so the user sees no message when export does not work.
         e1.printStackTrace();
         e1 = null;
       }
      }
    });
    jp.add(jb);
    jp.add(jb1);
    getContentPane().add(jp, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(final WindowEvent e) {
       setVisible(false);
       dispose();
      }
    });
    setSize(550,550);
    setVisible(true);
  }

  /**
   * setPage
   * @param filename URL
   */
  public void setPage1(URL filename) {
   try {
    // Load failures are reported in a dialog and printed, never thrown, so the constructor still
    // builds and shows the frame.
    jt.setPage(filename);
   } catch(Exception e) {
    JOptionPane.showMessageDialog(this, "Failed To Load Page.");
    e.printStackTrace();
   }
  }

  /**
   * Downloads file from an input stream and writes it as a file.
   * @param is InputStream
   * @param filename File
   * @return boolean
   */
  public boolean fileDn(InputStream is, File filename) {
    // Copies the stream in 2048-byte chunks, writing the whole buffer when a read filled it and
    // only the first size bytes otherwise; any exception gives false instead of being thrown.
    try {
      final BufferedInputStream buff = new BufferedInputStream(is);
      final File f = filename;
      f.delete();
      f.createNewFile();
      final FileOutputStream fout = new FileOutputStream(f);
      int size = 2048;
      final byte[] b = new byte[size];
      while ( (size = buff.read(b)) != -1) {
        if (size == 2048) {
          fout.write(b);
        } else {
          fout.write(b, 0, size);
        }
      }
      fout.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
