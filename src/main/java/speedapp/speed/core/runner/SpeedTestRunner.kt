/*
 * Holds three figures of a run, but only the peak can be read back.
 */
package speedapp.speed.core.runner

/** The figures of one speed test run. */
class SpeedTestRunner {
    private var nds = 0
    private var peak = 0
    private var result = 0

    fun updateNds(value: Int) {
        nds = value
    }

    fun maxSpeed() = peak

    /**
     * Overwrites without comparing, so a lower value replaces a higher one.
     */
    fun updateMaxSpeed(value: Int) {
        peak = value
    }

    fun setResult(value: Int) {
        result = value
    }
}
