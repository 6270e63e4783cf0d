/*
 * Holds an ordered table of parameter descriptors and answers per-index queries about it: byte
 * width, bytes to skip, the processor that turns those bytes into a BigDecimal, and two stored
 * indices. The constructor fills the table once. An entry's list position is the index every
 * caller passes and the output slot FemtoD4.formatData gives its value. Two private processors
 * decode the bytes, one as a float and one as a signed integer scaled by 100, and each returns
 * zero when decoding throws.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.AbstractMeterProtocol;
import com.iss.kam.driver.ParameterConfigurationIfc;
import com.iss.kam.driver.RawDataProcessorIfc;
import com.iss.kam.math.Conversions;
import com.iss.ketan.util.KetanUtilities;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FemtoD4MeterProtocol extends AbstractMeterProtocol {

	
	/**
	 * Holds ParameterConfigurationIfc entries in reply order. Every getter casts on read, so any
	 * other object put into this raw list fails with ClassCastException.
	 */
	private final ArrayList allParameterConfigurator = new ArrayList();

	
	
	private static final String METER_NAME = "M30New";
	
	private BigDecimal ptRatio;
	private BigDecimal ctRatio;

	private final static double meterVersion = -1;

	
	public FemtoD4MeterProtocol(double ver) {
		init(ver);
	}

	/**
	 * Adds 57 entries, indices 0 to 56. Inserting, removing or reordering one shifts every later
	 * index and output slot, and moves the hard-coded indices 35 and 37 used for byte dumps.
	 */
	private void init(double ver){
		
		
		//datetime
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x59));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x5a));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 12, new RawDataProcessor(), 0x5b));
		
		//power factors
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x5d));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x5e));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x5f));
		
		//demands
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x17));
		// The demand group spans indices 6 to 24, starting with the entry just above.
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x4));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x5));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x6));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x8));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x9));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0xa));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0xc));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0xd));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 4, new RawDataProcessor(), 0xe));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x18));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x19));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1a));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1c));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1d));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1e));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x20));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x21));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x22));
		//voltage
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x10));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x11));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x12));
		
		//frquency
		getAllParameterConfigurator().add(getParamterConfigurator(4, 4, new RawDataProcessor(), 0x5c));
		
		//max current
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x60));

		
		//losses
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x7));
		// Losses span indices 30 to 35; the last entry here, at 35, is the one whose raw bytes
		// processRawData prints.
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0xb));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0xf));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1b));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1f));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x23));
		
		//baud_rate temp
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x13));

		
		//energies using latest Fixed point formats
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x27));
		// The integer processor covers indices 37, the first energy entry above, through 48. Index
		// 37 is also the one FemtoD4.formatData dumps, and index 36 is the baud rate entry.
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x33));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x2f));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x38));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 12, new RawDataProcessorInt(), 0x2b));
		
		//fundamental energies
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x61));
		
		
		//abs_active_energy
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x24));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x25));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x26));
		
		//abs_energy_DI
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x30));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x31));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessorInt(), 0x32));
		
		//for x-harmonics
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1ca));
		// The eight harmonic entries, indices 49 to 56, go back to the float processor.
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1cb));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1cc));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1cd));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1ce));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1cf));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1d0));
		getAllParameterConfigurator().add(getParamterConfigurator(4, 0, new RawDataProcessor(), 0x1d1));
		
	}
	
	
	public String getMeterName() {
		return METER_NAME;
	}

	public double getMeterVersion() {
		return meterVersion;
	}

	/**
	 * Returns 57 for the table init builds, and FemtoD4.formatData uses it as its loop bound.
	 */
	public int getNoOfParamters() {
		return getAllParameterConfigurator().size();
	}

	/**
	 * Reads the entry at that list position; an index outside 0 to size minus one makes
	 * ArrayList.get throw IndexOutOfBoundsException.
	 */
	public int getNoOfBytes(final int index) {
		return ((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getBytesToread();
	}

	/**
	 * Delegates to the entry's own processor, so the decoding chosen for one entry never affects
	 * another.
	 */
	public BigDecimal processRawData(final int index, final byte[] data) {
		if(index==35){
			KetanUtilities.printArray(data);
		}
		return getRawDataProcessor(index).processRawData(data);
	}

	public RawDataProcessorIfc getRawDataProcessor(final int index) {
		return ((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getDataProcessor();
	}

	public int bytesToSkip(final int index) {
		return ((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getBytesToskip();
	}
	
	
	
	/**
	 * Reads the bytes through Conversions.getFloat and wraps the double in a BigDecimal, which
	 * keeps its exact binary expansion: a float 0.1 becomes 0.100000001490116119384765625.
	 */
	private static class RawDataProcessor implements RawDataProcessorIfc{

		public BigDecimal processRawData(final byte[] data) {
			try{
				// NaN or an infinity makes this constructor throw NumberFormatException; that,
				// like any failure in getFloat, falls through to the zero below, so one bad field
				// never aborts the whole read.
				final BigDecimal bigDecimal = new BigDecimal(Conversions.getFloat(data));
			
				return bigDecimal;
			}catch(Exception e){
				
			}
			return new BigDecimal("0");
		}
		
		public BigDecimal finaliseRawData(final BigDecimal data) {
			return null;
		}
	}


	private static class RawDataProcessorInt implements RawDataProcessorIfc{

		public BigDecimal processRawData(final byte[] data) {
			try{
				KetanUtilities.printArray(data);
				// Multiplying by 1000.0 and then dividing by 10.0 scales by 100, so a raw 1234
				// becomes 123400. The raw bytes are printed on every call.
				final BigDecimal bigDecimal = new BigDecimal(Conversions.getSignedInt(data) * 1000.0 / 10.0);
			
				return bigDecimal;
			}catch(Exception e){
				
			}
			return new BigDecimal("0");
		}
		
		public BigDecimal finaliseRawData(final BigDecimal data) {
			return null;
		}
	}
	
	
	/**
	 * Returns the value stored in the entry; output slots still follow list position alone.
	 */
	public int getIndexOfExcel(final int paraIndex) {
		return ((ParameterConfigurationIfc) getAllParameterConfigurator().get(paraIndex)).getExcelIndex();
	}

    public int getIndexOfParameter(final int paraIndex){
    	return ((ParameterConfigurationIfc) getAllParameterConfigurator().get(paraIndex)).getParaIndex();
    }
	
    /**
     * Builds the table, runs the inherited clipboard export, then ends the JVM with status 0.
     */
    public static void main(String[] args) {
    	new FemtoD4MeterProtocol(2.0).updateClipboardWithExcelData();
    	System.exit(0);
    }
    
    

    
    
    /**
     * Combines the bytes big-endian: each step shifts the total left 8 bits and ORs in the next
     * byte as 0 to 255, so 0x01 0x02 gives 258. With more than four bytes, the earliest ones shift
     * out of the int.
     */
    public static final int getSignedInt(final byte [] data , final boolean isSigned)
    {
            // This is big endian format //
            final int len = data.length;

            int val = 0;
            for(int i = 0 ; i < len; i++)
            {
                    val <<= 8;
                    val |= (data[i] & 0xff);
            }
            
            // The test looks at bits 15 and above. Bytes 0x80 0x00 give 32768, which shifts to 1
            // and goes through getTwosComplement with width 32. Four bytes with the top bit set
            // already form a negative int, shift to a negative number and come back unchanged.
            if(isSigned){
                    int testSign = val;
                    testSign = testSign >> 15;
                    if(testSign > 0)
                            val = Conversions.getTwosComplement(val, 32);
            }
            return val;
    }


	/**
	 * Hands out the live list, not a copy, so additions through it change getNoOfParamters and
	 * what FemtoD4.formatData reads.
	 */
	public ArrayList getAllParameterConfigurator() {
		return allParameterConfigurator;
	}



}
