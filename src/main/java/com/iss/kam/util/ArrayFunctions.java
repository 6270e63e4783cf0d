/*
 * Static helpers that build resized copies of arrays (append, concatenate, remove, grow), search
 * arrays for a value or a subsequence, replace subsequences in byte and char arrays, and sort one
 * numeric array while moving a companion array in step. No state is shared between calls. Most
 * methods return a new array, but several hand back the input itself when nothing changes, and the
 * sorts rearrange both arrays in place. replace relies on the matching indexOf,
 * filterUnwantedElements builds on appendIntArray, and the private sort overloads use med3, swap
 * and vecswap.
 */
package com.iss.kam.util;

import java.lang.reflect.Array;

public class ArrayFunctions {
    
   /**
    * Returns a new array one longer than srcarr with value in the last slot, leaving srcarr
    * unchanged; {4,7} and 9 give {4,7,9}.
    */
   public final static int[] appendIntArray(int[] srcarr,
                                            int value)
   {
       int len = srcarr.length;
       int[] temp = new int[len + 1];
       
       System.arraycopy(srcarr,0,temp,0,len);
       temp[len] = value;
       
       return temp;             
   }
   
   /**
    * Concatenates into a fresh array: srcarr fills indexes 0..len1-1 and arr follows from len1, so
    * {1,2} and {3} give {1,2,3}; either input may be empty.
    */
   public final static int[] append(int[] srcarr,int[] arr) 
   {   
       final int len1 = srcarr.length;
       final int len2 = arr.length;
       final int[] temp = new int[len1 + len2];
       
       System.arraycopy(srcarr,0,temp,0,len1);
       
       System.arraycopy(arr,0,temp,len1,len2);
       
       return temp;
   }
   
   /**
    * Same copy-and-extend pattern as appendIntArray; value is only stored, so a null value simply
    * becomes the last element.
    */
   public final static String[] appendStringArray(final String[] srcarr,
                                                  final String value)
   {
       final int len = srcarr.length;
       final String[] temp = new String[len + 1];
       
       System.arraycopy(srcarr,0,temp,0,len);
       temp[len] = value;
       
       return temp;             
   }
   
   public final static long[] appendLongArray(final long[] srcarr,
                                              final long value)
   {
       final int len = srcarr.length;
       final long[] temp = new long[len + 1];
       
       System.arraycopy(srcarr,0,temp,0,len);
       temp[len] = value;
       
       return temp;             
   }
   
   public final static double[] appendDoubleArray(final double[] srcarr,
                                                  final double value)
   {
       final int len = srcarr.length;
       final double[] temp = new double[len + 1];
       
       System.arraycopy(srcarr,0,temp,0,len);
       temp[len] = value;
       
       return temp;             
   }
   
   /**
    * Keeps each element not equal to value, in original order, by growing temp one element at a
    * time through appendIntArray; {3,1,3,2} with value 3 gives {1,2}, and an array holding only
    * value gives an empty array.
    */
   public static int[] filterUnwantedElements(final int[] srcarr, final int value) {
    	
    	final int len = srcarr.length;
        int[] temp = new int[0];
        for(int i = 0;i < len;i++) {
        	if(srcarr[i] != value) {
        		temp = appendIntArray(temp,srcarr[i]);
        	} 
        }
        return temp;
    }
   
   /**
    * Returns srcarr itself, not a copy, when value does not occur. On a match, temp is rebuilt
    * from srcarr: the part before i, then the part after i shifted left by one.
    */
   public final static int[] removeElement(int[] srcarr,int value)
   {   
       int len = srcarr.length;
       int[] temp = srcarr;
              
       for(int i = 0;i < len;i++) {
           if(srcarr[i] == value)
           {
               int tempint = len - 1;
               
               temp = new int[tempint];
               
               System.arraycopy(srcarr,0,temp,0,i);
               
               // When the match is the last element there is no tail to copy; for {5,6,7} removing
               // 7, i=2 equals tempint=2 and only {5,6} is copied.
               if(i < tempint) {
                   System.arraycopy(srcarr,i+1,temp,i,tempint - i);
               }
               
           }
           
       }
       
       return temp;
   }
   
   /**
    * Matches by reference identity (==), not equals; on a match the result is a plain Object[]
    * whatever srcarr's runtime type.
    */
   public final static Object[] removeElement(Object[] srcarr,Object value)
   {   
       int len = srcarr.length;
       Object[] temp = srcarr;
              
       for(int i = 0;i < len;i++) {
           if(srcarr[i] == value)
           {
               int tempint = len - 1;
               
               temp = new Object[tempint];
               
               System.arraycopy(srcarr,0,temp,0,i);
               
               if(i < tempint) {
                   System.arraycopy(srcarr,i+1,temp,i,tempint - i);
               }
               
           }
           
       }
       
       return temp;
   }
   
   
   /**
    * Creates the result with Array.newInstance from srcarr's runtime component type, so a String[]
    * input yields a String[] the caller can cast the returned Object to. An index at or past the
    * end is rejected up front; a negative index fails inside System.arraycopy.
    */
   final public static Object removeElementAt(Object[] srcarr,int i) {
       
       int len = srcarr.length;
       if(i >= len)
           throw new ArrayIndexOutOfBoundsException();
       
       Object temp = Array.newInstance(srcarr.getClass().getComponentType(),len -1);
       
       System.arraycopy(srcarr,0,temp,0,i);
       
       // Skips the tail copy when i is the last index; for length 4 and i=3 only the three head
       // elements are copied.
       if(i < len - 1) {
           System.arraycopy(srcarr,i+1,temp,i,len - 1 - i);
       }
       
       return temp;
       
       
   }
   
   /**
    * Compares with equals, so matching is by content; as in the int version, srcarr itself comes
    * back when nothing matches.
    */
   public final static String[] removeElement(String[] srcarr,String value)
   {   
       int len = srcarr.length;
       String[] temp = srcarr;
              
       for(int i = 0;i < len;i++) {
           if(srcarr[i].equals(value))
           {
               int tempint = len - 1;
               
               temp = new String[tempint];
               
               System.arraycopy(srcarr,0,temp,0,i);
               
               if(i < tempint) {
                   System.arraycopy(srcarr,i+1,temp,i,tempint - i);
               }
               
           }
           
       }
       
       return temp;
   }
   
   
   /**
    * Like removeElementAt, keeps srcarr's runtime component type for the new array and returns it
    * as Object, so the caller casts it back.
    */
   public final static Object appendObjectArray(Object[] srcarr,Object value)
   {
       int len = srcarr.length;
       Object temp = Array.newInstance(srcarr.getClass().getComponentType(),len + 1);
       
       System.arraycopy(srcarr,0,temp,0,len);
       Array.set(temp,len,value);
       
       return temp;             
       
   }
   
   
   
    
    /**
     * Sorts x ascending in place and applies every swap to other at the same indexes, so other[i]
     * stays paired with x[i]; other must be at least as long as x. Returns true in every case.
     */
    public static final boolean sortLongArrWithRef(long[] x,long[] other) { 
        int off = 0;
        int len = x.length;
    sort(x,other,off, len);
    return true;
    } 
    
    /**
     * Double counterpart of sortLongArrWithRef; keys are ordered with the primitive < and ==
     * operators.
     */
    public static final boolean sortDoubleArrWithRef(double [] x, double[] other) {
        int off = 0;
        int len = x.length;
        sort(x,other,off, len);
        return true;
    }

    /**
     * Three-way quicksort over x[off..off+len-1]. Runs shorter than 7 use insertion sort; longer
     * ones are partitioned around a pivot v, and only the strictly smaller and strictly larger
     * parts are recursed on, so runs of keys equal to v are never revisited.
     */
    private static final boolean sort(long[] x,long[] other,int off, int len) {
	// Insertion sort on smallest arrays
	if (len < 7) {
	    for (int i=off; i<len+off; i++) {
		for (int j=i; j>off && (x[j-1]>x[j]); j--) {
		    swap(x,other, j, j-1);
		}
	    }
        return true;
        
    }

	// Choose a partition element, v
	int m = off + len/2;       // Small arrays, middle element
	// Pivot choice grows with size: length 7 keeps the middle element, 8 to 40 take the median of
	// first, middle and last, and above 40 the median of three medians spaced s = len/8 apart; for
	// len 48, s is 6.
	if (len > 7) {
	    int l = off;
	    int n = off + len - 1;
	    if (len > 40) {        // Big arrays, pseudomedian of 9
		int s = len/8;
		l = med3(x, l, l + s, l + 2*s);
		m = med3(x, m - s,   m,   m + s);
		n = med3(x, n - 2*s, n - s, n);
	    }
	    m = med3(x, l, m, n); // Mid-size, med of 3
	}
	long v = x[m];

	// Establish Invariant: v* (<v)* (>v)* v*
	int a = off, b = a, c = off + len - 1, d = c;
	// a and d bound the blocks of pivot-equal keys parked at the two ends, b scans upward over
	// keys <= v and c scans downward over keys >= v; when neither can move, x[b] > v and x[c] < v
	// are swapped, and the loop ends once b passes c.
	while(true) {
	    while (b <= c && x[b] <= v) {
		if (x[b] == v)
		    swap(x,other, a++, b);
		b++;
	    }
	    while (c >= b && x[c] >= v) {
		if (x[c] == v)
		    swap(x,other, c, d--);
		c--;
	    }
	    if (b > c)
		break;
	    swap(x,other, b++, c--);
	}

	// Swap partition elements back to middle
	int s, n = off + len;
	// vecswap moves the shorter of each pair of blocks, so the equal keys at off..a-1 land just
	// before b and those at d+1..n-1 just after c, giving <v, =v, >v; b-a then counts the smaller
	// keys and d-c the larger ones.
	s = Math.min(a-off, b-a  );  vecswap(x, other, off, b-s, s);
	s = Math.min(d-c,   n-d-1);  vecswap(x, other,   b, n-s, s);

	// Recursively sort non-partition-elements
	if ((s = b-a) > 1)
	    sort(x,other, off, s);
	// The larger-than-v keys occupy the last d-c slots, ending at n = off + len.
	if ((s = d-c) > 1)
	    sort(x, other,n-s, s);
        
    return true;
}
	
	/**
	 * Mirror of the long version, with identical pivot choice, partitioning and recursion on
	 * double keys.
	 */
	private static final boolean sort(double[] x, double[] other,int off, int len) {
	// Insertion sort on smallest arrays
	if (len < 7) {
	    for (int i=off; i<len+off; i++) {
		for (int j=i; j>off && (x[j-1]>x[j]); j--) {
		    swap(x, other,j, j-1);
		}
	    }
        return true;
        
	}

	// Choose a partition element, v
	int m = off + len/2;       // Small arrays, middle element
	if (len > 7) {
	    int l = off;
	    int n = off + len - 1;
	    if (len > 40) {        // Big arrays, pseudomedian of 9
		int s = len/8;
		l = med3(x,l, l + s, l + 2*s);
		m = med3(x, m - s,   m,   m + s);
		n = med3(x, n - 2*s, n - s, n);
	    }
	    m = med3(x,l, m, n); // Mid-size, med of 3
	}
	double v = x[m];

	// Establish Invariant: v* (<v)* (>v)* v*
	int a = off, b = a, c = off + len - 1, d = c;
	while(true) {
	    while (b <= c && x[b] <= v) {
		if (x[b] == v)
		    swap(x, other,a++, b);
		b++;
	    }
	    while (c >= b && x[c] >= v) {
		if (x[c] == v)
		    swap(x, other,c, d--);
		c--;
	    }
	    if (b > c)
		break;
	    swap(x, other,b++, c--);
	}

	// Swap partition elements back to middle
	int s, n = off + len;
	s = Math.min(a-off, b-a  );  vecswap(x, other,off, b-s, s);
	s = Math.min(d-c,   n-d-1);  vecswap(x,other, b, n-s, s);

	// Recursively sort non-partition-elements
	if ((s = b-a) > 1)
	    sort(x, other,off, s);
	if ((s = d-c) > 1)
	    sort(x, other,n-s, s);
        
        return true;
    }

    /**
     * Swaps x[a] with x[b] and other[a] with other[b].
     */
    private static void swap(long[] x, long[] other, int a, int b) {
	long t = x[a];      
	x[a] = x[b];        
	x[b] = t;
        
        t = other[a];      
	other[a] = other[b];        
	other[b] = t;
        
    }
    
    /**
     * Swaps x[a] with x[b] and other[a] with other[b].
     */
    private static void swap(double[] x, double[] other, int a, int b) {
	double t = x[a];
	x[a] = x[b];
	x[b] = t;
        
        t = other[a];
	other[a] = other[b];
	other[b] = t;
    }  

    
    /**
     * Returns the index, not the value, of the median of x[a], x[b], x[c]; for values 5, 2, 9 the
     * test 5 < 2 fails, 2 > 9 fails and 5 > 9 fails, so a is returned.
     */
    private static int med3(long[] x, int a, int b, int c) {
	return (x[a] < x[b] ?
		(x[b] < x[c] ? b : x[a] < x[c] ? c : a) :
		(x[b] > x[c] ? b : x[a] > x[c] ? c : a));
    }

    private static int med3(double[] x, int a, int b, int c) {
	return (x[a] < x[b] ?
		(x[b] < x[c] ? b : x[a] < x[c] ? c : a) :
		(x[b] > x[c] ? b : x[a] > x[c] ? c : a));
    }
    
    /**
     * Swap two areas of the array.
     */
    private static void vecswap(long[] x, long[] other, int a, int b, int n) {
	// Swaps the n pairs (a+i, b+i) for i from 0, keeping other in step through swap.
	for (int i=0; i<n; i++, a++, b++)
	    swap(x, other, a, b);
    }
    
    private static void vecswap(double[] x, double[] other, int a, int b, int n) {
	for (int i=0; i<n; i++, a++, b++)
	    swap(x,other,a, b);
    }

    /**
     * Works on any array through java.lang.reflect.Array, including primitive arrays, whose
     * elements are boxed by Array.get and unboxed by Array.set; the result has srcArr's component
     * type, which is why Converter can cast it to int[].
     */
    public static Object reverseContents(Object srcArr)
    {
        int len = Array.getLength(srcArr);
        Class typeClass = srcArr.getClass().getComponentType();
        Object resultArray = Array.newInstance(typeClass,len);
        
        for(int i = 0;i < len;i++) 
            Array.set(resultArray,len - 1 - i,Array.get(srcArr,i));
        
        return resultArray;
        
    }
    
    /**
     * Returns the first index holding val, or -1, rather than a boolean; comparison is ==, so a
     * NaN val is never found.
     */
    public final static int contains(double[] arr, double val)
    {
        int len = arr.length;
        
        for(int i = 0;i < len;i++)
            if(arr[i] == val)
                return i;
        
        return -1;
    }
    
    public final static int[] reverseIntArrayElements(int[] srcarr)
    {   
        final int len = srcarr.length;
        final int[] temp = new int[len];
        
        // i walks temp from the end while t walks srcarr from the start, so {1,2,3} becomes
        // {3,2,1}.
        for(int i = len - 1,t=0;i >= 0;i--,t++) 
            temp[i] = srcarr[t];
        
        return temp;
    }
 
    /**
     * Finds the first position at or after fromIndex where the whole tocheckElements sequence
     * occurs, or -1. tocheckElements must be non-empty, since its first element is read for every
     * candidate.
     */
    public static final int indexOf(byte[] src,byte[] tocheckElements,int fromIndex)
    {
    	int len = src.length;
    	int len1 = tocheckElements.length;
    	
    	for(int i = fromIndex;i < len;i++) {
    		
    		if(src[i] == tocheckElements[0]) {
    			
    			boolean hasIndex = false;
    			
    			for(int j = 0;j < len1;j++) {
    				
    				// A match that would run past the end of src fails on i + j < len instead of
    				// reading out of bounds; for src {1,2,3,2,3}, {2,3} and fromIndex 2, i=2 fails
    				// the first test and i=3 matches both bytes, returning 3.
    				hasIndex = i + j < len && src[i + j] == tocheckElements[j];
    				if(!hasIndex) break;
    				
    			}
    			
    			if(hasIndex) return i;
    			
    		}
    		
    	}
    	
		return -1;
    	
   }
    
   
    /**
     * Same search over char arrays; Converter.getFormattedTime uses it to locate format tokens.
     */
    public static final int indexOf(char[] src,char[] tocheckElements,int fromIndex)
    {
    	int len = src.length;
    	int len1 = tocheckElements.length;
    	
    	for(int i = fromIndex;i < len;i++) {
    		
    		if(src[i] == tocheckElements[0]) {
    			
    			boolean hasIndex = false;
    			
    			for(int j = 0;j < len1;j++) {
    				
    				hasIndex = i + j < len && src[i + j] == tocheckElements[j];
    				if(!hasIndex) break;
    				
    			}
    			
    			if(hasIndex) return i;
    			
    		}
    		
    	}
    	
		return -1;
    	
   }
    
    
   public static final int indexOf(int[] src,int toCheckElement)
   {
   	   int srclen = src.length;
   	   for(int i = 0;i < srclen;i++) 
   		   if(src[i] == toCheckElement) return i;
   	   
   	   return -1;	
   }
    
    public final static int indexOf(double[] src,double toCheckElement)
    {   
        int srclen = src.length;
        for(int i = 0;i < srclen;i++) 
            if(src[i] == toCheckElement) return i;
        
        return -1;
        
    }
    
    
    public static final int indexOf(String[] src,String tocheckElement,int fromIndex)
    {
    	int len = src.length;
    	for(int i = fromIndex;i < len;i++) 
    		if(src[i].equals(tocheckElement)) 
    			return i;
    	
    	return -1;
    	
   }
    
    /**
     * Replaces each occurrence of oldBytes at or after fromIndex with newBytes; when nothing
     * matches, src itself is returned and the preliminary finalArr copy is dropped. fromIndex must
     * be below src.length or the method throws.
     */
    public static final byte[] replace(
    		
    		byte[] src,
    		byte[] newBytes,
    		byte[] oldBytes,
    		int fromIndex)
    {
    	
    	int len = src.length;
    	final int len1 = newBytes.length;
    	final int len2 = oldBytes.length;
    	
    	if(fromIndex >= len) throw new ArrayIndexOutOfBoundsException();
    	
    	byte[] finalArr = new byte[len];
    	
    	System.arraycopy(src,0,finalArr,0,fromIndex);
    	
    	// Each pass searches from just after the last inserted block, so newBytes is never
    	// rescanned. For src {1,2,3,2,3}, old {2,3}, new {9}: the match at 1 gives {1,9,2,3} and
    	// fromIndex 2, the match at 2 gives {1,9,9} and fromIndex 3, and the next search finds
    	// nothing.
    	while((fromIndex = indexOf(src,oldBytes,fromIndex)) >= 0) 
    	{
    		
    		// Allocates a buffer sized exactly for the result of this replacement.
    		finalArr = new byte[len - len2 + len1];
    		
    		// src and finalArr are separate arrays here, so the copies do not overlap.
    		System.arraycopy(src,0,finalArr,0,fromIndex);
    		System.arraycopy(newBytes,0,finalArr,fromIndex,len1);
    		
    		System.arraycopy(src,
    				         fromIndex + len2,
    						 finalArr,
							 fromIndex + len1,
							 len - (fromIndex + len2));
    		// Later searches and copies must use the already-replaced array, because every index
    		// after a replacement shifts by len1 - len2.
    		src = finalArr;
    		len = src.length;
    		fromIndex += len1;
    			
    			
    	}
    	
    	return src;
    	
   }
    
    /**
     * Only grows: a larger requiredLength yields a zero-filled copy with the old contents at the
     * front; any other value returns srcarr unchanged and uncopied.
     */
    public static byte[] setLength(byte[] srcarr,int requiredLength)
    {
    	
       int len = srcarr.length;
       
       if(requiredLength > len)
       {
    	   
    	   byte[] temp = new byte[requiredLength];
           System.arraycopy(srcarr,0,temp,0,len);
           srcarr = temp;
           
       }
       
       return srcarr;
       
   }
    
    
    public static char[] setLength(char[] srcarr, int requiredLength)
    {
       int len = srcarr.length;
       
       if(requiredLength > len)
       {
    	   char[] temp = new char[requiredLength];
           System.arraycopy(srcarr,0,temp,0,len);
           srcarr = temp;
       }
       
       return srcarr;
       
    }
    
    
    /**
     * Same algorithm as the byte replace, for chars; getFormattedTime calls it with index 0 only
     * after indexOf has found the token, so the array is non-empty and the bounds check passes.
     */
    public static final char[] replace(char[] srcarr,
    								   char[] newarr,
    								   char[] oldarr,
    								   int index)
    {
    	int len = srcarr.length;
    	final int len1 = newarr.length;
    	final int len2 = oldarr.length;
    	
    	if(index >= len) throw new ArrayIndexOutOfBoundsException();
    	
    	char[] finalArr = new char[len];
    	
    	System.arraycopy(srcarr,0,finalArr,0,index);
    	
    	while((index = indexOf(srcarr,oldarr,index)) >= 0) {
    		
    		finalArr = new char[len - len2 + len1];
    		
    		System.arraycopy(srcarr,0,finalArr,0,index);
    		System.arraycopy(newarr,0,finalArr,index,len1);
    		
    		System.arraycopy(srcarr,
    				         index + len2,
    						 finalArr,
    						 index + len1,
    						 len - (index + len2));
    		
    		srcarr = finalArr;
    		len = srcarr.length;
    		index += len1;
    							
    	}
    	
    	return srcarr;
    	
   }

}
