package navigation.support.common.internal

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

object Navigator {
    fun startActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
        activity.startActivityForResult(AnkoInternals.createIntent(activity, clazz, params), requestCode)
}
