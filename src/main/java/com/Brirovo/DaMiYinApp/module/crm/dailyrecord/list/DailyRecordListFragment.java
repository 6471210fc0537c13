/*
 * Shows a pull-to-refresh list of daily records with optional tabs and a search box, and asks
 * DailyRecordListPresenter to reload or page through records for the current list type and search
 * key. The view type passed to newInstance sets the layout. Any type other than 1 or 3 shows the
 * tabs to department managers only. Type 1 shows just the search box and loads nothing until a
 * search, and type 3 shows the search box with a customer hint and uses list type 3. Pulling down
 * refreshes, pulling up loads more, the presenter answers through showList, appendList and
 * setLoadComplete, and tapping a row opens that record's detail screen.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.DailyRecordDetailsActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DailyRecordListFragment extends BaseFragment implements DailyRecordListContract.DailyRecordView, CommonTabView.OnTabClickListener {

    public interface ViewType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {}
    }


    private PullToRefreshListView listView;
    private CommonTabView tabView;

    private View searchContentView;
    private ClearEditText searchKeyView;
    private View searchButton;

    private DailyRecordListAdapter listAdapter;

    /**
     * Set by newInstance before the view is built, and read in initView and initData2.
     */
    private int mViewType = 0;
    /**
     * Sent to the presenter as the list type: 2 for the first tab, 1 for the second tab and for
     * non-managers, and 3 for view type 3.
     */
    private int listType = 2; // 都显示
    /**
     * Kept in step with the search box on every keystroke, so pull refresh and paging use whatever
     * has been typed, even before the search button is pressed.
     */
    private String searchKey;
    /**
     * Set only in onActivityResult when result code 100 arrives; callers read it through
     * isNeedRefresh.
     */
    private boolean needRefresh;  // 是否有修改列表


    public static DailyRecordListFragment newInstance(int viewType) {
        DailyRecordListFragment fragment = new DailyRecordListFragment();
        fragment.setViewType(viewType);
        return fragment;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createRecordPresenter();
    }

    @Override
    public void onTabClick(int index) {
        // Index 0 is the first tab added in initTabs and index 1 the second; any other index keeps
        // the current type. This reload passes a null key, so a typed search is not applied to it.
        if (0 == index) {
            listType = 2;
        } else if (1 == index) {
            listType = 1;
        }
        ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, null);
    }

    /**
     * Subclasses can override this to supply another presenter, but mPresenter is cast to
     * DailyRecordListPresenter throughout, so it must be that class or a subclass.
     */
    protected DailyRecordListPresenter createRecordPresenter() {
        return new DailyRecordListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_layout;
    }

    @Override
    protected void initView() {
        searchContentView = mContentView.findViewById(R.id.customer_search_content_view);
        searchKeyView = (ClearEditText) mContentView.findViewById(R.id.customer_search_key_view);
        searchKeyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text of the field rather than only the changed range.
                searchKey = searchKeyView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchButton = mContentView.findViewById(R.id.customer_search_button);
        searchButton.setOnClickListener(this);

        listView = (PullToRefreshListView) mContentView.findViewById(R.id.customer_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                Object object = listAdapter.getItem(position - 1);
                if (object instanceof DailyRecordListInfoDataBean) {
                    DailyRecordDetailsActivity.start(mActivity, (DailyRecordListInfoDataBean) object);
                }
            }
        });
        tabView = (CommonTabView) mContentView.findViewById(R.id.customer_list_top_tab_view);
        // Non-managers get no tabs and are fixed to list type 1.
        if (!UserSharedPref.getInstance().isDepartmentManager()) {
            tabView.setVisibility(View.GONE);
            listType = 1;
        }
        if (mViewType == 1) {
            searchContentView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
        }
        // For view type 3 this overrides the choice made above, fixing list type 3 for every user.
        if (mViewType == 3) {
            searchContentView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            searchKeyView.setHint(R.string.visit_customer_search_tips);
            listType = 3;
        }
        // Tabs are added even when the tab view is hidden, so it always holds two tabs.
        initTabs();

        setEmptyTextRes(R.string.customer_list_empty_data_message);
        setNoOrderVisible(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            searchKey = searchKeyView.getText().toString();
            // An empty key shows a toast instead of searching; for a non-empty key the keyboard is
            // hidden before the reload.
            if (!TextUtils.isEmpty(searchKey)) {
                KeyboardUtil.hideActivityKeyboard(mActivity);
                ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, searchKey);
            } else {
                showToastRes(R.string.crm_search_key_empty);
            }
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        // Reloads with the current type and search key after the base class handles any result.
        super.handleActivityResult(requestCode, data);
        ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, searchKey);
    }

    private void initTabs() {
        tabView.addTab(getString(R.string.daily_record_list_tab_all));
        tabView.addTab(getString(R.string.daily_record_list_tab_my));
        tabView.setTabClickListener(this);
    }

    @Override
    protected void initData2() {
        listAdapter = new DailyRecordListAdapter(mContext);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, searchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((DailyRecordListPresenter) mPresenter).loadMoreRecords(listType, searchKey);
            }
        });
        // BOTH enables the pull-down and pull-up gestures wired above.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // View type 1 starts empty and waits for the first search.
        if (mViewType != 1) {
            ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, null);
        }
    }

    @Override
    public void showList(List<DailyRecordListInfoDataBean> data) {
        // The empty-state view shows for null or empty data, and the adapter is still given that
        // same data to replace its rows.
        setNoOrderVisible(data == null || data.isEmpty());
        if (listAdapter != null) {
            listAdapter.replaceAll(data);
        }
    }

    @Override
    public void appendList(List<DailyRecordListInfoDataBean> data) {
        // The adapter is created in initData2, so any data arriving before then is dropped.
        if (listAdapter != null) {
            listAdapter.addAll(data);
        }
    }

    @Override
    public void setLoadComplete(int loadType, boolean isRefresh) {
        super.setLoadComplete(loadType, isRefresh);
        if (listView != null) {
            // Stops the refresh indicator whichever direction the load came from.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 triggers a reload; other results are ignored, and the base
        // implementation is not called.
        if (resultCode == 100) {
            ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, searchKey);
            needRefresh = true;
        }

    }
    /**
     * Public entry point the host activity uses to reload with the current type and key.
     */
    public void refreshList() {
        ((DailyRecordListPresenter) mPresenter).refreshRecords(listType, searchKey);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

}
