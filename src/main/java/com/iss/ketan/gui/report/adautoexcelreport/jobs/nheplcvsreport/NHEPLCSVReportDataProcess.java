/*
 * Builds the report table from the search criteria stored first in the command's data list. A
 * Formatter is sized by the meter and parameter counts and given to a DataSwapProvider, which
 * fetches the period's rows and formats each cell through it. The totals returned by the
 * Formatter's getAllData after the fetch become a consumption row at the bottom. Heading, blank
 * and period rows go on top, and the finished table is appended to the data list for the exporter.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nheplcvsreport;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.commandprocess.AbstractProcess;

import java.util.ArrayList;
import java.util.Vector;

public class NHEPLCSVReportDataProcess extends AbstractProcess {

	
	

	
	/**
	 * System-wide current settings, read here only for feeder and parameter names when building
	 * headings.
	 */
	private CurrentIfc	current 					= null;
	
	public NHEPLCSVReportDataProcess ()
	{
		current = SystemManager.getInstance().getCurrent();	
	}

	
	@SuppressWarnings("unchecked")
	public boolean processTask() {
		DataSwapProvider dataProvider = getDataProvider();
		// Index 0 must hold the SearchCriteriaIfc added by the search step, or the cast or get
		// fails.
		ArrayList<Object> dataList = (ArrayList<Object>)getComand().getCommandData();
		SearchCriteriaIfc searchCriteria = (SearchCriteriaIfc)dataList.get(0);
		Formatter fomatter = getFormatData(searchCriteria);
		// Must run before the fetch below, because format reads the isEnergy flags this call
		// builds.
		fomatter.setItemArray(searchCriteria.getParamterList());
		fomatter.setOutputInK(true);
		dataProvider.setFormatter(fomatter);
		int items[]= searchCriteria.getParamterList();
		Swap2PlainConvertor data = dataProvider.dataS2PC(searchCriteria.getStartDate(),
				searchCriteria.getEndDate(),
				searchCriteria.getInterval(),
				searchCriteria.getMeterList(),
				items);
		
		MutableSwap2PlainConvertor mData = new MutableSwap2PlainConvertor(data);
		// Indexed as [feeder][parameter][0]; a cell holding Double.MAX_VALUE is written as an
		// empty string.
		double consumoption[][][] = fomatter.getAllData();
		
		Vector<String> heading = generateHeading(new Vector<String>(),searchCriteria.getMeterList(),items);
		mData.insertRow(heading,0);

		Vector<String> consumptionRow = new Vector<String>();
		Vector<String> row = new Vector<String>();
		Vector<String> datesNTime = new Vector<String>();
		// The two leading cells keep the consumption figures under the per-feeder columns, after
		// the Date and Time columns.
		consumptionRow.add("");
		consumptionRow.add("Consumption");
		
		// Three leading cells, then one empty cell per feeder and parameter pair.
		datesNTime.add("");
		datesNTime.add("");
		datesNTime.add("");
		
		
		for(int i=0;i<consumoption.length;++i)
		{
			for(int j=0;j<consumoption[i].length;++j)
			{
				
				// Only energy parameters get a consumption figure; j indexes items, so each
				// consumption[i] must be no longer than items.
				if(KetanUtilities.search(CurrentIfc.energy_parameters, items[j])!=-1)
				{
					double data1 = consumoption[i][j][0];
					if(data1!=Double.MAX_VALUE){
						consumptionRow.add(FormatData.formatValue_WO_KMGT(data1));					
					}else{
						consumptionRow.add("");
					}
				}
				else
				{
					consumptionRow.add("");
				}
				row.add("");
				datesNTime.add("");
			}
			
			
		}
		
		// datesNTime is inserted at index 0, then its first cell is set to the period text and it
		// is inserted at index 0 again, so the period row ends up above it.
		mData.insertRow(datesNTime,0);
		datesNTime.set(0, "Report For the period:"+KetanUtilities.getDateTimeStr(searchCriteria.getStartDate())
	            				+" To " +KetanUtilities.getDateTimeStr(searchCriteria.getEndDate()));
		
		mData.insertRow(datesNTime, 0);

		mData.appendRow(consumptionRow);
		
		// The table becomes element 1 of the list, where the exporter reads it.
		dataList.add(mData);
		return true;
	}
	
	private DataSwapProvider getDataProvider()
	{
		return new DataSwapProvider(false);
				
	}
	/**
	 * Formatter that divides energy values by 1000 and passes every cell to calulateComsumption,
	 * the source of the totals read back by getAllData.
	 */
	static class Formatter extends AbstractkwhFormatter
	{
		
		int[]	paramterList = null;
		boolean	isEnergy[] = null;
		
		final NHEPLCSVReportDataProcess dataProcess;
		public Formatter(	final NHEPLCSVReportDataProcess dataProcess,
				final int feederLen,final int itemLen)
		{
			super(feederLen,itemLen);
			this.dataProcess = dataProcess;
		}
		
		/**
		 * For an energy parameter the text "12345" becomes 12.345, printed with the "0.000"
		 * pattern. Text that does not parse, or an exception from calulateComsumption, returns the
		 * raw input unchanged.
		 */
		@Override
		public String format(String data, int itemIndex, int feederIndex) {
			try{
				calulateComsumption(data, feederIndex, itemIndex);
				double data1 = Double.parseDouble(data);
				if (isEnergy[itemIndex]) 
				{
					data1 /=1000.0;
				}
				return FormatData.formatValue_WO_KMGT(data1,"0.000");
			}catch (Exception e) {
				// not a number: keep the raw text
			}
			return data;
		}
		
		
		/**
		 * The flags use the same indexes as the parameter list, so format looks them up by
		 * itemIndex.
		 */
		public void setItemArray(int[] paramterList)
		{
			this.paramterList = paramterList;
			isEnergy = new boolean[paramterList.length];
			for(int i=0;i< paramterList.length;++i)
			{
				isEnergy[i] = false;
			}

			for(int i=0;i< paramterList.length;++i)
			{
				isEnergy[i] = KetanUtilities.search(CurrentIfc.energy_parameters,paramterList[i])!=-1;
			}
		}
	}

	 private Formatter getFormatData(SearchCriteriaIfc searchCriteria) 
	 {
		 return new Formatter(this, searchCriteria.getMeterList().length,searchCriteria.getParamterList().length);
	 }

	 public Vector generateHeading(Vector heading,int[] feederlist,int[] item)
		{

			heading.clear();
			heading.addElement("Date");
			heading.addElement("Time");
			
			final int itemLen = item.length;
			final int len = feederlist.length;
			for(int j=0;j<len;++j)
			{
				String feedername=	"( "+current.getFeedernames()[j]+" )";
				for(int i=0;i<itemLen;++i)
				{
					String string = current.getPnames()[item[i]];
					if (KetanUtilities.search(CurrentIfc.energy_parameters,item[i])!=-1 
							&& !string.startsWith("k")) 
					{
						if(string.startsWith("Tot"))
						{
							string = "Tot k"+string.substring(4);
						}else{
							string = "k"+string;
						}
					}
					heading.addElement(string+feedername);
				}

			}
			
			return heading;
		}
}
