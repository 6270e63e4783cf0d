/*
 * Defines the contract for reading typed configuration values, each with a caller-supplied
 * default, plus reflective instance creation and validator lookup; UtilityManager implements it.
 */
package com.iss.ketan.util;

import com.iss.ketan.util.validators.ValidatorIfc;

import java.util.ArrayList;

public interface UtilityManagerIfc
{

    public static final String TYPE = "UtilityManager";
    public String readProperty(String filename,String subDirectory ,String word,String def);
    public int readPropertyInt(String filename,String subDirectory ,String word,int def);
    public double readPropertyDouble(String filename,String subDirectory ,String word,double def);

    public Object loadClass(String className) throws Exception;
    public boolean readPropertyBoolean(String filename,String subDirectory ,String word,boolean def);
    public ValidatorIfc getValidator(String type);

    /**
     * In UtilityManager, a maxNum of -1 reads numbered keys with no limit.
     */
    public ArrayList readPropertyArray(String filename,String subDirectory ,int maxNum);
}
