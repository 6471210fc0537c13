/*
 * Builds a modal spinner progress dialog with no title bar that touches outside it do not close,
 * showing a loading message from string resources; both constructors run the same setup.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Window;

import com.Brirovo.DaMiYinApp.R;

/**
 * 描述：全局加载提示
 *
 */

public class GlobalLoadingView extends ProgressDialog {

    public static GlobalLoadingView newInstance(@NonNull Context context) {
        return new GlobalLoadingView(context);
    }

    private GlobalLoadingView(Context context) {
        super(context);
        initView();
    }

    public GlobalLoadingView(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        // The no-title feature is requested here in the constructor, before the dialog creates its
        // content, because window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);//设置风格为圆形进度条
        setMessage(getContext().getString(R.string.global_loading_view_message));
    }
}
