/*
 * Draws a progress ring: a light-grey full circle with a blue arc over it. The arc starts at the
 * top and runs clockwise in proportion to progress on a 0 to 100 scale. setProgress either sets
 * the value at once or animates to it, redrawing on each step.
 */
package com.app.tools.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Ring filled clockwise from the top, 0..100. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
        /**
         * Stored unclamped; only onDraw limits it to 0..100.
         */
        private set
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun setProgress(progress: Float, animate: Boolean) {
        // Cancelling the previous animation stops it from writing progress while the new value is
        // set.
        animator?.cancel()
        if (!animate) {
            this.progress = progress
            invalidate()
            return
        }
        // Starts from the current value, which may be mid-animation, so retargeting continues from
        // where the ring is. The animation lasts 800 ms.
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            duration = 800
            addUpdateListener {
                this@CircleProgressView.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val half = paint.strokeWidth / 2
        // Inset by half the 24 px stroke so the ring is not clipped. For example, a 200-wide view
        // gives an oval from 12 to 188.
        oval.set(half, half, width - half, height - half)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.rgb(0x1E, 0x6F, 0xE8)
        // -90 degrees is twelve o'clock, and the sweep is 3.6 degrees per point. So 25 gives 90
        // degrees, and 150 is clamped to 360.
        canvas.drawArc(oval, -90f, 3.6f * progress.coerceIn(0f, 100f), false, paint)
    }
}
