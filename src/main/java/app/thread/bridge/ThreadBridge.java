/*
 * Holds no state and adds no checks: each method passes its arguments through unchanged and
 * returns the target's result, so nulls or out-of-range values reach the target as given.
 * getActiveCount and resolveName go to ThreadStateTracker, and the remaining five go to
 * NativeTimer.
 */
package app.thread.bridge;

/**
 * 对 NativeTimer 与 ThreadStateTracker 的静态转发。
 */
public final class ThreadBridge {

    public static final int getActiveCount() {
        return ThreadStateTracker.getActiveCount();
    }

    public static final String resolveName(String name) {
        return ThreadStateTracker.resolveName(name);
    }

    /**
     * Forwards to NativeTimer.invokeTimedInt, whose name orders its words differently from this
     * method's.
     */
    public static int invokeIntTimed(String name, int sig0, int sig1, int sig2, int sig3, Object sig4) {
        return NativeTimer.invokeTimedInt(name, sig0, sig1, sig2, sig3, sig4);
    }

    public static final int computeIndex(String name, int sig0, int sig1, int sig2) {
        return NativeTimer.computeIndex(name, sig0, sig1, sig2);
    }

    public static final boolean isEnabled(String methodName, boolean requested) {
        return NativeTimer.isEnabled(methodName, requested);
    }

    public static final long invokeLong(String methodName, long signal, long parameters, long result) {
        return NativeTimer.invokeLong(methodName, signal, parameters, result);
    }

    public static long invokeTimedLong(String name, long sig0, long sig1, long sig2, int sig3, Object sig4) {
        return NativeTimer.invokeTimedLong(name, sig0, sig1, sig2, sig3, sig4);
    }
}
