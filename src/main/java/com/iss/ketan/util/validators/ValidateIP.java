package com.iss.ketan.util.validators;

import java.util.StringTokenizer;

/**
 * This class is used to validate an IPv4 address in dotted form,
 * e.g. 192.168.1.1. Each of the four parts must be a number
 * between 0 and 255.
 */
public class ValidateIP implements ValidatorIfc
{
	/**
	 * Not read or written by any method shown here.
	 */
	int reason = -1;

	/**
	 * This method determines whether the string passed in as parameter is valid
	 * IPv4 address or not.
	 * @param obj object that is to be validated
	 */
	public boolean validate(Object obj)
	{
		String rawData = null;
		//Check whether the object is instance of String
		if(obj instanceof String)
		{
			rawData = (String)obj;
			// Trimming first means surrounding whitespace counts neither toward the length check
			// nor toward the leading and trailing dot check.
			rawData =rawData.trim();
			//reject a leading or trailing dot, or two dots in a row, immediately.
			if(rawData.endsWith(".") || rawData.startsWith(".") || rawData.indexOf("..") != -1)
			{
				return false;
			}

			//if length of string is less than 7 then exit immediately.
			if(rawData.length()<7)
			{
				return false;
			}
			//separate the string using . as delimeter
			StringTokenizer st = new StringTokenizer(rawData,".");
			// StringTokenizer drops empty tokens between consecutive dots, so only non-empty parts
			// are counted.
			int countTokens= st.countTokens();
			//there must be exactly four parts.
			if(countTokens!=4)
			{
				return false;
			}

				while(st.hasMoreElements())
				{
					String token = (String)st.nextElement();
					try
					{
						//parsing fails for parts containing characters
						//that cannot be converted to integer, e.g. a,b,c etc
						int value = Integer.parseInt(token);
							if(value>255)
							{
								return false;
							}
							// parseInt accepts a leading sign, so a part like "-1" parses and must
							// be rejected here.
							if(value<0)
							{
								return false;
							}
					}catch(Exception e)
					{
						// Any part that does not parse, e.g. "a", rejects the whole address.
						return false;
					}
				}
				return true;
			}
			else
			{
				//if the object isn't String then basically its not an IP address
				return false;
			}
	}

	/**
	 *@return int Reason code for success or failure
	 */
  public int getReasonCode()
  {
	  return 0;//TODO :Yet to be implemented
  }
  
  /**
   * Textual description of reason code
   */
  public String getReasonCodeDesc()
  {
	  return "Not Yet Implemented";//TODO :Yet to be implemented
  }


	/*** Testing
	 */
	public static void main(String[] args)
	{
		ValidateIP vip = new ValidateIP();
		System.out.println(new StringBuffer().append("ValidateIP.main()").append(vip.validate("2.1.2.3")).toString());
	}
}
