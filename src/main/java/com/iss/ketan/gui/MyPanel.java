/*
 * Empty JPanel subclass that only fixes its serialization version.
 */
package com.iss.ketan.gui;

import javax.swing.JPanel;

public class MyPanel extends JPanel {
    private static final long serialVersionUID = 1L;
}
// End of MyPanel.java
