/*
 * Loading dialog fragment that cannot be cancelled. It has a transparent window with no title,
 * plays an animated drawable through Glide, and shows a line of text about the query count.
 * onCreateView sets up the window and finds both views. setQueryCount replaces the text with an
 * HTML string that bolds the count, and both show overloads reset the text to the default loading
 * string before showing. Text changes only work once the view exists, because each method checks
 * numberTextView for null.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.bumptech.glide.Glide;

public class OfferPriceLoadingDialog extends DialogFragment {
    private ImageView animationImageView;
    private TextView numberTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and the calls below would
        // then throw.
        Dialog dialog = getDialog();
        // A window feature must be requested before content is attached, so this happens before
        // the view is inflated and returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and touches outside cannot close the dialog, so whoever shows it must also
        // dismiss it.
        setCancelable(false);

        View view = inflater.inflate(R.layout.offer_price_loading_view, container);
        numberTextView = view.findViewById(R.id.office_price_num_view);
        animationImageView = view.findViewById(R.id.animation_image_view);
        // dontAnimate turns off Glide's transition, so the drawable appears without a fade.
        Glide.with(getActivity()).load(R.drawable.office_price_loading).dontAnimate().into(animationImageView);
        return view;
    }

    public void setQueryCount(String count) {
        if (numberTextView != null) {
            // count goes into the HTML without escaping. For example, "12" is shown in bold inside
            // the fixed sentence.
            Spanned spanned = Html.fromHtml("已为您查询到 <b>" + count + "</b> 个报价");
            numberTextView.setText(spanned);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // On the first show the view does not exist yet, so the layout's own text is used. On
        // later shows this clears any count left by setQueryCount.
        if (numberTextView != null) {
            numberTextView.setText(R.string.offer_price_loading_text);
        }
        super.show(manager, tag);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, String tag) {
        if (numberTextView != null) {
            numberTextView.setText(R.string.offer_price_loading_text);
        }
        return super.show(transaction, tag);
    }
}
