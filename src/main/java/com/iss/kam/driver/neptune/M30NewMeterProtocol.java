/*
 * Defines the ordered list of parameters read from an M30New meter and turns each parameter's raw
 * bytes into a scaled value. init fills allParameterConfigurator once, and a parameter's position
 * in that list is the index the lookup methods take to find its byte count, skip, Excel index,
 * parameter index and decoder. processRawData decodes with RawDataProcessor (a big-endian integer
 * times a multiplier) or RawDataProcessorEnergy (an unsigned value times 1000), and keeps entries
 * 36 and 37 as the CT and PT ratios. finaliseData then copies those ratios into the entry's
 * RawDataProcessor and applies its CT/PT rule, so both ratio entries must be decoded before it
 * runs.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.AbstractMeterProtocol;
import com.iss.kam.driver.ParameterConfigurationIfc;
import com.iss.kam.driver.RawDataProcessorIfc;
import com.iss.kam.math.Conversions;
import com.iss.ketan.util.SystemManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class M30NewMeterProtocol extends AbstractMeterProtocol {

    private static final String METER_NAME = "M30New";
    /**
     * getMeterVersion always returns this -1; the constructor's argument does not change it.
     */
    private static final double meterVersion = -1;
    /**
     * Elements are cast to ParameterConfigurationIfc on every read; insertion order fixes the
     * parameter indices 0 to 228.
     */
    private final ArrayList allParameterConfigurator = new ArrayList();

    /**
     * List positions of the two unmapped entries added in init; processRawData stores their
     * decoded values as the CT and PT ratios. Inserting or removing an entry before them in init
     * changes which values become ratios.
     */
    public static final int CT_INDEX = 37 - 1;
    public static final int PT_INDEX = 38 - 1;

    // Rules for CTPT multiplication
    private static final int NO_CTPT = 0;
    private static final int ONLY_CT = 1;
    private static final int ONLY_PT = 2;
    private static final int BOTH_CT_PT = 3;

    /**
     * The full 229-entry table is built here, before any lookup method can be used.
     */
    public M30NewMeterProtocol(double ver) {
        super();
        init(ver);
    }

    private void init(double ver) {

        // Every call in init passes NO_CTPT as the second argument, so the rule actually applied
        // is the one held by each RawDataProcessor. The last argument is written as a one-based
        // column minus one, and the first is 2 for all entries except the four energy entries,
        // which use 4.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 5 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 6 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 7 - 1));
        // Entries 3 to 6 scale by 0.001 and multiply by the CT ratio only; e.g. raw 5000 gives
        // about 5, then about 25 with a CT ratio of 5.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, ONLY_CT), 13 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, ONLY_CT), 14 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, ONLY_CT), 15 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, ONLY_CT), 16 - 1));
        // The third argument true makes the decoder treat a set bit 15 as negative before scaling
        // by both ratios.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 25 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 26 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 27 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 29 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 30 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 31 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT), 33 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT), 34 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT), 35 - 1));
        // Signed, scaled by 0.001 and never multiplied by either ratio.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, NO_CTPT, true), 17 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, NO_CTPT, true), 18 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, NO_CTPT, true), 19 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 9 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 10 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 11 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 8 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, ONLY_PT), 12 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.01, NO_CTPT), 24 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 28 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT, true), 32 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, BOTH_CT_PT), 36 - 1));
        // Entries 28 to 35 map to columns 89 to 96, scaled by 0.1 with no ratio.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 90 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 91 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 92 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 93 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 94 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 95 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 96 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), 97 - 1));
        // read but not mapped to an Excel column
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(1.0, NO_CTPT), -1));
        // Index 37 (PT_INDEX) is scaled by 0.1, so a raw 1100 becomes a PT ratio of about 110.
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.1, NO_CTPT), -1));
        getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(0.001, NO_CTPT, true), 20 - 1));

        // Shared multiplier for all 186 harmonic entries; if the property lookup throws, the
        // exception is only printed and the multiplier stays 1.
        double mfForHarmonics = 1;
        try {
            SystemManager systemManager = SystemManager.getInstance();
            // The property section name is "application" followed by the current product id.
            mfForHarmonics = systemManager.getUtilityManager().readPropertyDouble("application"+systemManager.getCurrent().getProductID(),"communication", "mfharmonics", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Harmonics

        //L1
        int harmonics = 111 - 1;
        // Harmonic entries use the five-argument form: a column that steps by 4 per order and a
        // second index that steps by 3, with phases at offsets 0, 1 and 2. In this first block,
        // order i=0 gives L1 110/37, L2 111/38 and L3 112/39, and i=30 gives L1 230/127.
        int paraHarmonics = 38 - 1;
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + i * 4;
            final int excelIndex1 = paraHarmonics + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }

        //L2
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + 1 + i * 4;
            final int excelIndex1 = paraHarmonics + 1 + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }

        //L3
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + 2 + i * 4;
            final int excelIndex1 = paraHarmonics + 2 + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }

        // The second block repeats the pattern from column 234 and second index 130 and ends at L3
        // i=30 with 356/222; together the six loops fill list indices 39 to 224.
        harmonics = 235 - 1;
        paraHarmonics = 131 - 1;
        //L1
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + i * 4;
            final int excelIndex1 = paraHarmonics + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }

        //L2
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + 1 + i * 4;
            final int excelIndex1 = paraHarmonics + 1 + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }

        //L3
        for(int i = 0 ; i < 31 ; i++) {
            final int excelIndex = harmonics + 2 + i * 4;
            final int excelIndex1 = paraHarmonics + 2 + i * 3;
            getAllParameterConfigurator().add(getParamterConfigurator(2, NO_CTPT, new RawDataProcessor(mfForHarmonics, NO_CTPT), excelIndex,excelIndex1));
        }
        
        ((ParameterConfigurationIfc) getAllParameterConfigurator().get(getAllParameterConfigurator().size() - 1)).setBytesToskip(2);

        //Energy
        getAllParameterConfigurator().add(getParamterConfigurator(4, NO_CTPT, new RawDataProcessorEnergy(), 40 - 1));
        // Energy entries take indices 225 to 228 and use RawDataProcessorEnergy, which ignores the
        // CT and PT ratios. Just before them, the last harmonic entry (index 224) is given a skip
        // of 2 bytes.
        getAllParameterConfigurator().add(getParamterConfigurator(4, NO_CTPT, new RawDataProcessorEnergy(), 44 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(4, NO_CTPT, new RawDataProcessorEnergy(), 48 - 1));
        getAllParameterConfigurator().add(getParamterConfigurator(4, NO_CTPT, new RawDataProcessorEnergy(), 52 - 1));

    }

    public String getMeterName() {
        return (METER_NAME);
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterProtocolIfc#getMeterVersion()
     */
    public double getMeterVersion() {
        return (meterVersion);
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterProtocolIfc#getNoOfParamters()
     */
    public int getNoOfParamters() {
        // 229 with the table built in init.
        return (getAllParameterConfigurator().size());
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterProtocolIfc#getIndexOfExcel(int)
     */
    public int getIndexOfExcel(int paraIndex) {
        // Returns -1 for the CT and PT entries; an index outside 0 to 228 makes ArrayList.get
        // throw IndexOutOfBoundsException.
        return (((ParameterConfigurationIfc) getAllParameterConfigurator().get(paraIndex)).getExcelIndex());
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterProtocolIfc#getIndexOfParameter(int)
     */
    public int getIndexOfParameter(int paraIndex) {
        return (((ParameterConfigurationIfc) getAllParameterConfigurator().get(paraIndex)).getParaIndex());
    }

    public int getNoOfBytes(int index) {
        return (((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getBytesToread());
    }

    public BigDecimal processRawData(int index, byte[] data) {
        final BigDecimal processRawData = getRawDataProcessor(index).processRawData(data);
        // The ratios are captured only here, so a full pass must decode entries 36 and 37 before
        // finaliseData runs for entries 0 to 35, which come earlier in the list. A new pass
        // replaces both ratios.
        if(index == CT_INDEX) {
            setCtRatio(processRawData);
        }
        if(index == PT_INDEX) {
            setPtRatio(processRawData);
        }
        return (processRawData);
    }

    public RawDataProcessorIfc getRawDataProcessor(int index) {
        return (((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getDataProcessor());
    }

    public int bytesToSkip(int index) {
        return (((ParameterConfigurationIfc) getAllParameterConfigurator().get(index)).getBytesToskip());
    }

    /**
     * Builds a big-endian integer from all bytes, e.g. {0x01,0x02} gives 258. The sign test looks
     * only at bit 15 and upward, so with four bytes any value of 32768 or more also goes through
     * getTwosComplement, while a value with its top bit set is already negative and is returned
     * unchanged.
     */
    public static final int getSignedInt(byte[] data, boolean isSigned) {
        int len = data.length;
        int val = 0;
        for (int i = 0; i < len; i++) {
            val <<= 8;
            val |= (data[i] & 0x00FF);
        }
        if(isSigned) {
            // sign is tested on a 16 bit value
            int testSign = val;
            // Example: {0xFF,0xFE} gives 65534, which shifts to 1 and is passed to
            // getTwosComplement with a width of 16.
            testSign >>= 15;
            if(testSign > 0) {
                return (Conversions.getTwosComplement(val, 16));
            }
        }
        return (val);
    }

    /**
     * Packs len bytes from start, most significant first, into int bits and reinterprets them as
     * an IEEE 754 float, e.g. 0x3F800000 gives 1.0f. With fewer than four bytes the bits land in
     * the low end.
     */
    public static final float getFloat(byte[] data, int start, int len) {
        int val = 0;
        len = start+len;
        for (int i = start; i < len; i++) {
            val <<= 8;
            val |= (data[i] & 0x00FF);
        }
        return Float.intBitsToFloat(val);
    }

    /**
     * Prints the signed decoding of a 4-byte sample, builds the protocol, calls
     * updateClipboardWithExcelData and then exits the JVM.
     */
    public static void main(String[] args) {
        
        byte[] bs = new byte[4];
        bs[1] = 2;
        final int signedInt = getSignedInt(bs, true);
        System.out.println(signedInt);
        
        M30NewMeterProtocol meterProtocol = new M30NewMeterProtocol(7.62);
        meterProtocol.updateClipboardWithExcelData();
        System.exit(0);

    }

    /**
     * Must follow processRawData for the CT and PT entries: the protocol's ratio fields are null
     * until then, and null is still copied in, so BigDecimal.multiply would throw a
     * NullPointerException for entries that use a CT or PT rule.
     */
    public BigDecimal finaliseData(int index, BigDecimal value) {
        final RawDataProcessorIfc rawDataProcessor = getRawDataProcessor(index);
        // Energy decoders are not RawDataProcessor instances and receive no ratios.
        if(rawDataProcessor instanceof RawDataProcessor) {
            ((RawDataProcessor)rawDataProcessor).setCtRatio(ctRatio);
            ((RawDataProcessor)rawDataProcessor).setPtRatio(ptRatio);
        }
        return (rawDataProcessor.finaliseRawData(value));
    }

    /**
     * Set only through processRawData or the public setters.
     */
    private BigDecimal ctRatio;
    private BigDecimal ptRatio;

    public void setCtRatio(BigDecimal ctRatio) {
        this.ctRatio = ctRatio;
    }

    public BigDecimal getCtRatio() {
        return (ctRatio);
    }

    public void setPtRatio(BigDecimal ptRatio) {
        this.ptRatio = ptRatio;
    }

    public BigDecimal getPtRatio() {
        return (ptRatio);
    }

    public ArrayList getAllParameterConfigurator() {
        return (allParameterConfigurator);
    }

    /**
     * Decodes a parameter as an integer from getSignedInt times mf, then applies one of the four
     * CT/PT rules in finaliseRawData.
     */
    private static class RawDataProcessor implements RawDataProcessorIfc {

        private double mf = 1;
        private final int ctptRule;
        private final boolean isSigned;
        //To be overridden
        private BigDecimal ctRatio = new BigDecimal(1);
        /**
         * These defaults of 1 are overwritten by finaliseData before every finalisation.
         */
        private BigDecimal ptRatio = new BigDecimal(1);

        public RawDataProcessor(double mf, int ctptRule) {
            this(mf, ctptRule, false);
        }

        public RawDataProcessor(double mf, int ctptRule, boolean isSigned) {
            setMf(mf);
            this.ctptRule = ctptRule;
            this.isSigned = isSigned;
        }

        /*
         * (non-Javadoc)
         * @see com.iss.kam.driver.RawDataProcessorIfc#processRawData(byte[])
         */
        public BigDecimal processRawData(byte[] data) {
            try {
                // new BigDecimal(double) keeps the double's exact binary value, so products such
                // as raw times 0.1 can carry long fractional tails.
                final BigDecimal bigDecimal = new BigDecimal((getSignedInt(data,isSigned) * getMf()));
                return (bigDecimal);
            }catch (Exception e) {
                // Any failure, including null data, gives zero instead of an exception.
                return (new BigDecimal("0"));
            }
        }

        public BigDecimal finaliseRawData(BigDecimal data) {
            // Example: an ONLY_PT entry decoded as about 230.1 with a PT ratio of 2 finalises to
            // about 460.2. An unknown rule falls to default and leaves the value unscaled.
            switch(ctptRule) {
                case NO_CTPT:
                    break;
                case ONLY_CT:
                    data = data.multiply(getCtRatio());
                    break;
                case ONLY_PT:
                    data = data.multiply(getPtRatio());
                    break;
                case BOTH_CT_PT:
                    data = data.multiply(getCtRatio()).multiply(getPtRatio());
                    break;
                    default:
                        break;
            }
            return (data);
        }

        public void setMf(double mf) {
            this.mf = mf;
        }

        public double getMf() {
            return (mf);
        }

        public void setCtRatio(BigDecimal ctRatio) {
            this.ctRatio = ctRatio;
        }

        public BigDecimal getCtRatio() {
            return (ctRatio);
        }

        public void setPtRatio(BigDecimal ptRatio) {
            this.ptRatio = ptRatio;
        }

        public BigDecimal getPtRatio() {
            return (ptRatio);
        }

    }

    /**
     * Energy decoder: the unsigned value of all bytes times 1000.0, e.g. 256 becomes 256000;
     * finalisation returns the value unchanged.
     */
    private static class RawDataProcessorEnergy implements RawDataProcessorIfc {

        public RawDataProcessorEnergy() {
        }

        /*
         * (non-Javadoc)
         * @see com.iss.kam.driver.RawDataProcessorIfc#processRawData(byte[])
         */
        public BigDecimal processRawData(byte[] data) {
            try {
                final BigDecimal bigDecimal = new BigDecimal((Conversions.getUnSignedLong(data, 0, data.length)*1000.0));
                return (bigDecimal);
            }catch (Exception e) {
                return (new BigDecimal("0"));
            }
        }

        public BigDecimal finaliseRawData(BigDecimal data) {
            return (data);
        }

    }

}
