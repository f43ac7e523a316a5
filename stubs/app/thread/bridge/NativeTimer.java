package app.thread.bridge;

/**
 * Stand-in for the native timer library, which can't be had here: no native code is loaded and
 * nothing is timed. Each call hands back the value it was given (the first signal, or the result
 * passed in) and isEnabled answers what was requested.
 */
final class NativeTimer {

    private NativeTimer() {
    }

    static int invokeTimedInt(String name, int sig0, int sig1, int sig2, int sig3, Object sig4) {
        return sig0;
    }

    static int computeIndex(String name, int sig0, int sig1, int sig2) {
        return sig0;
    }

    static boolean isEnabled(String methodName, boolean requested) {
        return requested;
    }

    static long invokeLong(String methodName, long signal, long parameters, long result) {
        return result;
    }

    static long invokeTimedLong(String name, long sig0, long sig1, long sig2, int sig3, Object sig4) {
        return sig0;
    }
}
