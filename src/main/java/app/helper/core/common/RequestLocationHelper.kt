/*
 * Runs a block only once location permission is held. If fine location is already granted, the
 * block runs at once. Otherwise the block waits in a shared slot while a headless
 * PermissionFragment requests both location permissions. On the result, the fragment removes
 * itself and runs the block only if the first permission was granted. The object also provides an
 * inclusive random number and a banner shown in a given container.
 */
package app.helper.core.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.random.Random

object RequestLocationHelper {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * There is one slot for the whole app. A second request made before the first result arrives
     * replaces the waiting block, and the earlier block never runs.
     */
    private var pending: (() -> Unit)? = null

    /**
     * Both ends are inclusive: randomInt(1, 3) gives 1, 2 or 3. If min is greater than max, or max
     * is Int.MAX_VALUE (so max + 1 wraps negative), nextInt throws.
     */
    fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)

    /** Runs [onGranted] once location permission is held, asking for it first when needed. */
    fun requestLocation(activity: FragmentActivity, onGranted: () -> Unit) {
        // Only fine location, the first entry, is checked. Coarse location alone does not count as
        // held.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        pending = onGranted
        activity.supportFragmentManager.beginTransaction().add(PermissionFragment(), null).commitAllowingStateLoss()
    }

    fun showInContainer(activity: FragmentActivity, container: FrameLayout) = common.ads.helper.showBanner(container)

    class PermissionFragment : Fragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val block = pending
            // The slot is cleared before the block runs, so a request made from inside the block
            // can store its own callback.
            pending = null
            // An empty grantResults, as happens when the request is cancelled, counts as denied.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) block?.invoke()
        }
    }
}
