/*
 * Two character-shift routines for registration codes. decrypt shifts each input character forward
 * by its position plus the offset, writing into input, and reports whether the result equals
 * expected; generateDecryption shifts backward by twice that amount and returns the result.
 */
package com.iss.kam.registration;

public class Decrypter {

	protected boolean decrypt(char[] expected, char[] input, int encryption) {
		int s = 0;
		for (int i = 0; i < input.length; i++) {
			s = input[i];
			int jump = i + encryption;
			if (jump > 43) {
				jump = jump % 43;
			}
			s = s + jump;
			// Codes past 90 wrap; e.g. 89 with a jump of 5 gives 94, which becomes 51.
			if (s > 90) {
				s = 47 + (s - 90);
			}
			input[i] = (char) s;
		}

		if (input.length == expected.length) {
			for (int i = 0; i < input.length; i++) {
				if (input[i] != expected[i]) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public String generateDecryption(char[] chars, int encryption) {
		for (int i = 0; i < chars.length; i++) {
			int s = 0;
			s = chars[i];
			int jump = (i * 2) + (encryption * 2);
			if (jump > 43) {
				jump = jump % 43;
			}
			s = s - jump;
			if (s < 48) {
				s = 91 - (48 - s);
			}
			chars[i] = (char) s;
		}
		return new String(chars);
	}
}
