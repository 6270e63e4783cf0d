/*
 * Holds orientation and text-flow constants shared by the drawing components, plus a static table
 * that maps a display id string to that display's own Hashtable. The table is loaded from
 * "sld.sets" once when the class is loaded, and each save writes the whole table back.
 */
package com.iss.kam.ui.library;

import com.iss.kam.util.ArrayFunctions;
import com.iss.kam.util.IO;

import java.util.Hashtable;

public class Utilities {
    public static int ORIENTATION_VERTICAL = 1;
    public static int ORIENTATION_HORIZONTAL = 2;
    public static int TEXT_FLOW_NORMAL = 0;
    public static int TEXT_FLOW_LEFT_DOWN = 1;
    public static int TEXT_FLOW_RIGHT_DOWN = 2;

    private static Hashtable dataTable;

    static {
        // A null result starts an empty table, so lookups return null instead of failing.
        dataTable = IO.readHashtable ( "sld.sets" );
        if ( dataTable == null ) {
            dataTable = new Hashtable ();
        }
    }

    public static Hashtable getDisplayData ( int display_id ) {
        // Returns null for an id that was never saved.
        return ( Hashtable ) dataTable.get ( Integer.toString ( display_id ) );
    }

    public static void saveDisplayData ( int display_id, Hashtable data ) {
        dataTable.put ( Integer.toString ( display_id ), data );
        // Rewrites the entire file on every save, not just the changed entry.
        IO.writeHashtable ( dataTable, "sld.sets" );
    }

    /**
     * Collects "feederlistno" from entries whose "component_uid" is "3" (the value MPMeter uses),
     * in Hashtable iteration order.
     */
    public static int[] getAllocatedIds () {
        Object[] en = dataTable.values ().toArray ();
        int en_len = en.length;
        Hashtable ht;
        int[] arr = new int[ 0 ];
        for ( int i = 0; i < en_len; i++ ) {
            ht = ( Hashtable ) en[ i ];
            // An entry missing either key, or with a non-numeric number, prints a stack trace and
            // is skipped.
            try {
                if ( ht.get ( "component_uid" ).toString ().equals ( "3" ) ) {
                    arr = ArrayFunctions.appendIntArray ( arr, Integer.parseInt ( ht.get ( "feederlistno" ).toString () ) );
                }
            } catch ( Exception e ) {
                e.printStackTrace ();
                Exception e1 = null;
            }
        }
        return arr;
    }
}
