/*
 * Checks FormulaHolder and the KetanUtilities helpers: growing and searching arrays, turning dates
 * into strings and back, and finding a frame for a component.
 */
package com.iss.ketan.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Frame;
import java.util.Calendar;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class KetanUtilitiesTest
{
  @Test
  void formulaKeepsItemsAndSignsInStepThroughTypedArrayHelpers()
  {
    FormulaHolder fh = new FormulaHolder();
    fh.shouldAllowDuplicates(false);
    // With duplicates off, the second 1 is dropped and the items are {1, 2}.
    fh.addAll(new int[] {1, 2, 1});
    fh.addItem(3, '-');
    fh.removeItem(2);
    // Removing the value 2 from {1, 2, 3} leaves {1, 3}. Items added without a sign get '+'.
    assertArrayEquals(new int[] {1, 3}, (int[]) fh.getItems());
    assertArrayEquals(new char[] {'+', '-'}, fh.getSigns());
    // Grows an empty two-dimensional array by one row.
    int[][] grown = (int[][]) KetanUtilities.addElementToArray(new int[0][], new int[] {7});
    assertArrayEquals(new int[] {7}, grown[0]);
  }

  @Test
  void searchAnswersMinusOneForAMissingElement()
  {
    assertEquals(-1, KetanUtilities.search(new String[] {"COM1", "COM2"}, "COM3"));
    assertEquals(1, KetanUtilities.search(new String[] {"COM1", "COM2"}, "COM2"));
    // The int overload also gives -1 for a missing value.
    assertEquals(-1, KetanUtilities.search(new int[] {4, 5}, 6));
  }

  @Test
  void dateStringReadsBackAsTheSameDay()
  {
    Calendar c = Calendar.getInstance();
    // A leap day at 13:05:09; getDateStr formats it as day-month-year.
    c.set(2024, Calendar.FEBRUARY, 29, 13, 5, 9);
    assertEquals("29-02-2024", KetanUtilities.getDateStr(c));
    Calendar back = KetanUtilities.convertStringToDate(KetanUtilities.getDateTimeStr(c));
    // The two are compared as strings, so only the fields the date-time string holds must survive
    // the round trip.
    assertEquals(KetanUtilities.getDateTimeStr(c), KetanUtilities.getDateTimeStr(back));
  }

  @Test
  void componentWithNoWindowGetsAFrame()
  {
    // A panel that sits in no window still gets a Frame as its parent.
    assertInstanceOf(Frame.class, KetanUtilities.getParent(new JPanel()));
  }
}
