package com.iss.kam.ui.freereport;

import com.iss.ketan.gui.report.SelectDurationPanel;

import java.awt.GridLayout;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

/**
 * ConfigTimeUI's panel for the end of a report: "ReportTypeEnd" and "EndTime" of a configuration
 * table, as ReportTimings.getTimings reads them ("1" a fixed date and time in milliseconds, else
 * the time the report is made). Also holds what the two time panels share.
 */
public class ConfigEndTimeUI extends JPanel {
    private Hashtable data;
    private final JRadioButton[] types = {new JRadioButton("When the report is made"), new JRadioButton("At:")};
    private final JSpinner date = dateSpinner();

    public ConfigEndTimeUI(Hashtable jdata) {
        super(new GridLayout(0, 2));
        setBorder(new TitledBorder("End Time"));
        addRows(this, types, new JComponent[] {new JLabel(), date});
        setHashtable(jdata);
        setData(data);
    }

    public void setHashtable(Hashtable ht) {
        data = ht == null ? new Hashtable() : ht;
    }

    public Hashtable getData() {
        data.put("ReportTypeEnd", Integer.toString(selected(types)));
        data.put("EndTime", Long.toString(((Date) date.getValue()).getTime()));
        return data;
    }

    public void setData(Hashtable ht) {
        data = ht;
        types["1".equals(ht.get("ReportTypeEnd")) ? 1 : 0].setSelected(true);
        date.setValue(new Date(millis(ht.get("EndTime"))));
    }

    static JSpinner dateSpinner() {
        return SelectDurationPanel.dateSpinner("dd/MM/yyyy HH:mm");
    }

    /** One row per choice: its radio button (all in one group), then the value it takes. */
    static void addRows(JPanel p, JRadioButton[] types, JComponent[] values) {
        ButtonGroup g = new ButtonGroup();
        for (int i = 0; i < types.length; i++) {
            g.add(types[i]);
            p.add(types[i]);
            p.add(values[i]);
        }
    }

    static int selected(JRadioButton[] types) {
        for (int i = 0; i < types.length; i++)
            if (types[i].isSelected()) return i;
        return 0;
    }

    /** A stored time in milliseconds; now where there is none. */
    static long millis(Object v) {
        try {
            return Long.parseLong(v.toString());
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
