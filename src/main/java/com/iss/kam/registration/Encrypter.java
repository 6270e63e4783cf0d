/*
 * Shifts the identifier in place with the same forward shift decrypt uses to make the
 * pre-registration code, and when mode is 0 opens a Register dialog showing it. The unshifted copy
 * taken first goes to the panel for checking typed codes. An identifier shorter than 4 characters
 * ends the program after a message.
 */
package com.iss.kam.registration;

import com.iss.ketan.gui.CustDialogAll;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Encrypter {

	protected void encrypt(String productid, char[] key, String path, JFrame jf, int encryption) {
		if (key.length < 4) {
			JOptionPane
					.showMessageDialog(jf,
							"Enable to generate key. \n Please make the internet connection available on this Computer & Start the software again ");
			System.exit(0);
		}
		int s = 0;
		String diskid = new String(key);
		for (int i = 0; i < key.length; i++) {
			System.out.println();
			System.out.print("en c[" + i + "]--> " + key[i]);
			s = key[i];
			int jump = i + encryption;
			if (jump > 43) {
				jump = jump % 43;
			}
			s = s + jump;
			if (s > 90) {
				s = 47 + (s - 90);
			}
			key[i] = (char) s;
			System.out.print("  en c1--> " + key[i]);
		}
		if (mode == 0) {
			CustDialogAll cda = new CustDialogAll(jf, new RegisterPanel(productid, key, diskid
					.toCharArray(), path, encryption));
			cda.setOkButtonText("Register", 'R');
			cda.init();
		}

	}

	/**
	 * Any value other than 0 skips the dialog, leaving only the in-place shift of key.
	 */
	public static int mode = 0;
}
