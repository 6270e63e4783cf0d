// Stand-in for sentry.wyse.SentryJava, the JNI library of the hardware dongle (a device, not
// available here): it finds no dongle, so every call answers -1, "no hardware lock found", and
// leaves the buffers as they are.
package sentry.wyse;

public class SentryJava {
    private static final int NO_LOCK = -1;

    public static int jcheckLock(int[] buff) {
        return NO_LOCK;
    }

    public static int jxreadSign(int[] buff, String pass) {
        return NO_LOCK;
    }

    public static int jxwriteSign(int[] buff, int[] sig, String pass) {
        return NO_LOCK;
    }
}
