package com.iss.kam.driver;

/**
 * Holds one parameter's layout: bytes to read, bytes to skip, decoder, spreadsheet index and
 * parameter index. Values are stored as given with no checks. The blank constructor leaves the
 * numbers 0 and the decoder null.
 */
public class ParameterConfiguration
    implements ParameterConfigurationIfc {

    private int bytesToread;

    private int bytesToskip;

    private RawDataProcessorIfc dataProcessor;

    private int excelIndex;
	/**
	 * -1 when built through AbstractMeterProtocol's four-argument factory, meaning no explicit
	 * parameter index.
	 */
	private int paraIndex;

    /**
     * This is a blank constructor, this is used when there is no parameter
     * configuration info available for a parameter.
     */
    public ParameterConfiguration() {
    }

    /**
     * New ParameterConfiguration object.
     *
     * @param bytesToread int
     * @param BytesToskip int
     * @param dataProcessor RawDataProcessorIfc
     * @param excelIndex int
     * @param paraIndex int
     */
    public ParameterConfiguration(int bytesToread,
                                  int BytesToskip,
                                  RawDataProcessorIfc dataProcessor,
                                  int excelIndex,
								  int paraIndex
                                  ) {
        // The constructor goes through the setters, so a subclass overriding them sees these
        // calls.
        setBytesToread(bytesToread);
        setBytesToskip(BytesToskip);
        setDataProcessor(dataProcessor);
        setExcelIndex(excelIndex);
		setParaIndex(paraIndex);
    }

    public int getBytesToread() {
        return bytesToread;
    }

    public int getBytesToskip() {
        return bytesToskip;
    }

    public RawDataProcessorIfc getDataProcessor() {
        return dataProcessor;
    }

    public int getExcelIndex() {
        return excelIndex;
    }

    public void setBytesToread(int bytesToread) {
        this.bytesToread = bytesToread;
    }

    public void setBytesToskip(int bytesToskip) {
        this.bytesToskip = bytesToskip;
    }

    public void setDataProcessor(RawDataProcessorIfc dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public void setExcelIndex(int excelIndex) {
        this.excelIndex = excelIndex;
    }

	public int getParaIndex() {
		return paraIndex;
	}

	public void setParaIndex(int paraIndex) {
		this.paraIndex = paraIndex;
	}
}
