/*
 * A centered text cell that toggles a selected state on each click, swapping its background and
 * drawing a flag bitmap near its bottom-right corner while selected. Its own isSelected flag backs
 * the overridden isSelected and setSelected, so toggle, the click listener and outside callers all
 * read and write the same value.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.multipleClick.MultipleClickable;

public class BillTypeItemView extends AppCompatTextView implements MultipleClickable {

    private Bitmap mBitmap;
    private boolean isSelected;

    public BillTypeItemView(Context context) {
        super(context);
        initView();
    }

    @Override
    public boolean isSelected(){
        return isSelected;
    }

    private void initView() {
        setBackgroundResource(R.drawable.bill_type_item_normal_bg);
        // Keeps onDraw enabled so the selection flag can be painted over the text.
        this.setWillNotDraw(false);

        // Decoded once per instance and reused on every draw.
        mBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.bill_type_item_select_falg);
        setGravity(Gravity.CENTER);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public BillTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void toggle() {
        setSelected(!isSelected);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so View's own selected state is left unchanged and the
        // background swap is done here instead.
        this.isSelected = selected;
        setBackgroundResource(selected? R.drawable.bill_type_item_selected_bg:R.drawable.bill_type_item_normal_bg);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect src;

        // The whole bitmap is drawn into a rectangle anchored to the view's right and bottom
        // edges, only while selected.
        if (isSelected) {
            src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            Rect dst = new Rect(getWidth() - mBitmap.getWidth(),
                    getHeight() - mBitmap.getWidth(),
                    getWidth(),
                    getHeight());

            canvas.drawBitmap(mBitmap, src, dst, null);
        }

    }
}
