/*
 * Sets a view's background or an ImageView's image from a resource id, called as extensions.
 */
package widget.ext.resource

import android.view.View
import android.widget.ImageView

fun View.applyBackgroundResource(resId: Int) = setBackgroundResource(resId)

fun ImageView.applyImageResource(resId: Int) = setImageResource(resId)
