/*
 * Holds one user name and password and hands that same pair to JavaMail each time a session asks
 * for authentication.
 */
package com.iss.kam.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Answers the SMTP login of one account.
 */
public class SimpleAuthenticator extends Authenticator
{
	private final String user;
	private final String password;

	public SimpleAuthenticator(String user, String password)
	{
		this.user = user;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(user, password);
	}
}
