package common.util.core

object VersionComparator {
    /** True when [latest] is a higher dotted version than [current], compared part by part. */
    fun isNewer(current: String, latest: String): Boolean {
        val a = parts(current)
        val b = parts(latest)
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return y > x
        }
        return false
    }

    private fun parts(version: String) = version.split('.').map { part -> part.filter(Char::isDigit).toIntOrNull() ?: 0 }
}
