/*
 * Panel that lists saved search keywords as tappable chips and starts out hidden. Construction
 * builds a fixed header label and a FlowLinearLayout that holds the chips; show reloads the
 * keywords from UserSharedPref, rebuilds the chips through addHistoryItem and reveals the panel
 * only when the list is not empty. Tapping a chip hides the panel and passes that chip's text to
 * the OnHistoryClickListener, if one is set.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.ArrayList;

public class SearchHistoryView extends LinearLayout {

    public SearchHistoryView(Context context) {
        super(context);
        initView();
    }

    public SearchHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Newest-first copy of the chip texts: addHistoryItem inserts at index 0, so keywords [a, b]
     * are stored as [b, a].
     */
    private ArrayList<String> historyList=new ArrayList<>();

    private OnHistoryClickListener listener;

    private FlowLinearLayout historyFlowLayout;

    public interface OnHistoryClickListener {
        void onHistoryClick(String text);
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        int padding = ResourceUtil.dp2px(15);
        setBackgroundResource(R.color.beijing);
        setOrientation(VERTICAL);
        // A clickable panel consumes taps on its own background, so they do not fall through to
        // views underneath.
        setClickable(true);
        TextView textView = new TextView(getContext());
        textView.setText("历史搜索");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(13);
        textView.setBackgroundResource(R.color.white);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setPadding(padding, padding, padding, 0);
        textView.setLayoutParams(layoutParams);
        addView(textView);

        historyFlowLayout = new FlowLinearLayout(getContext());
        historyFlowLayout.setBackgroundResource(R.color.white);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        historyFlowLayout.setPadding(padding, 0, padding, padding);
        historyFlowLayout.setLayoutParams(params);
        addView(historyFlowLayout);

        // Stays hidden until show finds at least one keyword.
        setVisibility(GONE);
    }


    /**
     * An empty or missing keyword list leaves the panel hidden. Each call replaces earlier chips
     * with one chip per stored keyword.
     */
    public void show() {
        // Both containers are cleared before the empty check, so an empty list still removes chips
        // from an earlier call, while the panel's visibility is left as it was.
        historyFlowLayout.removeAllViews();
        historyList.clear();
        ArrayList<String> historys = UserSharedPref.getInstance().getSearchKeyWords();
        if (ListUtils.isEmpty(historys)) {
            return;
        }
        for (String history : historys) {
            addHistoryItem(history);
        }
        // Reached only when at least one keyword was read.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }


    public void addHistoryItem(final String text) {
        // Null or empty text adds neither a chip nor a list entry, so show can yield fewer chips
        // than stored keywords.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        historyList.add(0,text);
        TextView textView = new TextView(getContext());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel hides before the listener runs, so the listener sees it already gone;
                // with no listener a tap only hides it.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onHistoryClick(text);
                }
            }
        });
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        int padding = ResourceUtil.dp2px(12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.search_item_bg);
        // Fixed 24dp height, with 10dp top and right margins spacing the chips inside the flow
        // layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil.dp2px(24));
        params.setMargins(0, ResourceUtil.dp2px(10), ResourceUtil.dp2px(10), 0);
        textView.setLayoutParams(params);

        // Chips are appended at the end, so they appear in keyword order while historyList runs
        // the other way.
        historyFlowLayout.addView(textView);
    }

}
