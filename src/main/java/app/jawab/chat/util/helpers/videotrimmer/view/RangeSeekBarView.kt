package app.jawab.chat.util.helpers.videotrimmer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.image.trimmer.listener.RangeSeekCallback
import kotlin.math.abs

/**
 * Trim range bar of the video trimmer: two thumbs (index 0 = start, 1 = end) on one track, with
 * values in percent of the video (0..100). Each drag reports pressed, changed while moving, and
 * released then ended when the finger lifts, to every listener added.
 */
class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val listeners = ArrayList<RangeSeekCallback>()
    private val values = floatArrayOf(0f, 100f)
    private var currentThumb = -1

    private val density = context.resources.displayMetrics.density
    private val thumbWidth = 12f * density
    private val minGapPercent = 1f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(120, 255, 255, 255) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun addOnRangeSeekBarListener(listener: RangeSeekCallback) {
        listeners.add(listener)
    }

    fun getThumbValue(index: Int): Float = values[index]

    /** Moves a thumb without reporting it, e.g. to restore a selection. */
    fun setThumbValue(index: Int, value: Float) {
        values[index] = value.coerceIn(0f, 100f)
        invalidate()
    }

    private val trackWidth: Float get() = (width - 2 * thumbWidth).coerceAtLeast(1f)

    private fun xOf(value: Float): Float = thumbWidth + trackWidth * value / 100f

    private fun valueOf(x: Float): Float = ((x - thumbWidth) * 100f / trackWidth).coerceIn(0f, 100f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        canvas.drawRect(thumbWidth, h * 0.35f, width - thumbWidth, h * 0.65f, trackPaint)
        val left = xOf(values[0])
        val right = xOf(values[1])
        canvas.drawRect(left, 0f, right, h, rangePaint)
        canvas.drawRect(left - thumbWidth, 0f, left, h, thumbPaint)
        canvas.drawRect(right, 0f, right + thumbWidth, h, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb nearer to the touch is taken; a tie goes to the end thumb so a range
                // collapsed at 0 can still be opened.
                val x = event.x
                currentThumb = if (abs(x - xOf(values[0])) < abs(x - xOf(values[1]))) 0 else 1
                listeners.forEach { it.onRangeSeekPressed(this, currentThumb, values[currentThumb]) }
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (currentThumb < 0) return false
                var value = valueOf(event.x)
                // The thumbs never cross: each keeps at least minGapPercent from the other.
                value = if (currentThumb == 0) value.coerceAtMost(values[1] - minGapPercent)
                else value.coerceAtLeast(values[0] + minGapPercent)
                values[currentThumb] = value.coerceIn(0f, 100f)
                invalidate()
                listeners.forEach { it.onRangeSeekChanged(this, currentThumb, values[currentThumb]) }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (currentThumb < 0) return false
                val index = currentThumb
                currentThumb = -1
                listeners.forEach { it.onRangeSeekReleased(this, index, values[index]) }
                listeners.forEach { it.onRangeSeekEnded(this, index, values[index]) }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
