/*
 * Checks CRC.getCRC on a Modbus read frame; the two CRC bytes come low byte first.
 */
package com.iss.kam.driver;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class CRCTest
{
  @Test
  void modbusReadFrameGetsLowByteFirstCrc()
  {
    byte[] frame = {0x01, 0x03, 0x00, 0x00, 0x00, 0x0A};
    assertArrayEquals(new byte[] {(byte) 0xC5, (byte) 0xCD}, new CRC().getCRC(frame));
  }
}
