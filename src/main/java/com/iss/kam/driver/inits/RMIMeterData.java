/*
 * Loads the meters served at given IP addresses from stored settings tables and packs what is
 * needed to read them into one Vector. Both getMeterData overloads read the feeder table and sort
 * its numeric ids. Each feeder is kept when its .mtd settings match the IP and, unless filtering
 * is off, the product id. For each kept meter they record a meter-type index, a meter id,
 * multipliers, a name and per-parameter flags. All per-meter arrays are index-aligned with the
 * filtered feeder list, and the returned Vector holds readSymbols' output followed by twelve
 * entries in a fixed order.
 */
package com.iss.kam.driver.inits;

import com.iss.kam.util.ArrayFunctions;
import com.iss.ketan.util.IO;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RMIMeterData extends MeterData{
    
    public RMIMeterData(JFrame frame) {
        super(frame);
    }
    
    /**
     * Single-IP form. instrumentsSupported starts as {4.1}, so that type always takes index 0 in
     * metertype and meterindex, even if no kept meter uses it. Returns null when readHashtable
     * gives null for the feeder table.
     */
    public static Vector getMeterData(String localip, String[] productid) {
        System.out.println(" calling server");
        boolean checkPID = false;
        // A product id list containing "-1" turns the product filter off; otherwise only meters
        // whose stored productid is in the list are kept, and a meter with no productid is
        // skipped.
        if (ArrayFunctions.indexOf(productid,"-1",0)>-1) {
            checkPID = false;
        } else checkPID = true;
        int meterindex[][];
        double data[][], al[][], ah[][];
        int feederlist[];
        String feedernames[] = null;
        Vector v;
        double instrumentsSupported[] = new double[1];
        instrumentsSupported[0] = 4.1;
        Hashtable ht = IO.readHashtable("feeder");
        // With no feeder table, a default table holding feeder 1 is written and null is returned,
        // so callers must handle null.
        if (ht != null) {
        } else {
            JOptionPane.showMessageDialog(frame,"Some Important Files are missing or corrupted. Please restart the software");
            ht = new Hashtable();
            ht.put("1","Feeder A");
            IO.writeHashtable(ht,"feeder");
            return null;
        }
        // The "all" entry is removed so every remaining key can be parsed as an integer feeder id;
        // a non-numeric key would throw out of this method, since parseInt is not inside a try.
        ht.remove("all");
        int c = ht.size();
        feederlist = new int[c];
        Enumeration en = ht.keys();
        for(int d=0;en.hasMoreElements();){
            feederlist[d++] = Integer.parseInt(en.nextElement().toString());
            if(d >= c){break;}
        }
        // Exchange sort into ascending order: keys read as 3, 1, 2 end up as 1, 2, 3, so feeders
        // are processed by id.
        for(int i=0;i < c;i++) {
            for(int j=i+1;j < c;j++) {
                if(feederlist[i] > feederlist[j]) {
                    int t = feederlist[i];
                    feederlist[i] = feederlist[j];
                    feederlist[j] = t;
                }
            }
        }
        int[] metertype = new int[0];
        int[] meterids = new int[0];
        Hashtable hta;
        // CTPT maps a feeder id string to its two multipliers; a missing table is treated as
        // empty, so every feeder gets the default.
        Hashtable htmul = IO.readHashtable("CTPT");
        if(htmul == null) {
            htmul = new Hashtable();
        }
        // Feeders that pass the filters are appended here, and metertype and meterids grow in
        // step, so index k of all three refers to the same meter.
        int[] tempfeederlist = new int[0];
        for(int i=0;i<c;i++) {
            hta = null;
            try {
                hta = IO.readHashtable(feederlist[i]+".mtd");
            } catch (Exception e) {
                e= null;
            }
            // A missing or unreadable settings file shows a message and drops the feeder.
            if (hta == null) {
                JOptionPane.showMessageDialog(frame,"Meter Settings not found for "+feederlist[i]+".mtd");
            }
            else {
                if(checkPID == true) {
                    Object productid_found = hta.get("productid");
                    if(productid_found == null){
                        continue;
                    } else {
                        if(ArrayFunctions.indexOf(productid,productid_found.toString(),0) ==  -1) {
                            continue;//----- Check if Product id of meter contains in given productid
                        }
                    }
                }
                Object ipobj = hta.get("ip");
                if (ipobj != null) {
                    String ipAvailable = ipobj.toString();
                    // Only exact string equality with localip counts; a meter with no ip entry is
                    // dropped.
                    if (ipAvailable.equals(localip)) {
                        tempfeederlist = ArrayFunctions.appendIntArray(tempfeederlist,feederlist[i]);

                        double h1 = 0;
                        try{
                            // A missing or unparseable metertype prints a trace and leaves h1 at
                            // 0, which is then handled like any other type.
                            h1 = Double.parseDouble((String) hta.get("metertype"));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                        // h is the position of this type in instrumentsSupported; a new type is
                        // appended and takes the last slot. Starting from {4.1}, a 4.42 meter gets
                        // h = 1 and a later 4.1 meter gets h = 0.
                        int h = ArrayFunctions.contains(instrumentsSupported , h1);
                        if(h == -1) {
                            instrumentsSupported = ArrayFunctions.appendDoubleArray(instrumentsSupported ,h1);
                            h = instrumentsSupported.length - 1;
                        }
                        metertype = ArrayFunctions.appendIntArray(metertype , h);
                        
                        int temp_meterid = 1;
                        try{
                            // A missing or non-numeric meterid falls back to the feeder id, which
                            // is also saved into the feeder's .mtd file so later loads find it.
                            temp_meterid = Integer.parseInt(hta.get("meterid").toString());
                        }catch(Exception e) {
                            //------ meterid not found assign feederlist[i]
                            hta.put("meterid",Integer.toString(feederlist[i]));
                            IO.writeHashtable(hta,feederlist[i]+".mtd");
                            //----- meterid assigned feederlist[i] also store in .mtd file
                            e = null;
                            temp_meterid = feederlist[i];
                        }
                        meterids = ArrayFunctions.appendIntArray(meterids,temp_meterid);
                    }
                }
            }
        }
        // From here on, c counts only the kept meters.
        feederlist = tempfeederlist;
        c = feederlist.length;
        // meterindex has one row per type, listing the kept meters of that type: metertype {0, 1,
        // 0} gives rows {0, 2} and {1}.
        meterindex = new int[instrumentsSupported.length][0];
        for(int i=0;i<c;i++){
            meterindex[metertype[i]] = ArrayFunctions.appendIntArray(meterindex[metertype[i]],i);
        }
        data = new double[c][];
        al = new double[c][];
        ah = new double[c][];
        double multipliers[][] = new double[c][2];
        if(instrumentsSupported.length == 0) {
            instrumentsSupported = new double[1];
            instrumentsSupported[0] = 0;
        }
        v = readSymbols(instrumentsSupported);
        // Element 2 of readSymbols' Vector is used as a table of parameter indexes per type
        // position; its row for a meter's type sets the length of that meter's data, al and ah
        // arrays.
        int pindex[][] = (int[][])v.elementAt(2);
        for(int i=0;i<c;i++){
            int len=pindex[metertype[i]].length;
            data[i] = new double[len];
            al[i] = new double[len];
            ah[i] = new double[len];
            try {
                // A missing entry, or one that is not a double array, falls back to multipliers
                // {1, 1}; the thrown Exception sends a null entry to the same fallback.
                multipliers[i] = (double[])htmul.get(Integer.toString(feederlist[i]));
                if(multipliers[i] == null){
                    throw new Exception();
                }
            } catch (Exception e) {
                e = null;
                multipliers[i] = new double[2];
                multipliers[i][0] = 1;
                multipliers[i][1] = 1;
            }
        }


        feedernames = new String[c];
        for(int i=0;i<c;i++){
            // Names are looked up in the feeder table by the same id keys.
            feedernames[i] = new String((String)ht.get(Integer.toString(feederlist[i])));
        }
        
        boolean pHdd[][] = new boolean[c][];
        int fdrlen = feederlist.length;
        try {
            // hddpnames.sets holds a boolean array per feeder id; a feeder without one gets an
            // all-true array as long as its type's pindex row.
            Hashtable ht1 = IO.readHashtable("hddpnames.sets");
            if(ht1 == null){
                ht1 = new Hashtable();
            }
            for(int i=0;i<fdrlen;i++){
                pHdd[i] = (boolean[])ht1.get(Integer.toString(feederlist[i]));
                if(pHdd[i] == null){
                    pHdd[i] = new boolean[pindex[metertype[i]].length];
                    int dim = pindex[metertype[i]].length;
                    for(int s=0;s<dim;s++){
                        pHdd[i][s] = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
            // If reading or casting fails partway, entries already set are kept, and only the
            // remaining nulls get all-true arrays.
            for(int i=0;i<fdrlen;i++){
                if(pHdd[i] == null){
                    pHdd[i] = new boolean[pindex[metertype[i]].length];
                    for(int s=0;s<pindex[metertype[i]].length;s++){
                        pHdd[i][s] = true;
                    }
                }
            }
        }
        // Every status starts false.
        boolean meterstatus[] = new boolean[c];
        // These twelve entries follow readSymbols' own entries in this order; readers fetch them
        // by position, so inserting or reordering entries breaks them.
        v.addElement(feederlist);
        v.addElement(feedernames);
        v.addElement(metertype);
        v.addElement(meterstatus);
        v.addElement(pHdd);
        v.addElement(meterindex);
        v.addElement(multipliers);
        v.addElement(data);
        v.addElement(al);
        v.addElement(ah);
        v.addElement(meterids);
        v.addElement(instrumentsSupported);
        return v;
    }    

    /**
     * Multi-IP form: a meter is kept when its stored ip equals any entry of localip.
     * instrumentsSupported starts empty, so type indexes follow the order in which types are first
     * met. A missing .mtd file drops the feeder without a message.
     */
    public static Vector getMeterData(String localip[], String[] productid) {
        System.out.println(" calling client");
        boolean checkPID = false;
        if (ArrayFunctions.indexOf(productid,"-1",0)>-1) {
            checkPID = false;
        } else checkPID = true;
        int meterindex[][];
        double data[][], al[][], ah[][];
        int feederlist[];
        String feedernames[] = null;
        Vector v;
        double instrumentsSupported[] = new double[0];
        Hashtable ht = IO.readHashtable("feeder");
        if (ht != null) {
        } else {
            JOptionPane.showMessageDialog(frame,"Some Important Files are missing or corrupted. Please restart the software");
            ht = new Hashtable();
            ht.put("1","Feeder A");
            IO.writeHashtable(ht,"feeder");
            return null;
        }
        ht.remove("all");
        int c = ht.size();
        feederlist = new int[c];
        Enumeration en = ht.keys();
        for(int d=0;en.hasMoreElements();){
            feederlist[d++] = Integer.parseInt(en.nextElement().toString());
            if(d >= c){break;}
        }
        for(int i=0;i < c;i++) {
            for(int j=i+1;j < c;j++) {
                if(feederlist[i] > feederlist[j]) {
                    int t = feederlist[i];
                    feederlist[i] = feederlist[j];
                    feederlist[j] = t;
                }
            }
        }
        int[] metertype = new int[0];
        int[] meterids = new int[0];
        Hashtable hta;
        Hashtable htmul = IO.readHashtable("CTPT");
        if(htmul == null) {
            htmul = new Hashtable();
        }
        int[] tempfeederlist = new int[0];

        int ip_len = localip.length;
        for(int i=0;i<c;i++) {
            hta = null;
            try {
                hta = IO.readHashtable(feederlist[i]+".mtd");
            } catch (Exception e) {
                e = null;
            }
            if (hta != null ) {

                if(checkPID == true) {
                    Object productid_found = hta.get("productid");
                    if(productid_found == null){
                        continue;
                    } else {
                        if(ArrayFunctions.indexOf(productid,productid_found.toString(),0) ==  -1) {
                            continue;//----- Check if Product id of meter contains in given productid
                        }
                    }
                }

                Object ipobj = hta.get("ip");
                if (ipobj != null) {
                    String ipAvailable = ipobj.toString();
                    boolean ip_found = false;
                    // Linear scan over localip; the first match ends it.
                    for(int q=0;q<ip_len;q++) {
                        if (ipAvailable.equals(localip[q])) {
                            ip_found = true;
                            break;
                        }
                    }
                    if(ip_found == true) {
                        tempfeederlist = ArrayFunctions.appendIntArray(tempfeederlist,feederlist[i]);
                        double h1 = 0;
                        try{
                            h1 = Double.parseDouble((String) hta.get("metertype"));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                        int h = ArrayFunctions.contains(instrumentsSupported , h1);
                        if(h == -1) {
                            instrumentsSupported = ArrayFunctions.appendDoubleArray(instrumentsSupported ,h1);
                            h = instrumentsSupported.length - 1;
                        }
                        metertype = ArrayFunctions.appendIntArray(metertype , h);

                        int temp_meterid = 1;
                        try{
                            temp_meterid = Integer.parseInt(hta.get("meterid").toString());
                        }catch(Exception e) {
                            //------ meterid not found assign feederlist[i]
                            hta.put("meterid",Integer.toString(feederlist[i]));
                            // The feeder id becomes the meterid and is saved back to its .mtd
                            // file.
                            IO.writeHashtable(hta,feederlist[i]+".mtd");
                            //----- meterid assigned feederlist[i] also store in .mtd file
                            e = null;
                            temp_meterid = feederlist[i];
                        }
                        meterids = ArrayFunctions.appendIntArray(meterids,temp_meterid);
                    }
                }
            }
        }
        // Only kept meters remain, and c now counts them.
        feederlist = tempfeederlist;
        c = feederlist.length;
        meterindex = new int[instrumentsSupported.length][0];
        for(int i=0;i<c;i++){
            meterindex[metertype[i]] = ArrayFunctions.appendIntArray(meterindex[metertype[i]],i);
        }
        data = new double[c][];
        al = new double[c][];
        ah = new double[c][];
        double multipliers[][] = new double[c][2];
        // With no kept meter the type list is empty, so {0} is passed to readSymbols instead,
        // giving it at least one type.
        if(instrumentsSupported.length == 0) {
            instrumentsSupported = new double[1];
            instrumentsSupported[0] = 0;
        }
        v = readSymbols(instrumentsSupported);
        int pindex[][] = (int[][])v.elementAt(2);
        for(int i=0;i<c;i++){
            int len=pindex[metertype[i]].length;
            data[i] = new double[len];
            al[i] = new double[len];
            ah[i] = new double[len];
            try {
                // Same CTPT lookup, with the {1, 1} fallback, as the single-IP form.
                multipliers[i] = (double[])htmul.get(Integer.toString(feederlist[i]));
                if(multipliers[i] == null){
                    throw new Exception();
                }
            } catch (Exception e) {
                e = null;
                multipliers[i] = new double[2];
                multipliers[i][0] = 1;
                multipliers[i][1] = 1;
            }
        }


        feedernames = new String[c];
        for(int i=0;i<c;i++){
            feedernames[i] = new String((String)ht.get(Integer.toString(feederlist[i])));
        }
        
        boolean pHdd[][] = new boolean[c][];
        int fdrlen = feederlist.length;
        try {
            Hashtable ht1 = IO.readHashtable("hddpnames.sets");
            if(ht1 == null){
                ht1 = new Hashtable();
            }
            for(int i=0;i<fdrlen;i++){
                pHdd[i] = (boolean[])ht1.get(Integer.toString(feederlist[i]));
                if(pHdd[i] == null){
                    pHdd[i] = new boolean[pindex[metertype[i]].length];
                    int dim = pindex[metertype[i]].length;
                    for(int s=0;s<dim;s++){
                        pHdd[i][s] = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
            for(int i=0;i<fdrlen;i++){
                if(pHdd[i] == null){
                    pHdd[i] = new boolean[pindex[metertype[i]].length];
                    for(int s=0;s<pindex[metertype[i]].length;s++){
                        pHdd[i][s] = true;
                    }
                }
            }
        }
        boolean meterstatus[] = new boolean[c];
        // The same twelve entries in the same order as the single-IP form.
        v.addElement(feederlist);
        v.addElement(feedernames);
        v.addElement(metertype);
        v.addElement(meterstatus);
        v.addElement(pHdd);
        v.addElement(meterindex);
        v.addElement(multipliers);
        v.addElement(data);
        v.addElement(al);
        v.addElement(ah);
        v.addElement(meterids);
        v.addElement(instrumentsSupported);
        return v;
    }    

    
}
