/*
 * Labels the active network in Chinese as none, WiFi, mobile or other, going by the deprecated
 * NetworkInfo type.
 */
package speedapp.common.util

import android.net.ConnectivityManager

object NetUtil {
    @Suppress("DEPRECATION")
    fun getNetType(): String = when (NetworkStateUtil.activeNetwork()?.type) {
        null -> "无网络"
        ConnectivityManager.TYPE_WIFI -> "WiFi"
        ConnectivityManager.TYPE_MOBILE -> "移动网络"
        else -> "其他网络"
    }
}
