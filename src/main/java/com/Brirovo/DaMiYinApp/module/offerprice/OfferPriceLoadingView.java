/*
 * A non-cancelable dialog with no title and a transparent window shows an animated loading image
 * (loaded by Glide) and a line of text with the number of quotes found. Callers update the number
 * with setOfficePriceNum once the view exists. Both show overloads first reset the text to the
 * default loading string, so a reused instance does not show the previous count.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.bumptech.glide.Glide;

public class OfferPriceLoadingView extends DialogFragment {
    private TextView mOfficePriceNumView;
    private ImageView mAnimationView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested while the view is being created and before it is returned, so the dialog is
        // built without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉对话框的标题
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // With cancel disabled, back presses and outside touches do not dismiss the dialog; it
        // must be closed from code.
        setCancelable(false);
        View view = inflater.inflate(R.layout.offer_price_loading_view,container);
        mOfficePriceNumView = view.findViewById(R.id.office_price_num_view);
        mAnimationView = view.findViewById(R.id.animation_image_view);
        // 使用Glide加载动画，dontAnimate去掉默认的过渡动画
        Glide.with(getActivity())
                .load(R.drawable.office_price_loading)
                .dontAnimate()
                .into(mAnimationView);
        return view;
    }

    /**
     * Does nothing before onCreateView has run, because the text view is still null. The count is
     * put between bold tags and parsed as HTML, so "5" appears as a bold 5 inside the sentence.
     */
    public void setOfficePriceNum(String officePriceNum){
        if(mOfficePriceNumView != null){
            mOfficePriceNumView.setText(Html.fromHtml("已为您查询到 <b>"+officePriceNum+"</b> 个报价"));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // On the first show the view is not inflated yet, so the layout's own text applies. On a
        // later show the old count is replaced.
        if(mOfficePriceNumView != null){
            mOfficePriceNumView.setText(R.string.offer_price_loading_text);
        }
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if(mOfficePriceNumView != null){
            mOfficePriceNumView.setText(R.string.offer_price_loading_text);
        }
        return super.show(transaction, tag);
    }
}
