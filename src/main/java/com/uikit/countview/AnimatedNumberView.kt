/*
 * setRange cancels any count in progress and animates a float from the parsed start to the parsed
 * end over time ms. Each frame shows as many decimals as the end text has. At the end it shows the
 * end text itself and calls the end listener. show remembers the last number, so setPostfixString
 * can redraw it with the new postfix.
 */
package com.uikit.countview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

/** A TextView that counts its number from one value to another, with an optional postfix. */
class AnimatedNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    private var time = 1000L
    private var postfix = ""
    private var number = ""
    private var animator: ValueAnimator? = null
    private var endListener: OnEndListener? = null

    fun setDuration(duration: Int) {
        time = duration.toLong()
        animator?.duration = time
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
        show(number)
    }

    fun setNumberString(number: String) = show(number)

    fun setOnEndListener(listener: OnEndListener) {
        endListener = listener
    }

    /** Counts from [from] to [to] over the duration, with as many decimals as [to] has. */
    fun setRange(from: String, to: String) {
        // Listeners come off first because cancel triggers onAnimationEnd, which would show the
        // old target and fire the end listener.
        animator?.run { removeAllListeners(); cancel() }
        // "12.50" gives "%.2f"; "7", or any text without a dot, gives "%.0f".
        val format = "%.${to.substringAfter('.', "").length}f"
        // Text that does not parse counts as 0.
        animator = ValueAnimator.ofFloat(from.toFloatOrNull() ?: 0f, to.toFloatOrNull() ?: 0f).apply {
            duration = time
            addUpdateListener { show(String.format(Locale.US, format, it.animatedValue as Float)) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The exact end text is shown, so with "abc" as the end the count moves toward
                    // 0 and then shows "abc".
                    show(to)
                    endListener?.onEnd()
                }
            })
            start()
        }
    }

    fun setNumbers(from: String, to: String) = setRange(from, to)

    fun setNumber(from: String, to: String) = setRange(from, to)

    fun animateNumber(from: String, to: String) = setRange(from, to)

    private fun show(number: String) {
        this.number = number
        text = number + postfix
    }

    interface OnEndListener {
        fun onEnd()
    }
}
