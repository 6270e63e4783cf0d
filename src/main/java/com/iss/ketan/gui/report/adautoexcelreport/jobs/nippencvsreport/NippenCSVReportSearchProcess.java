/*
 * Prepares the search criteria for the report. It reads the time window, the sample interval and
 * the parameter codes from the product's CSVReport properties, and takes every feeder. It then
 * appends the criteria and a sheet name to the command data for the data and export steps. The
 * window comes either from a single duration property or from the numbered one that contains the
 * time ten minutes ago, and reading a duration can replace the sheet name.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nippencvsreport;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.SearchCriteria;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.Utils;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class NippenCSVReportSearchProcess extends AbstractProcess{


    private final static Logger logger= Logger.getLogger(
            NippenCSVReportCommand.class ) ;

    private final UtilityManagerIfc utilityManagr= SystemManager.getInstance().getUtilityManager() ;
    private final CurrentIfc current= SystemManager.getInstance().getCurrent() ;
    /**
     * Set to "Shift1" by default and overwritten by readlDuration when a duration has a fourth
     * token, so getDuration must run before the name is added to the command data.
     */
    private String sheetName ;

    {
        this.sheetName = "Shift1";
    }

    public boolean processTask(){
        setProgressText( "Started determining search criterias", 0 ) ;
        // Needs to collect the search criteria from Properties

        ArrayList cmdData= (ArrayList)getComand().getCommandData();

        SearchCriteriaIfc criteria = new SearchCriteria() ;

        Calendar[] startend= getDuration() ;

        criteria.setStartDate( startend[0]) ;
        criteria.setEndDate( startend[1] ) ;

        // The interval is in seconds and defaults to 15.
        int interval= utilityManagr.readPropertyInt( "application"+current.getProductID(), "CSVReport","intervalInSecond", 15 ) ;

        criteria.setInterval( interval ) ;

        // Seting all meterlist
        criteria.setMeterList( current.getFeederList()) ;

        String strPara= utilityManagr.readProperty( "application"+current.getProductID(), "CSVReport","parameters" , "35,93");

        // The comma list, by default "35,93", is parsed by Utils.getArray into the parameter
        // codes.
        criteria.setParamterList(  (int[]) Utils.getArray(strPara,false) )   ;

        // adding to cmd
        cmdData.add( criteria   ) ;

        cmdData.add( sheetName  );

        logger.info( criteria );
        logger.info( "Sheet Name:"+ sheetName );
        logger.debug( "Command data"+ cmdData ) ;

        return true ;
    }

    /**
     * When noofduration is absent (-1), the single "duration" property is used. Otherwise it
     * checks duration.0 to duration.(n-1) and returns the first window that strictly contains the
     * time ten minutes ago.
     */
    private Calendar[] getDuration(){
        int noofduration= utilityManagr.readPropertyInt( "application"+current.getProductID(), "CSVReport","noofduration" , -1 );

        // If  no of duration not specified.
        // Reading only duration 
        if ( noofduration ==-1 ) return readlDuration("duration") ;
       
        // Now need to find the exact duration
        long currenttime=System.currentTimeMillis()-10*60*1000l ;

        for( int i=0;i<noofduration; ++i ){
            // Every read can reset sheetName, so the name left is from the most recently read
            // duration that had a fourth token.
            Calendar[] duration= readlDuration("duration."+i);
            long startTime= MyCalendar.getLongTime( duration[0] ) ;
            long endTime = MyCalendar.getLongTime( duration[1] ) ;
            if ( currenttime > startTime && currenttime <endTime ){
                return duration ;
            }
        }

        // If no window matches, both ends are now, giving a zero-length window.
        return new Calendar[]{Calendar.getInstance(),Calendar.getInstance()};
    }

    /**
     * Parses "type,xxHH:MM,NNhr[,sheet]": the default "CurrentDay,ed09:00,24hr" gives an end at
     * 09:00 and a start 24 hours earlier. On any parse error it logs the error and returns now for
     * both ends.
     */
    private Calendar[] readlDuration(String duration) {
        try{
            String durationString= utilityManagr.readProperty( "application"+current.getProductID(), "CSVReport",duration,"CurrentDay,ed09:00,24hr" ) ;
            StringTokenizer st= new StringTokenizer( durationString , "," ) ;

            // first token (session type) is skipped
            st.nextToken() ;

            String starttime= st.nextToken().substring(2) ;
            // The hour count must be two digits: "8hr" yields "8h", which fails to parse and falls
            // to the catch, so "08hr" is needed.
            String duration_temp =st.nextToken().substring( 0,2) ;
            if ( st.hasMoreTokens() ) sheetName = st.nextToken() ;
            Calendar endTime= KetanUtilities.convertStringToTime( starttime  ) ;


            // The start is cloned from the end so that subtracting the hours leaves the end
            // unchanged.
            Calendar startTime=( Calendar) endTime.clone() ;
            startTime.add( Calendar.HOUR,-Integer.parseInt( duration_temp ) ) ;

            return new Calendar[] { startTime, endTime } ;
        }catch( Exception ex){
           logger.warn("Error while reading Durations",ex );
           return new Calendar[]{Calendar.getInstance(),Calendar.getInstance()};
        }
    }

    

    /**
     * Updates the text only when the command is an AbstractCommandUI.
     */
    private void setProgressText( String text, int per ){
        CommandIfc cmd= getComand() ;
        if ( cmd instanceof AbstractCommandUI ){
            AbstractCommandUI fcmd =( AbstractCommandUI )cmd ;
            fcmd.setMajorText( text );
        }
    }

}
