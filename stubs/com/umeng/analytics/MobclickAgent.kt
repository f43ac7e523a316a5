// Stand-in for the Umeng analytics SDK, which is not served: events are dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {}
}
