/*
 * Checks that M90.formatData reads 36 big-endian floats and skips 18 bytes before parameter 32.
 */
package com.iss.kam.driver.neptune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class M90Test
{
  /** 36 floats of four bytes; 18 bytes come before parameter 32. */
  @Test
  void parametersAfterTheSkippedBytesAreReadFromTheirOwnOffsets()
  {
    ByteBuffer frame = ByteBuffer.allocate(36 * 4 + 18);
    for (int i = 0; i < 36; i++)
    {
      if (i == 32) frame.put(new byte[18]);
      frame.putFloat(i + 0.5f);
    }
    double[] data = new double[36];
    // Each value i + 0.5 is exact as a float, so an exact compare works; 31 and 32 cover both
    // sides of the gap.
    assertTrue(new M90().formatData(frame.array(), data, new double[36]));
    for (int i : new int[] {0, 31, 32, 35})
      assertEquals(i + 0.5, data[i], "parameter " + i);
  }
}
