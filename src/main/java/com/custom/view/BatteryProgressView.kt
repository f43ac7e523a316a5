/*
 * Draws a battery with three parts: an outline over all but the last twelfth of the width, a cap
 * in that twelfth, and a bar filled to the clamped percent. The bar is red at 20 or below and
 * green above that.
 */
package com.custom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A battery outline filled from the left to the given percent. */
class BatteryProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var percent = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f }

    fun setProgress(progress: Int) {
        percent = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cap = width / 12f
        val body = width - cap
        paint.style = Paint.Style.STROKE
        paint.color = Color.DKGRAY
        // Inset by half the 6-pixel stroke so the outline is not clipped at the view edge.
        canvas.drawRect(3f, 3f, body - 3f, height - 3f, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(body, height / 3f, width.toFloat(), height * 2 / 3f, paint)
        paint.color = if (percent <= 20) Color.rgb(0xE5, 0x39, 0x35) else Color.rgb(0x43, 0xA0, 0x47)
        // With width 120 the body is 110, so at 50 percent the bar runs from 9 to 9 + 92 * 50 /
        // 100 = 55.
        canvas.drawRect(9f, 9f, 9f + (body - 18f) * percent / 100, height - 9f, paint)
    }
}
