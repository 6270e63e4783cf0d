package com.iss.ketan.gui.custommeter;

import static com.iss.ketan.gui.ScreenTestSupport.answer;
import static com.iss.ketan.gui.ScreenTestSupport.current;
import static com.iss.ketan.gui.ScreenTestSupport.field;
import static com.iss.ketan.gui.ScreenTestSupport.restoreCurrent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.gui.custommeter.importexport.CustomMeterImportReaderIfc;
import com.iss.ketan.gui.custommeter.importexport.CustomMeterImportWritter;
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
    // Later tests must see the product that was set before current() replaced it.
    restoreCurrent();
  }

  @Test
  void meterTypeWithQueryAndParameter() throws Exception
  {
    current(Map.of("getProductID", "88889999"));
    CustomerMeterUtil cmu = CustomerMeterUtil.getInstance();
    // Names carry the current time in milliseconds, so each run's meter stays apart from rows
    // earlier runs left in the database.
    String meter = "CM" + System.currentTimeMillis(), qry = "Q" + meter, param = "P" + meter;
    // The screens' apply methods show option panes; the answer thread closes them with OK until
    // the try ends and stops it.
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
      // The query string joins start register, register count and delay with %: 100, 10 and 50
      // give 100%10%50.
      assertEquals("100%10%50", cmu.getQryString(meter));

      AddConfigParamterPnl p = new AddConfigParamterPnl(meter, qry);
      ((JTextField) field(p, "nameTxt")).setText(param);
      ((JCSpinField) field(p, "startRegister")).setValue(100);
      ((JCSpinField) field(p, "noOfRegistersToRead")).setValue(2);
      JComboBox type2 = field(p, "typeCombo");
      // The stored excel reference index must be the one CustomerMeterUtil gives for this third
      // type item.
      type2.setSelectedIndex(2);
      assertNotNull(p.apply());

      assertEquals("04", cmu.getMeterInfoByName(meter).getMeterVersion());
      assertEquals(cmu.getExcelRefIndex(type2.getItemAt(2)), cmu.getParamterInfoByName(param).getRefToExcelIndex());
      // configured again: the stored type is selected and the meter's query listed once
      AddConfigParamterPnl again = new AddConfigParamterPnl(meter, qry, param);
      assertEquals(2, ((JComboBox) field(again, "typeCombo")).getSelectedIndex());
      assertEquals(1, ((JComboBox) field(again, "qryComb")).getItemCount());

      // The delete stays inside the try, since it may show a pane that needs an answer.
      cmu.deleteMeter(meter, CustomerMeterUtil.METER);
    }
    assertFalse(cmu.getListOfMeters().contains(meter));
    assertEquals(0, cmu.getListOfParameters(meter).size());
  }

  @Test
  void importKeepsAFormatterGivenByClassName() throws Exception
  {
    current(Map.of("getProductID", "88889999"));
    CustomerMeterUtil cmu = CustomerMeterUtil.getInstance();
    CustomMeterImportWritter writer = new CustomMeterImportWritter();
    // The formatter class name is the one the writer gives for key 1, and it must come back
    // unchanged.
    String meter = "IM" + System.currentTimeMillis(), param = "P" + meter, formatter = writer.getFormatterClass("1");
    CustomMeterMaster m = new CustomMeterMaster();
    m.setMeterName(meter);
    m.setMeterVersion("04");
    m.setInsertMode();
    CustomModbusQuery q = new CustomModbusQuery();
    q.setInsertMode();
    q.setQueryName("Q" + meter);
    q.setStartRegister(100);
    q.setNoOfRegisterToUse(10);
    q.setDelayBetnTwoQueires(50);
    CustomParameterData p = new CustomParameterData();
    p.setInternalID("1");
    p.setParameterName(param);
    p.setStartRegister(100);
    p.setNoOfRegistersToRead(2);
    p.setRefToExcelIndex(1);
    p.setFormatterClassName(formatter);
    p.setMultiply1PInternalID("0");
    p.setMultiply2PInternalID("0");
    p.setMultiplingFactor(1);
    p.setQryInternalID("1");
    // write returns true on success; the reader supplies one meter, one query and one parameter.
    assertTrue(writer.write(new CustomMeterImportReaderIfc()
    {
      public CustomMeterMaster getMeterData() { return m; }
      public CustomModbusQuery[] getSQLData() { return new CustomModbusQuery[] {q}; }
      public CustomParameterData[] getParamterData() { return new CustomParameterData[] {p}; }
    }));
    assertEquals(formatter, cmu.getParamterInfoByName(param).getFormatterClassName());
    // The meter is deleted by name, and its parameters go with it.
    cmu.deleteMeter(meter, CustomerMeterUtil.METER);
  }
}
