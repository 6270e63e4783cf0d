/*
 * Describes a fixed layout of 36 meter parameters and turns the raw bytes of each into a
 * BigDecimal. The static initializer fills three parallel lists once per class load: the byte
 * count of each parameter, its RawDataProcessorIfc converter and the bytes to skip before it, all
 * indexed by parameter position. Callers ask getNoOfParamters for the count, then for each index
 * use getNoOfBytes and bytesToSkip to slice the record and processRawData to decode the slice.
 * Every entry is 4 bytes decoded as a big-endian IEEE float, and only index 32 has a nonzero skip,
 * of 18 bytes.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.AbstractMeterProtocol;
import com.iss.kam.driver.RawDataProcessorIfc;
import com.iss.ketan.util.FormatData;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Meter Version : -1.0
 */
public class M90MeterProtocol extends AbstractMeterProtocol {
    private static final String METER_NAME = "M90";
    private static final double  meterVersion = -1.0;

    /**
     * Parallel to formatterList and bytesToSkipList: entry i holds the byte count of parameter i
     * as a string, parsed on each request. Being static, the lists are shared by every instance.
     */
    private static final ArrayList paramterList=new ArrayList();
    private static final ArrayList formatterList=new ArrayList();
    private static final ArrayList bytesToSkipList=new ArrayList();


    /**
     * Returns the Meter Name of this Meter Protocol
     */
    public String getMeterName() {
        return METER_NAME;
    }

    /**
     * Returns the Protocol Version
     */
    public double getMeterVersion() {
        return meterVersion;
    }

    public int getNoOfParamters(){
        return getParamterVector().size();
    }

    /**
     * Parses the stored string, so index 0 gives 4; an index of 36 or more throws
     * IndexOutOfBoundsException.
     */
    public int getNoOfBytes(int index){
        return Integer.parseInt(getParamterVector().get(index).toString());
    }

    /**
     * Looks up the converter for index and hands it the already sliced bytes; a failed decode
     * comes back as zero rather than as an exception.
     */
    public BigDecimal processRawData(int index,byte [] data){
        return getRawDataProcessor(index).processRawData(data);
    }
    private ArrayList getParamterVector(){
        return paramterList;
    }
    public RawDataProcessorIfc getRawDataProcessor(int index){
        return (RawDataProcessorIfc) getFormatterArrayList().get(index);
    }
    /**
     * Returns the shared static list itself, so changes a caller makes to it reach every instance.
     */
    public ArrayList getFormatterArrayList(){
        return formatterList;
    }

    /**
     * Single stateless converter, shared by all 36 entries.
     */
    private static class RawDataProcessor implements RawDataProcessorIfc{
        public BigDecimal processRawData(byte [] data) {
            BigDecimal val;
            try{
                // The float is widened to double and BigDecimal keeps its exact binary expansion.
                // A NaN or infinite float makes the constructor throw NumberFormatException, and a
                // null array throws NullPointerException; either failure yields zero.
                val=new BigDecimal(M90MeterProtocol.getFloat(data,0,data.length));
            }catch(Exception ex){
                val=new BigDecimal("0");
            }
            return val;
        }
        public BigDecimal finaliseRawData(BigDecimal data) {
            return null;
        }
    }

    static{
        // The same converter instance goes into every slot; the blocks below add entries in index
        // order, so their position is the parameter index.
        RawDataProcessor rdp=new RawDataProcessor();
        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");

        // Index 32 is the only entry with a nonzero skip: 18 bytes precede it.
        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("18");

        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");
        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");
        paramterList.add("4");
        formatterList.add(rdp);
        bytesToSkipList.add("0");
    }
    /**
     * Returns the number of bytes to be skipped before the meter paramter is encountered
     */
    public int bytesToSkip(int index){
        // Parses the stored string: 0 for every index except 32, which gives 18.
        return Integer.parseInt(getBytesToSkipList().get(index).toString());
    }

    public static ArrayList getBytesToSkipList(){
        return bytesToSkipList;
    }

  /**
   * Shifts each byte into an int most significant first, then reads the bits as an IEEE 754 float.
   * For the bytes 3F 80 00 00 this builds 0x3F800000, which is 1.0f. With len above 4 the earliest
   * bytes shift out and only the last four count; with fewer, the high bits stay zero.
   */
  public static final float getFloat(byte [] data,int start, int len) {
    int value = 0;
    int end = start+len;
    for(int i=start; i<end;i++) {
        value <<= 8;
        // Masking with 0xff stops sign extension of a negative byte from setting the upper bits.
        value |= data[i] & 0xff;
    }
    return Float.intBitsToFloat(value);
  }

  /**
   * Decodes a fixed 4-byte sample and prints it both raw and through FormatData.
   */
  public static void main(String args []){
	  byte [] test={(byte)0x7A,(byte)0x32,(byte)0x45,(byte)0xC1};
    double d=getFloat(test,0,4);
    System.out.println(d);
    System.out.print(FormatData.formatValue_WO_KMGT(d));
  }
}
