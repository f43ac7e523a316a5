package common.util.core

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The application meta-data "CHANNEL" of the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
