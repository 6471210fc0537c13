/*
 * Shows an image loaded with Glide and a caption, and reports clicks anywhere on the view with the
 * position given to setPosition. loadImage stores the path, so getImagePath returns the last one
 * loaded, and it also makes the logo view visible.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.bumptech.glide.Glide;

public class ImageSelectView extends FrameLayout
{
    private ImageView imageView;
    private View logoView;
    private TextView selectTextView;
    private String imagePath;
    private OnImageClickListener listener;
    /**
     * Defaults to 0, so a view whose position was never set reports 0 on click.
     */
    private int mPosition;

    public interface OnImageClickListener
    {
        void onImageClick(int position);
    }

    public void setListener(OnImageClickListener listener)
    {
        this.listener = listener;
    }

    public void setPosition(int position)
    {
        this.mPosition = position;
    }

    public ImageSelectView(@NonNull Context context)
    {
        super(context);
        initView();
    }

    public ImageSelectView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.image_select_view, this);
        imageView = findViewById(R.id.image_select_image_view);
        logoView = findViewById(R.id.image_select_logo_view);
        selectTextView = findViewById(R.id.image_select_text_view);
        // Clicks are ignored while no listener is set.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener == null) {
                    return;
                }
                listener.onImageClick(mPosition);
            }
        });
    }

    public void loadImage(String imagePath)
    {
        this.imagePath = imagePath;
        logoView.setVisibility(View.VISIBLE);
        // The request is tied to the application context rather than this view's context.
        // fitCenter scales the image to fit inside imageView while keeping its aspect ratio.
        Glide.with(MyApplication.getAppContext()).load(imagePath).fitCenter().into(imageView);
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setSelectTextMessage(String message)
    {
        selectTextView.setText(message);
    }

    public void setSelectTextMessage(int resId)
    {
        setSelectTextMessage(ResourceUtil.getString(resId));
    }
}
