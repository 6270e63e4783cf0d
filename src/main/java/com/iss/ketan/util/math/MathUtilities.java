/*
 * Rebuilds big-endian longs and doubles from byte arrays, reading exactly eight bytes from the
 * offset.
 */
package com.iss.ketan.util.math;

public final class MathUtilities
{
  public static long getLongFromBytes(byte []b)
  {
    return getLongFromBytes(b,0);
  }
  // reads 8 bytes big-endian
  public static long getLongFromBytes(byte []b,int offset)
  {
    long l=0;
    for(int i=0;i<8;i++)
    {
      long tempL=0;
      // Masking with 0xFF stops negative bytes from sign-extending; bytes 0,0,0,0,0,0,1,0 give
      // 256.
      tempL=b[offset+i] & 0xFF;
      tempL<<=(7-i)*8;
      l+=tempL;
    }

    return l;
  }

  public static double getDoubleFromBytes(byte []b)
  {
    return Double.longBitsToDouble(getLongFromBytes(b));
  }

  public static double getDoubleFromBytes(byte []b,int offfset)
  {
    return Double.longBitsToDouble(getLongFromBytes(b,offfset));
  }

}
