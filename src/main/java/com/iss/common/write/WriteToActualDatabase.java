/*
 * Subclass of WriteToDB that keeps the inherited interval reading and timer alignment. Its inner
 * SQLs builder targets the "meter_data" table and adds each parameter and value pair as field
 * data.
 */
package com.iss.common.write;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class WriteToActualDatabase extends WriteToDB
{

  public WriteToActualDatabase( Class superClass )
  {
    super( superClass );
  }

  private class SQLs
      extends SQLBuilder
  {
    public SQLs()
    {
      super();
    }

    public String getTableName()
    {
      return "meter_data";
    }


    public SQLBuilderIfc processResults()
    {
      return null;
    }

    public void addMeterParameterData(String parameter,
                                      String value)
    {
      addFieldData(parameter, value);
    }



    public HashMap getFieldMethodLink()
    {
      return null;
    }

    public HashMap getTypeHashMapInstance()
    {
      return null;
    }
  }


  /**
   * Replaces the file-writing tick of WriteToDB with an empty body, so ticks started through run()
   * write nothing here.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

}
