/*
 * Builds the summary table for the energy report from the search criteria placed first in the
 * shared command data. It runs the data provider through a kWh formatter and takes the formatter's
 * per-meter, per-parameter consumption, start and end readings. These become ten rows in a
 * MutableSwap2PlainConvertor, which is appended to the command data for the exporter. The end
 * readings of each run are saved to a serialized table, and if that table is under twelve hours
 * old they are passed to the next run's formatter as its first readings.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nippencvsreport;

import com.iss.ketan.gui.event.DataListener;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A command step that expects the SearchCriteriaIfc at index 0 of the command data list and
 * appends the finished report after whatever the list already holds.
 */
public class NippenCSVReportDataProcess extends AbstractProcess{

    /**
     * Used only by generateHeading, for feeder names and parameter names.
     */
    private CurrentIfc current = SystemManager.getInstance().getCurrent();

    private final static Logger logger = Logger.getLogger( NippenCSVReportDataProcess.class ) ;
   
    public boolean processTask(){

        setProgressText( "Started Data Extraction", 0 ) ;

        DataSwapProvider dataProvider = getDataProvider() ;

        // Prapering Formatter and its value.
        ArrayList cmdData= (ArrayList)getComand().getCommandData();

        SearchCriteriaIfc criteria = (SearchCriteriaIfc) cmdData.get( 0 ) ;
        // The formatter is sized meters by parameters, the same shape getLastReading and
        // updateLastReadings use for their arrays.
        Formatter formatter= getFormatData( criteria) ;

        // Must run before dataS2PC, because Formatter.format indexes the isEnergy array that
        // setItemArray builds.
        formatter.setItemArray( criteria.getParamterList() ) ;

        formatter.setOutputInK( true ) ;

        // Set first value as last reading. 
        double[][] lastReadings= getLastReading();
        // A null result means the saved readings are more than twelve hours old, so no first
        // readings are passed to the formatter.
        if( lastReadings !=null )
            formatter.setFirstReading( lastReadings );

        dataProvider.setFormatter( formatter ) ;

        // Adding data listener to get feedback
        dataProvider.addDataListener( new DataListener(){
                public void noOfRowsChanged( int totRows ){
                    setProgressText( "No Of Rows Processed:"+ totRows , 0) ;
                }
            } ) ;

        // Preparing data
        int[] paramterList= criteria.getParamterList() ;
        Swap2PlainConvertor pconv= dataProvider.dataS2PC(criteria.getStartDate(),criteria.getEndDate(), criteria.getInterval(),criteria.getMeterList(), paramterList ) ;

        // creating Mutable Swap 2 plain for preparing report for excel
        MutableSwap2PlainConvertor report= new MutableSwap2PlainConvertor() ;

        int datasize =pconv.getSize() ;

        Vector start= new Vector() ;
        Vector end = new Vector() ;

        pconv.printDataToConsole() ;

        // Index 0 and datasize-1 give the leading cells of the start and end lines. With fewer
        // than two rows, two blank cells are used instead.
        if( datasize < 2 ){
            start.add( "" ) ;
            start.add( "" ) ;
            end.add( "" ) ;
            end.add( "" ) ;
        }else{

            start = pconv.getRow(0, 0, 2 ) ;
            end = pconv.getRow(datasize-1, 0, 2 ) ;

        }


        // Read after dataS2PC has filled the formatter, indexed [meter][parameter][0 consumption,
        // 1 start reading, 2 end reading], the same layout updateLastReadings stores from.
        double[][][] readingFromFormattedConv =formatter.getAllData();
        updateLastReadings( readingFromFormattedConv );

        String[][][] startdateStrings= formatter.getDateTimeStrs() ;
        

        Vector heading= new Vector() ;
        generateHeading(heading,criteria.getMeterList(), paramterList  ) ;

        Vector consumption = new Vector() ;
        Vector blankRows = new Vector() ;
        Vector startDateRow= new Vector() ;
        Vector startTimeRow= new Vector() ;
        Vector endDateRow= new Vector() ;
        Vector endTimeRow= new Vector() ;

        Vector title= new Vector() ;

        consumption.add( "" ) ;
        consumption.add( "Consumption" ) ;

        startDateRow.add( "") ;
        startTimeRow.add( "") ;
        endDateRow.add( "") ;
        endTimeRow.add( "") ;

        startDateRow.add( "Start Date") ;
        startTimeRow.add( "Start Time") ;
        endDateRow.add( "End Date") ;
        endTimeRow.add( "End Time") ;

        title.add("") ;
        title.add("") ;
        title.add("") ;

        // Meter-major, then parameter order matches generateHeading, so each value sits under its
        // heading; for meters {1,2} and parameters {35,93} the columns run 35@1, 93@1, 35@2, 93@2.
        for ( int row=0;row<readingFromFormattedConv.length;++row){

            for ( int col=0;col<readingFromFormattedConv[row].length ;++col){

                // col indexes paramterList, so each inner array must be exactly as long as the
                // parameter list; only energy parameters get values.
                if( KetanUtilities.search( CurrentIfc.energy_parameters , paramterList[col] ) !=-1 ){
                    double con=readingFromFormattedConv[row][col][0] ;
                    double s=readingFromFormattedConv[row][col][1] ;
                    double e=readingFromFormattedConv[row][col][2] ;

                    // Double.MAX_VALUE is the no-value marker (getLastReading uses the same one
                    // for missing keys), and it turns into blank cells.
                    if(con !=Double.MAX_VALUE ){
                        consumption.add( FormatData.formatValue_WO_KMGT( con )) ;
                        start.add(FormatData.formatValue_WO_KMGT(s) ) ;
                        end.add(FormatData.formatValue_WO_KMGT(e) ) ;

                        startDateRow.add( startdateStrings[ row][col][ AbstractkwhFormatter.START_DATE_INEX ]) ;
                        startTimeRow.add( startdateStrings[ row][col][AbstractkwhFormatter.START_TIME_INEX ]) ;
                        endDateRow.add( startdateStrings[ row][col][AbstractkwhFormatter.END_DATE_INEX ]) ;
                        endTimeRow.add( startdateStrings[ row][col][AbstractkwhFormatter.END_TIME_INEX ]) ;
                    }else{
                        consumption.add( "") ;
                        start.add( "" ) ;
                        end.add( "") ;

                        startDateRow.add( "") ;
                        startTimeRow.add( "") ;
                        endDateRow.add( "") ;
                        endTimeRow.add( "" ) ;

                    }
                }else{
                    // Non-energy items get blank cells
                    consumption.add( "") ;
                    start.add( "" ) ;
                    end.add( "" ) ;

                    startDateRow.add( "") ;
                    startTimeRow.add( "") ;
                    endDateRow.add( "") ;
                    endTimeRow.add( "") ;

                }
                // blankRows and title get one cell per data column; title also starts with three
                // leading cells and blankRows with none.
                blankRows.add( "") ;
                title.add("") ;
            }
        }

        String reportTilte= "Report For the period:"+ KetanUtilities.getDateTimeStr( criteria.getStartDate())+" To "+
                                   KetanUtilities.getDateTimeStr( criteria.getEndDate() ) ;

        // The report title replaces the first leading cell of the title row.
        title.set( 0, reportTilte) ;

        // The row order is fixed: title, blank, heading, start, end, consumption, then the four
        // date and time rows.
        report.appendRow( title );
        report.appendRow( blankRows ) ;
        
        report.appendRow( heading )  ;
        report.appendRow(start ) ;
        report.appendRow(end ) ;
        report.appendRow(consumption ) ;

        report.appendRow(startDateRow ) ;
        report.appendRow(startTimeRow ) ;
        report.appendRow(endDateRow ) ;
        report.appendRow(endTimeRow ) ;

        // The search step appends the criteria and then the sheet name, so the report lands at
        // index 2, where the exporter reads it.
        cmdData.add(report) ;

        // The dump is wrapped so that a failure while building the debug text cannot stop the task
        // from returning true.
        try{
            logger.debug( "Data:"+ report.getWholeDataDump()) ;
        }catch( Throwable ex){
            logger.warn( ex )  ;
        }
        logger.warn( "NippenCSVReportDataProcess.processTask() end"  ) ;
        return true ;
    }

    /**
     * Rebuilds a meters by parameters array of saved end readings from the serialized table. It
     * returns null when the save time is more than twelve hours old, and uses Double.MAX_VALUE for
     * any key that is missing.
     */
    private double[][] getLastReading(){


        ArrayList cmdData= (ArrayList)getComand().getCommandData();
        SearchCriteriaIfc criteria = (SearchCriteriaIfc) cmdData.get( 0 ) ;

        int[] meterList= criteria.getMeterList() ;
        int[] paramlist= criteria.getParamterList() ;

        double[][] lastReading=new double[ meterList.length ][paramlist.length] ;
        try{
            Hashtable lastR= IO.readHashtable("readjallastreading.ser") ;

            try{
                System.out.println( "NippenCSVReportDataProcess.getLastReading()"+lastR );
                // If the timestamp is missing or unparsable, the exception is printed and the
                // saved readings are used whatever their age.
                long time= Long.parseLong( lastR.get( "lastupdatetime" ).toString() );

                long diff= System.currentTimeMillis() - time ;
                System.out.println( "NippenCSVReportDataProcess.getLastReading()"+diff );
                // The limit is 12 hours, or 43,200,000 ms; a table saved 13 hours ago is cleared
                // in memory and null is returned.
                if ( diff > 3600*1000l*12l ) {
                    System.out.println( "NippenCSVReportDataProcess.getLastReading()clearing" );
                    lastR.clear();
                    return null ;
                }
            }catch( Exception e ){
                e.printStackTrace();
            }

            for ( int i=0;i<meterList.length;++i){

                for ( int j=0;j<paramlist.length;++j){

                    try{
                        // Keys are "meter-parameter", such as "4-35", the same format
                        // updateLastReadings writes.
                        String key=meterList[i] +"-"+ paramlist[j] ;
                        Object value= lastR.get( key ) ;
                        if( value != null ){
                            // A saved string such as "2.5" becomes 2500.0.
                            lastReading[i][j]= Double.parseDouble( (String) value )*1000.0 ;
                        }else{
                            lastReading[i][j]=Double.MAX_VALUE ;
                        }
                        logger.debug(  "Last Reading from file>"+key +" "+FormatData.formatValue_WO_KMGT(lastReading[i][j]) ) ;
                    }catch( Exception e ){
                        e.printStackTrace();
                    }

                }

            }

        }catch( Exception e ){
            // If reading the file throws, the array is still returned with every entry left at 0.0
            // rather than null.
            e.printStackTrace();
        }
        return lastReading ;
    }


    /**
     * Overwrites the serialized table with the current end readings (index 2) for each meter and
     * parameter, plus a save time. Only keys for the current criteria survive into the next run.
     */
    private final void updateLastReadings( double[][][] readingFromFormattedConv  ){

        ArrayList cmdData= (ArrayList)getComand().getCommandData();

        SearchCriteriaIfc criteria = (SearchCriteriaIfc) cmdData.get( 0 ) ;

        int[] meterList= criteria.getMeterList() ;
        int[] paramlist= criteria.getParamterList() ;

        try{
            Hashtable lastR= new Hashtable() ;

            for ( int i=0;i<meterList.length;++i){

                for ( int j=0;j<paramlist.length;++j){

                    try{
                        String key=meterList[i] +"-"+ paramlist[j] ;
                        String value= Double.toString( readingFromFormattedConv[i][j][2]);
                        lastR.put( key, value ) ;
                        logger.debug(  "putting Last Reading to file>"+key +" "+FormatData.formatValue_WO_KMGT( readingFromFormattedConv[i][j][2]) +" " + value ) ;
                    }catch( Exception e ){
                        // A failure for one cell, such as an index out of range, skips only that
                        // key.
                        e.printStackTrace();
                    }

                }

            }
            // getLastReading checks this timestamp against the twelve-hour limit.
            lastR.put( "lastupdatetime", Long.toString( System.currentTimeMillis() ) );
            IO.writeHashtable(lastR,"readjallastreading.ser");
        }catch( Exception e ){
            e.printStackTrace();
        }

    }


    
    private DataSwapProvider getDataProvider(){
        return new DataSwapProvider(false) ;
    }
  
    /**
     * A kWh formatter that divides energy values by 1000 and formats them, after handing the raw
     * value to the inherited consumption calculation.
     */
    static class Formatter extends AbstractkwhFormatter{

        int[] paramterList ;
        boolean[] isEnergy ;
        final NippenCSVReportDataProcess owner ;

        public Formatter( NippenCSVReportDataProcess owner, int noOfFeeder,int noOfItems ){
            super( noOfFeeder, noOfItems ) ;
            this.owner = owner ;
        }

        public String format( String string,int itemIndex,int feeder ){
            try{
                // The consumption calculation receives the raw, unscaled string, before any
                // division.
                calulateComsumption( string , feeder,itemIndex) ;
                double d= Double.parseDouble(string) ;
                // in k= W /1000 ;
                if( isEnergy[ itemIndex ] ) d= d/1000.0 ;

                    return   FormatData.formatValue_WO_KMGT( d,"0.000") ;
            }catch( Exception e ){
                // If parsing fails, the raw string is returned unchanged.
                e=null ;
            }
            return string ;
        }

        /**
         * Flags each position in the parameter list as energy when its code appears in
         * CurrentIfc.energy_parameters; format reads these flags by item index.
         */
        public void setItemArray( int[] paramterList){
            this.paramterList = paramterList ;
            isEnergy = new boolean[ paramterList.length ] ;

            for( int i=0;i<paramterList.length;++i) isEnergy[i]= false ;


            // for_energy
            for( int i=0;i<paramterList.length;++i){
                isEnergy[ i ]= KetanUtilities.search( CurrentIfc.energy_parameters,paramterList[ i ] ) !=-1 ;
            }

        }
    }


    /**
     * Sizes the formatter by meter count and parameter count.
     */
    private Formatter getFormatData( SearchCriteriaIfc criteria){
        return new Formatter( this, criteria.getMeterList().length , criteria.getParamterList().length) ;
    }


    /**
     * Clears ans and fills it with "Date", "Time", then one name per feeder and item in the same
     * order as the data columns. Energy names get a k prefix, so "Wh" becomes "kWh( F1 )" and "Tot
     * Wh" becomes "Tot kWh( F1 )".
     */
    public Vector generateHeading( Vector ans ,int[] feederlist,int item[]){

        ans.clear() ;

        ans.addElement( "Date") ;
        ans.addElement( "Time") ;

        String feedername ;

        int itemCount = item.length ;
        int count = feederlist.length ;

        String name ;
        for( int j=0;j<count; ++j ){
            // Add feeder Names
            feedername ="( "+  current.getFeedernames()[ j ] + " )" ;

            for( int i=0;i<itemCount; ++i ){

                // Add Names
                name= current.getPnames()[ item[ i ] ];
                if( KetanUtilities.search( CurrentIfc.energy_parameters , item[i] ) !=-1 && !name.startsWith( "k") ){
                    // substring(4) drops "Tot" and the character after it, which is then put back
                    // as "Tot k".
                    if( name.startsWith( "Tot")){
                        name="Tot k"+name.substring( 4 ) ;
                    }else{
                        name="k"+name ;
                    }
                }

                ans.addElement( name+feedername) ;
            }
        }
        return ans ;
    }


    /**
     * Updates the text only when the command is an AbstractCommandUI; otherwise it does nothing.
     */
    private void setProgressText( String text, int per ){
        CommandIfc cmd= getComand() ;
        if ( cmd instanceof AbstractCommandUI ){
            AbstractCommandUI fcmd =( AbstractCommandUI )cmd ;
            fcmd.setMajorText( text );
        }
    }





}
