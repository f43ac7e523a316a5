package common.util.core

import android.os.SystemClock
import android.view.View

object ViewClickHelper {

    /** Calls [onClick] on a click, ignoring clicks that come within 500 ms of the last one taken. */
    fun bind(view: View, onClick: () -> Unit) {
        var next = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now >= next) {
                next = now + 500
                onClick()
            }
        }
    }
}
