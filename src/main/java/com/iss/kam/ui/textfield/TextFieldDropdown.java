/*
 * Text field with a popup suggestion list. After most key releases it asks `ddmodel` for data for
 * the current text and pushes it into the list as the `data` client property. It then shows the
 * popup below the field if a list row is selected, and hides it otherwise. Enter, a double-click
 * or focus leaving the field copies the selected value into the text. The value is read through
 * the list's `selection1`/`OK` client-property handshake, so a custom list must answer that
 * handshake.
 */
package com.iss.kam.ui.textfield;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TextFieldDropdown
    extends JTextField {
    final JComponent droplist;
    final JPopupMenu popup = new JPopupMenu();

    private Vector[] data;
    TFDropDownModel ddmodel;

    public TextFieldDropdown(TFDropDownModel ddmodel) {
        this(ddmodel, null, true);
    }

    public TextFieldDropdown(TFDropDownModel ddmodel, JComponent droplist,
                             boolean scrollReqd) {
        super();
        this.ddmodel = ddmodel;
        // A custom list should also provide a `keyListener1` client property; without one,
        // `addKeyListener` receives null, which AWT ignores.
        if (droplist == null) {
            this.droplist = new HtmlJList();
        } else {
            this.droplist = droplist;
        }
        if (scrollReqd) {
            JScrollPane js = new JScrollPane(this.droplist);
            // Make sure we have a nice size
            js.setPreferredSize(new Dimension(200, 200));

            // Add this scroller into the context menu
            popup.add(js);
        } else {
            popup.add(this.droplist);
        }
        popup.setVisible(false);

        setListeners();
    }

    private void setListeners() {
        this.setInputVerifier(new InputVerifier() {
            // Runs when focus tries to leave; an open popup is closed and the selection is copied
            // in, and focus is never blocked.
            public boolean verify(JComponent input) {
                System.out.println("droplist.hasFocus() " + droplist.hasFocus());
                if (popup.isVisible()) {
                    popup.setVisible(false);
                    setText(getSelectedValue().toString());
                }
                return true;
            }
        });
        // Lets the arrow keys typed in the field move the list selection while focus stays in the
        // field.
        addKeyListener((KeyListener) droplist.getClientProperty(
            "keyListener1"));
        droplist.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    setText( ( (String) getSelectedValue()));
                    popup.setVisible(false);
                    requestFocus();
                } else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    popup.setVisible(false);
                    requestFocus();
                } else if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    // Backspace sends focus back to the field so editing continues there.
                    requestFocus();
                }

            }

            public void keyPressed(KeyEvent ke) {}

            public void keyTyped(KeyEvent ke) {
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {

                String str;
                Object o;
                int x = e.getKeyCode();
                if (x == KeyEvent.VK_ENTER) {
                    // Enter is consumed only while the popup is open, so listeners after this one
                    // see it as already handled.
                    if (popup.isVisible()) {
                        e.consume();
                    }
                    o = getSelectedValue();
                    if (o != null) {
                        setText(o.toString());
                    }
                    popup.setVisible(false);
                    return;
                }
                // Arrow keys skip the refresh, because pushing new `data` would reset the
                // selection to row 0 during navigation.
                if (x == KeyEvent.VK_UP
                    || x == KeyEvent.VK_DOWN) {
                    return;
                }

                str = getText();
                droplist.putClientProperty("data",
                                           ddmodel.getListData(str));
                // An empty result leaves no selection, so the popup hides just as for Escape.
                if (x == KeyEvent.VK_ESCAPE
                    || getSelectedValue() == null) {
                    if (popup.isVisible()) {
                        e.consume();
                    }
                    popup.setVisible(false);
                } else {
                    // The popup opens 27 pixels below the field's top-left corner.
                    popup.show(TextFieldDropdown.this,
                               0,
                               27);
                }
            }

            public void keyPressed(KeyEvent e) {
                int x = e.getKeyCode();
                if ( (x == KeyEvent.VK_ENTER
                      || x == KeyEvent.VK_ESCAPE)
                    && popup.isVisible()) {
                    e.consume();
                }

            }

            public void keyTyped(KeyEvent e) {
                int x = e.getKeyCode();
                if ( (x == KeyEvent.VK_ENTER
                      || x == KeyEvent.VK_ESCAPE)
                    && popup.isVisible()) {
                    e.consume();
                }

            }
        }
        );

        droplist.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                // Only a double-click accepts a row; a single click just selects it.
                switch (me.getClickCount()) {
                    case 2:
                        setText( ( (String) getSelectedValue()));
                        popup.setVisible(false);
                        requestFocus();
                }
            }
        });

    }

    final Object getSelectedValue() {
        // A fresh random value always differs from the last one, so the property change fires. The
        // list then synchronously stores its current entry under `OK`, which is read back on the
        // next line.
        droplist.putClientProperty("selection1", "1n" + Math.random());
        return droplist.getClientProperty("OK");
    }

}
