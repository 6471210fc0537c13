/*
 * Wraps a BaseFragment subclass's content in an optional search header. When searchEnabled is set
 * before onCreateView, the parent's view is nested in the frame of view_search_header. For
 * salesman users a search history overlay is added, mContentView is replaced by the wrapper, and
 * the search button is wired. A search reads the keyword, records it in history, hides the
 * keyboard and calls doSearch. The toolbar's first menu icon is tinted, and the search menu item
 * calls onSearchMenuClick.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.search.SearchHistoryView;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 * @description 有搜索的页面“基类”
 */
public abstract class BaseSearchFragment<P extends BasePresenter2> extends com.Brirovo.DaMiYinApp.module.base.BaseFragment<P>
        implements SearchHistoryView.OnHistoryClickListener {

    private View searchHeadView;
    private EditText searchEdit;
    private View searchButton;
    private SearchHistoryView searchHistoryView;
    /**
     * Resolved when the fragment is constructed; call setSearchHint before onCreateView for a
     * different hint.
     */
    private String searchHint = ResourceUtil.getString(R.string.please_enter_the_order_number);
    private String searchEmptyMessage = ResourceUtil.getString(R.string.search_empty_data_message);
    protected String keyword;
    private boolean searchEnabled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With searchEnabled false, the parent's view is returned unchanged and no search widgets
        // exist.
        if (searchEnabled) {
            View searchContentView = inflater.inflate(R.layout.view_search_header, container, false);
            FrameLayout frameContent = searchContentView.findViewById(R.id.search_data_content_view);
            frameContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (UserSharedPref.getInstance().isSalesman()) {
                searchHistoryView = new SearchHistoryView(mContext);
                searchHistoryView.show();
                searchHistoryView.setListener(this);
                frameContent.addView(searchHistoryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // The wrapper, which already holds the parent view, replaces mContentView and is what
            // this method returns.
            mContentView = searchContentView;
            searchHeadView = findView(R.id.search_head_content_view);
            searchEdit = findView(R.id.search_key_edit_view);
            searchButton = findView(R.id.search_button);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSharedPref.getInstance().isSalesman()) {
                        searchHistoryView.hide();
                    }
                    keyword = searchEdit.getText().toString();
                    // An empty keyword calls the onEmptyKeyword hook instead of searching, and
                    // nothing is added to history.
                    if (TextUtils.isEmpty(keyword)) {
                        onEmptyKeyword();
                        return;
                    }
                    hideKeyboard();
                    UserSharedPref.getInstance().addSearchKeyWord(keyword);
                    doSearch();
                }
            });
            searchEdit.setHint(searchHint);
            // Sets the search-specific empty message instead of the list default.
            setEmptyText(searchEmptyMessage);
            setupSearch();
        }

        return mContentView;
    }

    protected void onEmptyKeyword() {

    }

    protected abstract void setupSearch();

    @Override
    public int getMenuResId() {
        return R.menu.fragment_order_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Runs after the parent has rebuilt the toolbar menu. Only item 0 is tinted, using
        // getMenuIconColor, which is white by default.
        Menu toolbarMenu = getToolbarMenu();
        if (toolbarMenu != null && toolbarMenu.size() > 0) {
            MenuItem menuItem = toolbarMenu.getItem(0);
            int menuIconColor = getMenuIconColor();
            // Tint the drawable to the specified color.
            android.graphics.drawable.Drawable menuDrawable = menuItem.getIcon();
            menuDrawable = com.Brirovo.DaMiYinApp.util.pro.DrawableUtils.tintDrawable(menuDrawable, menuIconColor);
            menuItem.setIcon(menuDrawable);
        }
    }

    @ColorInt
    protected int getMenuIconColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.fragment_order_list_search) {
            onSearchMenuClick();
        }
        return super.onMenuItemClick(item);
    }

    protected abstract void onSearchMenuClick();

    @Override
    public void onHistoryClick(String key) {
        // Empty keys are ignored. Otherwise the key fills the edit box with the cursor at the end
        // and the search runs, without adding the key to history again.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        keyword = key;
        searchHistoryView.hide();
        if (searchEdit != null) {
            searchEdit.setText(key);
            searchEdit.setSelection(key.length());
        }
        hideKeyboard();
        doSearch();
    }

    protected abstract void doSearch();

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchHintRes(@StringRes int resId) {
        setSearchHint(ResourceUtil.getString(resId));
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public void setSearchEmptyRes(@StringRes int resId) {
        setSearchEmptyMessage(ResourceUtil.getString(resId));
    }

    public void setSearchEmptyMessage(String searchEmptyMessage) {
        this.searchEmptyMessage = searchEmptyMessage;
    }
}
