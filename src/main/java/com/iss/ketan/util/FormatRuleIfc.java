/*
 * Declares a number format rule: the key names that DefaultFormatRule matches as prefixes in its
 * settings string, the accessors for the settings, and the steps that configure it.
 */
package com.iss.ketan.util;

public interface FormatRuleIfc
{
    public static final String PF_STR="isPF";
    
    public static final String KGMT_STR="isKMGT";
    
    public static final String FORMAT_PATTERN_STR="FORMAT_PATTERN_STR";
 
    public static final String PREFIX_STR="preFix";

    public static final String SPECIAL_MF="SPECIAL_MF";

    public static final String POSTFIX_STR="postFix";
    
    


    String preProcessValue(String value, double dvalue);

    boolean isKMGTRequired();

    String getFormattingPattern();

    char[] getPFchars();

    boolean isPF();

    String getPreFix();
  String getPostFix();


  /**
   * The shown implementation reads both the settings and the default settings here, so it works
   * only when they were set before this call.
   */
  void applyActualSettings();

    void setSettings(Object object);


   void setDefaultSettings(FormatRuleIfc object);

}
