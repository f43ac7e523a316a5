package app.thread.bridge;

/** Reads the state of this process's threads. */
final class ThreadStateTracker {

    private ThreadStateTracker() {
    }

    /** The number of live threads in the current thread's group. */
    static int getActiveCount() {
        return Thread.activeCount();
    }

    /** The given name, or the current thread's name when none is given. */
    static String resolveName(String name) {
        return name == null || name.isEmpty() ? Thread.currentThread().getName() : name;
    }
}
