package com.iss.ketan.driver.ethernet2serial;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Buffers writes to a socket stream. Every array write is flushed at once and then reported to
 * action listeners as an "OBE" event. I/O errors from array writes go to error listeners instead
 * of being thrown.
 */
public class EthernetBufferedOutputStream extends FilterOutputStream
{
    protected byte buf[];
	protected int count;
	private final ArrayList eventList = new ArrayList(5);
	ActionEvent obeEvent = new ActionEvent(this, 0, "OBE");
	
	private final ArrayList errorList = new ArrayList();
    
	public EthernetBufferedOutputStream(OutputStream out)
    {
		this(out, 512);
	}
    
	public EthernetBufferedOutputStream(OutputStream out, int size)
    {
		super(out);
		if (size <= 0)
            throw new IllegalArgumentException("Buffer size <= 0");
		buf = new byte[size];
	}

	/** Flush the internal buffer */
	private void flushBuffer() throws IOException
    {
		if (count > 0)
        {
			out.write(buf, 0, count);
			count = 0;
		}
	}

	/** Writes a byte.
      *
      * @param      b   the byte to be written.
      * @exception  IOException  if an I/O error occurs.
      */
	public synchronized void write(int b) throws IOException
    {
		if (count >= buf.length)
        {
			flushBuffer();
		}
		buf[count++] = (byte) b;
	}

	/**
	* Write the specified bytes to the underlying stream
	* <P>
	* @param b byte array
	* @param off offset
	* @param len length
	*/
	public synchronized void write(byte b[], int off, int len)
	{
		// A request at least as large as the buffer skips it. Bytes already buffered are flushed
		// first so output order is kept.
		if (len >= buf.length)
        {
			/*
            * If the request length exceeds the size of the output buffer,
			* flush the output buffer and then write the data directly.
			* In this way buffered streams will cascade harmlessly.
			*/
			try
            {
                flushBuffer();
                out.write(b, off, len);
            } catch (IOException e)
            {
                e.printStackTrace();
                exceptionOccured();
            }
			return;
		}

		// Makes room before the copy, so the copy below never runs past the end of buf.
		if (len > buf.length - count)
        {
			try
            {
                flushBuffer();
            } catch (IOException e)
            {
                e.printStackTrace();
                exceptionOccured();
                return;
            }
		}
		System.arraycopy(b, off, buf, count, len);
		count += len;
		// Each array write is pushed out straight away, so only single-byte writes wait in the
		// buffer until the next array write or flush.
		try
        {
            flush();
        } catch (IOException e)
        {
            e.printStackTrace();
            exceptionOccured();
        }
        // Listeners are notified whether or not the flush above succeeded.
        fireOBEEvent();
	}

	private void fireOBEEvent()
    {
		int size = eventList.size();
		for (int i = 0; i < size; i++)
        {
			ActionListener event = (ActionListener) eventList.get(i);
			event.actionPerformed(obeEvent);
		}
	}

	public synchronized void flush() throws IOException
    {
		flushBuffer();
		out.flush();
	}

	public void addActionlistener(ActionListener al)
    {
		eventList.add(al);
	}

	public void removeActionlistener(ActionListener al)
    {
		eventList.remove(al);
	}

	public void addErrorlistener(ActionListener al)
    {
		errorList.add(al);
	}

	public void removeErrorlistener(ActionListener al)
    {
		errorList.remove(al);
	}

	void exceptionOccured()
    {
		int size = errorList.size();
		for (int i = 0; i < size; i++)
        {
			ActionListener object = (ActionListener) errorList.get(i);
			// The event id is the listener's index in errorList.
			object.actionPerformed(new ActionEvent(this,i,"Writing Error"));
		}
	}
    
    /**
     * Swaps the target stream after a reconnect. Bytes still in buf go to the new stream on the
     * next flush.
     */
    protected void setOut(OutputStream out)
    {
        this.out = out;
    }
}
