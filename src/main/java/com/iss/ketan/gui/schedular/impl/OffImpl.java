/*
 * Timer that never schedules a run: init does not call start, and getNextDelay always reports the
 * maximum int wait along with hasMoreWait(true).
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.ConstHolder;

import java.io.Serializable;

public class OffImpl extends AbstractTimer implements ConstHolder, Serializable {


    private static final long serialVersionUID = 1421746759511282392L;

    public OffImpl() {
    }


    public void init() {
    }

    public int getNextDelay() {
        hasMoreWait(true);
        return Integer.MAX_VALUE;
    }


    public void reset() {
    }

    public void setData(Object data) {

    }
}
