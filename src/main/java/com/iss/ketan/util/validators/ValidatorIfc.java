package com.iss.ketan.util.validators;

/**
 * This is the main Validator Interface.
 * Please note that at present ONLY following validator are implemented:-
 * 1. ValidateIP
 */
public interface ValidatorIfc
{
	/**
	 * Name of the IP Validator.
	 */
    public static final String IP_VALIDATOR="IP_VALIDATOR";
	/**
	 * This method validate the content of object.
	 * Concreate Implementation must be careful about
	 * Null and weird condition.
	 *
	 * @return TRUE if validation succeeded else False
	 */
    boolean validate(Object obj);
    /**
     *@return int Reason code for success or failure
     */
    int getReasonCode();
    
	/**
	 * Textual description of reason code
	 */
	String getReasonCodeDesc();
}
