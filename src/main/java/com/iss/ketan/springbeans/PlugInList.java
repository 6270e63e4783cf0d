/*
 * Keeps a list of plugins and hands them out as a typed PluginsIfc array.
 */
package com.iss.ketan.springbeans;

import java.util.ArrayList;

public class PlugInList {

    private final ArrayList pluginList = new ArrayList();

    public PlugInList() {
    }

    public PluginsIfc[] getAllPlugins() {
        return (PluginsIfc[]) pluginList.toArray(new PluginsIfc[0]);
    }
}
