/*
 * Base for report managers that are built by reflection from a settings table and then given the
 * application context. initAllReports reads class names and optional argument strings from a
 * resource found through the supplied CurrentIfc, creates one instance per name, and passes each
 * the context class, the CurrentIfc and its first argument token. Subclasses supply the version,
 * button and display component. generateButton loads its icon through the stored currentIfc, so
 * acceptCurrent(CurrentIfc) must have run first.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public abstract class AbstractReportManager implements ReportManager {

    public abstract String getReportVer();

    public boolean isGUIBased() {
        return false;
    }

    public int getReportType() {
        return -1;
    }

    public boolean closeAll(Object any) {
        return false;
    }

    public abstract javax.swing.JButton getJButton();

    public abstract java.awt.Component getDisplayableComponent();
    
    protected Class current;
    
    public void acceptCurrent(Class current){
        this.current=current;
    }
    
    public CurrentUtilStable currentIfc;
    
    /**
     * The cast means a CurrentIfc that is not a CurrentUtilStable fails here with a
     * ClassCastException; inside initAllReports that failure leaves the slot null.
     */
    public void acceptCurrent(CurrentIfc current){
        this.currentIfc = (CurrentUtilStable)current;
    } 
    
    public Object getAnyThing(Object any){
        return null;
    }
    
    /**
     * Returns an array as long as the class-name list. A slot stays null when its class is not
     * found (after a dialog), or when construction, context passing or argument setting throws.
     * Failures before the loop, such as a missing resource or key, propagate to the caller.
     */
    public static ReportManager[] initAllReports(CurrentIfc current)throws Exception{
        try{
        Hashtable ht = IO.readHashtable(current.getCurrent().getResource("img/"+current.getProductID()));
        String[] classNames = (String[])ht.get("reportsettingsInFullName");
        Hashtable argsHT = (Hashtable)ht.get("reportsettingsInFullNameARGS");
        int len = classNames.length;
        ReportManager[] rm = new ReportManager[len];
        for(int i =0;i<len;i++){
            try{
        String className = classNames[i];
        
       
        rm[i] =(ReportManager) Class.forName(className).newInstance();
         rm[i].acceptCurrent(current.getCurrent());
         rm[i].acceptCurrent(current);
         String args = (String)argsHT.get(className);
         System.out.println(" argsHT "+argsHT);
         if(args !=null){
          StringTokenizer st = new StringTokenizer(args);
          // Only the first whitespace-separated token is used, so an args value of "5 x" passes
          // "5". The cast requires the report to extend this class.
          if(st.hasMoreTokens()){
              ((AbstractReportManager) rm[i]).setArguement(st.nextToken());
          }
         }
        }catch(ClassNotFoundException e1){
              JOptionPane.showMessageDialog(null,"ERROR: U NEED TO COMPILE "+e1);
              e1.printStackTrace();
            }catch(Exception e){
                rm[i] = null;
                e.printStackTrace();
        }
        }
        
        return rm;
        
        }catch(Exception e){
            throw e;
        }
        
    }
    
    private static ReportManager[] initAllReportsFromProp(CurrentUtilStable current)throws Exception{
        return null;
    }
    
    protected JButton generateButton(String imgName,String tooltip,Dimension d){
        
        JButton jb = new JButton();
        ImageIcon img = new ImageIcon(currentIfc.getCurrent().getResource(imgName));
        jb.setToolTipText(tooltip);
        jb.setPreferredSize(d);
        jb.setIcon(img);
        return jb;
    }
    
    protected Object setArguement(Object values){
        return null;
    }
}
