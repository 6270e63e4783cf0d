/*
 * Contract for checking a report file and then generating a report from it.
 */
package com.iss.kam.ui.freereport;

import java.io.File;

public interface VerifyAndGenerate {
    public boolean verify ( File reportFile );

    public void generateReport ( File reportFile );
}
