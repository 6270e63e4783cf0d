/*
 * Reads configuration values from cached property bundles and checks the integrity of bootstrap
 * entries with a CRC32 suffix. readProperty loads a bundle through loadPropsFromFile, which caches
 * it in cacheKeys under a soft reference, then looks up bundleName.key. The typed readers and
 * readPropertyArray all call readProperty and fall back to the caller's default. For files whose
 * name starts with bootstrap, a value is returned only when its trailing ,CRC= part matches the
 * CRC of the key=value text. updateCrcInFile and updateFile write those suffixes into config files
 * using the same getCrcForString.
 */
package com.iss.ketan.util;

import com.iss.ketan.util.validators.ValidateIP;
import com.iss.ketan.util.validators.ValidatorIfc;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.zip.CRC32;

import org.apache.log4j.Logger;

public class UtilityManager implements UtilityManagerIfc
{

    // singleton pattern

    private static final UtilityManager utilityManager = new UtilityManager();
    /**
     * Maps a property-file name to a SoftReference of its bundle; a cleared reference makes
     * loadPropsFromFile load the bundle again.
     */
    private final HashMap cacheKeys = new HashMap();
    private final Logger logger;
    /**
     * One CRC32 shared by every getCrcForString call.
     */
    private static final CRC32 crc = new CRC32();
    static Class utilityManagerClass;
    private UtilityManager()
    {
    	// Looks the class up by name once for the logger; a ClassNotFoundException is rethrown as
    	// NoClassDefFoundError.
    	Class cls = utilityManagerClass;
		if(cls==null)
		{
    		try
    		{
    			cls = Class.forName("com.iss.ketan.util.UtilityManager");
    		}catch(ClassNotFoundException exp){
    			throw new NoClassDefFoundError(exp.getMessage());
    		}
			utilityManagerClass=cls;
    	}
    	logger = Logger.getLogger(cls);
    }
    public static UtilityManager getInstance()
    {
        return utilityManager;
    }


    /* (non-Javadoc)
     * @see com.iss.ketan.util.UtilityManagerIfc#readProperty(java.lang.String,
     *          java.lang.String, java.lang.String, java.lang.String)
     */
    public String readProperty(String propFile, String bundleName, String key,
            String defaultValue)
    {
        // Widens the name with the current product ID, e.g. application with product ID 7 becomes
        // application7, so each product reads its own file.
        if(propFile.equalsIgnoreCase("application"))
        {
            propFile = new StringBuffer("application").append(
                SystemManager.getInstance().getCurrent().getProductID())
                .toString();
        }
        loadPropsFromFile(propFile);
        try
        {
            // If the load failed there is no cache entry, and the resulting null dereference here
            // or at getString lands in the catch, which returns the default.
            ResourceBundle resoureBunfle = (ResourceBundle)((SoftReference) getCacheKeys()
                    .get(propFile)).get();
            if(resoureBunfle == null)
            {
                logger.debug(new StringBuffer(
                        "UtilityManager.readProperty()")
                        .append(resoureBunfle).append(propFile).toString());
            }
            // Qualifies the key with the bundle name, e.g. bundle meterconfig and key buff give
            // meterconfig.buff.
            key = new StringBuffer(String.valueOf(bundleName)).append(".").append(key).toString();
            String ans = resoureBunfle.getString(key);
            propFile = propFile.toLowerCase();
            // The bootstrap test ignores case because propFile was lowercased; values from any
            // other file are returned as read.
            if (!propFile.startsWith("bootstrap"))
            {
                return ans;
            }
            // A bootstrap value with a missing or wrong CRC falls through to the default; a valid
            // one loses its suffix, e.g. 1,2,CRC=<n> gives 1,2.
            if (checkForCRC(key, ans))
            {
                int index = ans.indexOf(",CRC=");
                ans = ans.substring(0, index);
                return ans;
            }
        }
        catch (Exception e)
        {
       }
        return defaultValue;
    }

    // this method checks CRC string present in the input String
    // return true if the input String has CRC and has correct CRC else false
    //
    private boolean checkForCRC(String key, String value)
    {

        boolean crcOk = false;
        try
        {
            // The CRC covers the whole key=value text with the qualified key, the same form
            // updateFile hashes. A value copied under another key therefore fails.
            value = new StringBuffer(key).append("=").append(value)
                    .toString();
            int indexOf = value.indexOf(",CRC=");
            if (indexOf > -1)
            {
                // The five characters of ,CRC= are skipped; the rest must equal the decimal CRC
                // exactly.
                String crcFromFile = value.substring(indexOf + 5);
                String val = value.substring(0, indexOf);
                long calculatedCrc = getCrcForString(val);
                if (crcFromFile.equals(Long.toString(calculatedCrc)))
                {
                    crcOk = true;
                }
            }
        }
        catch (Exception e) {
        }
        return crcOk;
    }
    private void loadPropsFromFile(String propFile)
    {
        try
        {
            // A live cached bundle is reused; a missing entry or a reference cleared by the
            // garbage collector leads to a reload.
            Object object = getCacheKeys().get(propFile);
            if (object != null)
            {
                Object cached = ((SoftReference) object).get();
                if (cached != null)
                {
                    return;
                }
            }
            ResourceBundle bundle = ResourceBundle.getBundle(propFile);
            getCacheKeys().put(propFile, new SoftReference(bundle));
        } catch (Exception e)
        {
       
			try
			{
				String propFile1 = null;
				// After a classpath miss, tries propFile plus .properties in the working
				// directory, then config/<propFile>.properties.
				if (!propFile.toLowerCase().endsWith(".properties"))
				{
					propFile1 = new StringBuffer(propFile).append(".properties")
							.toString();
				}
				else
				{
					propFile1 = propFile;
				}
				File file = new File(propFile1);
				if (!file.exists())
				{
					propFile1 = new StringBuffer("config").append(File.separator)
							.append(propFile).append(".properties")
							.toString();
				}
				FileInputStream in = new FileInputStream(propFile1);
				PropertyResourceBundle bundle;
				try
				{
					bundle = new PropertyResourceBundle(in);
				}
				finally
				{
					in.close();
				}
				getCacheKeys().put(propFile, new SoftReference(bundle));
			}
			catch (Exception e1)
			{
           
				// Both loads failed; the failure is only logged, and readProperty then returns its
				// default.
				logger.debug("failed to read property", e);
			}
         
        }
    }

    public HashMap getCacheKeys()
    {
        return cacheKeys;
    }
      protected Object clone() throws CloneNotSupportedException
      {
          throw new CloneNotSupportedException("Opps! Cone not supported");
      }


static class NetworkClassLoader extends ClassLoader {
  String host;
  int port;
final UtilityManager owner;

  NetworkClassLoader(UtilityManager utilityManager) {
   owner=utilityManager;
  }

  public Class findClass(String name) {
    byte[] b = loadClassData(name);
    return defineClass(name, b, 0, b.length);
  }

  private byte[] loadClassData(String name) {
   return null;
  }

}
    /**
     * @return Returns the crc.
     */
    private static CRC32 getCrc()
    {
        return crc;
    }

    //----------------
    // methods useds for Generting CRC

    public static void updateCrcInFile()
    {
        // Rewrites each file in the config directory whose path contains bootstrap, so
        // readProperty's CRC checks can pass for it.
        File[] files = new File("config").listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File f = files[i];
            if (f.getPath().indexOf("bootstrap") > -1)
            {
                updateFile(f);
            }
        }
    }

    private static void updateFile(File f)
    {
        KetanUtilities ketanUtilities = KetanUtilities.getInstance();
        String[] txt2StrArr = ketanUtilities.txt2StrArrInstance(f, null);
        for (int i = 0; i < txt2StrArr.length; i++)
        {
            String temp = txt2StrArr[i];
            // An entry already carrying CRC= is cut just before it, dropping the comma, so its CRC
            // is recomputed. A commented entry with a CRC is left as it was. Every other entry,
            // including one with no CRC yet, gets ,CRC=<value> appended.
            int indexOf = temp.indexOf("CRC=");
            if (indexOf > -1)
            {
                temp = temp.substring(0, indexOf -1);
                if (temp.startsWith("#"))
                {
                    continue;
                }
            }
            long crcForString = getCrcForString(temp);
            StringBuffer sb = new StringBuffer(temp);
            sb.append(',');
            sb.append("CRC=");
            sb.append(crcForString);
            txt2StrArr[i] = sb.toString();
        }
        ketanUtilities.txtArrToFile(txt2StrArr, f);
    }

    private static long getCrcForString(String temp)
    {
        // Resetting the shared instance keeps earlier input out of the result; the bytes come from
        // the platform default charset.
        CRC32 crc2 = getCrc();
        crc2.reset();
        crc2.update(temp.getBytes());
        long crcForString = crc2.getValue();
        return crcForString;
    }
      public static void main(String[] args)
      {
         updateCrcInFile();
      }
      public  int readPropertyInt(String filename,String subDirectory ,String word,int def)
      {

          // Passes the default as text so a missing key yields it; unparseable text such as 12a
          // also gives def.
          String temp=readProperty(filename,subDirectory,word,Integer.toString(def));
          int tempInt=0;
          try
          {
              tempInt=Integer.parseInt(temp);
          }
          catch(Exception e)
          {
              tempInt=def;
          }
          return tempInt;
      }

      public  double readPropertyDouble(String filename,String subDirectory ,String word,double def)
      {
          String temp=readProperty(filename,subDirectory,word,Double.toString(def));
          double tempDouble=0;
          try
          {
              tempDouble=Double.parseDouble(temp);
          }
          catch(Exception e)
          {
              tempDouble=def;
          }
          return tempDouble;
      }

      public Object loadClass(String className) throws Exception
      {
         return Class.forName(className).newInstance();
      }

      public boolean readPropertyBoolean(String filename,String subDirectory ,String word,boolean def)
      {
          String check=null;
          if(def)
              check="true";
          else
              check="false";
          String ans=readProperty(filename,subDirectory,word,check);
          boolean ret=false;
          try
          {
              // Boolean.valueOf doesn't throw, so any text other than true (in any case), e.g.
              // yes, gives false even when def is true.
              ret=Boolean.valueOf(ans).booleanValue();
          }
          catch(Exception e)
          {
              return def;
          }
          return ret;
      }
        // for getting the user defined validator
        public ValidatorIfc getValidator(String type)
        {
        	// Only IP_VALIDATOR is recognised; any other type gives null.
        	if(type.equals("IP_VALIDATOR"))
        	{
        		return new ValidateIP();
        	}
        	return null;
        }
        public ArrayList readPropertyArray(String filename,String subDirectory ,int maxNumber)
        {
            ArrayList temp=new ArrayList();
            // A value of -1 means no upper limit and anything lower is rejected; 0 returns an
            // empty list.
            if(maxNumber<-1)
            {
                throw new RuntimeException("Invalid Max Number Value");
            }
            if(maxNumber==-1)
            {
                maxNumber=Integer.MAX_VALUE;
            }
            for(int z=0;z<maxNumber;z++)
            {
                // Reads keys subDirectory.0, subDirectory.1 and so on, and stops at the first
                // missing one; entries 0, 1 and 3 give only two values.
                String temp1=readProperty(filename,subDirectory,Integer.toString(z),null);
                if(temp1==null) break;
                temp.add(temp1);

            }
            return temp;
        }
   
}
