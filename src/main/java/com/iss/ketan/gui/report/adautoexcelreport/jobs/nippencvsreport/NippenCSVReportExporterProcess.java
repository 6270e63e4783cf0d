/*
 * Writes the report built by the data step into an Excel workbook. The sheet name at index 1 and
 * the table at index 2 of the command data go to ExcelUtil.writeExcelSheet. The target file lives
 * in a configured folder, is named after the report's start date, and is copied from template.xls
 * when absent. On success the command data is cleared and the dialog closed; on failure the error
 * is logged, the dialog closed and the base class's result returned.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nippencvsreport;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NippenCSVReportExporterProcess extends AbstractProcess{

    private final static Logger logger= Logger.getLogger(NippenCSVReportExporterProcess.class ) ;

    public boolean processTask(){
        setProgressText( "Exporting Started", 0 ) ;
        // Get the data from command
        ArrayList cmdData= (ArrayList)getComand().getCommandData();

        // DEtermining target Location
        File trgleLocation= getTargetFile() ;
        // The target lookup and this cast run before the try, so failures in them are not handled
        // by it.
        Swap2PlainConvertor swap2PlainConvertor =(Swap2PlainConvertor) cmdData.get( 2 ) ;
        try{
            // A failed write is printed and passed on to the outer handler, which logs it,
            // closes and returns the default result.
            try{
                
                // seeting XLSSet name
                Swap2PlainConvertor[] swaps = new Swap2PlainConvertor[]{swap2PlainConvertor} ;
                String[] sheetName = new String[]{cmdData.get(1).toString()} ;
                
                // the sheet name decides which sheet is written
                ExcelUtil.writeExcelSheet( swaps, trgleLocation, sheetName ) ;
                
            }catch( Exception e ){
                e.printStackTrace();
                throw e ;
            }

            logger.info( "Writting Completed Task Over" );
            // Clearing the list lets the next run's search step put the criteria and the sheet
            // name back at indices 0 and 1.
            cmdData.clear() ;
            close();
            return true ;
        }catch( Exception e ){
            logger.fatal("Error while exporting data",e  ) ;
            close();
            // On failure the result is whatever the base class's processTask gives.
            return super.processTask() ;
        }
    }

    /**
     * Closes the command's dialog when the command is an AbstractCommandUI.
     */
    private void close(){
        CommandIfc cmd= getComand() ;
        if ( cmd instanceof AbstractCommandUI ){
            AbstractCommandUI fcmd =( AbstractCommandUI )cmd ;
            System.out.println( "NippenCSVReportExporterProcess.close()Closing dialog" );
            fcmd.close();
        }
    }

    private File getTargetFile(){
        ArrayList cmdData= (ArrayList)getComand().getCommandData();

        // Date will be the name of the file
        SearchCriteriaIfc criteria = (SearchCriteriaIfc) cmdData.get( 0 ) ;

        // With the empty default path, the file name starts with the separator and resolves from
        // the file system root.
        String woPath=SystemManager.getInstance().getUtilityManager().readProperty( "application"+SystemManager.getInstance().getCurrent().getProductID(),"CSVReport","path","") ;
        File templateFile= new File( woPath + File.separator+"template.xls") ;// place temlatefile name here
        // ':' is replaced by '~' because colons cannot appear in Windows file names.
        File targetFile= new File( woPath + File.separator+ KetanUtilities.getDateStr( criteria.getStartDate() ).replace(':','~') +".xls") ; // place target file name here...


        logger.info( "Target File name:"+targetFile.getAbsolutePath() +" File.exist()->"+targetFile.exists() );

        // An existing file is reused, so runs with the same start date write into one workbook,
        // and the sheet name picks the sheet.
        if( !targetFile.exists() ) {
            logger.info( "Copying template file as target file does not exists" );
            KetanUtilities.copyFile( templateFile,targetFile ) ;
        }
        return targetFile ;
    }

    private void setProgressText( String text, int per ){
        CommandIfc cmd= getComand() ;
        if ( cmd instanceof AbstractCommandUI ){
            AbstractCommandUI fcmd =( AbstractCommandUI )cmd ;
            fcmd.setMajorText( text );
        }
    }

}
