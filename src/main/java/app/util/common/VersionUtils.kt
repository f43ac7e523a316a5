/*
 * Returns true when VersionComparator judges latest newer than current, so argument order matters.
 */
package app.util.common

import common.util.core.VersionComparator

object VersionUtils {
    fun hasNewVersion(current: String, latest: String) = VersionComparator.isNewer(current, latest)
}
