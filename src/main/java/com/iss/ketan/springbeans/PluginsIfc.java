package com.iss.ketan.springbeans;

/**
 * A simple interface to deal with obscene pluggins..must provide the name of
 * the pluggin,provide a concept of the mode of pluggin
 * 
 * 
 */
public interface PluginsIfc {

    /**
     * The two values getPluginMode is expected to return.
     */
    public static final int PLUGIN_MODE_SERVICE = 0;

    public static final int PLUGIN_MODE_UI = 1;

    public String getPluginName();

    public String getVersion();

    public int getPluginMode();

    public void start();

    public void stop();

    public void pause();

    public void getStatus();

}
