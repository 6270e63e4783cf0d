/*
 * Holds one polling-allowed flag per feeder and picks the next meter index to poll. The
 * constructor registers with PollEvent so that updatePollStatus can change flags.
 * fillPollingAllowed must run before the other methods, because it sizes the array. It sets every
 * flag to true, then copies saved flags from the "polls.sets" table for feeder numbers found
 * there.
 */
package com.iss.kam.driver;

import com.iss.ketan.util.IO;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps track of which meters are allowed to be polled and picks
 * the next meter to poll.
 */

public class DefaultPortConnection
    implements ChangePollEventListener {

    private int fdrlen = 0;
    private boolean[] pollingAllowed = null;

    public DefaultPortConnection() {
        PollEvent.addPollEventListener(this);
    }

    public final boolean isPollingAllowed(int meterindex) {
        return pollingAllowed[meterindex];
    }

    /**
     * Returns the first allowed index from meterindex onward, wrapping to 0. If no meter is
     * allowed, returns -1.
     */
    public final int getNextSlaveID(int meterindex) {
        // Tries at most fdrlen slots, wrapping to 0; for example, with flags [F,T,F,F] and a start
        // of 2, it tries 2, 3, 0 and 1 and returns 1.
        for (int n = 0; n < fdrlen; n++) {
            if (pollingAllowed[meterindex]) {
                return meterindex;
            }
            meterindex++;
            if (meterindex >= fdrlen) {
                meterindex = 0;
            }
        }
        return -1;
    }

    public void updatePollStatus(int meterindex, boolean newStatus) {
        System.out.println("newStatus~~~~~~~~" + newStatus);
	pollingAllowed[meterindex] = newStatus;

    }

    public final void fillPollingAllowed(int feederlist[]) {
        fdrlen = feederlist.length;
        pollingAllowed = new boolean[fdrlen];
        for (int i = 0; i < fdrlen; i++) {
            pollingAllowed[i] = true;
        }
        Hashtable ht = IO.readHashtable(
            "polls.sets");

        if (ht != null) {
            Enumeration en = ht.keys();
            int[] previousFeederList = null;
            boolean[] previousPollingAllowed = null;
            try {
                // Only the last key the enumeration yields is kept, so with several entries the
                // saved list used depends on Hashtable order.
                while (en.hasMoreElements()) {
                    previousFeederList = (int[]) en.nextElement();
                    previousPollingAllowed = (boolean[]) ht.get(previousFeederList);
                }
                int len1 = previousFeederList.length;
                for (int i = 0; i < fdrlen; i++) {
                    for (int j = 0; j < len1; j++) {
                        // Matches by feeder number, not by position, so each feeder keeps its
                        // saved flag after the list is reordered; feeders absent from the saved
                        // list stay true.
                        if (feederlist[i] == previousFeederList[j]) {
                            pollingAllowed[i] = previousPollingAllowed[j];
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Exception e1 = null;
            }
        }
    }
}
