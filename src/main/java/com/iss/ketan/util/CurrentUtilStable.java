/*
 * Exposes the configuration of a meter product, held as public static fields of a class passed in
 * at first use, through the CurrentUtilInt methods. The constructor copies those fields by
 * reflection into this object and its inherited SuperCurrentBean fields. The other methods then
 * work on the shared arrays, mostly mapping meter versions to rows of datas, fullindex and
 * meterindex, and feeder positions to meter IDs, feeder names and parameter names. The instance is
 * a singleton, so all callers share the first copy.
 */
package com.iss.ketan.util;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.pass.Pass;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.gui.sets.feeder.CurrentUtilInt;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

public class CurrentUtilStable extends SuperCurrentBean implements CurrentUtilInt {
    private static final long serialVersionUID = 1L;
    public transient JFrame frame;
    public String product_id;
    public String product_name;
    public String client_name;
    public double data[][];
    public int fdrlen;
    public int PIE_BAR_SETTING;
    public boolean meterstatus[];
    public transient boolean pHdd[][];
    public boolean DEBUG;
    /**
     * Shared instance, set by the first getInstance call and never replaced.
     */
    private static CurrentUtilStable commonInstance;
    public static transient Color alarmHighColor;
    public static transient Color alarmLowColor;

    /**
     * Only the first call's class is used; later calls return the same instance whatever class
     * they pass.
     */
    public static CurrentUtilStable getInstance(Class current) {
        if(commonInstance == null) {
            commonInstance = new CurrentUtilStable(current);
        }
        return commonInstance;
    }

    private CurrentUtilStable(Class current) {
        this.current = current;
        // Each value is read as a static field, for which Field.get ignores its argument; getField
        // returns null for a missing or unreadable field, so that entry stays null instead of
        // ending the block.
        try {
            product_name = (String)getField("product_name");
            instrumentsSupported = (double [])getField("instrumentsSupported");
            meterGroup = (int [][])getField("meterGroup");
            noOfMetersSupported = (int [])getField("noOfMetersSupported");
            mtrTypeSupported = (String [])getField("mtrTypeSupported");
            pnames = (String[]) getField("pnames");
            frame = (JFrame)getField("frame");
            feedernames = (String []) getField("feedernames");
            meterindex = (int [][])getField("meterindex");
            datas = (boolean[][]) getField("datas");
            metertype = (int []) getField("metertype");
            feederlist = (int [])getField("feederlist");
            meterids = (int []) getField("meterids");
            fullindex = (int [][])getField("fullindex");
            // data is taken only when it really is a double[][]; any other value leaves the field
            // unset.
            Object obj = getField("data");
            if(obj instanceof double [][]) {
                data = (double [][]) obj;
            }
            product_id = (String)getField("product_id");
            client_name = (String)getField("client_name");
            meterstatus = (boolean []) getField("meterstatus");
            pindex = (int [][])getField("pindex");
            pHdd = (boolean [][])getField("pHdd");
            // plen and fdrlen are read directly, so a missing one throws and is printed; a missing
            // plen also skips fdrlen, while the fields above are already set.
            plen   = current.getField("plen").getInt("plen");
            fdrlen = current.getField("fdrlen").getInt("fdrlen");
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // Optional setting: any failure is ignored and PIE_BAR_SETTING stays at 0.
            PIE_BAR_SETTING = current.getField("PIE_BAR_SETTING").getInt("PIE_BAR_SETTING");
        } catch(Exception e) {}

        try {
            // A missing alarmHighColor also skips alarmLowColor and DEBUG, which keep their
            // defaults.
            alarmHighColor = (Color)current.getField("alarmHighColor").get("alarmHighColor");

            alarmLowColor = (Color)current.getField("alarmLowColor").get("alarmLowColor");
            DEBUG = current.getField("DEBUG").getBoolean("DEBUG");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private Object getField(String fieldName) {
        try {
            return current.getField(fieldName).get(fieldName);
        } catch (Exception e) {
            return null;
        }
    }

    public int getNoOfMeterTypes() {
        return instrumentsSupported.length;
    }

    /**
     * Returns the class's spaceavailable flag, or true when it cannot be read.
     */
    public boolean isSpaceAvailable() {
        try {
            return current.getField("spaceavailable").getBoolean("spaceavailable");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns the type indexes listed in meterGroup[index] into version numbers: group {0,2} with
     * instrumentsSupported {1.0,2.5,3.0} gives {1.0,3.0}. If the lookup fails, for instance with
     * meterGroup null, only the version at index is returned.
     */
    public double[] getMeterGroup(int index) {
        try {
            int []group = meterGroup[index];
            int len = group.length;
            double [] result = new double[len];
            for(int i=0;i < len;i++) {
                result[i] = instrumentsSupported[group[i]];
            }
            return result;
        } catch(Exception e) {
            e.printStackTrace();
            return new double[]{instrumentsSupported[index]};
        }
    }

    /**
     * Sums noOfMetersSupported over the group members after
     * KetanUtilities.removeDuplicatesFromIntArray: group {1,3} with counts {4,2,8,6} totals 2+6 =
     * 8. On failure it falls back to the count at index.
     */
    public int getNoOfMeterSupported(int index) {
        try {
            int []group = meterGroup[index];
            group = KetanUtilities.removeDuplicatesFromIntArray(group);
            int len = group.length;
            int total = 0;
            for(int i=0;i < len;i++) {
                System.out.println("CurrentUtilStable.getNoOfMeterSupported()"+group[i]);
                total += noOfMetersSupported[group[i]];
            }
            System.out.println(" total "+total);
            return total;
        } catch(Exception e) {
            e.printStackTrace();
            return noOfMetersSupported[index];
        }
    }

    public String getMeterName(int index) { return mtrTypeSupported[index] ; }
    public String[] getMeterNames() { return mtrTypeSupported; }



    public double getMeterVersion(int index) { return instrumentsSupported[index];  }

    public int searchInTypes(double ver) {
        return KetanUtilities.search(instrumentsSupported,ver);
    }


    public String getPname(int item) { return pnames[item]; }
    public String getFeedername(int item) { return feedernames[item]; }

    /**
     * meterindex[typeIndex] lists the feeder positions of meters of that version, which are turned
     * into feeder names in the same order.
     */
    public String[] getFeedernameTypeWise(double type) {
        int index = KetanUtilities.search(instrumentsSupported,type);
        int len = meterindex[index].length;
        String [] names = new String[len];
        for(int i=0;i < len;i++) {
            names[i] = feedernames[meterindex[index][i]];
        }
        return names;
    }

    /**
     * Converts the index-th meter of one version into its position among all feeders.
     */
    public int getActualIndex(double type,int index) {
        int index1 = KetanUtilities.search(instrumentsSupported,type);
        return meterindex[index1][index];
    }

    public String[] getPnames(int index) {
        return getPnames(new int[]{index});
    }

    /**
     * The local array shadows the field, hence the class-qualified SuperCurrentBean.pnames.
     */
    public String[] getPnames(int[] index) {
        int items[] = getItems(index);
        int len = items.length;
        String [] pnames = new String[len];
        for(int i=0;i < len;i++) {
            pnames[i] = SuperCurrentBean.pnames[items[i]];
        }
        return pnames;
    }

    public int[] getItems(int meterIndex) {
        return getItems(new int[]{meterIndex});
    }

    /**
     * Collects the parameter indexes 0..plen-1 that at least one listed meter supports, by its
     * type's row in datas. The break keeps a parameter from being added twice, and any exception,
     * such as a short row, counts the parameter as supported. Example: plen 3 with rows
     * {true,false,false} and {false,false,true} gives {0,2}, always in ascending order.
     */
    public int[] getItems(int[] meterIndex) {
        int meterLen = meterIndex.length;
        int items [] = new int[0];
        for(int i=0;i < plen;i++) {
            for(int x=0;x < meterLen;x++) {
                try {
                    if(datas[metertype[meterIndex[x]]][i]) {
                        items = KetanUtilities.addElementToInt(items,i);
                        break;
                    }
                } catch(Exception e) {
                    items = KetanUtilities.addElementToInt(items,i);
                    break;
                }
            }
        }
        return items;
    }

    /**
     * Clears the vector, then adds Date, Time and, for each feeder in turn, every item name
     * followed by the bracketed feeder name; feeder F1 with items a and b gives a( F1 ) and b( F1
     * ).
     */
    public Vector generateHeading(Vector heading,int []feederlist,int [] item) {
        heading.clear();
        heading.addElement("Date");
        heading.addElement("Time");
        int itemLen = item.length;
        int len = feederlist.length;
        for(int j=0;j < len;j++) {
            String feedername = "( "+feedernames[feederlist[j]]+" )";
            for(int i=0;i < itemLen;i++) {
               heading.addElement(pnames[item[i]]+feedername);
            }
        }
        return heading;
    }

    /**
     * getMeterID and getMeterIndex map in opposite directions between a feeder position and the
     * meter ID stored in feederlist.
     */
    public int getMeterID(int indexOfFeederList) {
        return feederlist[indexOfFeederList];
    }

    public int getMeterIndex(int meterID) {
        return KetanUtilities.search(feederlist,meterID);
    }

    /**
     * The int type is widened to double for the lookup; an unknown type, where search gives -1,
     * returns the count of all feeders.
     */
    public int getTotalNoOfMetersAdded(int meterType) {
        int index = KetanUtilities.search(instrumentsSupported,meterType);
        if(index == -1) {
            return feederlist.length;
        }
        return meterindex[index].length;
    }

    /**
     * Flags each item that appears in CurrentIfc.PF_INDEX; the next two methods do the same for
     * energy and power parameters.
     */
    public boolean[] generatePFArray(int[] item) {
         int len = item.length;
         boolean pfArr[] = new boolean[len];
         for(int i=0;i < len;i++) {
             pfArr[i] = KetanUtilities.search(CurrentIfc.PF_INDEX,item[i]) != -1;
         }
         return pfArr;
    }

    public boolean[] generateEnergyArray(int[] item) {
        int len = item.length;
        boolean enArr[] = new boolean[len];
        for(int i=0;i < len;i++) {
            enArr[i] = KetanUtilities.search(CurrentIfc.energy_parameters,item[i]) != -1;
        }
        return enArr;
    }

    public boolean[] generatePowerArray(int[] item) {
        int len = item.length;
        boolean powerArr[] = new boolean[len];
        for(int i=0;i < len;i++) {
            powerArr[i] = KetanUtilities.search(CurrentIfc.power_parameters,item[i]) != -1;
        }
        return powerArr;
    }

    /**
     * Joins the datas rows of all given versions with OR. The result always has 1000 entries and
     * those past datas[0].length stay false, so a row must not be longer than 1000, and every
     * version must be in instrumentsSupported.
     */
    public boolean[] getApplicableParameters(double meterTypes[]) {
        int len = meterTypes.length;
        int len1 = datas[0].length;
        boolean b[] = new boolean[1000];
        for(int i=0;i < len;i++) {
            int index = KetanUtilities.search(instrumentsSupported,meterTypes[i]);
            for(int j=0;j < len1;j++) {
                if(!b[j])
                    b[j] = datas[index][j];
            }
        }
        return b;
    }

    /**
     * fullindex maps a meter's type and a long parameter index to a column of that meter's data
     * row; -1 means the parameter does not apply, and Double.MAX_VALUE is returned to mark it.
     */
    public double getData(int meterIndex,int paraLongIndex) {
        int dataIndex = fullindex[metertype[meterIndex]][paraLongIndex];
        if(dataIndex == -1) return Double.MAX_VALUE;
        return data[meterIndex][dataIndex];
    }

    public boolean isParameterApplicable(int meterIndex,int paraLongIndex) {
        return fullindex[metertype[meterIndex]][paraLongIndex] != -1;
    }

    public double getWhMaxValue(int meterID) {
        return 999999000;
    }

    /**
     * True when any applicable parameter index is in params; the -1 padding from
     * getAllApplicableIndexes matches nothing, since none of the lists passed in hold -1.
     */
    private boolean checkExistance(int params[]) {
        int [] items = getAllApplicableIndexes();
        int len = items.length;
        for(int i=0;i < len;i++)  {
            if(KetanUtilities.search(params,items[i]) > -1) return true;
        }
        return false;
    }

    public boolean isImbalanceRequired() {
        return checkExistance(new int[]{0,1,2,4,5,6,8,9,10});
    }

    public boolean isLoadFactorRequired() {
        return checkExistance(new int[]{23,27,31});
    }

    public boolean isHarmonicsRequired() {
        return checkExistance(new int[]{110,111,112,114,115,116,118,119,120,122,123,124,126,127,128,130,
                131,132,134,135,136,138,139,140,142,143,144,146,147,148,150,151,152,154,155,156,158,
                159,160,162,163,164,166,167,168,170,171,172,174,175,176,178,179,180,182,183,184,186,
                187,188,190,191,192,85,86,87,353,354,355,234,235,236,238,239,240,242,243,244,246,
                247,248,250,251,252,254,255,256,258,259,260,262,263,264,266,267,268,270,271,272,274,
                275,276,278,279,280,282,283,284,286,287,288,290,291,292,294,295,296,298,299,300,302,
                303,304,306,307,308,310,311,312,314,315,316,89,90,91,356,357,358
        });
    }

    /**
     * Runs getItems over every feeder position and pads the result to plen entries with -1;
     * getItems yields at most plen indexes, so they always fit.
     */
    public int[] getAllApplicableIndexes() {
        int len1 = feederlist.length;
        int tempArr[] = new int[len1];
        for(int i=0;i < len1;i++) {
            tempArr[i] = i;
        }
        int[] a = getItems(tempArr);
        int len = plen;
        int ans[] = new int[len];
        for(int i=0;i < len;i++) {
            ans[i] = -1;
        }
        for(int i=0;i < a.length;i++) {
            ans[i] = a[i];
        }
        return ans;
    }

    public boolean hasStartUpAccess(String name) {
        return hasStartUpAccess(Pass.getAccessLevel(name));
    }

    public boolean hasViewAccess(String name) {
        return hasViewAccess(Pass.getAccessLevel(name));
    }

    public boolean hasModifyAccess(String name) {
        return hasModifyAccess(Pass.getAccessLevel(name));
    }

    /**
     * UNKNOWN and ADMINISTRATOR pass all three access checks; other levels pass only the checks
     * that name them.
     */
    public boolean hasStartUpAccess(int level) {
        if (level == Pass.UNKNOWN || level == Pass.ADMINISTRATOR ||
            level == Pass.START_VIEW || level == Pass.START_MODIFY ||
            level == Pass.START) {
            return true;
        }
        return false;
    }

    public boolean hasViewAccess(int level) {
        if (level == Pass.UNKNOWN || level == Pass.ADMINISTRATOR ||
            level == Pass.VIEW_ONLY || level == Pass.MODIFY ||
            level == Pass.START_VIEW || level == Pass.START_MODIFY) {
            return true;
        }
        return false;
    }

    public boolean hasModifyAccess(int level) {
        if (level == Pass.UNKNOWN || level == Pass.ADMINISTRATOR ||
             level == Pass.MODIFY || level == Pass.START_MODIFY) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the first fdrlen feeder names from the stored feeder table, keyed by meter ID as a
     * string; a missing key throws, and the names from there on keep their old values.
     */
    public void reloadFeederNames() {
        try {
            int len = fdrlen;
            Hashtable ht = IO.readHashtable("feeder");
            for(int i=0;i < len;i++) {
                feedernames[i] = ht.get(Integer.toString(feederlist[i])).toString();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public int[] getFeederList() { return feederlist; }

    /**
     * getApplicableIndexes returns every parameter index 0..pnames.length-1, unlike
     * getAllApplicableIndexes, which filters by the meters; pnames returns the shared array, and
     * anything else gives null.
     */
    public Object getAnyThing(Object constraints) {
        if(constraints instanceof String) {
            if(constraints.equals("getApplicableIndexes")) {
                int a[] = new int[pnames.length];
                for(int i=0;i < a.length;i++) {
                    a[i] = i;
                }
                return a;
            } else if(constraints.equals("pnames")) {
                return pnames;
            }
        }
        return null;
    }

    /**
     * Reads the class's monitorint field, or 0 if it cannot be read.
     */
    public int getMonitorInt() {
        try {
            return current.getField("monitorint").getInt("monitorint");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getSystemMode() { return 9; }


    /**
     * Calls a static getCustomData(Object) on the configured class; any failure, including an
     * exception thrown inside it, gives null.
     */
    public Object getCustomData(Object coms) {
        try {
            return current.getMethod("getCustomData",new Class[]{Object.class}).invoke(null,coms);
        } catch(Exception e) {
            return null;
        }
    }

    public Serializable setDataFromRMI(Serializable obj) {
        throw new RuntimeException("ERROR");
    }

    public String getProductID() {
        return product_id;
    }

    public JFrame getFrame() { return frame; }

    public boolean isCustomMeterSupported() {
        return false;
    }
}
