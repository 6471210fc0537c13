/*
 * Image page that stretches its picture to fill its bounds and passes every touch event to an
 * optional listener before the normal image view handling runs; IndexActivity uses it for its
 * intro pages.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 功能介绍
 */

public class FunctionIntroView extends AppCompatImageView {

    public FunctionIntroView(Context context) {
        super(context);
        initView();
    }
    public FunctionIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView(){
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener's return value is not used, so the base class still decides how the event
        // is handled.
        if(touchListener != null){
            touchListener.onTouch(this,event);
        }
        return super.onTouchEvent(event);
    }
    private View.OnTouchListener touchListener;
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }


}
