package com.iss.kam.ui.meterconfigs;

import com.iss.ketan.util.IO;

import java.util.Hashtable;
import java.util.Vector;

import javax.comm.SerialPort;

public class GenerateMetersDataFile {

  public GenerateMetersDataFile() {

    Hashtable metertable = new Hashtable();
    metertable.put("AE PLM3", getPLM3Data());
    metertable.put("Birla NGK PLM3", getBirlaNGKPLM3Data());
    metertable.put("Trinity Power Pro XT", getPPXTData());
    metertable.put("Trinity Power Goblin", getPPXTData());
    metertable.put("Trinity Power Infinity", getInfinityData());
    IO.writeHashtable(metertable, "metersdata.sets");
  }

  public static void main(String args[]) {
    new GenerateMetersDataFile();
  }

  /** Creates default values for Infinity meters */

  private final Vector getInfinityData() {
    Vector v = new Vector();
    v.add("9600");
    v.add(Integer.toString(SerialPort.DATABITS_8));
    v.add(Integer.toString(SerialPort.STOPBITS_1));
    v.add(Integer.toString(SerialPort.PARITY_NONE));
    v.add("100");       // Delay
    v.add("11");        // MSB start Read
    v.add("183");       // LSB start Read
    v.add("0");         // MSB bytes read
    v.add("4");         // LSB bytes read
    v.add("0");         // MSB Register Value
    v.add("0");         // LSB Register Value
    v.add("100");       // Time to Receive data on Port
    return v;
  }

  /** Creates default values for Power Pro XT meters */

  private final Vector getPPXTData() {
    Vector v = new Vector();
    v.add("9600");
    v.add(Integer.toString(SerialPort.DATABITS_8));
    v.add(Integer.toString(SerialPort.STOPBITS_1));
    v.add(Integer.toString(SerialPort.PARITY_NONE));
    v.add("100");       // Delay
    v.add("11");        // MSB start Read
    v.add("183");       // LSB start Read
    v.add("0");         // MSB bytes read
    v.add("14");         // LSB bytes read
    v.add("0");         // MSB Register Value
    v.add("0");         // LSB Register Value
    v.add("100");       // Time to Receive data on Port
    return v;
  }


  /** Creates default values for PLM3 meters */

  private final Vector getPLM3Data() {

    Vector v = new Vector();
    v.add("9600");
    v.add(Integer.toString(SerialPort.DATABITS_8));
    v.add(Integer.toString(SerialPort.STOPBITS_2));
    v.add(Integer.toString(SerialPort.PARITY_NONE));
    v.add("500");       // Delay
    v.add("0");         // MSB start Read
    v.add("0");         // LSB start Read
    v.add("0");         // MSB bytes read
    v.add("97");         // LSB bytes read
    v.add("0");         // MSB Register Value
    v.add("4");         // LSB Register Value
    v.add("500");       // Time to Receive data on Port
    return v;
  }

  /** Creates default values for PLM3 meters */

  private final Vector getBirlaNGKPLM3Data() {

    Vector v = new Vector();
    v.add("9600");
    v.add(Integer.toString(SerialPort.DATABITS_8));
    v.add(Integer.toString(SerialPort.STOPBITS_1));
    v.add(Integer.toString(SerialPort.PARITY_NONE));
    v.add("500");       // Delay
    v.add("0");         // MSB start Read
    v.add("0");         // LSB start Read
    v.add("0");         // MSB bytes read
    v.add("97");         // LSB bytes read
    v.add("0");         // MSB Register Value
    v.add("4");         // LSB Register Value
    v.add("500");       // Time to Receive data on Port
    return v;
  }

}
