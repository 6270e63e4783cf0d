package com.iss.ketan.gui.custommeter;

import static com.iss.ketan.gui.ScreenTestSupport.answer;
import static com.iss.ketan.gui.ScreenTestSupport.current;
import static com.iss.ketan.gui.ScreenTestSupport.field;
import static com.iss.ketan.gui.ScreenTestSupport.restoreCurrent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.iss.ketan.gui.custommeter.query.AddConfigParamterPnl;
import com.iss.ketan.gui.custommeter.query.AddConfigQueryPnl;
import com.klg.jclass.field.JCSpinField;

import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A custom meter type with a query and a parameter, kept in the Access database of the working folder. */
class CustomMeterTest
{
  @AfterEach
  void tearDown() throws Exception
  {
    restoreCurrent();
  }

  @Test
  void meterTypeWithQueryAndParameter() throws Exception
  {
    current(Map.of("getProductID", "88889999"));
    CustomerMeterUtil cmu = CustomerMeterUtil.getInstance();
    String meter = "CM" + System.currentTimeMillis(), qry = "Q" + meter, param = "P" + meter;
    try (AutoCloseable a = answer(JOptionPane.OK_OPTION))
    {
      AddNewMeterType type = new AddNewMeterType();
      ((JTextField) field(type, "meterName")).setText(meter);
      ((JComboBox) field(type, "modbusFunctionType")).setSelectedItem("04");
      assertNotNull(type.apply());

      AddConfigQueryPnl q = new AddConfigQueryPnl(meter);
      ((JTextField) field(q, "queryNameTxt")).setText(qry);
      ((JCSpinField) field(q, "startRegister")).setValue(100);
      ((JCSpinField) field(q, "noOfRegistersToRead")).setValue(10);
      ((JCSpinField) field(q, "delayBetNTwoQueries")).setValue(50);
      q.apply();
      assertEquals("100%10%50", cmu.getQryString(meter));

      AddConfigParamterPnl p = new AddConfigParamterPnl(meter, qry);
      ((JTextField) field(p, "nameTxt")).setText(param);
      ((JCSpinField) field(p, "startRegister")).setValue(100);
      ((JCSpinField) field(p, "noOfRegistersToRead")).setValue(2);
      JComboBox type2 = field(p, "typeCombo");
      type2.setSelectedIndex(2);
      assertNotNull(p.apply());

      assertEquals("04", cmu.getMeterInfoByName(meter).getMeterVersion());
      assertEquals(cmu.getExcelRefIndex(type2.getItemAt(2)), cmu.getParamterInfoByName(param).getRefToExcelIndex());
      // configured again: the stored type is selected and the meter's query listed once
      AddConfigParamterPnl again = new AddConfigParamterPnl(meter, qry, param);
      assertEquals(2, ((JComboBox) field(again, "typeCombo")).getSelectedIndex());
      assertEquals(1, ((JComboBox) field(again, "qryComb")).getItemCount());

      cmu.deleteMeter(meter, CustomerMeterUtil.METER);
    }
    assertFalse(cmu.getListOfMeters().contains(meter));
    assertEquals(0, cmu.getListOfParameters(meter).size());
  }
}
