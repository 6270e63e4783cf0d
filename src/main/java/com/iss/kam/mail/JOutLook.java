package com.iss.kam.mail;

import com.iss.kam.util.ArrayFunctions;
import com.iss.kam.util.FileFunctions;
import com.iss.kam.util.IO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.Timer;

/**
 * Stores mails as files under EmailData/<identity>. accounts.sets maps each account name to its
 * settings and pending mail times, and maps DEFAULT_ACCOUNT to an account name.
 */
public class JOutLook 
{
	/**
	 * For priority settings
	 */
	private final String[] priorities = {"","High","","Normal","","Low"};
	
	/**
	 * for PRIORITY_NORMAL 
	 */
	public static int PRIORITY_NORMAL = 3;
	
	/**
	 * for PRIORITY_HIGH
	 */
	public static int PRIORITY_HIGH = 1;
	
	/**
	 * for PRIORITY_LOW
	 */
	public static int PRIORITY_LOW = 5;
	
	/**
	 * messetypes
	 */
	private final String[] messetypes = {"text/plain","text/html"};
	
	/**
	 * Default Account
	 */
	public static final String DEFAULT_ACCOUNT = "default";
	
	/**
	 * MESSE_TYPE_ID_TEXT_PLAIN
	 */
	public static int MESSE_TYPE_ID_TEXT_PLAIN = 0;
	
	/**
	 * MESSE_TYPE_ID_TEXT_HTML
	 */
	public static int MESSE_TYPE_ID_TEXT_HTML = 1;
	
	
	/**
	 * delay in milliseconds before retrying after a failed send, default is 2 min
	 */
	private int timerFreq = 60000*2;
		
	/**
	 * Timer to run repetetively to check for any unsent emails
	 */
	private Timer timer;
	
	/**
	 * current account used
	 */
	private String currentAccountName = "";
	
	/**
	 * status of spool sending
	 */
	private boolean mailOperationDone = true; 
	
	/**
	 * deletes the mail file and its attachments once sent
	 */
	private boolean deleteOnSent = true;
	
	/**
	 * identity
	 */
	private final String identity;
	
	/**
	 * shows error pop-ups
	 */
	private boolean showPopUp = true;
	
	/**
	 * uses the "main" identity
	 */
	
	public JOutLook()
	{
		this("main");
	}
	
	/**
	 * @param identity name of the folder under EmailData
	 */
		
	public JOutLook(String identity)
	{
		// identity names the folder under EmailData that holds this instance's accounts and spool.
		this.identity = identity;
	}
	
	/**
	 * adds account to JOUtlook. call this method for all Mail Accounts
	 * @param smtpServer
	 * @param userName
	 * @param pass
	 * @param isAuthReqd
	 * @param accountName for identifying the account
	 * @param default_acc do you want to declear it as default setting
	 */
	public void addMailAccount(String smtpServer,String userName,String pass,boolean isAuthReqd,String accountName,String fromEmailID,String titleName,boolean default_acc)
	{
		Hashtable ht = new Hashtable();
		ht.put("smtpServer",smtpServer);
		ht.put("userName",userName);
		ht.put("pass",pass);
		ht.put("isAuthReqd",new Boolean(isAuthReqd));
		ht.put("fromEmailID",fromEmailID);
		try
		{ ht.put("titleName",titleName); } catch (Exception ey) {ey = null;}
		ht.put("accountName",accountName);
		if (titleName!=null) ht.put("titleName",titleName);
		
		Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
		if (accounts==null) accounts = new Hashtable();
		
		accounts.put(accountName,ht);		
		if (default_acc) accounts.put(DEFAULT_ACCOUNT, accountName);
		
		// The first account added becomes the default when none is set.
		if (accounts.get(DEFAULT_ACCOUNT)==null) 
		{ accounts.put(DEFAULT_ACCOUNT, accountName); }
		
		IO.writeHashtable(accounts, "EmailData" + File.separator + identity + File.separator + "accounts.sets");		
	}
	
	
	/**
	 * Used to configurew mail accounts
	 * @param smtpServer NULL, to not configure
	 * @param userName NULL, to not configure
	 * @param pass NULL, to not configure
	 * @param isAuthReqd
	 * @param accountName NULL, to not configure
	 * @param default_acc
	 */
	
	public void configMailAccount(String smtpServer,String userName,String pass,boolean isAuthReqd,String accountName,String fromEmailID,String titleName,boolean default_acc)
	{
		Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity +File.separator+"accounts.sets");
		// Throws when the accounts file is missing. Accounts can be edited only after
		// addMailAccount.
		if (accounts==null) throw new NullPointerException("No Account Found");
		
		Hashtable accData = null;
		try {accData = (Hashtable)accounts.get(accountName);} catch (Exception e) {try { throw e;} catch (Exception ey) {ey = null;}}
		if (smtpServer!=null)
		accData.put("smtpServer",smtpServer);
		
		if (userName !=null)
		accData.put("userName",userName);
		
		if (pass !=null)
		accData.put("pass",pass);
		
		accData.put("isAuthReqd",new Boolean(isAuthReqd));
		
		if (accountName !=null)
		accData.put("accountName",accountName);
		
		if (fromEmailID !=null)
		accData.put("fromEmailID",fromEmailID);
		if (titleName !=null)
		accData.put("titleName",titleName);
		
		accounts.put(accountName,accData);
		
		if (default_acc) accounts.put(DEFAULT_ACCOUNT, accountName);
		
		
		IO.writeHashtable(accounts, "EmailData" + File.separator + identity + File.separator + "accounts.sets");		
	}
	
	/**
	 * Gets the available accounts avaliable with given name
	 * @param identity
	 * @return
	 */
	public final static String[] getAvailableAccounts(String identity)
	{
		if (identity==null) identity = "main";
		Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
		if (accounts==null) return new String[0];
		// The default key is dropped so that only account names are returned, in Hashtable
		// enumeration order.
		accounts.remove(JOutLook.DEFAULT_ACCOUNT);
		Enumeration en = accounts.keys();
		String[] arr = new String[0];
		while (en.hasMoreElements())
		{
			arr = ArrayFunctions.appendStringArray(arr, (String)en.nextElement());
		}
		return arr;
	}
	
	/**
	 * mke specificced account as default
	 * @param accountName
	 */
	public void setDefaultAccount(String accountName)
	{
		Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
		if (accounts==null) return;
		Hashtable ht = null;
		try
		{
			ht = (Hashtable)accounts.get(accountName);
			if (ht==null) return;
			accounts.put(DEFAULT_ACCOUNT, accountName);
			IO.writeHashtable(accounts, "EmailData" + File.separator + identity+File.separator + "accounts.sets");
		}
		catch (Exception e) {e = null;}
	}
	
	/**
	 * addes the specified email to the specified account in the spool. It iterates thro' the spool and sends all the unsent mails.
	 * This iteration is done by calling emptySpool(). the spool is added to the local (within the application) harddrive.
	 * @param toEmailId use ; to send mails to multiple id, ; and no space
	 * @param sub
	 * @param messe
	 * @param messeTypeID
	 * @param accountName
	 * @return
	 */
	public boolean addPlainEmailToSpool(String toEmailId,String sub,String messe,int messeTypeID,String accountName)
	{
		return addEmailToSpool(toEmailId,null,null,sub,messe,messeTypeID,false,PRIORITY_NORMAL,null,accountName);
	}
	
	/**
	 * addes the specified email as its attachments to the specified account in the spool. It iterates thro' the spool and sends all the unsent mails.
	 * @param toEmailId use ; to send mails to multiple id, ; and no space
	 * @param subject
	 * @param messe
	 * @param messeTypeID
	 * @param atachmentFiles files to attach
	 * @param accountName
	 * @return
	 */
	public boolean addEmailWithAttachmentToSpool(String toEmailId,String subject,String messe,int messeTypeID,File[] atachmentFiles,String accountName)
	{
		return addEmailToSpool(toEmailId,null,null,subject,messe,messeTypeID,false,PRIORITY_NORMAL,atachmentFiles,accountName);
	}
	
	/**
	 * 
	 * @param toEmailId
	 * @param ccEmailID
	 * @param bccEmailID
	 * @param sub
	 * @param messe
	 * @param messeTypeID
	 * @param rr request receipt
	 * @param priority
	 * @param attachments
	 * @param accountName
	 * @return true if successfully added to spool
	 */
	public boolean addEmailToSpool(String toEmailId,String ccEmailID,String bccEmailID,String sub,String messe,int messeTypeID,
			boolean rr,int priority,File[] attachments,String accountName)
	{
		Hashtable ht = new Hashtable();
		
		ht.put("toEmailId",toEmailId);
		// Hashtable rejects null values, so a null cc or bcc leaves the key out instead of
		// failing. The other fields have no such guard.
		try {ht.put("ccEmailID",ccEmailID);}catch (Exception ey) {ey = null;}
		try {ht.put("bccEmailID",bccEmailID);}catch (Exception ey) {ey = null;}	
		
		ht.put("sub",sub);
		ht.put("messe",messe);
    	// messeTypeID must be 0 or 1.
    	ht.put("messetype",messetypes[messeTypeID]);
    	ht.put("rr",new Boolean(rr));
    	// Only priorities 1, 3 and 5 map to a name. Other values up to 5 give an empty string, and
    	// larger values throw.
    	ht.put("msmail-priority",priorities[priority]);
		ht.put("priority",Integer.toString(priority));
		
    	
    	if (attachments!=null)
    	{
    		int attachmentslen = attachments.length; 
    		// A separate folder for each mail, named by time plus a random number, keeps
    		// attachments with the same file name apart.
    		String folderName = "EmailData" + File.separator +identity+File.separator+"Attachments"+File.separator+System.currentTimeMillis()+"_"+(new Random().nextLong());
    		File f = new File(folderName);
    		if (!f.exists()) f.mkdirs();
    		
    		for (int i=0;i<attachmentslen;i++)
    		{
    			String fname = attachments[i].getName();
    			int index = fname.lastIndexOf(File.separator);
    			if (index!=-1)
    			{
    				fname = fname.substring(index);    			
    			}
    			File fileToWrite = new File(f.getAbsolutePath()+File.separator+fname);
    			try {FileFunctions.copySmallFile(attachments[i], fileToWrite);} catch (Exception e) {e.printStackTrace();e=null;return false;}
    		}
    		ht.put("attachments",f.getAbsolutePath());
    	}
    	
		//filename is uniq
    	long mail_creation_time = System.currentTimeMillis();
		/**
		 * Saving the details in the accounts file as the number of pending email files
		 */
		/**
		 * accounts = Hashtable of (Hashtable[accountName = hashtable])
		 * Hashtable of accData = Hashtable[smtpServer,userName,pass,isAuthReqd,accountName,pendingEmails]
		 * pendingEmails = long[]
		 */
		synchronized (this)
		{
		Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
		if (accounts==null) return false;
		Hashtable accData = null;
		Object accKey = accountName;
		
		// If the name is DEFAULT_ACCOUNT or unknown, the mail goes to the default account, and
		// accKey records which entry gets the pending time.
		if (!accountName.equals(JOutLook.DEFAULT_ACCOUNT)) { try {accData = (Hashtable)accounts.get(accountName);} catch (Exception ey) {ey = null;}
		}
		
		if (accData==null)
		{
			Object defacc = accounts.get(JOutLook.DEFAULT_ACCOUNT);
			if (defacc==null) return false;
			try {accData = (Hashtable)accounts.get(defacc);} catch (Exception ey) {ey = null; return false;}
			accKey = defacc;
		}
			
		
		long[] pend = null;
		try {pend = (long[])accData.get("pendingEmails");} catch (Exception ey) {ey = null;}
		while (containsLong(pend, mail_creation_time) || new File("EmailData" + File.separator +identity+File.separator+mail_creation_time+".ol").exists()) mail_creation_time++;
		try
		{
			long[] timings = (long[])accData.get("pendingEmails");
			timings = ArrayFunctions.appendLongArray(timings, mail_creation_time);
			accData.put("pendingEmails", timings);
		}
		catch (Exception e) {e = null; accData.put("pendingEmails", new long[]{mail_creation_time});}
		
		accounts.put(accKey, accData);
		// The accounts file is written before the mail file. The return value reflects only the
		// mail file write.
		IO.writeHashtable(accounts, "EmailData" + File.separator + identity+File.separator + "accounts.sets");
		return  IO.writeHashtable(ht, "EmailData" + File.separator +identity+File.separator+mail_creation_time+".ol");			
		}
	}
	
	
	/**
	 * It iterates thro' the spool and sends all the unsent mails. This iteration is done by calling emptySpool().
	 * the spool is added to the local (within the application) harddrive.
	 */
	public void emptySpool()
	{
		Thread th = new Thread()
		{
			public void run()
			{
				sendAllMails();
			}
		};		
		// Sending runs on a low-priority background thread so the caller is not blocked.
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();
	}
	
	
	private static boolean containsLong(long[] arr, long value)
	{
		if (arr==null) return false;
		for (int i=0;i<arr.length;i++) if (arr[i]==value) return true;
		return false;
	}
	
	final void sendAllMails()
	{
		File f = new File("EmailData" + File.separator +identity);
		File[] farr = f.listFiles();
		SendMail sm = new SendMail(showPopUp);
		// The timer is stopped only when the identity folder holds at most one entry, such as
		// accounts.sets alone.
		if (farr.length<=1 && timer!=null && timer.isRunning())
		{
			timer.stop();
			timer = null;
			mailOperationDone = true;
			return;
		}
		else
		{
			/**
			 * Hashtable of accounts of Hashtable[accountName = hashtable of (Hashtable) ]
			 * Hashtable in which accountName = Hashtable = String[]
			 * Hashtable = Hashtable[String= definedname = String/boolean]
			 * String[] = String[mail file names]=> each mail file contains Hashtable[tolist,cclist,bcclist..... etc]
			 */
			Hashtable accounts = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
			
		    // The default key is taken out so that the loop sees only account names. The default
		    // account is sent first and skipped later. The accounts file is not rewritten from
		    // this table.
		    String defAccName = (String)accounts.remove(DEFAULT_ACCOUNT);
		    mailOperationDone = true;
		    if (performMailingTask(sm,defAccName,accounts)) accounts.remove(defAccName);
		    
		    Enumeration en = accounts.keys();
		    while (en.hasMoreElements())
		    {
		    	String accountName = (String)en.nextElement();
		    	if (accountName.equals(defAccName)) continue;
		    	if (!performMailingTask(sm,accountName,accounts)) continue;
		    }
		    // A retry is scheduled only when a send of this pass failed.
		    if (!mailOperationDone) startTimer();		    
		}
				
	}
	
	
	/**
	 * Method used to send All the mails in the spool
	 * @param sm
	 * @param accountName
	 * @param accounts 
	 * @return if the task is successfully done
	 */
	private final boolean performMailingTask(SendMail sm,String accountName,Hashtable accounts)
	{
	    Hashtable smtpData = (Hashtable)accounts.get(accountName);
	    // If connecting fails, the pending list is left intact and a retry is requested.
	    if (!loadDetailsAndInitServer(sm,smtpData)) {mailOperationDone = false;return false;}
	    
	    long[] pendinglist = (long[])smtpData.get("pendingEmails");
	    if (pendinglist==null) pendinglist = new long[0];
	    int pendinglistlen = pendinglist.length;
	    long[] failedlist = new long[0];
	    
		for (int i=0;i<pendinglistlen;i++)
		{
			File emailFile = new File("EmailData" + File.separator+identity+File.separator+pendinglist[i]+".ol");
			if (!emailFile.exists()) continue;
			Hashtable emaildata = IO.readHashtable(emailFile.getAbsolutePath());
			if (sendEMail(sm,emaildata))
			{				
				if (deleteOnSent) emailFile.delete();
			}
			else
			{
				mailOperationDone = false;
				failedlist = ArrayFunctions.appendLongArray(failedlist, pendinglist[i]);
			} 
		}
		
		// The accounts file is read again here; the mails that failed stay pending, for the
		// retry, along with mails queued while this pass ran.
		synchronized (this)
		{
		Hashtable accounts1 = IO.readHashtable("EmailData" + File.separator +identity+File.separator+"accounts.sets");
	    Hashtable ht = (Hashtable)accounts1.get(accountName);
	    long[] current = (long[])ht.get("pendingEmails");
	    if (current!=null) for (int i=0;i<current.length;i++) if (!containsLong(pendinglist, current[i])) failedlist = ArrayFunctions.appendLongArray(failedlist, current[i]);
	    if (failedlist.length == 0) ht.remove("pendingEmails"); else ht.put("pendingEmails", failedlist);
	    accounts1.put(accountName, ht);
	    IO.writeHashtable(accounts1, "EmailData" + File.separator + identity+File.separator + "accounts.sets");
		}
	    
	    return true;
	}
	
	/**
     * Initializes connection to the server to send mails
     * @param sm
     * @param ht
     * @return
     */
    private final boolean loadDetailsAndInitServer(SendMail sm,Hashtable ht)
    {
    	String smtpServer = (String)ht.get("smtpServer");
        String userName = (String)ht.get("userName");
        String pass = (String)ht.get("pass");
        // Unboxing throws if isAuthReqd is missing.
        boolean isAuthReqd = (Boolean)ht.get("isAuthReqd");
        String fromEmailID = (String)ht.get("fromEmailID");
        String titleName = "";
        try {titleName = (String)ht.get("titleName");} catch (Exception e) {titleName = fromEmailID; e = null;}
        // initAndAuth returns 0 on success.
        if (sm.initAndAuth(smtpServer,userName,pass,fromEmailID,titleName,isAuthReqd) == 0 ) return true;
        return false;
    }
	
	/**
	 * sends the specified mail
	 * @param sm
	 * @param emaildata
	 * @return if sent successfully
	 */
	private final boolean sendEMail(SendMail sm,Hashtable emaildata)
	{
		String toEmailId = null;
    	String ccEmailID = null;
    	String bccEmailID = null;
    	String fromEmailID = null;
    	String titleName = null;
		String sub = null;
    	String messe = null;
    	String messetype = null;
		String priority = null;
		String msmail_priority = null;
			    	
		try
		{
	    	toEmailId = (String)emaildata.get("toEmailId");
	    	sub = (String)emaildata.get("sub");
	    	messe = (String)emaildata.get("messe");
	    	messetype = (String)emaildata.get("messetype");
			msmail_priority = (String)emaildata.get("msmail-priority");
			priority = (String)emaildata.get("priority");
			boolean rr = ((Boolean)emaildata.get("rr")).booleanValue();
			try {ccEmailID = (String)emaildata.get("ccEmailID");} catch (Exception ey) {ey = null;}
			try {bccEmailID = (String)emaildata.get("bccEmailID");} catch (Exception ey) {ey = null;}
			
			String[] attachments = null;
			File[] attachmentsF = null;
			File attachmentsFolderF = null;
			int attlen = 0;
			try
			{	
				// With no attachments key, this throws and is caught, and attachments stays null.
				attachmentsFolderF = new File((String)emaildata.get("attachments"));
				attachmentsF = attachmentsFolderF.listFiles();				
				attlen = attachmentsF.length;
				attachments = new String[attlen];
				for (int i=0;i<attlen;i++)
					attachments[i] = attachmentsF[i].getAbsolutePath();
			}
			catch (Exception e) { e = null;}
			
			//send
			if (sm.sendEMail(toEmailId,ccEmailID, bccEmailID, sub, messe, messetype, rr, priority, msmail_priority, attachments)==0)
			{
				if (attachments!=null && deleteOnSent)
				{
					for (int i=0;i<attlen;i++)
						attachmentsF[i].delete();
					// The folder is deleted after its files, since a non-empty directory cannot be
					// deleted.
					attachmentsFolderF.delete();
					return true;
				}
				else
				{
					return true;
				}	
			}
	    	
		}
		catch (Exception e) {e =null; return false;}
		return false;
	}
	
	
	/**
	 * starts the timer that calls emptySpool() at freq 
	 */
	private final void startTimer()
	{
		// Only one retry timer exists at a time.
		if (timer!=null) {timer.stop(); timer = null;}
		timer = new Timer(timerFreq,new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						emptySpool();
					}
				});
		timer.start();
		// Calling setRepeats after start still makes the timer fire once. Each firing calls
		// emptySpool, which starts a new timer only if a send failed again.
		timer.setRepeats(false);
	}
	
		
	/**
	 * initiates the retry freq in milliseconds.
	 * @param timerFreq default is 2 min 
	 */
	public void setSendFailTimeFreq(int timerFreq)
	{
		this.timerFreq = timerFreq;
		// A running timer takes the new delay. Timers started later use timerFreq.
		if (timer!=null && timer.isRunning()) timer.setDelay(timerFreq);		
	}
	
	/**
	 * @param showPopUp whether error pop-ups are shown while sending
	 */
	public void setErrorPopUpVisible(boolean showPopUp)
	{
		this.showPopUp = showPopUp;
	}
}
