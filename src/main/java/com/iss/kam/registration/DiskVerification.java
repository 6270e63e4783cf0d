/*
 * Checks a stored registration code against an identifier made from the upper-cased disk id
 * followed by the product id. It reads a Hashtable from diskinfo.dll under the given path, or from
 * the working directory if that can't be opened, looks up the product's code and tests it with
 * Decrypter.decrypt against the identifier. A match sets continue1; a mismatch, a missing entry or
 * any exception shows a message and passes the identifier to Encrypter, which opens the
 * registration dialog.
 */
package com.iss.kam.registration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DiskVerification {

	/**
	 * Set to true only after a successful match; static, so it is shared by all instances.
	 */
	public static boolean continue1 = false;

	// This method check's that the software has been registered or not
	public boolean getDiskVerification(String productID, String diskid, String path, JFrame jf, int encryption) {
		diskid = diskid.toUpperCase() + productID;
		path = path + "diskinfo.dll";
		char diskChars[] = diskid.toCharArray();

		// Codes outside 48 to 90 become 48, keeping the identifier within the range the shift
		// routines wrap in; e.g. a code of 45 becomes 48.
		for (int i = 0; i < diskChars.length; i++) {
			int s = diskChars[i];
			System.out.print("c " + (char) s);
			if (s < 48 || s > 90) {
				s = 48;
			}
			diskChars[i] = (char) s;
		}
		try {
			ObjectInputStream ois;
			try {
				ois = openRegistrationStream(path);

			} catch (Exception ex) {
				ex = null;
				ois = openRegistrationStream("diskinfo.dll");
			}
			Hashtable ht = (Hashtable) ois.readObject();
			String encryptedid = (String) ht.get(productID);

			if (encryptedid != null && !encryptedid.equals("")) { // if data
																	// exists
																	// then
																	// verify's
																	// the
																	// registration
																	// code
				char encryptedChars[] = encryptedid.toCharArray();
				Decrypter d = new Decrypter();
				boolean flag = d.decrypt(diskChars, encryptedChars, encryption); // verify
																					// the
																					// registration
																					// code.
				if (flag) {
					continue1 = true;
					// Every path returns true, so only continue1 tells a match apart.
					return true;
				} else {
					// verification failed
					JOptionPane
							.showMessageDialog(jf,
									"Software verification failed. \n Please Reenter the Registration Code again");
					Encrypter enc = new Encrypter();
					enc.encrypt(productID, diskChars, path, jf, encryption);//creates the prereg. no & then registration is displayed 
					return true;
				}
			} else {// verification failed if null data
				JOptionPane.showMessageDialog(jf,
						"Software verification failed. \n Please Reenter the Registration Code again");
				Encrypter enc = new Encrypter();
				enc.encrypt(productID, diskChars, path, jf, encryption);
				return true;
			}

		} catch (Exception e) { // verification failed
			e = null;
			JOptionPane.showMessageDialog(jf, "Software verification failed. \n Please Reenter the Registration Code again");
			Encrypter enc = new Encrypter();
			enc.encrypt(productID, diskChars, path, jf, encryption);
			return true;
		}
	}

	// The registration file holds a Hashtable of String keys and values only
	private static ObjectInputStream openRegistrationStream(String file) throws IOException {
		// resolveClass rejects any class other than Hashtable and String with
		// InvalidClassException before it is loaded; during readObject that reaches the outer
		// catch and the registration dialog.
		return new ObjectInputStream(new FileInputStream(file)) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(Hashtable.class.getName()) && !name.equals(String.class.getName())) {
					throw new InvalidClassException(name, "Unexpected class in registration data");
				}
				return super.resolveClass(desc);
			}
		};
	}
}
