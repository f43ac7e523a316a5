package speedapp.speed.core

import java.util.Locale

object FormatUtil {
    /** A size given in KB, as MB. */
    fun formatKbSize(kb: Long) = Size(kb / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)

    class Size(val value: Double)
}
