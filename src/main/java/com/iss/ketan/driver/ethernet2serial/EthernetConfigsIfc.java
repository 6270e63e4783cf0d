/*
 * Names the ethernetsettings table and its four columns, for use by EthernetConfigs' setters and
 * table DDL.
 */
package com.iss.ketan.driver.ethernet2serial;

/**
 * @uml.annotations
 *    ComplexTablePattern="true"
 */
public interface EthernetConfigsIfc
{
  String TABLE_ETHERNETSETTINGS="ethernetsettings";
  String FIELD_NAME="NAME";
  String FIELD_IP_ADDRESS="ip_address";
  String FIELD_PORT_NUMBER="port_number";
  String FIELD_UI_NAME="UI_NAME";
}
