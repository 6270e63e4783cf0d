/*
 * Sends e-mail through javax.mail in two steps: initAndAuth builds a Session from the SMTP host
 * and credentials, stores the sender and display name, and opens an SMTP Transport; sendEMail then
 * builds a MIME message from that Session and sender and sends it. Both methods report their
 * outcome as int codes rather than throwing, 0 for success and 1 to 4 for failures. Each caught
 * error is passed to a popup or to recordError, depending on showPopUp. sendEMail reads session
 * and from, so it needs an earlier successful initAndAuth; closeConnection closes the Transport
 * and clears both fields.
 */
package com.iss.kam.mail;

import com.iss.ketan.util.BapExceptionGUI;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail
{
	  private Session session = null;
	  /**
	   * Stays open between calls and is closed only by a later initAndAuth or by closeConnection;
	   * sending does not go through it.
	   */
	  private Transport tp    = null;
	  private static final long serialVersionUID = -585033;	 
	  
	  private String from    = null;
	  private String titlename = "";
	  private boolean showPopUp = true;
	  
	  public SendMail(){ }
	  
	  public SendMail(boolean showPopUp) {
		  this.showPopUp = showPopUp;
	  }
	  
	  /* smtpHost       = IP Address or Name of SMTP-Host 
	   * username       = SMTP-User/login (may be different from fromAddress)
	   * password       = Password for SMTP-Aut.
	   * from           = from e-mail address
	   * titlename      = the title name of the e-mail address
	   */
	  public int initAndAuth(String smtpHost, String username, String password, String from, String titlename,boolean isAuthReqd)
	  { 
		  // Every whitespace character is removed, wherever it appears. A blank string becomes ""
		  // rather than null, so only a null sender returns 4 here.
		  from = checkForWhiteSpace(from);
		  // The fields are assigned before the null check, so a rejected null sender also leaves
		  // from null for a later sendEMail.
		  this.from = from;
		  this.titlename = titlename;
		  
		  if(from == null)
		  {
			  return 4;
		  }
		  
		  // A per-call set that falls back to System.getProperties, so these mail keys stay with
		  // this session only.
		  Properties props = new Properties(System.getProperties());

		  props.put("mail.smtp.host", smtpHost);
		  if(isAuthReqd)
			  props.put("mail.smtp.auth", "true");

		  // A new session for each call, so each account logs in with its own authenticator.
		  session = Session.getInstance(props, new SimpleAuthenticator(username, password));
		  // Debug mode makes javax.mail print the SMTP exchange to System.out on every call.
		  session.setDebug(true);
		  // Closes the transport left by an earlier call before replacing it, and ignores any
		  // error from the close so re-initialising can go on.
		  if(tp != null)
		  {
			  try { tp.close(); } catch(Exception ce) { }
		  }
		  try 
		  {
			  tp = session.getTransport("smtp");
			  // The catches run from subclass to general: an authentication failure returns 1, a
			  // missing smtp provider returns 2, and any other failure returns 3.
			  tp.connect(smtpHost,username,password);
		  } 
		  catch (AuthenticationFailedException e) {
			  e.printStackTrace();
				if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
				e = null;
			  return 1;
		  }
		  catch (NoSuchProviderException e)
		  {
			  e.printStackTrace();
				if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
				e = null;
			  return 2;
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
				if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
				e = null;
			  return 3;
		  }
		  return 0;
		}
	  
	  private final String checkForWhiteSpace(final String str) {
		  if(str == null) return null;
		 
		  final char[] ch = str.toCharArray();
		  final StringBuffer sbn = new StringBuffer();
		  for(int i=0; i<ch.length; i++)
		  {
			  if(!Character.isWhitespace(ch[i]))
				  sbn.append(ch[i]);
			  
		  }
		  return sbn.toString();
	  }
	  
	  /* to     =  To address(es)
	   * cc     =  Cc address(es)
	   * bcc    =  Bcc address(es)
	   * sub    =  Subject
	   * messe  =  Message Text
	   * messetype = Mime Type (text/plain or text/html)
	   * rr     =  Enable "Read Receipt"?
	   * priority = priority
	   * MSpriority = MS priority
	   * attachment = attachment
	   */
	  public int sendEMail(String to,String cc,String bcc,String sub,String messe,String messetype,boolean rr,String priority,String MSpriority,String[] attachment)
	  throws Exception
	  {
		  MimeMessage message = new MimeMessage(session);
	        
	      to = checkForWhiteSpace(to);
		  cc = checkForWhiteSpace(cc);
		  bcc = checkForWhiteSpace(bcc);
		  
		  if(to == null)
		  {
			  return 4;
		  }
		  
		  // Set the from address
		  message.setFrom(new InternetAddress(from,titlename));
	      try
	      {
	          Multipart mp = new MimeMultipart();
	          MimeBodyPart[] mbp;
	          // Slot 0 holds the message text and slots 1 to n hold the n attachments, so
	          // attachment[i-1] goes into slot i.
	          if(attachment != null)
	        	  mbp = new MimeBodyPart[attachment.length+1];
	          else
	        	  mbp = new MimeBodyPart[1];
	          
	          // Addresses may be separated by ';' as JOutLook's javadoc says; javax.mail takes ','.
	          message.addRecipients(Message.RecipientType.TO, to.replace(';', ','));
	          if(cc != null)
	        	  message.addRecipients(Message.RecipientType.CC, cc.replace(';', ','));
	          if(bcc != null)	
	        	  message.addRecipients(Message.RecipientType.BCC, bcc.replace(';', ','));
	          message.setSubject(sub);
	          // Set X-Headers
	          message.setHeader("X-Priority", priority); // High = 1, Normal = 3, Low = 5
	          message.setHeader("X-MSMail-Priority", MSpriority); // High, Normal, Low
	          // Produces "<current millis>@<from>", so two messages sent in the same millisecond
	          // from one sender get the same ID.
	          message.setHeader("Message-ID", Long.toString(System.currentTimeMillis())+"@"+from);
	          
	          if (rr == true) 
	          // request acknowledgement for outgoing email
	              message.setHeader("Disposition-Notification-To", from); 
	          mbp[0] = new MimeBodyPart();
	          mbp[0].setText(messe);
	          // This replaces the content that setText put in, so messetype decides whether the
	          // body is sent as plain text or as HTML.
	          mbp[0].setDataHandler(new DataHandler(messe, messetype));
	          mp.addBodyPart(mbp[0]);
	          
	          // for attachments
	         try{	 
	          // With a null array, reading length throws and the catch below leaves only the text
	          // part. Any exception stops the remaining files from being added, but the message is
	          // still sent.
	          int attachmentlen = attachment.length;
	          for (int i=1;i<=attachmentlen;i++) 
	          {
	              mbp[i] = new MimeBodyPart();
	              FileDataSource fds = new FileDataSource(attachment[i-1]);
	              mbp[i].setDataHandler(new DataHandler(fds));
	              mbp[i].setFileName(fds.getName());
	              mp.addBodyPart(mbp[i]);
	          }
	         }
	         catch(Exception es){es=null;}
	          message.setContent(mp);
	          
	         
	          // The static send gets its own transport from the message's session, using that
	          // session's host property and authenticator rather than tp.
	          Transport.send(message);
	          return 0;
	      }
	      catch (SendFailedException  e)
	      {
				e.printStackTrace();
				if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
	    	 
	    	 // Each of the three address arrays may be null; it is replaced by an empty array so
	    	 // the length checks below hold.
	    	 Address[] add = e.getInvalidAddresses();
	    	 if(add == null) add = new Address[0];
	    	 StringBuffer sb = new StringBuffer();
	    	 if(add.length > 0) {
	    		 sb.append("Following addresses are found as InvalidAddresses");
	    	 	 for(int j=0; j<add.length; j++) {
	    	 		sb.append(add[j].toString());
	    	 		sb.append(", ");
	    	 	 }
	    	 	sb.append("\n");
	    	 }
	    	 add = e.getValidSentAddresses();
	    	 if(add == null) add = new Address[0];
	    	 if(add.length > 0) {
	    		sb.append("Message successfully Sent to ");
	    	 	for(int j=0; j<add.length; j++) {
	    	 		sb.append(add[j].toString());
	    	 		sb.append(", ");
	    	 	}
	    	 	sb.append("\n");
	    	 }   	 
	    
	    	  add = e.getValidUnsentAddresses();
	    	  if(add == null) add = new Address[0];
	    	  if(add.length > 0) {
	    		 sb.append("Following addresses are found as Valid Addresses, but message could not be sent");
	    		 for(int j=0; j<add.length; j++) {
	    		 	sb.append(add[j].toString());
	    		 	sb.append(", ");
	            }
	            sb.append("\n");
	          }
	          // This shares code 4 with a null "to" address, so callers cannot tell the two cases
	          // apart by the code alone.
	          return 4;
	      }
	      catch (Exception  e)
	      {
	    	  e.printStackTrace();
	    	  if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
	          e.printStackTrace();
	          return 3;
	      }
	  }
	    
	  public boolean closeConnection() 
	  {
	      try
	      {
	          // If tp is null (no initAndAuth yet, or already closed), this throws, the method
	          // returns false, and session keeps its value.
	          tp.close();
	          session = null;
	          tp = null;
	      }
	      
	      catch(Exception e)
	      {
	          e.printStackTrace();
	          if (showPopUp) new BapExceptionGUI(null, e, true);
				else BapExceptionGUI.recordError(e);
	          e.printStackTrace();
	          return false;
	      }
	      
	      return true;
	  }
	  
	  /**
	   * Applies only to errors reported after the call; the constructor taking a flag sets the
	   * same field.
	   */
	  public void showErrorPopUp(boolean showPopUp) {
		  this.showPopUp = showPopUp;
	  }
}
