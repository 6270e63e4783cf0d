/*
 * Callbacks for reporting text and integer progress, polling for cancellation, and closing.
 */
package com.iss.ketan.export;

public interface ProgressInterface 
{
	public void setNote(String text);
	
	public void setTitle(String text);
	
	public void setMessage(String text);
	
	public void close();
	
	public void setProgress(int val);
	
	public boolean isCanceled();

}
