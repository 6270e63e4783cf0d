package com.iss.ketan.util;

/**
 * A abstract class to do formating related activities.This class is elegible
 * for application settings(based on
 * {@link com.iss.ketan.util.FormatRuleIfc#isKMGTRequired()} flag),default
 * settings and a given string for custom settings.All these flags are
 * independent of the class structure. This class providesthe information of the
 * perfix and postfix which may be same to all the subclasses.
 * 
 * 
 * @see com.iss.ketan.util.FormatRuleIfc#isKMGTRequired()
 */
public abstract class AbstractFormatRule implements FormatRuleIfc {
    /**
     * Settings of the current object. These are actual settings
     * {@link NumberFormatRule} after it parases the settings provided by the
     * user.
     */
    private Object settings;

    /**
     * Default Settings, it is also a subclass of this object. This is mainly
     * Used to provide and get the information
     *   
     */
    private FormatRuleIfc defaultSettings;

    /**
     * Is the incoming value has a %ge or pense.
     */
    boolean isPF = false;

    /**
     * Is the ruling provides exponential settings
     */
    boolean KMGTRequired = false;

    /**
     * PrePostFix
     */
    String preFix, postFix, specialMF;

    /**
     * Package-private like the fields around it, so same-package subclasses can write these
     * without the setters.
     */
    char[] pFchars;

    /**
     * formatting Pattern.
     */
    String formattingPattern;

    /**
     * Creates a new AbstractFormatRule object.
     */
    public AbstractFormatRule() {
    }

    /**
     * To get the formatting pattern.
     * 
     * @return String
     */
    public String getFormattingPattern() {
        // Null until setFormattingPattern is called. There is no default pattern.
        return formattingPattern;
    }

    /**
     * Gets the exceptional characters in the string.
     * 
     * @return char[]
     */
    public char[] getPFchars() {
        /** TODO temporaray correct */
        return null;
    }

    /**
     * Used to know the postfix text.
     * 
     * @return String
     * @see #getPreFix()
     */
    public String getPostFix() {
        // Null until set. Callers appending it must handle null.
        return postFix;
    }

    /**
     * gets the prefix text.
     * 
     * @return String
     */
    public String getPreFix() {
        // Null until set, like the postfix.
        return preFix;
    }

    /**
     * Gets the KMGT required flag
     * 
     * @see com.iss.ketan.util.FormatRuleIfc#isKMGTRequired()
     */
    public boolean isKMGTRequired() {
        // False unless setKMGTRequired(true) was called.
        return KMGTRequired;
    }

    /**
     * This is required to detect if the converted number should be pense or
     * For e.g if the number is 0.05 on a pense ruling, the conversion of PF
     * will carry it to 5% and not the pense.This method is required to know the
     * status of the scenario
     * 
     * @return boolean true if the Pense flag is found.
     *         {@link #isKMGTRequired()}
     */
    public boolean isPF() {
        // False unless setPF(true) was called.
        return isPF;
    }

    /**
     * sets the settings to the instance. These settings have nothing to do with
     * the applicable settings.that will be stored through
     * {@link #applyActualSettings()}.
     * 
     * @param settings The settings of the rule
     * @see #getSettings()
     * @see #applyActualSettings()
     */
    public void setSettings(Object settings) {
        // Stored raw. Nothing takes effect until a subclass's applyActualSettings reads it.
        this.settings = settings;
    }

    /**
     * gets the various object settings provided by
     * {@link #setSettings(Object)}
     * 
     * @return Object
     * @see #setSettings(Object)
     */
    public Object getSettings() {
        return settings;
    }

    /**
     * gets the default settings object
     * 
     * @return FormatRuleIfc
     * @see #setDefaultSettings(FormatRuleIfc)
     */
    public FormatRuleIfc getDefaultSettings() {
        // Shared reference: changes made to this object through another holder show here.
        return defaultSettings;
    }

    /**
     * sets the default settings for the object.
     * <h1> Important: This does not copy the Object. Since it can bext be cloned inside
     * the super class(Nature of interface) ,It only refers the object for some
     * settings</h1>.
     * 
     * @param defaultSettings NumberFormatRule or compatable object to be used
     *        as defaultsettings
     * @see #getDefaultSettings()
     */
    public void setDefaultSettings(FormatRuleIfc defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    /**
     * The value is pense of the value applied to the FormatRuleIfc
     * 
     * @param isPF boolean
     */
    public void setPF(boolean isPF) {
        this.isPF = isPF;
    }

    /**
     * set KMGT Required
     * 
     * @param required boolean
     */
    public void setKMGTRequired(boolean required) {
        KMGTRequired = required;
    }

    /**
     * Sets the prepix to the object
     * 
     * @param preFix String
     */
    public void setPreFix(String preFix) {
        this.preFix = preFix;
    }

    /**
     * set the post fix
     * 
     * @param postFix String
     */
    public void setPostFix(String postFix) {
        this.postFix = postFix;
    }

    /**
     * Sets the string buffer
     * 
     * @param fchars char[]
     */
    public void setPFchars(char[] fchars) {
        // Keeps the caller's array itself, so later changes to it show through.
        this.pFchars = fchars;
    }

    /**
     * Sets the string
     * 
     * @param formattingPattern String
     */
    public void setFormattingPattern(String formattingPattern) {
        this.formattingPattern = formattingPattern;
    }

    /**
     * Gets the string to be treated for PF._Default implementation is provided
     * 
     * @param value The value provided for pre formatting.
     * @param dvalue value as a double.
     * @return String
     * @see com.iss.ketan.util.FormatRuleIfc#preProcessValue(String, double)
     */
    public String preProcessValue(String value, double dvalue) {
        // A non-null string wins, even if it disagrees with dvalue. ("5%", 0.05) gives "5%".
        if (value != null) {
            return value;
        }
        // Java's double text form: 5 gives "5.0", 0.05 gives "0.05", and 12345678 gives
        // "1.2345678E7", since values of 10^7 and above switch to exponent form.
        return Double.toString(dvalue);
    }

    /**
     * Gets the special mapping numerical format which should be applied during
     * post processing
     * 
     * @return String
     */
    public String getSpecialMF() {
        // Null until setSpecialMF is called.
        return specialMF;
    }

    /**
     * The special number format which should be applied during post processing
     * 
     * @param specialMF String
     */
    public void setSpecialMF(String specialMF) {
        this.specialMF = specialMF;
    }

    /**
     * This subclasses must retrive the value from the super class and apply it
     * to the local settings.
     */
    public abstract void applyActualSettings();

}
