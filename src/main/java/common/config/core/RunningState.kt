package common.config.core

/** Whether the app is running; cleared before it exits. */
object RunningState {
    @Volatile
    private var running = true

    fun setRunning(running: Boolean) {
        this.running = running
    }
}
