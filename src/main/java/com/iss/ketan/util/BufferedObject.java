package com.iss.ketan.util;

/**
 * Caches up to maxBuffLevel results of readData, default 2. Each pointer slot holds the index
 * cached there, or -1 when empty.
 */
public abstract class BufferedObject {

	private final int[] pointer;
	private final Object[] data;
	private int lastLocation = 0;
	private final int maxBuffLevel;
	private boolean isWriteable = false;

	public BufferedObject() {
		this(2);
	}

	public BufferedObject(int maxBuffLevel) {
		pointer = new int[maxBuffLevel];
		for(int i=0;i < maxBuffLevel;i++) pointer[i] = -1;
		data = new Object[maxBuffLevel];
		this.maxBuffLevel = maxBuffLevel;
	}

	public Object getData(int index) {
		int tempPointer = KetanUtilities.search(pointer,index);
		if(tempPointer == -1) {
			//not buffered, the data has to be read
			if(isWriteable) {
				//we need to update all the changed buffered data here before discarding the original
				writeAllBufferedData();
			}
			// Misses replace slots round robin: with 2 slots, loads go to slots 0, 1, 0, 1, so the
			// oldest load is evicted however often it is used.
			tempPointer = lastLocation;
			lastLocation++;
			if(lastLocation == maxBuffLevel) lastLocation = 0;
			data[tempPointer] = readData(index);
			pointer[tempPointer] = index;
		}
		return data[tempPointer];
	}

	protected final void discardBuffer() {		
		if(isWriteable) {
			//we need to update all the changed buffered data here before discarding the original buffer
			writeAllBufferedData();
		}
		//discard
		for(int i=0;i < maxBuffLevel;i++) {
			pointer[i] = -1;
			data[i] = null;
		}
	}

	/**
	 * Only replaces data already buffered; an index not in the buffer is ignored.
	 */
	protected final void setbufferedData(Object data,int index) {
		int tempPointer = KetanUtilities.search(pointer,index);
		if(tempPointer != -1) {
			this.data[tempPointer] = data;
		}
	}
	
	/**
	 * Writes every slot, including empty ones, so writeData may receive null with index -1. A
	 * failing slot is printed and skipped.
	 */
	private final boolean writeAllBufferedData() {
		for(int i=0;i < maxBuffLevel;i++) {
			try { 
				writeData(data[i],pointer[i]);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	protected final void setWritable(boolean on) {
		isWriteable = on;
	}

	protected final boolean isWritable() {
		return isWriteable;
	}

	public abstract Object readData(int index);
	public abstract void writeData(Object data,int index);		
}
