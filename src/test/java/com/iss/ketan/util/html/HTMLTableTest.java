/*
 * Builds a two-column HTMLTable and checks the HTML it gives for a spanned header cell and a bold
 * cell.
 */
package com.iss.ketan.util.html;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class HTMLTableTest
{
  @Test
  void spannedAndBoldCellsAreWellFormed()
  {
    HTMLTable t = new HTMLTable(2);
    t.addRow(new Vector<>(List.of("Energy")));
    t.addRow(new Vector<>(List.of("101", "12.5")));
    // Yields colspan=2 rowspan=1 on row 0, column 0, the "Energy" header.
    t.applyFormatting(2, 1, 0, 0);
    t.applyFormatting(true, false, -1, 1, 1);
    String html = t.getTable(null).toString();
    assertTrue(html.contains("<th colspan=2 rowspan=1>Energy</th>"), html);
    // Row 1, column 1 is bold. The closing tag is matched as written, in upper case.
    assertTrue(html.contains("<td><b>12.5</TD>"), html);
  }
}
