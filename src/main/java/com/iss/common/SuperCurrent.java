package com.iss.common;

/**
 * Product-specific handling of parameter names.
 */
public final class SuperCurrent {

    private SuperCurrent() {
    }

    /**
     * Gives the names, in place, the spelling the product uses. No product here renames its
     * parameters, and CustomerMeterUtil.getExcelRefIndex maps each listed name back to its PNAME_
     * constant by that name, so the names are left as they are.
     */
    public static void mutatePnames(String[] names, String productID) {
    }
}
