/*
 * Edits the start of a report in a configuration table: three grouped radio buttons pick the
 * stored form, each beside the control that holds its value. The constructor loads the table
 * through setData. getData writes the chosen form's key and value back into that same table and
 * returns it, so a caller sees the edit in its own Hashtable.
 */
package com.iss.kam.ui.freereport;

import java.awt.GridLayout;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * ConfigTimeUI's panel for the start of a report: "ReportTypeStart" and "StartTime" of a
 * configuration table, in the three forms ReportTimings.getTimings reads: "0" a period it names,
 * "1" a date and time in milliseconds, any other number a span before the end written
 * "years-months-days-hours-minutes".
 */
public class ConfigStartTimeUI extends JPanel {
    private Hashtable data;
    private final JRadioButton[] types = {new JRadioButton("Period before the end:"), new JRadioButton("From:"),
        new JRadioButton("Before the end (years-months-days-hours-minutes):")};
    private final JComboBox period = new JComboBox(new String[] {"Last Shift Start Time", "A Day", "A Week", "A Month",
        "A Quarter", "A Year"});
    private final JSpinner date = ConfigEndTimeUI.dateSpinner();
    /**
     * The default span, 0-0-1-0-0, is one day in the years-months-days-hours-minutes form.
     */
    private final JTextField span = new JTextField("0-0-1-0-0");

    public ConfigStartTimeUI(Hashtable jdata) {
        super(new GridLayout(0, 2));
        setBorder(new TitledBorder("Start Time"));
        ConfigEndTimeUI.addRows(this, types, new JComponent[] {period, date, span});
        setHashtable(jdata);
        setData(data);
    }

    public void setHashtable(Hashtable ht) {
        data = ht == null ? new Hashtable() : ht;
    }

    public Hashtable getData() {
        int t = ConfigEndTimeUI.selected(types);
        data.put("ReportTypeStart", Integer.toString(t));
        // Only the chosen form's value is stored: the period's display text, the spinner's
        // milliseconds, or the span text as typed.
        data.put("StartTime", t == 0 ? (String) period.getSelectedItem()
            : t == 1 ? Long.toString(((Date) date.getValue()).getTime()) : span.getText());
        return data;
    }

    public void setData(Hashtable ht) {
        data = ht;
        String t = String.valueOf(ht.get("ReportTypeStart")), v = String.valueOf(ht.get("StartTime"));
        // Worked example: "1" picks the date, "2" or "5" the span, and "0" the period; a missing
        // type reads as "null", fails the digit test and also picks the period.
        int i = t.equals("1") ? 1 : t.matches("\\d+") && !t.equals("0") ? 2 : 0;
        types[i].setSelected(true);
        // An unknown period name leaves the combo as it was, since a non-editable JComboBox
        // ignores items not in its list.
        if (i == 0 && ht.get("StartTime") != null) period.setSelectedItem(v);
        // The spinner shows the stored time only in the date form; otherwise millis(null) falls
        // back to the current time.
        date.setValue(new Date(ConfigEndTimeUI.millis(i == 1 ? v : null)));
        if (i == 2) span.setText(v);
    }
}
