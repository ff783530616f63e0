/*
 * Draws a signal indicator as four concentric upward-facing rings around a bottom-center anchor,
 * with rings up to the current level drawn dark and the rest light. onMeasure derives the ring
 * height and anchor from the view size, and onDraw reads them, so drawing depends on measurement
 * having run first. setWifi_state and setStyle store a value and request a redraw.
 */
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.wifi.WifiManager
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import kotlin.math.sqrt

class BleStateView : View {
    private var paint: Paint? = null
    /**
     * Level from 0 to 4: ring index i is dark when i <= this value, so 0 leaves all rings light
     * and 4 darkens every ring.
     */
    private var wifi_state: Int = 3
    private var cusWidth: Int = 0
    private var cusHeight: Int = 0
    private var wifiHeight: Int = 0
    private var padding_bottom: Int = 0
    private var bottom_x: Int = 0
    private var bottom_y: Int = 0
    private var style: Style = Style.ROUND
    private var startAngle: Int = 0
    private var sweepAngle: Int = 0

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        paint = Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint?.color = Color.BLACK//设置画笔颜色
        paint?.isAntiAlias = true

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        cusHeight = MeasureSpec.getSize(heightMeasureSpec)
        cusHeight = resolveSize(cusHeight, heightMeasureSpec)

        cusWidth = MeasureSpec.getSize(widthMeasureSpec)
        cusWidth = resolveSize(cusWidth, widthMeasureSpec)

        // Height is capped at width/√2 because an arc from -135° to -45° of radius h spans about
        // 1.41·h horizontally; a 200×200 view gives min(141, 200) = 141, padding 29 and anchor
        // (100, 171).
        wifiHeight = min((cusWidth / (sqrt(2.0))).toInt(), cusHeight)
        padding_bottom = (cusHeight - wifiHeight) / 2
        bottom_x = cusWidth / 2
        bottom_y = cusHeight - padding_bottom

        setMeasuredDimension(cusWidth, cusHeight)
    }

    /**
     * 设置wifi信号状态
     * @param level 信号强度 (RSSI)，换算为 0-4 级
     */
    fun setWifi_state(level: Int) {
        // The RSSI value is bucketed into five levels, 0 to 4.
        val state: Int = WifiManager.calculateSignalLevel(level, 5)
        wifi_state = state
        postInvalidate()
    }

    fun setStyle(style: Style) {
        this.style = style;
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With height 141, each ring step is 35 px and the stroke is 17 px, giving radii 35, 70,
        // 105 and 140.
        val bottomSize = wifiHeight / 4//4 circle
        val strokeWidth = bottomSize / 2//stroke
        paint?.strokeWidth = strokeWidth.toFloat()
        if (style == Style.RECT) {
            paint?.strokeCap = (Paint.Cap.BUTT)
            // Angles are in degrees, clockwise from the positive x axis, so -135 plus 90 opens
            // upward; ROUND uses the narrower -130 to -50.
            startAngle = -135
            sweepAngle = 90
        } else {
            paint?.strokeCap = (Paint.Cap.ROUND)
            startAngle = -130
            sweepAngle = 80
        }
        for (index in 1..4) {
            val bottomR = (bottomSize * index).toFloat()
            if (index <= wifi_state) {
                paint?.setColor(Color.parseColor("#4b4b4b"))
            } else {
                paint?.setColor(Color.parseColor("#c9c9c9"))
            }
            // The innermost level is filled: a 90° pie wedge for RECT, or for ROUND a dot of
            // radius strokeWidth centred strokeWidth above the anchor.
            if (index == 1) {
                paint?.style = Paint.Style.FILL
                if (style == Style.RECT) {
                    val rectF1 = RectF(
                        (bottom_x - bottomR), (bottom_y - bottomR),
                        (bottom_x + bottomR), (bottom_y + bottomR)
                    )
                    canvas.drawArc(rectF1, startAngle.toFloat(), sweepAngle.toFloat(), true, paint!!)
                } else {
                    canvas.drawCircle(
                        bottom_x.toFloat(), (bottom_y - strokeWidth).toFloat(),
                        strokeWidth.toFloat(), paint!!
                    )
                }
            } else {
                paint?.style = Paint.Style.STROKE
                // Insetting the bounds by half the stroke keeps each ring's outer edge at bottomR
                // instead of straddling it.
                val d = (strokeWidth / 2).toFloat()
                val rectF1 = RectF(
                    bottom_x - bottomR + d, bottom_y - bottomR + d,
                    bottom_x + bottomR - d, bottom_y + bottomR - d
                )
                canvas.drawArc(rectF1, startAngle.toFloat(), sweepAngle.toFloat(), false, paint!!)
            }
        }
    }

    enum class Style {
        RECT,
        ROUND
    }
}
