package support.ui.activity.launch

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

object ActivityStarter {
    fun start(context: Context, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        AnkoInternals.internalStartActivity(context, clazz, params)
}
