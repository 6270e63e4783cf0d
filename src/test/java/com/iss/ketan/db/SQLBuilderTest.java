/*
 * Checks the SQL text an EthernetConfigs object builds in each mode, then runs rows through real
 * databases: a CustomParameterData row in an Access file inside a temporary folder, a settings row
 * written by SettingsDbHelper, and a Derby value containing a semicolon. A persistent object
 * switches between insert, select, update and delete modes. The fields set so far become either
 * the values or the and-joined where conditions. Each database test deletes or probes by the same
 * fields it set.
 */
package com.iss.ketan.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.util.SettingsDb;
import com.iss.ketan.util.SettingsDbHelper;
import com.iss.ketan.util.SystemManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SQLBuilderTest
{
  @Test
  void sqlTextOfEachMode()
  {
    // A new object builds an insert, and only the fields set so far appear; the number is left
    // unquoted.
    EthernetConfigs ec = new EthernetConfigs();
    ec.setName("IP_lab_101");
    ec.setPortNumber(4001);
    assertEquals("insert into ethernetsettings (NAME,port_number) values ('IP_lab_101',4001)", ec.getSQL());
    // In select mode the set fields form the where clause, and the quote in O'Lab is doubled.
    ec.setSelectMode();
    ec.setUIName("O'Lab");
    assertEquals("select * from ethernetsettings where NAME='IP_lab_101' and port_number=4001 and UI_NAME='O''Lab'", ec.getSQL());
    // Update mode sets every field set so far and appends the given condition text unchanged.
    ec.setUpdateMode("where UI_NAME='lab'");
    assertEquals("update ethernetsettings set NAME='IP_lab_101' , port_number=4001 , UI_NAME='O''Lab' where UI_NAME='lab'", ec.getSQL());
    ec.setDeleteMode();
    assertEquals("delete from ethernetsettings where NAME='IP_lab_101' and port_number=4001 and UI_NAME='O''Lab'", ec.getSQL());
  }

  @Test
  void parameterRowThroughDataManagerAndAccessFile(@TempDir File dir) throws Exception
  {
    // The constructor is reached by reflection with setAccessible, and it is given an Access
    // connection whose file lies in the temporary folder.
    Constructor<DataTechnician> c = DataTechnician.class.getDeclaredConstructor(DataConnectionParametersIfc.class);
    c.setAccessible(true);
    DataManager dm = new DataManager(c.newInstance(new MDBDataConnectionParameters() {
      public String getConnectionString() { return new File(dir, "trandb.mdb").getPath(); }
    }));
    CustomParameterData cpd = new CustomParameterData();
    // The table is created and altered through fireSelectSQL before any row is written.
    dm.fireSelectSQL(cpd.getCreateTableSQL(), CustomParameterData.class);
    for (String alter : cpd.getAlterTableSQL())
      dm.fireSelectSQL(alter, CustomParameterData.class);
    cpd.setInternalID("1");
    cpd.setMeterInternalID("m1");
    cpd.setParameterName("kW");
    cpd.setStartRegister(100);
    cpd.setMultiplingFactor(0.001);
    cpd.setStatus("hidden");
    // No mode was chosen, so this writes the row as an insert.
    dm.makePersistantI(cpd);

    CustomParameterData probe = new CustomParameterData();
    probe.setSelectMode();
    probe.setParameterName("kW");
    // The probe selects by name alone and takes the first match.
    CustomParameterData row = (CustomParameterData) dm.fireSelectSQLI(probe)[0];
    assertEquals(100, row.getStartRegister());
    assertEquals(0.001, row.getMultiplingFactor());
    assertEquals("hidden", row.getStatus());

    // renamed by internal id, as AddConfigParamterPnl.apply does
    CustomParameterData update = new CustomParameterData();
    update.setInternalID("1");
    // The condition is taken while only the internal id is set, so the update renames just that
    // row; the returned 1 is the number of rows changed.
    update.setUpdateMode(update.getCondition());
    update.setParameterName("k'W");
    assertEquals(1, dm.fireUpdateDeleteSQLI(update));
    probe = new CustomParameterData();
    probe.setSelectMode();
    probe.setParameterName("k'W");
    // The meter id is still m1, so the row was renamed rather than inserted again.
    assertEquals("m1", ((CustomParameterData) dm.fireSelectSQLI(probe)[0]).getMeterInternalID());

    // removed with its meter, as CustomerMeterUtil.deleteMeter does
    CustomParameterData delete = new CustomParameterData();
    delete.setMeterInternalID("m1");
    delete.setDeleteMode();
    // The delete matches on meter id alone, so every parameter of meter m1 goes, and the probe
    // then finds none.
    dm.makePersistantI(delete);
    assertEquals(0, dm.fireSelectSQLI(probe).length);
  }

  @Test
  void settingsHelperWritesIntoATableItCreates() throws Exception
  {
    new File("trandb.mdb").delete(); // the working folder's, where SettingsDbHelper writes
    Hashtable<String, String> ht = new Hashtable<>();
    ht.put("port", "COM1");
    // The test never creates this table, so the helper must create it in the fresh file before
    // storing the value COM1 under con1.
    new SettingsDbHelper().makePersistant("con1", ht);
    SettingsDb probe = new SettingsDb();
    probe.setSelectMode();
    probe.setKey1("con1");
    assertEquals("COM1", ((SettingsDb) DataManager.fireSelectSQL(probe)[0]).getValue());
  }

  @Test
  void derbyKeepsASemicolonInsideAValue() throws Exception
  {
    // The table is created over plain JDBC; an SQLException is taken to mean it already exists
    // from an earlier run.
    DataManagerIfc dm = SystemManager.getInstance().getDataManager(new DerbyDataConnectionParameters());
    try (Connection conn = DriverManager.getConnection("jdbc:derby:myDB", "dbuser", "<DB_PASSWORD>")) {
      conn.createStatement().execute("create table ethernetsettings (NAME varchar(40), IP_ADDRESS varchar(40), port_number bigint, UI_NAME varchar(40))");
    } catch (SQLException tableExists) { }
    EthernetConfigs c = new EthernetConfigs();
    c.setName("IP_semicolon");
    // Any row left by an earlier run is deleted first, so the select finds only the new one.
    c.setDeleteMode();
    dm.fireUpdateDeleteSQLI(c);
    c = new EthernetConfigs();
    c.setName("IP_semicolon");
    c.setUIName("Hall;2");
    c.setInsertMode();
    dm.makePersistantI(c);
    EthernetConfigs probe = new EthernetConfigs();
    probe.setSelectMode();
    probe.setName("IP_semicolon");
    // The value must come back whole, not cut at its semicolon.
    assertEquals("Hall;2", ((EthernetConfigs) dm.fireSelectSQLI(probe)[0]).getUIName());
  }
}
