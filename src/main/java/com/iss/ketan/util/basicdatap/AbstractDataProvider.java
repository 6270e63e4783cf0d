/*
 * Supplies report data and decides how each value is formatted on its way to the report. The two
 * flags are fixed at construction. The file provider and the display formatter are created on
 * first use when none was set. The display formatter is otherwise picked by which of the
 * resolution and PF arrays have been set, and a raw formatter scales values by per-item
 * multipliers. Subclasses supply data() and getTotal(), and report changes through
 * fireNoOfRowsChanged and firePropertychanged. Each formatter setter replaces the current
 * formatter, so the last call wins.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.gui.event.DataListener;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.PropertyListenerHolder;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.basicdatap.format.Formatter;
import com.iss.ketan.util.basicdatap.format.FormatterDefault;
import com.iss.ketan.util.basicdatap.format.FormatterPFAndResolutions;
import com.iss.ketan.util.basicdatap.format.FormatterPFOnly;
import com.iss.ketan.util.basicdatap.format.FormatterResolutionOnly;
import com.iss.ketan.util.basicdatap.format.FormatterWOKMGT;
import com.iss.ketan.util.basicdatap.format.NoFormatter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public abstract class AbstractDataProvider extends PropertyListenerHolder {
	private final boolean formatRequired, isAlarmReport;
	private String[] resolutionsArr;
	private boolean[] pfArr;
	private Formatter formatter;
	/**
	 * The default raw formatter loads its multipliers once, while the provider is being
	 * constructed. It reads item indexes 0 to 499 from the "HistoricalData_MF" section of the
	 * property group "application" plus the product id, keyed by the index as text, with 1 as the
	 * default. If the product lookup or any read throws, loading stops quietly and the map keeps
	 * only what was read before the failure.
	 */
	private Formatter rawFormatter =  new FormatterDefault()
	{
		String productId;
		UtilityManagerIfc utilityManager;
		HashMap hm = new HashMap();		
		{
			try
			{
				if(productId == null)
				{
					productId = SystemManager.getInstance().getCurrent().
								getProductID();
					utilityManager = SystemManager.getInstance().
										getUtilityManager();
				}
			}
			catch(Exception e) {}
			try
			{
				for(int i = 0; i < 500; i++)
				{
					double readProperty = utilityManager.readPropertyDouble(
										"application"+productId, 
										"HistoricalData_MF", 
										Integer.toString(i), 1D);
					hm.put(Integer.toString(i), Double.toString(readProperty));
				}
			}
			catch(Exception e) {}			
		}
		
		public String format(String toFormat, 
									int p3ItemIndex, int p4MeterIndex)
		{
			// If the product lookup failed during construction, it is retried here, but the
			// multiplier map is not filled again.
			if(productId == null)
			{
				try
				{
					productId = SystemManager.getInstance().getCurrent().
								getProductID();
					utilityManager = SystemManager.getInstance().
										getUtilityManager();
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}
			}
			try
			{
				// Multipliers are looked up by item index only, and the meter index is not used.
				// Example: a stored "2.0" for item 3 and an input of "1.5" give "3.0". A missing
				// multiplier or a non-numeric input returns the text unchanged.
				Object o = hm.get(Integer.toString(p3ItemIndex));
				if(o == null)
					return toFormat;
				double readProperty = 
					Double.parseDouble(o.toString());
					
				double parseDouble = Double.parseDouble(toFormat);
				parseDouble *= readProperty;
				return Double.toString(parseDouble);
			}
			catch(Exception e) {}
			return toFormat;
		}					
	};
	private DataListener[] listener = new DataListener[0];

	private FileProvider fileProvider;
	private boolean isTODBased = false;

	public AbstractDataProvider(boolean formatRequired, boolean isAlarmReport) {
		this.formatRequired = formatRequired;
		this.isAlarmReport = isAlarmReport;
	}

	public final void setFileProvider(FileProvider p0FileProvider) {
		fileProvider = p0FileProvider;
	}

	/**
	 * The default provider is built with the alarm flag and then reused on later calls.
	 */
	public final FileProvider getFileProvider() {
		if (fileProvider == null) {
			fileProvider = new DefaultFileProvider(isAlarmReport);
		}
		return fileProvider;
	}

	public final boolean isFormatRequired() {
		return formatRequired;
	}

	public final boolean isAlarmReport() {
		return isAlarmReport;
	}

	/**
	 * Only fills in a default when no formatter exists: FormatterDefault when formatting is
	 * required, otherwise NoFormatter. A formatter chosen by a setter is kept.
	 */
	public final Formatter getFormatter() {
		if (formatter == null) {
			if (formatRequired)
				formatter = new FormatterDefault();
			else
				formatter = new NoFormatter();
		}
		return formatter;
	}

	/**
	 * Replaces any earlier formatter, including one given to setFormatter. The combined formatter
	 * is used when a PF array is already stored.
	 */
	public final void setResolutionArray(String[] p0ResArr) {
		resolutionsArr = p0ResArr;
		if (pfArr != null)
			formatter = new FormatterPFAndResolutions(pfArr, resolutionsArr);
		else
			formatter = new FormatterResolutionOnly(resolutionsArr);
	}

	/**
	 * Mirrors setResolutionArray: the combined formatter is used only when a resolution array was
	 * set earlier.
	 */
	public final void setPFArray(boolean[] p0PFarr) {
		pfArr = p0PFarr;
		if (resolutionsArr != null)
			formatter = new FormatterPFAndResolutions(pfArr, resolutionsArr);
		else
			formatter = new FormatterPFOnly(pfArr);
	}

	public final void setResolutionAndPFArray(String[] p0ResArr,
			boolean[] p0PFArr) {
		resolutionsArr = p0ResArr;
		pfArr = p0PFArr;
		formatter = new FormatterPFAndResolutions(pfArr, resolutionsArr);
	}

	public final void setFormatRequried_WO_KMGT(boolean formatRequried_WO_KMGT) {
		// True replaces the current formatter; false drops only a no-KMGT formatter.
		if (formatRequried_WO_KMGT)
			formatter = new FormatterWOKMGT();
		else if (formatter instanceof FormatterWOKMGT)
			formatter = null;
	}

	public final void setFormatter(Formatter p0FMT) {
		formatter = p0FMT;
	}

	public final void addDataListener(DataListener dl) {
		listener = (DataListener[]) KetanUtilities.addElementToArray(listener,
				dl);
	}

	public final void removeDataListener(DataListener dl) {
		listener = (DataListener[]) KetanUtilities.removeElementFromArray(
				listener, dl);
	}

	/*** Calls same method of DataListener Object by sending totRows. */
	protected final void fireNoOfRowsChanged(int totRows) {
		// A count of zero is never passed on to listeners.
		if (totRows == 0)
			return;
		if (listener == null)
			return;
		int len = listener.length;
		for (int i = 0; i < len; i++)
			listener[i].noOfRowsChanged(totRows);
	}

	/***
	 * Calls firePropertyChanged from Super Class puting this object as a source
	 * along with proeprty name old and new Values.
	 */
	protected final void firePropertychanged(String propertyName,
			Object oldValue, Object newValue) {
		super.firePropertychanged(this, propertyName, oldValue, newValue);
	}
	
	/**setting is TOD based dataValet on/Off
	 * @param on
	 */
	public final void setTODBased(boolean on) {
		isTODBased = on;
	}
	
	/** if true then it is TOD based data valet
	 * @return
	 */
	public final boolean isTODBased() {
		return isTODBased;
	}

	/***
	 * @param fromDate
	 * @param toDate
	 * @param p2Interval
	 * @param _meterList
	 * @param _item
	 * @return
	 */
	public abstract Vector data(Calendar fromDate, Calendar toDate,
			int p2Interval, int[] _meterList, int[] _item);

	public abstract int getTotal();

	/**
	 * Both overloads return a new DataSwapProvider built from the flags of the given DataValetIfc,
	 * not from this provider's own fields. The no-argument form uses a new DataValetAdaptor.
	 */
	public AbstractDataProvider getInstance()
	{
		return getInstance(new DataValetAdaptor());
	}
	
	public AbstractDataProvider getInstance(DataValetIfc impl)
	{
		return new DataSwapProvider(impl.isFormatRequired(), impl.isAlarmReport());
	}

	/**
	 * Replaces the multiplier formatter built at construction.
	 */
	public void setRawFormatter(Formatter p1Rawformatter) {
		rawFormatter = p1Rawformatter;
	}

	public Formatter getRawFormatter() {
		return rawFormatter;
	}
	
}
