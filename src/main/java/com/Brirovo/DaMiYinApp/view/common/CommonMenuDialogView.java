/*
 * Shows a list of text menu items above a cancel button in a dialog pinned to the bottom of the
 * screen. newInstance stores the names and the listener. Colors set later are kept in fields and
 * applied only when onCreateView builds the rows, so they must be set before the view is created.
 * Tapping a row closes the dialog and then reports that row's index and name to the listener. The
 * cancel button only closes the dialog.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从底部弹出的菜单弹窗
 */

public class CommonMenuDialogView extends DialogFragment {
    private CommonMenuDialogListener mListener;
    private TextView mCancelButton;
    private LinearLayout mMenuContentView;

    /**
     * setMenuNames copies the caller's names into this list, so later changes to the caller's list
     * do not reach the dialog.
     */
    private final ArrayList<String> mMenuNames = new ArrayList<>();
    private final ArrayList<TextView> mMenuItemViews = new ArrayList<>();

    /**
     * Maps a row index to a text color. Entries whose index has no row are never read, because
     * initMenu looks up only the indices it builds.
     */
    private final HashMap<Integer, Integer> mMenuItemColors = new HashMap<>();
    /**
     * Used for the cancel button unless setCancelButtonTextColor runs before onCreateView.
     * getMenuItemView uses the same blue as the default for the rows.
     */
    private int mCancelButtonTextColor = Color.parseColor("#007AFF");

    private void setMenuNames(ArrayList<String> menuNames) {
        mMenuNames.clear();
        mMenuNames.addAll(menuNames);
    }

    private void setListener(CommonMenuDialogListener listener) {
        mListener = listener;
    }

    public static CommonMenuDialogView newInstance(ArrayList<String> menuNames,
                                                   CommonMenuDialogListener listener) {
        CommonMenuDialogView dialogView = new CommonMenuDialogView();
        dialogView.setListener(listener);
        dialogView.setMenuNames(menuNames);
        return dialogView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // The menu names and listener are held only in memory and cannot be restored, so a
        // recreated dialog is closed rather than shown empty.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // 设置透明的window背景，并让弹窗靠底部显示
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window background is made transparent and its gravity set to bottom, so only the
            // inflated layout shows, anchored to the screen's bottom edge.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        View rootView = inflater.inflate(R.layout.common_menu_dialog_content_view, container, true);
        mCancelButton = (TextView) rootView.findViewById(R.id.common_menu_dialog_cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mCancelButton.setTextColor(mCancelButtonTextColor);
        mMenuContentView = (LinearLayout) rootView.findViewById(R.id.common_menu_dialog_content);
        // This has to run after mMenuContentView is looked up, because initMenu adds the rows to
        // it.
        initMenu();

        return rootView;
    }

    private void initMenu() {
        // Clearing first keeps rows from being added twice if the view is built again for the same
        // instance.
        mMenuContentView.removeAllViews();
        mMenuItemViews.clear();
        if (ListUtils.isEmpty(mMenuNames))
            return;

        // Example: the names ["A","B","C"] give A, divider, B, divider, C, so dividers go only
        // between rows.
        for (int i = 0; i < mMenuNames.size(); i++) {
            final String menuName = mMenuNames.get(i);
            if (i != 0)
                mMenuContentView.addView(getDividerView());

            TextView menuButton = getMenuItemView(menuName);
            if (mMenuItemColors.containsKey(i)) {
                menuButton.setTextColor(mMenuItemColors.get(i));
            }
            mMenuItemViews.add(menuButton);

            // The index is copied into a final local so each click listener reports its own row.
            final int index = i;
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener is called. With no listener set, a
                    // tap only closes the dialog.
                    dismissAllowingStateLoss();
                    if (mListener != null)
                        mListener.onMenuItemClick(index, menuName);
                }
            });

            mMenuContentView.addView(menuButton);
        }
    }

    private View getDividerView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundResource(R.color.line);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.dp2px(1));
        dividerView.setLayoutParams(layoutParams);
        return dividerView;
    }

    private TextView getMenuItemView(String menuItemName) {
        TextView menuItemView = new TextView(getContext());
        menuItemView.setText(menuItemName);
        menuItemView.setTextColor(Color.parseColor("#007AFF"));
        menuItemView.setGravity(Gravity.CENTER);
        // The size unit is pixels, so the dimension value is used as a pixel count.
        menuItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimension(R.dimen.common_menu_dialog_item_text_size));

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceUtil.getDimension(R.dimen.common_menu_dialog_item_height));
        menuItemView.setLayoutParams(layoutParams);
        return menuItemView;
    }

    public interface CommonMenuDialogListener {
        void onMenuItemClick(int index, String menuItemName);
    }

    /**
     * Returns this so the call can be chained after newInstance. Passing false stops the back key
     * and outside taps from closing the dialog.
     */
    public CommonMenuDialogView setAllowCancel(boolean allowCancel) {
        setCancelable(allowCancel);
        return this;
    }

    /**
     * Takes effect only for rows built after this call. Rows already shown keep their color.
     */
    public void setMenuItemTextColor(int index, @ColorInt int color) {
        mMenuItemColors.put(index, color);
    }

    public void setCancelButtonTextColor(@ColorInt int color) {
        mCancelButtonTextColor = color;
    }
}
