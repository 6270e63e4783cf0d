/*
 * Keeps one lazily created instance that holds a map of properties; isRMIMode reads the Boolean
 * stored under RMI_MODE.
 */
package com.iss.ketan.util;

import java.util.HashMap;

public final class EnergySystem implements EnergySystemIfc
{
    private static EnergySystem energySystem;
    private final HashMap hm=new HashMap();
    private EnergySystem()
    {
    }

    public void setProperty(Object key,Object value)
    {
        hm.put(key,value);
    }



     public boolean isRMIMode()
     {
        boolean ans=false;
        try
            {
                    // A missing key or a value that is not a Boolean throws here; the error is
                    // printed and false is returned.
                    ans=((Boolean) hm.get(RMI_MODE)).booleanValue();

            }
        catch (Exception e)
            {
                e.printStackTrace();
            }
        return ans;
    }

    /**
     * Synchronised, so two first calls at the same time still create only one instance; the map
     * itself is a plain, unsynchronised HashMap.
     */
    public static synchronized EnergySystem getInstance()
    {
        if(energySystem==null)
        {
            energySystem =new EnergySystem() ;
        }
        return energySystem;
    }
    protected Object clone()throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

}
