/*
 * Returns the channel name that ChannelUtil reads for the given context.
 */
package app.util.common

import android.content.Context
import common.util.core.ChannelUtil

object AppChannel {
    fun getChannelName(context: Context) = ChannelUtil.getChannel(context)
}
