/*
 * Shows a login prompt with a settable title and a button that starts LoginActivity from this
 * view's context.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;

public class LoginGuideView extends FrameLayout
{
    private Button loginButton;
    private TextView titleView;

    public LoginGuideView(@NonNull Context context)
    {
        super(context);
        initView();
    }

    public LoginGuideView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.login_guide_view, this);
        // Being clickable and focusable lets the guide take touches on its empty areas, so they do
        // not reach the views beneath it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        loginButton = findViewById(R.id.login_guide_login_button);
        loginButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                LoginActivity.start(getContext(),true);
            }
        });

        titleView = findViewById(R.id.login_guide_title);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }
}
