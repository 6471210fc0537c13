/*
 * Shows a horizontal progress track built from an inflated layout: a fill view whose width and a
 * marker whose left margin follow the current progress, tick points with labels for middle values,
 * and min and max labels at the ends. computePosition turns every value into a pixel offset by
 * mapping minValue..maxValue linearly onto the measured width of the background track. That width
 * is known only after layout, so the updates are posted to the views to run later rather than
 * applied at once. The label whose value equals the progress is set in bold. setMaxValue reapplies
 * the progress and the middle points so they follow the new range.
 */
package com.Brirovo.DaMiYinApp.view.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.util.pro.InputUtils
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil

class CommonProgressView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }


    /**
     * 底部背景
     */
    private lateinit var mProgressBgView: View

    /**
     * 进度条
     */
    private lateinit var mCurrentProgressView: View


    /**
     * 点容器
     */
    private lateinit var mPointsContentView: FrameLayout


    /**
     * 当前点
     */
    private lateinit var mCurrentPointView: ImageView
    /**
     * 点值最小
     */
    private lateinit var mMinPointValueTextView: TextView

    /**
     * 点值最大
     */
    private lateinit var mMaxPointValueTextView: TextView


    /**
     * 点值容器
     */
    private lateinit var mPointsValueContentView: FrameLayout

    /**
     * 中间刻度
     */
    private val middlePoints: MutableList<String> = mutableListOf()
    /**
     * 最小值
     */
    private var minValue: Double = 0.0

    /**
     * 最大值
     */
    private var maxValue: Double = 100.0

    /**
     * 当前进度
     */
    private var currentProgress: Double = 0.0


    /**
     * Inflates the layout into this FrameLayout and binds its child views; the !! calls make a
     * missing id fail at construction.
     */
    private fun initView() {
        View.inflate(context, R.layout.common_progress_layout, this)
        // ViewGroups skip onDraw by default, and this clears that flag.
        setWillNotDraw(false)
        mProgressBgView = findViewById(R.id.common_progress_bg_view)!!
        mCurrentProgressView = findViewById(R.id.common_progress_current_view)!!
        mPointsContentView = findViewById(R.id.common_progress_point_content_view)!!
        mCurrentPointView = findViewById(R.id.common_progress_current_point_view)!!
        mMinPointValueTextView = findViewById(R.id.common_progress_point_value_min)!!
        mMaxPointValueTextView = findViewById(R.id.common_progress_point_value_max)!!
        mPointsValueContentView = findViewById(R.id.common_progress_point_value_content_view)!!

    }

    /**
     * 获取位置
     */
    private fun computePosition(value: Double): Int {
        // Linear map: with min 0, max 100 and a 300 px track, value 25 gives 0.25 × 300 = 75 px.
        // An empty or reversed range, a value at or below the minimum, or a track not yet measured
        // gives 0. Values above the maximum are not clamped, so 150 gives 450 px.
        val width = maxValue - minValue
        if (width <= 0 || value <= minValue) {
            return 0
        }
        val per: Double = (value - minValue) / width
        return (per * mProgressBgView.measuredWidth.toDouble()).toInt()
    }

    /**
     * 设置中间点
     */
    fun setMiddlePoints(pointValues: MutableList<String>) {
        // Keeps a copy of the values so setMaxValue can rebuild the points after the range
        // changes.
        middlePoints.clear()
        middlePoints.addAll(pointValues)
        // Posted so the track is measured before offsets are computed; old points and labels are
        // removed first, so repeated calls do not stack views.
        mPointsContentView.post {
            mPointsContentView.removeAllViews()
            mPointsValueContentView.removeAllViews()
            for (value in pointValues) {
                // The string is parsed only for positioning and the bold check; the label shows
                // the string as given.
                val point = InputUtils.parseAmount(value, false)
                val pointView = createPointView(point)
                mPointsContentView.addView(pointView)
                val pointValueView = createPointValueView(value)
                // On exact equality with the progress, this label becomes bold and both end labels
                // are unbolded.
                if (point == currentProgress) {
                    TextViewUtil.setBold(pointValueView, true)
                    TextViewUtil.setBold(mMinPointValueTextView, false)
                    TextViewUtil.setBold(mMaxPointValueTextView, false)
                }
                mPointsValueContentView.addView(pointValueView)

            }
        }

    }

    private fun createPointValueView(value: String): TextView {
        var pointValue: Double = InputUtils.parseAmount(value, false)
        val textView = TextView(context)
        // Right limit for a label's left margin: the track width minus the text width, plus 12 dp.
        val maxPositionX = mProgressBgView.measuredWidth - textView.paint.measureText(value).toInt() + ResourceUtil.dp2px(12)
        var positionX = computePosition(pointValue)
        val textWidth = textView.paint.measureText(value).toDouble()
        val textHelf = (textWidth / 2.0).toInt()
        // Centers the label on its point: a 40 px label at offset 100 starts at 80, and one at
        // offset 10 is clamped to 0.
        positionX -= textHelf
        if (positionX < 0) {
            positionX = 0
        } else if (positionX > maxPositionX) {
            positionX = maxPositionX
        }
        textView.text = value
        val layoutParams: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(positionX, 0, 0, 0)
        textView.layoutParams = layoutParams
        return textView
    }

    private fun createPointView(value: Double): View {
        // The image's left edge, not its center, is placed at the computed offset.
        val positionX = computePosition(value)
        val imageView = ImageView(context)
        imageView.setImageResource(R.mipmap.common_progress_point_bg)
        val layoutParams: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(positionX, 0, 0, 0)
        imageView.layoutParams = layoutParams
        return imageView
    }

    /**
     * Shows the raw string in the max label and parses it for the range.
     */
    fun setMaxValue(maxValue: String?) {

        this.maxValue = InputUtils.parseAmount(maxValue, false)
        mMaxPointValueTextView.text = maxValue
        setCurrentProgress(currentProgress)
        // A copy is passed because setMiddlePoints clears this.middlePoints before adding its
        // argument, and passing the field itself would leave it empty.
        val middlePoints: MutableList<String> = mutableListOf()
        middlePoints.addAll(this.middlePoints)
        setMiddlePoints(middlePoints)
    }


    /**
     * The value is stored at once, but the fill and marker are resized in a posted block so the
     * measured width is used.
     */
    fun setCurrentProgress(value: Double) {
        currentProgress = value
        mCurrentProgressView.post {
            val width = computePosition(value)
            mCurrentProgressView.layoutParams.width = width
            // The marker's left margin equals the fill width, so the marker sits at the end of the
            // fill.
            var layoutParams: LayoutParams = mCurrentPointView.layoutParams as LayoutParams
            layoutParams.setMargins(width, 0, 0, 0)
            // The layout params were changed in place rather than reassigned, so a relayout has to
            // be requested.
            mCurrentProgressView.requestLayout()
            mCurrentPointView.requestLayout()
            //设置粗体
            TextViewUtil.setBold(mMinPointValueTextView, currentProgress == minValue)
            TextViewUtil.setBold(mMaxPointValueTextView, currentProgress == maxValue)
            // Each middle label is checked again by parsing its text, so bolding follows the new
            // progress; text that cannot be parsed counts as 0.0.
            if (mPointsValueContentView.childCount > 0) {
                for (index in 0..mPointsValueContentView.childCount) {
                    val childAt = mPointsValueContentView.getChildAt(index)
                    if (childAt is TextView) {
                        TextViewUtil.setBold(childAt, currentProgress == NumberFormatUtil.parseDoubleOr(childAt.text.toString(), 0.0))
                    }
                }
            }

        }

    }


    /**
     * Only defers to FrameLayout, because the track is made of child views.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

}
