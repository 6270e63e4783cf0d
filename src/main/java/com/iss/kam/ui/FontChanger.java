/*
 * A callback that receives the font a font selection dialog wants applied.
 */
package com.iss.kam.ui;

import java.awt.Font;

public interface FontChanger {
	 void changeFont(Font newFont);
}
