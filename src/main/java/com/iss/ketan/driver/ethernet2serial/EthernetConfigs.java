/*
 * Holds one row of the ethernetsettings table: a name, an IP address, a port number and a UI name.
 * Each setter first hands its value to the SQLBuilder base through addFieldData under that
 * column's constant, then stores it in its own field. The static fieldMethodLink table maps each
 * column name to the name of its setter. getTableName, getFieldMethodLink, getTypeHashMapInstance
 * and processResults give the base class the table name, the maps and fresh instances, and
 * getCreateTableSQL builds the statement that creates the table.
 */
package com.iss.ketan.driver.ethernet2serial;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

public class EthernetConfigs extends SQLBuilder implements EthernetConfigsIfc
{
  private static final HashMap fieldMethodArgTypeLink=new HashMap();
  /**
   * Keyed by the column constants from EthernetConfigsIfc. Because it is static, every instance
   * shares this one map.
   */
  private static final HashMap fieldMethodLink=new HashMap();
  static
  {
      fieldMethodLink.put(FIELD_NAME,"setName");
      fieldMethodLink.put(FIELD_IP_ADDRESS,"setIpAddress");
      fieldMethodLink.put(FIELD_PORT_NUMBER,"setPortNumber");
      fieldMethodLink.put(FIELD_UI_NAME,"setUIName");
   }
      public EthernetConfigs() {
      }
     public java.util.HashMap getTypeHashMapInstance()
      {
         return fieldMethodArgTypeLink;
      }
     public String getTableName()
     {
       return TABLE_ETHERNETSETTINGS;
     }
     public SQLBuilderIfc processResults()
     {
         // Returns a new, empty instance on each call, not this one, so no field values carry
         // over.
         return new EthernetConfigs();
     }
     public HashMap getFieldMethodLink()
     {
         return fieldMethodLink;
     }
  /**
   * * NAME 
   * 
   * @uml.property name="name"
   */
  private String name;
  /**
   * @uml.property name="name"
   */
  public String getName()
  {
     return this.name;
  }
  /**
   * 
   * @uml.property name="name"
   */
  public void setName(final String name)
  {
      addFieldData(FIELD_NAME,name);
     this.name = name;
  }
  /**
   * * ip_address 
   * 
   * @uml.property name="ipAddress"
   */
  private String ipAddress;
  /**
   * @uml.property name="ipAddress"
   */
  public String getIpAddress()
  {
     return this.ipAddress;
  }
  /**
   * 
   * @uml.property name="ipAddress"
   */
  public void setIpAddress(final String ipAddress)
  {
      addFieldData(FIELD_IP_ADDRESS,ipAddress);
     this.ipAddress = ipAddress;
  }
  /**
   * * port_number 
   * 
   * @uml.property name="portNumber"
   */
  private long portNumber;
  /**
   * @uml.property name="portNumber"
   */
  public long getPortNumber()
  {
     return this.portNumber;
  }
  /**
   * 
   * @uml.property name="portNumber"
   */
  public void setPortNumber(final long portNumber)
  {
      // As with the other setters, the value goes to addFieldData before the field is assigned.
      addFieldData(FIELD_PORT_NUMBER,portNumber);
     this.portNumber = portNumber;
  }
  /**
   * * UI_NAME 
   * 
   * @uml.property name="uIName"
   */
  private String UIName;
  /**
   * @uml.property name="uIName"
   */
  public String getUIName()
  {
     return this.UIName;
  }
  /**
   * 
   * @uml.property name="uIName"
   */
  public void setUIName(final String UIName)
  {
      addFieldData(FIELD_UI_NAME,UIName);
     this.UIName = UIName;
  }
    public String getCreateTableSQL()
    {
        StringBuffer sb=new StringBuffer();
        // With the interface constants filled in, this gives "create table  ethernetsettings (
        // NAME  text, ip_address  text, port_number  long, UI_NAME  text);", with the doubled
        // spaces kept.
        sb.append("create table  ").append(TABLE_ETHERNETSETTINGS).append(" (  ");
        sb.append( FIELD_NAME).append("  text");
        sb.append(", ").append( FIELD_IP_ADDRESS).append("  text");
        sb.append(", ").append( FIELD_PORT_NUMBER).append("  long");
        sb.append(", ").append( FIELD_UI_NAME).append("  text");
        sb.append(");");
        return sb.toString();
    }
}
