/*
 * List that shows two parallel vectors: the selected row comes from the second vector, every other
 * row from the first. Other components drive it through client properties. Putting `data` (an
 * array of two vectors) installs a new model and selects row 0. Putting `selection1` makes the
 * list store the plain entry of the selected row under `OK`. A key listener stored under
 * `keyListener1` lets another component move the selection with the arrow keys.
 */
package com.iss.kam.ui.textfield;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HtmlJList extends JList {
    /**
     * Row currently rendered from `htmldata`; -1 means none. The selection listener keeps it equal
     * to the selected index.
     */
    private int lastindex = -1;
    /**
     * Alternate entries, indexed like the model's entries.
     */
    private Vector htmldata = null;

    private boolean dataMutating = false;

    public HtmlJList() {
        addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lsl) {
                lastindex = getSelectedIndex();
                // Old and new values are the same model; the event still fires because the model's
                // `equals` always returns false, so the list UI recomputes rows whose content
                // changed with the selection.
                firePropertyChange("model", getModel(), getModel());
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("data")) {
                    // Index 0 holds the plain entries and index 1 the alternate ones; both are
                    // indexed the same way.
                    Vector data[] = ( Vector[])getClientProperty("data");
                    htmldata = data[1];
                    setModel(new HtmlJListModel(HtmlJList.this, data[0]));
                    try {
                        // Any exception from selecting row 0, such as on an empty list, is
                        // ignored.
                        setSelectedIndex(0);
                    } catch (Exception ey) {
                        ey = null;
                    }

                } else if (evt.getPropertyName().equals("selection1")) {
                    try {
                        // `lastindex` is cleared for the lookup so `getElementAt` returns the
                        // plain entry, e.g. with row 2 selected `OK` gets `listData[2]`, not
                        // `htmldata[2]`.
                        int a = lastindex;
                        lastindex = -1;
                        putClientProperty("OK",
                                          getModel().getElementAt(a));
                        lastindex = a;
                    } catch (Exception e) {
                        // With no selection `elementAt(-1)` throws, so `OK` becomes null.
                        putClientProperty("OK", null);
                        e = null;
                    }
                }
            }
        });
        // Stored rather than added, so a host component such as a text field can install it and
        // steer this list from its own key events.
        putClientProperty("keyListener1",
                          new KeyListener() {
                              //respond to up and down arrow keys
                              public void keyReleased(KeyEvent ke) {
                              }

                              public void keyPressed(KeyEvent ke) {
                                  int x = ke.getKeyCode();
                                  switch (x) {
                                      case KeyEvent.VK_UP:
                                          lastindex--;
                                          break;
                                      case KeyEvent.VK_DOWN:
                                          lastindex++;
                                          break;
                                      default:
                                          return;
                                  }
                                  try {
                                      // Clamps the index: Up at row 0 gives -1, reset to 0; Down
                                      // past the end of a 5-row list gives 5, stepped back to 4.
                                      if (lastindex < 0) {
                                          lastindex = 0;
                                      } else if (lastindex >
                                                 getModel().getSize() -
                                                 1) {
                                          lastindex--;
                                      }

                                      // Selecting fires the selection listener, which resets
                                      // `lastindex` and refreshes the rendered rows.
                                      setSelectedIndex(lastindex);
                                      ensureIndexIsVisible(lastindex);
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                      e = null;
                                  }
                              }

                              public void keyTyped(KeyEvent ke) {
                              }
                          });
    }

    private static class HtmlJListModel extends AbstractListModel {
        Vector listData;
        // hold a link to the JList instance
        final HtmlJList htmlList;

        HtmlJListModel(HtmlJList list, Vector listData) {
            htmlList = list;
            this.listData = listData;
        }

        public int getSize() { return listData.size(); }

        public Object getElementAt(int i) {
            // The selected row is drawn from the alternate vector.
            if (i == htmlList.lastindex) {
                return htmlList.htmldata.elementAt(i);
            } else {
                return listData.elementAt(i);
            }
        }

        /**
         * Never equal, so a `model` property change with the same instance is not suppressed.
         */
        public boolean equals(Object o) {
            return false;
        }
    }
}
