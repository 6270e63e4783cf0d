/*
 * Configures the inherited PowerProXT decoder with its own 28-entry divisor table; the decoding
 * steps themselves come unchanged from PowerProXT.
 */
package com.iss.kam.driver.trinity;

public class Goblin extends PowerProXT {
	public final double meter_ver = 5.2;

	// Integer/Mulfactor
	public Goblin() {
		super(new double[] { 0.1, 0.1, 0.1, //
				1000, 100, 100, 100, //
				0.1, 0.1, 0.1, //
				100, 100, 100, 100, //
				1000, 1000, 1000, //
				100, 100, 100, 100, //
				0, 0, 0, 0, //
				100, 100, 100 });// Mulfactor
	}
}
