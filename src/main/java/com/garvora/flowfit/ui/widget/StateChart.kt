/*
 * Draws a stepped chart of time segments. Each segment sits in a horizontal row chosen by its
 * integer state, and its width is its share of the total time span. setDataSet copies the segments
 * and derives the distinct-state count, the lowest state and the span from the first start to the
 * last end. onDraw then stacks the rows, centres them vertically, lays the segments left to right
 * and calls opArc to round corners and add vertical connectors between consecutive segments in
 * different rows. opArc copies and offsets four corner paths that the constructor builds once from
 * the configured radius, and every drawing step shares the scratch paths, rect and single Paint,
 * each overwriting what the previous step left in them.
 */
package com.garvora.flowfit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.garvora.flowfit.R

/**
 * Rows are ordered by state: the row for minState is at the top and each higher state sits one row
 * lower. Vertical space per state comes from getItemHeight, horizontal space from the segment's
 * duration over the total range.
 */
class StateChart : View {
    /**
     * Total duration in milliseconds set by setTotalSleep; while it is 0, onDraw uses endPosition
     * minus startPosition instead.
     */
    private var range = 0L
    /**
     * Number of distinct states in dataSet, recomputed by setDataSet.
     */
    private var stateCount = 0

    /**
     * Index stored by setSelection; -1 before any call.
     */
    private var selection = -1

    private val dataSet = ArrayList<DataSet>()
    private val mPaint = Paint()
    /**
     * Four concave corner pieces with the corner point at the origin: index 0 top-left, 1
     * top-right, 2 bottom-right, 3 bottom-left. Each is the area between the square corner and a
     * quarter circle of the radius, so subtracting one rounds a bar corner and adding one fills an
     * inside fillet.
     */
    private val radiusArc = arrayOf(Path(), Path(), Path(), Path())
    /**
     * Outline of the segment being drawn; reset per segment in onDraw and reshaped by opArc.
     */
    private val mPath = Path()
    /**
     * Scratch paths for opArc; their contents last only until the next use overwrites them.
     */
    private val mArcPath = Path()
    private val mExtraPath = Path()
    /**
     * Shared scratch rectangle, overwritten by the constructor, onDraw and drawSelection.
     */
    private val mRect = RectF()
    private var selectionColors: IntArray? = null
    /**
     * Bar height in pixels for every row, from chartItemHeight.
     */
    private var stateHeight = 150
    private var radius = 20

    /**
     * Multiple of radius used for the margin between rows and, through radius times (factor minus
     * 1), for the connector strip width; 1.3 unless chartRadiusFactor is set.
     */
    private var itemRadiusFactor = 1.3f

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // Only attributes actually set are iterated, so absent ones keep the field initialisers
        // rather than the getter defaults.
        context!!.obtainStyledAttributes(attrs, R.styleable.StateChart, defStyleAttr, defStyleRes)
            .run {
                val nAttr = indexCount
                for (i in 0 until nAttr) {
                    val attr = getIndex(i)
                    when (attr) {
                        R.styleable.StateChart_chartItemHeight -> {
                            stateHeight = getDimensionPixelSize(attr, -1)
                        }
                        R.styleable.StateChart_chartRadius -> {
                            radius = getDimensionPixelSize(attr, 20)
                        }
                        R.styleable.StateChart_chartRadiusFactor -> {
                            itemRadiusFactor = getFloat(attr, 1.2f)
                        }
                        R.styleable.StateChart_selectionColors -> {
                            val resId = getResourceId(attr, 0)
                            // A zero id means no resource is referenced, so selectionColors stays
                            // null and getSelectionColor falls back to gray.
                            if (resId > 0) {
                                selectionColors = resources.getIntArray(resId)
                            }
                        }
                    }
                }
                // Returns the TypedArray to the framework; it must not be read after this.
                recycle()
            }

        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true

        // 0
        radiusArc[0].moveTo(0f, 0f)
        // The pieces are built after the attributes are read so they use the configured radius,
        // and radius is not changed anywhere else in this class. Piece 0 runs from the corner down
        // to (0, r), along the arc centred at (r, r) to (r, 0), and closes back to the corner.
        radiusArc[0].lineTo(0f, radius.toFloat())
        mRect.setEmpty()
        mRect.top = 0f
        mRect.left = 0f
        mRect.bottom = (radius * 2).toFloat()
        mRect.right = (radius * 2).toFloat()
        radiusArc[0].arcTo(mRect, 180f, 90f)
        radiusArc[0].close()
        // 1
        radiusArc[1].moveTo(0f, 0f)
        radiusArc[1].lineTo(-radius.toFloat(), 0f)
        mRect.setEmpty()
        mRect.top = 0f
        mRect.left = -(radius * 2).toFloat()
        mRect.bottom = (radius * 2).toFloat()
        mRect.right = 0f
        // Arc centred at (-r, r) from (-r, 0) to (0, r), the top-right counterpart of piece 0.
        radiusArc[1].arcTo(mRect, 270f, 90f)
        radiusArc[1].close()
        // 2
        radiusArc[2].moveTo(0f, 0f)
        radiusArc[2].lineTo(0f, -radius.toFloat())
        mRect.setEmpty()
        mRect.top = -(radius * 2).toFloat()
        mRect.left = -(radius * 2).toFloat()
        mRect.bottom = 0f
        mRect.right = 0f
        // Arc centred at (-r, -r) from (0, -r) to (-r, 0), for the bottom-right corner.
        radiusArc[2].arcTo(mRect, 0f, 90f)
        radiusArc[2].close()
        // 3
        radiusArc[3].moveTo(0f, 0f)
        radiusArc[3].lineTo(radius.toFloat(), 0f)
        mRect.setEmpty()
        mRect.top = -(radius * 2).toFloat()
        mRect.left = 0f
        mRect.bottom = 0f
        mRect.right = (radius * 2).toFloat()
        // Arc centred at (r, -r) from (r, 0) to (0, -r), for the bottom-left corner.
        radiusArc[3].arcTo(mRect, 90f, 90f)
        radiusArc[3].close()
    }

    /**
     * A null list is ignored and the current data kept. Otherwise the list is copied, so later
     * changes to the caller's list do not reach the chart; order is kept and matters, because the
     * span and every x position come from list order.
     */
    fun setDataSet(datas: List<DataSet>?) {
        if (datas == null) return
        dataSet.clear()
        dataSet.addAll(datas)
        stateCount = countStateAndPosition()
        postInvalidate()
    }

    /**
     * Returns true and schedules a redraw only when the index changes; repeating the current index
     * returns false.
     */
    fun setSelection(index: Int): Boolean {
        if (selection != index) {
            selection = index
            postInvalidate()
            return true
        }
        return false
    }

    private fun mockData(): List<DataSet> {
        val dataSet = ArrayList<DataSet>()
        val nowPosition = System.currentTimeMillis()
        dataSet.add(
            DataSet(
                1,
                nowPosition,
                nowPosition + 1 * 60 * 60 * 1000,
                startColor = Color.parseColor("#d662b9"),
                Color.parseColor("#bd4de9")
            )
        )
        dataSet.add(
            DataSet(
                2,
                nowPosition + 1 * 60 * 60 * 1000,
                nowPosition + 4 * 60 * 60 * 1000,
                startColor = Color.parseColor("#9a54d3"),
                Color.parseColor("#6326ff")
            )
        )
        dataSet.add(
            DataSet(
                0,
                nowPosition + 4 * 60 * 60 * 1000,
                nowPosition + 6 * 60 * 60 * 1000,
                startColor = Color.parseColor("#ff7a7e"),
                Color.parseColor("#e96dad")
            )
        )
        dataSet.add(
            DataSet(
                1,
                nowPosition + 6 * 60 * 60 * 1000,
                nowPosition + 10 * 60 * 60 * 1000,
                startColor = Color.parseColor("#d662b9"),
                Color.parseColor("#bd4de9")
            )
        )
        dataSet.add(
            DataSet(
                2,
                nowPosition + 10 * 60 * 60 * 1000,
                nowPosition + 12 * 60 * 60 * 1000,
                startColor = Color.parseColor("#9a54d3"),
                Color.parseColor("#6326ff")
            )
        )
        dataSet.add(
            DataSet(
                1,
                nowPosition + 12 * 60 * 60 * 1000,
                nowPosition + 16 * 60 * 60 * 1000,
                startColor = Color.parseColor("#d662b9"),
                Color.parseColor("#bd4de9")
            )
        )
        dataSet.add(
            DataSet(
                0,
                nowPosition + 16 * 60 * 60 * 1000,
                nowPosition + 17 * 60 * 60 * 1000,
                startColor = Color.parseColor("#ff7a7e"),
                Color.parseColor("#e96dad")
            )
        )
        return dataSet
    }

    private var startPosition = Long.MAX_VALUE
    private var endPosition = Long.MIN_VALUE
    private var minState = Int.MAX_VALUE

    /**
     * Resets the three summary fields and rescans. startPosition and endPosition come from the
     * first and last entries, not from a minimum and maximum, so the span presumes time order.
     * Returns the distinct-state count: states 1, 2, 0, 1 give 3 with minState 0. An empty list
     * leaves the sentinel values.
     */
    private fun countStateAndPosition(): Int {
        val stateList = ArrayList<Int>()
        startPosition = Long.MAX_VALUE
        endPosition = Long.MIN_VALUE
        minState = Int.MAX_VALUE
        for (set in dataSet) {
            startPosition = dataSet[0].start
            endPosition = dataSet[dataSet.size - 1].end
            if (set.state < minState) minState = set.state
            if (!stateList.contains(set.state)) stateList.add(set.state)
        }
        return stateList.size
    }

    /**
     * Vertical gradient from startColor at top to endColor at bottom; CLAMP keeps the end colors
     * beyond that band, which the connector strips extending past a bar rely on.
     */
    private fun getGradient(data: DataSet, top: Float, bottom: Float): LinearGradient {
        return LinearGradient(
            0f,
            top,
            0f,
            bottom,
            data.startColor,
            data.endColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Bar height plus a margin of radius times factor for the first and last rows, twice that for
     * rows between. dis is stateCount minus 1, at least 1, so with states 0..2, radius 20, factor
     * 1.5 and height 150 the rows get 180, 210 and 180. The test uses the offset from minState,
     * treating states as consecutive integers.
     */
    private fun getItemHeight(state: Int): Float {
        val dis = if (stateCount - 1 <= 0) 1 else stateCount - 1
        val flag = if ((state - minState) % dis == 0) 1 else 2
        return flag * radius * itemRadiusFactor + stateHeight
    }

    /**
     * First segment in list order with this state, or null; opArc uses it only for a filler
     * strip's colors.
     */
    private fun getItemDateSet(state: Int): DataSet? {
        for (set in dataSet) {
            if (set.state == state) return set
        }
        return null
    }

    /**
     * Reshapes outline op for the transitions to the previous and next segments and paints any
     * filler strips directly. A smaller state is a higher row, so on each side the higher segment
     * rounds its outer top corner and grows a strip down from its bottom edge, while the lower one
     * rounds its outer bottom corner and grows a strip up from its top. Equal neighbouring states
     * and list ends leave that side square.
     */
    private fun opArc(
        canvas: Canvas,
        data: DataSet,
        index: Int,
        op: Path,
        rect: RectF
    ) {
        // -1 marks a missing neighbour at either end of the list.
        val preState = if (index <= 0) -1 else dataSet[index - 1].state
        val nextState = if (index >= dataSet.size - 1) -1 else dataSet[index + 1].state
        val nowState = data.state
        // With radius 20 and factor 1.5 this is 10. Adjacent rows are 2 times radius times factor
        // apart, 60 here, and each strip reaches radius + extra + 0.5, 30.5, so strips from both
        // rows meet with a slight overlap mid-gap.
        val extra = (radius * (itemRadiusFactor - 1)).toInt()
        Log.d("opArc", "index $index left ${rect.left}  right ${rect.right}")
        if (index != 0) {
            // This segment is the higher row: cut its rounded top-left corner, then hang a strip
            // down from the bottom-left, joined to the bar's bottom edge by the piece-0 fillet.
            if (nowState < preState) {
                mArcPath.set(radiusArc[0])
                mArcPath.offset(rect.left, rect.top)
                op.op(mArcPath, Path.Op.DIFFERENCE)

                mArcPath.set(radiusArc[0])
                mExtraPath.reset()
                mExtraPath.addRect(
                    -extra.toFloat(),
                    0f,
                    0f,
                    radius + extra.toFloat() + 0.5f,
                    Path.Direction.CCW
                )

                mArcPath.op(mExtraPath, Path.Op.UNION)

                // Offsetting by left + extra puts the strip between rect.left and rect.left +
                // extra.
                mArcPath.offset(rect.left + extra.toFloat(), rect.top + rect.height())
                op.op(mArcPath, Path.Op.UNION)
            } else if (nowState > preState) {
                mArcPath.set(radiusArc[3])
                mArcPath.offset(rect.left, rect.top + rect.height())
                op.op(mArcPath, Path.Op.DIFFERENCE)

                mArcPath.set(radiusArc[3])
                mExtraPath.reset()
                mExtraPath.addRect(
                    -extra.toFloat(),
                    0f,
                    0f,
                    -radius - extra.toFloat() - 0.5f,
                    Path.Direction.CCW
                )
                mArcPath.op(mExtraPath, Path.Op.UNION)

                mArcPath.offset(rect.left + extra.toFloat(), rect.top)
                op.op(mArcPath, Path.Op.UNION)
            }
        }

        // The previous segment is at least two rows lower; only the higher segment draws these
        // fillers, so each crossing is filled once. A strip of an intermediate row's full height
        // starts radius times factor below this bar, where its connector ends. With the example
        // sizes, crossing one row spans 270 px: 30 of connector, 210 of filler, 30 of the lower
        // connector. If no segment has that state, the paint keeps its last shader.
        if (nowState - preState < -1) {
            for (i in nowState + 1 until preState) {
                mExtraPath.reset()
                val extraHeight = getItemHeight(i) * (if (nowState < preState) 1 else -1)
                val eTop = rect.top + rect.height() + radius * itemRadiusFactor
                val eBottom = eTop + extraHeight
                mExtraPath.addRect(
                    -extra.toFloat(),
                    0f,
                    0f,
                    extraHeight,
                    Path.Direction.CCW
                )
                mExtraPath.offset(rect.left + extra.toFloat(), eTop)
                getItemDateSet(i)?.run {
                    val gradient = getGradient(this, eTop, eBottom)
                    mPaint.shader = gradient
                }
                canvas.drawPath(mExtraPath, mPaint)
            }
        }

        // The right side mirrors the left with pieces 1 and 2, strips running from rect.right -
        // extra to rect.right.
        if (index != dataSet.size - 1) {
            if (nowState < nextState) {
                mArcPath.set(radiusArc[1])
                mArcPath.offset(rect.left + rect.width(), rect.top)
                op.op(mArcPath, Path.Op.DIFFERENCE)

                mArcPath.set(radiusArc[1])
                mExtraPath.reset()
                mExtraPath.addRect(
                    0f,
                    0f,
                    extra.toFloat(),
                    radius + extra.toFloat() + 0.5f,
                    Path.Direction.CCW
                )
                mArcPath.op(mExtraPath, Path.Op.UNION)

                mArcPath.offset(rect.left + rect.width() - extra, rect.top + rect.height())
                op.op(mArcPath, Path.Op.UNION)
            } else if (nowState > nextState) {
                mArcPath.set(radiusArc[2])
                mArcPath.offset(rect.left + rect.width(), rect.top + rect.height())
                op.op(mArcPath, Path.Op.DIFFERENCE)

                mArcPath.set(radiusArc[2])
                mExtraPath.reset()
                mExtraPath.addRect(
                    0f,
                    0f,
                    extra.toFloat(),
                    -radius - extra.toFloat() - 0.5f,
                    Path.Direction.CCW
                )
                mArcPath.op(mExtraPath, Path.Op.UNION)

                mArcPath.offset(rect.left + rect.width() - extra, rect.top)
                op.op(mArcPath, Path.Op.UNION)
            }
        }


        // Same filler as on the left, for a next segment at least two rows lower, in the
        // right-hand strip column.
        if (nowState - nextState < -1) {
            for (i in nowState + 1 until nextState) {
                mExtraPath.reset()
                val extraHeight = getItemHeight(i) * (if (nowState < nextState) 1 else -1)
                val eTop = rect.top + rect.height() + radius * itemRadiusFactor
                val eBottom = eTop + extraHeight
                mExtraPath.addRect(
                    0f,
                    0f,
                    extra.toFloat(),
                    extraHeight,
                    Path.Direction.CCW
                )
                mExtraPath.offset(rect.left + rect.width() - extra, eTop)

                getItemDateSet(i)?.run {
                    val gradient = getGradient(this, eTop, eBottom)
                    mPaint.shader = gradient
                }
                canvas.drawPath(mExtraPath, mPaint)
            }
        }
    }

    /**
     * X positions accumulate integer widths from 0, so segments sit end to end in list order
     * whatever their timestamps.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val range = if (this.range == 0L) endPosition - startPosition else this.range

        var top = 0f
        // Stacks stateCount rows starting at minState.
        for (i in 0 until stateCount) {
            top += getItemHeight(i + minState)
        }
        // Centres the stack: rows of 180, 210 and 180 in a 700 px tall view give 570 and a top of
        // 65.
        top = (height - top) / 2

        val draughtHeight = height
        val itemCount = dataSet.size
        // 每个 item 的边距
        val extra = (radius * (itemRadiusFactor - 1)).toInt()
        var left = 0
        dataSet.forEachIndexed { index, data ->
            mPath.reset()
            // before is the total height of all rows above this one.
            val stateIndex = data.state - minState
            var before = 0f
            for (i in 0 until stateIndex) {
                before += getItemHeight(i + minState)
            }
            mRect.setEmpty()
            // Every row but the top starts radius times factor into its slot, leaving that margin
            // above the bar; the top row's margin is all below it.
            val itemTop = top + before + (if (data.state - minState == 0) 0f else radius * itemRadiusFactor)
            val itemHeight = stateHeight
            Log.d(
                "StateChart",
                "index $index itemTop $itemTop itemHeight $itemHeight"
            )
            val time = data.end.toFloat() - data.start
            // A 7,200,000 ms segment over a 28,800,000 ms range in a 1000 px view gives 250,
            // truncated to an integer.
            val itemWidth = (time / range * width).toInt()
            mRect.top = itemTop
            // Except at the list ends, bars extend extra/2 past each boundary, so neighbours
            // overlap by extra and their strips share one column centred on the boundary.
            mRect.left = left - if (index == 0) 0f else (extra / 2f)
            mRect.bottom = itemTop + itemHeight
            val gTop = mRect.bottom
            mRect.right = (left + itemWidth) + (if (index == itemCount - 1) 0f else (extra / 2f))
            mPath.addRect(mRect, Path.Direction.CCW)

            // opArc runs after the rectangle is added and before the fill so its cuts and unions
            // reach the drawn outline; its fillers are painted first and lie under this bar.
            opArc(canvas, data, index, mPath, mRect)
            // The gradient spans only the bar's own height; connectors take the clamped end
            // colors.
            val gradient = getGradient(data, itemTop, gTop)
            mPaint.shader = gradient
            mPaint.style = Paint.Style.FILL
            canvas.drawPath(mPath, mPaint)
            left += itemWidth
        }
    }

    /**
     * Color for a zero-based delta within the array; a negative or too large delta, or no array,
     * gives gray.
     */
    private fun getSelectionColor(delta: Int): Int {
        if (delta >= 0 && delta < (selectionColors?.size ?: 0)) {
            return selectionColors!![delta]
        }
        return Color.GRAY
    }

    /**
     * The shader is cleared first because onDraw leaves a gradient on the shared paint, which
     * would otherwise override the color.
     */
    private fun drawSelection(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        color: Int
    ) {
        mRect.set(left, top, right, bottom)
        mPaint.shader = null
        mPaint.color = color
        canvas.drawRect(mRect, mPaint)
    }

    /**
     * Takes minutes and stores milliseconds: 480 becomes 28,800,000, and 0 restores the data span.
     * No redraw is scheduled, so it shows on the next one.
     */
    fun setTotalSleep(totalTime: Long) {
        range = totalTime * 60 * 1000
    }

    /**
     * One segment: row state, start and end in the same unit as range, and gradient colors that
     * default to 0, fully transparent.
     */
    data class DataSet(
        val state: Int,
        val start: Long,
        val end: Long,
        val startColor: Int = 0,
        val endColor: Int = 0
    )
}
