/*
 * Reads the active NetworkInfo from ConnectivityManager. isConnected is true only when one exists
 * and reports connected, and NetUtil reuses activeNetwork.
 */
package speedapp.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.appshell.application.AppDelegate

object NetworkStateUtil {
    fun isConnected(): Boolean = activeNetwork()?.isConnected == true

    @Suppress("DEPRECATION")
    internal fun activeNetwork(): NetworkInfo? =
        (AppDelegate.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
