package com.iss.common;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;

/**
 * Base of CurrentUtilStable: the product's meter model. The static arrays are the public static
 * fields of the same names of the product's main class (current); CurrentUtilStable copies them
 * when it is created, and other classes read them here. The getters answer from the statics, or
 * from the main class by reflection: null (0 for a number) when it has no such field.
 */
public abstract class SuperCurrentBean implements CurrentIfc {
    private static final long serialVersionUID = 1L;

    public static int[] feederlist, meterids, metertype, noOfMetersSupported;
    public static String[] feedernames, pnames, mtrTypeSupported;
    public static int[][] pindex, meterGroup, meterindex, fullindex;
    public static double[] instrumentsSupported;
    public static boolean[][] datas;
    public static int plen;
    /**
     * Index into CurrentFormatter.formats for each parameter index; every parameter takes the first
     * format unless the main class puts its own array here.
     */
    public static int[] formatIndex = new int[1000];

    /** The product's main class. */
    public Class current;

    public Class getCurrent() { return current; }

    private <T> T field(String name, Class<T> type) {
        try {
            Object o = current.getField(name).get(null);
            return type.isInstance(o) ? type.cast(o) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String text(String name) {
        Object o = field(name, Object.class);
        return o == null ? null : o.toString();
    }

    public String[] getClientRef() { return field("clientRef", String[].class); }
    public int[][] getPortwiselist() { return field("portwiselist", int[][].class); }
    public String[] getMtrTypeSupported() { return mtrTypeSupported; }
    public int[][] getMeterindex() { return meterindex; }
    public String[] getPnames() { return pnames; }
    public int getPlen() { return plen; }
    public int getFdrlen() { Number n = field("fdrlen", Number.class); return n == null ? 0 : n.intValue(); }
    public boolean[][] getPHdd() { return field("pHdd", boolean[][].class); }
    public double[][] getData() { return field("data", double[][].class); }
    public boolean[] getMeterstatus() { return field("meterstatus", boolean[].class); }
    public String[] getFeedernames() { return feedernames; }
    public int[] getMetertype() { return metertype; }
    public double[][] getMultipliers() { return field("multipliers", double[][].class); }
    public int[] getMeterids() { return meterids; }
    public boolean[][] getDatas() { return datas; }
    public int[][] getPindex() { return pindex; }
    public int[][] getFullindex() { return fullindex; }
    public int[] getFormatIndex() { return formatIndex; }
    public int[] getPort_application_type() { return field("port_application_type", int[].class); }
    public int[] getPollinginterval() { return field("pollinginterval", int[].class); }
    public int[] getNoOfMetersSupported() { return noOfMetersSupported; }
    public double[] getInstrumentsSupported() { return instrumentsSupported; }
    public int[][] getMeterGroup() { return meterGroup; }
    public String getProductName() { return text("product_name"); }
    public String getProductRealeaseDate() { return text("releaseDate"); }
    public String getProductVersion() { return text("swVer"); }
}
