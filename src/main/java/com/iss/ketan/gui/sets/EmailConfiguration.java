/*
 * Holds e-mail sending settings as values under fixed string keys in a Hashtable, with typed
 * getters and setters. Getters fall back to fixed defaults when a key is missing or holds another
 * type, and the password is kept with each character shifted up by one. The copying constructor
 * reads the same keys out of a plain Hashtable.
 */
package com.iss.ketan.gui.sets;

import java.util.Hashtable;

public class EmailConfiguration extends Hashtable
{
	private static final transient String smtpKey = "smtp";
	private static final transient String displayName = "displayname";
	private static final transient String emailIDTO = "emailid";
	private static final transient String emailIDFrom = "from";
	private static final transient String authenticationRequired = "authenticationrequired";
	private static final transient String loginName = "loginname";
	private static final transient String emailPass = "emailpasstxt";
	private static final transient String smtpPort = "smtpPort";

	/** Copies the known settings from a plain hashtable. */
	public EmailConfiguration(Hashtable ht)
	{
		// Each value is cast to its expected type; a value of another type throws, and the empty
		// catch ends the copy there, keeping only the keys copied before it.
		try {
			String temp = (String) ht.get("smtp");
			if (temp != null) {
				setSMTPServerName(temp);
			}
			temp = (String) ht.get("displayname");
			if (temp != null) {
				setDisplayName(temp);
			}
			temp = (String) ht.get("emailid");
			if (temp != null) {
				setEmailTo(temp);
			}
			temp = (String) ht.get("from");
			if (temp != null) {
				setEmailFrom(temp);
			}

			Boolean b = (Boolean) ht.get("authenticationrequired");
			if (b != null) {
				setAuthenticationRequired(b.booleanValue());
			}
			temp = (String) ht.get("loginname");
			if (temp != null) {
				setLoginName(temp);
			}
			// the stored password is already encoded, so it is copied as is
			temp = (String) ht.get("emailpasstxt");
			if (temp != null) {
				put("emailpasstxt", temp);
			}

			temp = (String) ht.get("smtpPort");
			if (temp != null) {
				setSmtpPort(temp);
			}
		} catch (Exception e) {
		}
	}

	public EmailConfiguration()
	{
	}

	public void setSMTPServerName(String name) {
		// Hashtable rejects null values, so passing null to this or any other setter throws
		// NullPointerException.
		put("smtp", name);
	}

	public String getSMTPServerName() {
		// Returns the stored name, or the fixed default when the key is absent or its value is not
		// a String.
		try {
			String s = (String) get("smtp");
			if (s != null) {
				return s;
			}
			return "yourserver";
		}
		catch (Exception e) {
			return "yourserver";
		}
	}

	public void setDisplayName(String name) {
		put("displayname", name);
	}

	public String getDisplayName() {
		try {
			String s = (String) get("displayname");
			if (s != null) {
				return s;
			}
			return "";
		}
		catch (Exception e) {
			return "";
		}
	}

	public void setEmailTo(String name) {
		put("emailid", name);
	}

	public String getEmailTo() {
		try {
			String s = (String) get("emailid");
			if (s != null) {
				return s;
			}
			return "emailtosent@a.com";
		}
		catch (Exception e) {
			return "emailtosent@a.com";
		}
	}

	public void setEmailFrom(String name) {
		put("from", name);
	}

	public String getEmailFrom() {
		try {
			String s = (String) get("from");
			if (s != null) {
				return s;
			}
			return "yourname@yourserver.com";
		}
		catch (Exception e) {
			return "yourname@yourserver.com";
		}
	}

	public void setAuthenticationRequired(boolean on) {
		put("authenticationrequired", new Boolean(on));
	}

	public boolean isAuthenticationRequired() {
		try {
			// A missing key yields null, whose booleanValue call throws and is caught, so the
			// default is false.
			return ((Boolean) get("authenticationrequired")).booleanValue();
		}
		catch (Exception e) {
			return false;
		}
	}

	public void setLoginName(String name) {
		put("loginname", name);
	}

	public String getLoginName() {
		try {
			String s = (String) get("loginname");
			if (s != null) {
				return s;
			}
			return "yourname";
		}
		catch (Exception e) {
			return "yourname";
		}
	}

	/** Stores the password with every character shifted up by one. */
	public void setEmailPass(String name)
	{
		// Example: "abc" is stored as "bcd", and getEmailPass subtracts one from each character to
		// give "abc" back.
		char[] c = name.toCharArray();
		int len = c.length;
		for (int i = 0; i < len; i++) {
			c[i] = ((char) (c[i] + '\001'));
		}
		put("emailpasstxt", new String(c));
	}

	/** Reverses the character shift applied by setEmailPass. */
	public String getEmailPass() {
		try {
			// When no password is stored, toCharArray on null throws, the catch swallows it and
			// the method returns null.
			String tempstr = (String) get("emailpasstxt");

			char[] c = tempstr.toCharArray();
			int len = c.length;
			for (int i = 0; i < len; i++) {
				c[i] = ((char) (c[i] - '\001'));
			}
			return new String(c);
		}
		catch (Exception e) {
		}
		return null;
	}

	public String getSmtpPort()
	{
		// A missing port gives "25"; the stored value must be a String, since setSmtpPort accepts
		// any Object but this cast throws for other types.
		Object port = get("smtpPort");
		if (port == null) {
			port = "25";
		}
		return (String) port;
	}

	public void setSmtpPort(Object port)
	{
		put("smtpPort", port);
	}
}
