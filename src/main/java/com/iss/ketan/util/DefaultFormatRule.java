/*
 * Fills in the settings of a number format rule in two layers. First every field is copied from
 * the default rule, if there is one. Then entries from a comma-separated settings string of
 * "key=value" pairs override those fields. preProcessValue then multiplies a numeric value by the
 * special multiplier, if one was set.
 */
package com.iss.ketan.util;

import java.util.StringTokenizer;

public class DefaultFormatRule extends AbstractFormatRule 
{
     public DefaultFormatRule()
     {
     }

    public void applyActualSettings() 
    {
        FormatRuleIfc defaultSettings=getDefaultSettings();
        if(defaultSettings != null)
        {
             this.setPF(defaultSettings.isPF());
             this.setKMGTRequired(defaultSettings.isKMGTRequired());
             this.setFormattingPattern(defaultSettings.getFormattingPattern());
             this.setPreFix(defaultSettings.getPreFix());
             this.setPostFix(defaultSettings.getPostFix());
             // The special multiplier is not copied from the defaults; only the settings string
             // can set it.
             this.setPFchars(defaultSettings.getPFchars());
        }
        
        Object settings=getSettings();
        // Settings that are not a String are ignored, so only the default values apply.
        if(settings!= null && settings instanceof String)
        {
            String arr[]=getKeyValueArray(settings);
            for (int i = 0; i < arr.length; i++)
            {
                    String keyValue[]=getKeyValue(arr[i]);
                    System.out.println(keyValue[0]);
                    // Keys are matched by prefix, so a key such as "isPFx" also counts as isPF.
                    // For example, "isPF=true,preFix=Rs" turns PF on and sets the prefix to "Rs";
                    // unknown keys are skipped.
                    if(keyValue[0].startsWith(PF_STR))
                    {
                       // Any value other than "true", in any letter case, gives false.
                       boolean isPF=keyValue[1].equalsIgnoreCase("true");
                       this.setPF(isPF );
                    }else if(keyValue[0].startsWith(KGMT_STR))
                    {
                       boolean isKGMT=keyValue[1].equalsIgnoreCase("true");
                       this.setKMGTRequired(isKGMT );
                    }
                    else if(keyValue[0].startsWith(FORMAT_PATTERN_STR))
                    {
                       String formatPattern=keyValue[1];
                       System.out.println(" ..formatPattern"+formatPattern);
                       this.setFormattingPattern(formatPattern );
                    }
                    else if(keyValue[0].startsWith(PREFIX_STR))
                    {
                       String preFix=keyValue[1];
                       this.setPreFix(preFix);
                    }
                    else if(keyValue[0].startsWith(POSTFIX_STR))
                    {
                           String postFix=keyValue[1];
                           this.setPostFix(postFix);
                    }
                    else if(keyValue[0].startsWith(SPECIAL_MF))
                    {
                            String specialMF=keyValue[1];
                            this.setSpecialMF(specialMF);
                    }
            }
        }
    }

    private String[] getKeyValue(String str)
    {
       // An entry with no '=' makes substring throw before anything is stored, so both parts stay
       // "" and the entry matches no key.
       String arr[]={"",""};
       try
       {
            int indexOf=str.indexOf('=');
            arr[0]=str.substring(0, indexOf);
            arr[1]=str.substring(indexOf+1);
       }
       catch (Exception e)
       {
       }
       return arr;

    }

    private String[] getKeyValueArray(Object settings)
    {
        StringTokenizer st=new StringTokenizer((String)settings, ",");
        // StringTokenizer skips empty tokens, so "a=1,,b=2" gives two entries, not three.
        String strArr[]=new String[st.countTokens()];
        for (int i = 0; i < strArr.length; i++)
        {
            try
            {
                strArr[i]=(String)st.nextElement();
            }
            catch (Exception e2)
            {
            }
        }
        return strArr;
    }

    public String preProcessValue(String value,double dvalue)
    {
        if(value != null)
        {
            String specialMF=getSpecialMF();
            if(specialMF!= null)
            {
                try
                {
                    double factor=Double.parseDouble(specialMF);
                    double preval=Double.parseDouble(value);
                    preval=factor*preval;
                    return Double.toString(preval);
                }
                catch (Exception e)
                {
                }
            }
        }else
            return Double.toString(dvalue);
        return value;
    }


}
