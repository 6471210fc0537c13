/*
 * Draws one negotiation record as a chat-style bubble: an inflated layout holds the hope price,
 * remarks and delivery date, while onDraw paints a filled circle with a role title, an optional
 * centered time line and a triangle pointing from the bubble toward the circle. leftRecord picks
 * the side by swapping the horizontal padding, the colors and the triangle used. update recomputes
 * paints, text metrics, colors and labels from the current flags; setIsBroker, setTime and
 * setLeftRecord call it and then requestLayout, while setIsCustomPrice only stores its flag, which
 * takes effect at the next of those calls.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class DiscussPriceHistoryItemView extends FrameLayout {
    private View mContentView;
    private TextView hopePriceValueView;
    private TextView remarksValueView;
    private TextView remarksLabelView;
    private TextView hopePriceLabelView;
    private boolean broker;
    private boolean customPrice;
    /**
     * Defaults to true, so a new view draws on the left until setLeftRecord(false) is called.
     */
    private boolean leftRecord = true;
    private TextView deliveryDateView;

    public void setIsCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    public DiscussPriceHistoryItemView(Context context) {
        super(context);
        initView();
    }

    public DiscussPriceHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private Paint trianglePaint;
    private Paint headPaint;
    /**
     * headSize is used as the circle's radius, so the head is headSize * 2 across; headPadding is
     * its gap from the view's edge.
     */
    private int headSize;
    private int headPadding;
    private Paint titlePaint;
    private String titleText;
    private float titleTextWidth;
    private float titleTextHeight;
    private String meLabel;
    private String supplierLabel;
    private String brokerLabel;
    private String customerLabel;
    private int headTextSize;
    private int triangleWidth;
    private int triangleHeight;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;

    private Path leftTrianglePath;
    private Path rightTrianglePath;
    private String timeText;
    private float timeTextWidth;
    /**
     * Remeasured only when timeText is non-empty; onDraw also uses this line height as the time
     * text's baseline.
     */
    private int timeTextHeight;
    private Paint timePaint;

    private void initView() {
        inflate(getContext(), R.layout.discuss_price_history_item_view, this);
        mContentView = findViewById(
            R.id.discuss_price_history_item_content);
        hopePriceValueView = findViewById(
            R.id.discuss_price_history_item_hope_price_value);
        remarksValueView = findViewById(R.id.discuss_price_history_item_remarks_value);
        remarksLabelView = findViewById(R.id.discuss_price_history_item_remarks);
        hopePriceLabelView = findViewById(R.id.discuss_price_history_item_hope_price);
        deliveryDateView=findViewById(R.id.discuss_delivery_date_parameter);

        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setStyle(Paint.Style.FILL);
        headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headPaint.setStyle(Paint.Style.FILL);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.parseColor("#999999"));
        triangleWidth = getResources().getDimensionPixelOffset(
            R.dimen.discuss_price_history_item_triangle_width);
        triangleHeight = getResources().getDimensionPixelOffset(
            R.dimen.discuss_price_history_item_triangle_height);
        paddingLeft = getResources().getDimensionPixelOffset(
            R.dimen.discuss_price_history_item_padding_left);
        paddingRight = getResources().getDimensionPixelOffset(
            R.dimen.discuss_price_history_item_padding_right);
        headSize = getResources().getDimensionPixelOffset(R.dimen.discuss_price_record_item_head_size);
        headPadding = getResources().getDimensionPixelOffset(R.dimen.discuss_price_record_item_head_padding);
        meLabel = getResources().getString(R.string.head_me);
        supplierLabel = getResources().getString(R.string.head_supplier);
        brokerLabel = getResources().getString(R.string.head_broker);
        customerLabel = AppContextHolder.getString(R.string.head_customer);
        headTextSize = getResources().getDimensionPixelSize(R.dimen.discuss_price_record_item_head_text_size);
        paddingTop = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding_top);

        leftTrianglePath = new Path();
        // The left pointer's tip sits triangleWidth into the left padding at mid-height, with its
        // base on the content's left edge; with paddingTop 10 and triangleHeight 20 the base spans
        // y 10 to 30 and the tip is at y 20. It does not depend on the width, so it is built once
        // here.
        leftTrianglePath.moveTo(paddingLeft - triangleWidth, paddingTop + triangleHeight / 2.0F);
        leftTrianglePath.lineTo(paddingLeft, paddingTop);
        leftTrianglePath.lineTo(paddingLeft, paddingTop + triangleHeight);
        leftTrianglePath.close();
        // The right pointer depends on getWidth(), so only an empty path is created here and
        // onDraw fills it in.
        rightTrianglePath = new Path();
        // FrameLayout, as a ViewGroup, skips onDraw by default; without this call the circle,
        // title, time and triangle would not be painted.
        setWillNotDraw(false);
        // Applies the default flags (left record, not broker, not custom price) before any setter
        // runs.
        update();
    }

    private void update() {
        // The wider paddingLeft always faces the head: left records get it on the left and right
        // records on the right, and the circle and triangle are drawn inside that padding.
        setPadding(leftRecord ? paddingLeft : paddingRight, 0, leftRecord ? paddingRight : paddingLeft, 0);
        int backgroundColor = leftRecord ? Color.parseColor("#e6e7e7") : Color.WHITE;
        trianglePaint.setColor(backgroundColor);

        // The user type is reread from shared preferences on each update; among left records
        // without customPrice, only the value "5" selects supplierLabel.
        boolean isSupplier = "5".equals(UserSharedPref.getInstance().getUserType());
        // Right records are always labeled meLabel; a left record is labeled customerLabel under
        // customPrice, otherwise supplierLabel or brokerLabel depending on the user type.
        titleText = !leftRecord ? meLabel : (customPrice ? customerLabel: (isSupplier ? supplierLabel : brokerLabel));

        headPaint.setColor(leftRecord ? Color.parseColor("#3D454B") : Color.WHITE);
        titlePaint.setColor(leftRecord ? Color.parseColor("#DDDEDF") : Color.parseColor("#3D454B"));
        titlePaint.setTextSize(headTextSize);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextWidth = titlePaint.measureText(titleText);
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // Height is descent minus ascent rounded up, and onDraw adds half of it to the circle's
        // center y to place the title's baseline.
        titleTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        if (!TextUtils.isEmpty(timeText)){
            timePaint.setTextSize(headTextSize);
            timeTextWidth=timePaint.measureText(timeText);
            Paint.FontMetrics timeFm = timePaint.getFontMetrics();
            timeTextHeight=(int)Math.ceil(timeFm.descent - timeFm.ascent);
        }

        mContentView.setBackgroundColor(backgroundColor);
        // broker selects between two label strings for both the remarks and the hope price labels.
        int remarksRes = broker ? R.string.discuss_price_history_item_remarks :
            R.string.discuss_price_history_item_remarks_re;
        remarksLabelView.setText(remarksRes);
        int hopePriceRes;
            hopePriceRes = broker ? R.string.discuss_price_history_item_hope_price :
                    R.string.discuss_price_history_item_title_bj;
        hopePriceLabelView.setText(hopePriceRes);
    }

    public void setIsBroker(boolean isBroker) {
        this.broker = isBroker;
        update();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!leftRecord) {
            // rebuilt on each draw, since it depends on the current width
            rightTrianglePath.reset();
            rightTrianglePath.moveTo(getWidth() - paddingLeft, paddingTop);
            rightTrianglePath.lineTo(getWidth() - paddingLeft + triangleWidth, paddingTop + (triangleHeight / 2.0F));
            rightTrianglePath.lineTo(getWidth() - paddingLeft, triangleHeight + paddingTop);
            rightTrianglePath.close();
        }
        // Circle center x is headPadding + headSize for a left record, e.g. 10 + 20 = 30, and the
        // mirrored getWidth() - 30 for a right record.
        float headLeft = leftRecord ? headSize + headPadding : getWidth() - headSize - headPadding;
        canvas.drawCircle(headLeft, paddingTop + headSize, headSize, headPaint);
        // Title x is the circle's center minus half the text width, e.g. center 30 and width 20
        // give x = 20; the right-side expression reduces to getWidth() - headPadding - headSize -
        // titleTextWidth / 2.
        canvas.drawText(titleText,
                        leftRecord ? headPadding + (headSize - titleTextWidth / 2) :
                                getWidth() - headPadding - headSize * 2 + (headSize - titleTextWidth / 2),
                paddingTop + headSize + (titleTextHeight / 2) - 7, titlePaint);
        if(!TextUtils.isEmpty(timeText)){
            // Centered horizontally; using the line height as the baseline keeps the text within
            // the top of the view.
            canvas.drawText(timeText,(getWidth()-timeTextWidth)/2,timeTextHeight,timePaint);
        }
        // The triangle is painted last in the same color as the content background, so it reads as
        // part of the bubble.
        canvas.drawPath(leftRecord ? leftTrianglePath : rightTrianglePath, trianglePaint);
    }

    public void setTime(String time) {
        this.timeText = time;
        update();
        requestLayout();
    }

    public void setHopePriceValue(String value,boolean isAd) {
        // isAd selects which format string receives value, and the formatted text is wrapped in a
        // font tag so Html.fromHtml shows it in a fixed color.
        String text = String.format(
            getResources().getString(isAd ?R.string.discuss_price_history_item_hope_price_value_page
                :R.string.discuss_price_history_item_hope_price_value), value);
        hopePriceValueView.setText(Html.fromHtml("<font color=\"#CC3132\">" + text + "</font>"));
    }

    public void setRemarks(String remarks) {
        remarksValueView.setText(remarks);
    }

    public void setLeftRecord(boolean leftRecord) {
        this.leftRecord = leftRecord;
        update();
        requestLayout();
    }

    public void setDeliveryDate(String deliveryDate){
        // Null or empty hides the line, but its text is still formatted and set either way.
        deliveryDateView.setVisibility(TextUtils.isEmpty(deliveryDate) ?GONE:VISIBLE);
        String s = AppContextHolder.getString(R.string.discuss_delivery_date_parameter);
        deliveryDateView.setText(String.format(s,deliveryDate));
    }

}
