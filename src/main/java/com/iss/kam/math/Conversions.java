package com.iss.kam.math;

import com.iss.kam.util.ArrayFunctions;
import com.iss.ketan.util.FormatData;

/**
 * Big-endian byte decoding and BCD helpers. The first array byte is always the most significant.
 */
public class Conversions {
	
	/**
	 * Converts a Binary Coded Decimal byte to its decimal value.
	 * For example.  0x10 to 10
	 */
	public static int ByteToBCD(int bytevalue)
	{
        // Only the low 8 bits are read. For example 0x45 gives 4*10+5 = 45. Nibbles above 9 are
        // not rejected, so 0x1A gives 20.
        int tempint = bytevalue & 0x0f;
        bytevalue >>= 4;
        tempint = ((bytevalue & 0x0f ) * 10 )+ tempint;
        return tempint;
	}
	
	/**
	 * Converts a Binary Coded Decimal byte to its decimal value.
	 * For example.  0x10 to 10
	 */
	public static int ByteToBCD(byte bytevalue)
	{
        // Masking with 0xff stops sign extension, so the byte 0x99 (-103) gives 99 rather than a
        // negative value.
        int tempint = (bytevalue & 0xff);
        
        tempint = ((((tempint >> 4) & 0x0f)* 10) + (tempint & 0x0f));
        
        return tempint;
	}
	

	/**
	 * Returns only the Lower Nibble of the value.
	 * For example.  0x1a to 0xa, removes the higher nibble value 1.
	 */
	public static int LowerNibbleToBCD(int bytevalue) 
	{
		return bytevalue & 0x0f;
	}
	

	/**
	 * Returns only the Lower Nibble of the value.
	 * For example.  0x1a to 0xa, removes the higher nibble value 1.
	 */
	public static int LowerNibbleToBCD(byte bytevalue) 
	{
		return bytevalue & 0x0f;
	}
	
	/** For getting 2's complement 
	 */
	public static final int getTwosComplement(int value, int bits) {
		// An int is already a 32-bit two's complement value.
		if (bits >= 32)
			return value;
		final int max_count = (int) Math.pow(2, bits);

		if (value >= max_count)
			value &= max_count - 1;

		// With bits 8, 0xF0 gives -(256-240) = -16. A negative input is already the signed value.
		if (value >= max_count / 2)
			return ((max_count - value) * -1);

		else if (value != 0)
			return value;

		else
			return 0;
	}

	public static final float getFloat(final byte[] data) {
		return getFloat(data, 0, data.length);
	}

	/**
	 * Reads len bytes as the float's raw bits. For example {0x3F,0x80,0,0} gives 1.0f. With fewer
	 * than 4 bytes the bits land in the low end.
	 */
	public static final float getFloat(final byte[] data, int start, int len) {
		int val = 0;
		len = start + len;

		for (int i = start; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return  Float.intBitsToFloat(val);
	}

	/**
	 * Eight bytes {0x3F,0xF0,0,0,0,0,0,0} give 1.0.
	 */
	public static final double getDouble(final byte[] data, int start, int len) {
		long val = 0;
		len = start + len;

		for (int i = start; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return  Double.longBitsToDouble(val);
	}
	
	/**
	 * Returns 4 bytes Integer value out of specified byte array.
	 * Byte array must have 4 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.  
	 * Negative values are returned as negative values.
	 * 
	 * @param data : Byte Array.
	 * @return Integer
	 */
	public static final int getSignedInt(final byte[] data) {
		// Only a full 4 bytes can give a negative result. {0xFF,0xFE} gives 65534, not -2. Beyond
		// 4 bytes only the last 4 count, and an empty array gives 0.
		int len = data.length;
		int val = 0;

		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}
	
	/**
	 * Returns 8 bytes long value out of specified byte array.
	 * Byte array must have 8 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.  
	 * Negative values are returned as negative values.
	 * 
	 * @param data : Byte Array.
	 * @return long
	 */
	public static final long getSignedLong(final byte[] data) {
		int len = data.length;
		long val = 0;

		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}
	
	/**
	 * Returns 4 bytes Integer value out of specified byte array.
	 * Byte array must have 4 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.  
	 * Negative values are returned as negative values.
	 * 
	 * @param data : Byte Array.
	 * @return Integer
	 */
	public static final int getSignedInt(final byte[] data, int start, int len) {
		int val = 0;
		len = start + len;

		for (int i = start; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}

	/**
	 * Returns 8 bytes long value out of specified byte array.
	 * Byte array must have 8 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.  
	 * Negative values are returned as negative values.
	 * 
	 * @param data : Byte Array.
	 * @return long
	 */
	public static final long getSignedLong(final byte[] data, int start, int len) {
		long val = 0;
		len = start + len;

		for (int i = start; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}
	
	/**
	 * Returns 4 bytes Integer value out of specified byte array.  
	 * Negative values are always converted to positive values.
	 * Byte array must have 4 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.
	 * Negative values are converted to positive values.
	 * 
	 * 2 bytes value 0xffab results in 0x0000ffab
	 * 2 bytes value 0x23ff results in 0x000023ff
	 * 
	 * @param data : Byte Array.
	 * @return long
	 */
	public static final long getUnSignedInt(final byte[] data) {
		int len = data.length;
		// A long accumulator keeps 4 bytes non-negative: {0xFF,0xFF,0xFF,0xFF} gives 4294967295.
		long val = 0;

		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}
	

	
	/**
	 * Returns 4 bytes Integer value out of specified byte array. 
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.
	 * Negative values are converted to positive values.
	 * 
	 * 2 bytes value 0xffab results in 0x0000ffab
	 * 2 bytes value 0x23ff results in 0x000023ff
	 * 
	 * @param data : Byte Array.
	 * @return long
	 */
	public static final long getUnSignedInt(final byte[] data, int start, int len) {
		long val = 0;

		for (int i = start; i < (start + len); i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		return val;
	}	
	// LONG 8 BYTES.



	/** For getting unsigned long value as a double 
	 * @param data : Byte Array.
	 * @return double
	 * */
	public static final double getUnSignedLong(final byte[] data, final int start, final int len) {
		long val = 0;
		double final_val = 0;

		for (int i = start; i < (start + len); i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		
		if(val < 0) {
			val = (val << 1);
			val = (val >>> 1);
			final_val = 9223372036854775808.0 + val;
		}
		else
			final_val = val;

		return final_val;
	}	
	
	// SHORT - 2 BYTES.
	/**
	 * Returns 2 bytes signed short value out of specified byte array.  
	 * Byte array must have 2 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.
	 * Negative values are returned as negative values.
	 * 
	 * 2 bytes value 0xffab results in 0xffab
	 * 2 bytes value 0x23ff results in 0x23ff
	 * 
	 * @param data : Byte Array.
	 * @return short
	 */
	public static final short getSignedShort(final byte[] data) {
		int len = data.length;
		int val = 0;

		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		// The cast keeps the low 16 bits, so {0xFF,0xAB} gives -85.
		return (short) val;
	}
	/**
	 * Returns 2 bytes Unsigned short value out of specified byte array.  
	 * Negative values are always converted to positive values and returned as
	 * positive values.
	 * 
	 * Byte array must have 2 bytes;  otherwise output data is insignificant.
	 * 
	 * Bytes are carried in the ascending order from encapsulated array.
	 * 
	 * Use this method only those bytes are to be operated mathematically.
	 * Negative values are converted to related positive values.
	 * 
	 * 2 bytes value 0xffab results in 0x0000ffab
	 * 2 bytes value 0x23ff results in 0x000023ff
	 * 
	 * @param data : Byte Array.
	 * @return long
	 */
	public static final long getUnSignedShort(final byte[] data) {
		int len = data.length;
		long val = 0;

		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (data[i] & 0xff);
		}
		// {0xFF,0xAB} gives 65451 because no narrowing takes place.
		return val;
	}
	
	public static final int[] getHexInt(int decimalValue) {
		int hex;
		int[] hexints = new int[0];
		// 	Algorithm for converting decimal to hex signed int value.
		while (decimalValue != 0) {
			hex = decimalValue & 0XFF;
			hexints =  ArrayFunctions.appendIntArray(hexints, hex);
			decimalValue >>>= 8;
		}
		hexints = ArrayFunctions.reverseIntArrayElements(hexints);
		return hexints;
	}
	
	public static final int[] getHexInt(int decimalValue, int mindim) {
		int[] arr = getHexInt(decimalValue);
		int arrlen = arr.length;
		// Pads with leading zeros and never truncates. 0x1234 with mindim 4 gives {0,0,0x12,0x34}.
		if(arrlen < mindim) {
			int[] arr1 = new int[mindim];
			System.arraycopy(arr, 0, arr1, (mindim - arrlen), arrlen);
			arr = arr1;
		}
		return arr;
	}
	
	public static final int convertToHexValue(byte decimalno) {
		// The hex digits are read as a decimal number, so 0x25 gives 25. A byte with a digit a-f,
		// or a negative byte, throws NumberFormatException.
		int hexvalue = Integer.parseInt(Integer.toHexString(decimalno));
		return hexvalue;	
	}
	
	public static final double getIEEEDouble(byte[] datab) {
		
		//Mantisa
		int mantisa=0; 
		mantisa = ByteToBCD(datab[0]);
		// A first BCD byte below 80 gives a four-digit mantissa from both bytes. Otherwise only
		// the second byte is used, negated.
		if(mantisa < 80) { // Positive mantisa found
			mantisa *= 100;
			mantisa += ByteToBCD(datab[1]);
		}
		else // negative mantisa found.
			mantisa = ByteToBCD(datab[1]) * -1;
	
		/** Exponent. */
		int exponent = 0;
		for (int im = 2; im < 4; im++) {
			if (im == 2)
				exponent = (datab[im] << 8);
			else
				exponent |= (datab[im] & 0xff);
		}
		if (exponent >= 0x7f00) {
			exponent = exponent ^ 0xffffffff;
			exponent = exponent << 16;
			exponent = exponent >> 16;
			exponent++;
			exponent = exponent * -1;
		}	
		
		// For example {0x12,0x34,0x00,0x02} gives a mantissa of 1234 and an exponent of 2, so the
		// result is 123400.0.
		double dbl1 = StrictMath.pow(10, exponent);		
		dbl1*= mantisa;
		
		return dbl1;
	}

	
	  public static void main(String[] args) {
		  // 0x51250011 decodes to 1361379345.
		  byte[] b = new byte[] { 0x51,0x25,0x00,0x11 };  
		  double float1 = Conversions.getUnSignedLong(b, 0, 4);
	
		  System.out.println(new StringBuffer("Conversions.main()").append(FormatData.formatValue_WO_KMGT(float1, "0")));
	}
	 
}
