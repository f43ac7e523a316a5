package speedapp.speed.core

/** One sample of a speed test: [type] 3 = latency (ms), 5 = speed so far (KB/s), 6 = end (mean KB/s). */
class SpeedInfo(private val type: Int, private val data: Int) {
    fun type() = type

    fun data() = data
}
