/*
 * Shows the bank list with a letter side bar and keyword search, and reports the tapped bank
 * through OnBankSelectedListener. initData2 builds the comparator and adapter and then asks the
 * presenter to load; the reply lands in showBankList, which gives every bean a sort letter from
 * its pinyin, sorts the list and fills the adapter. bankList keeps every received bean so that
 * filterBanks can rebuild a filtered, sorted view from it whenever the search keyword changes or
 * is cleared.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.sortlist.PinyinConverter;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.sortlist.SideBar;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择银行的fragment
 */
public class SelectBankListFragment extends BaseSearchFragment implements SelectBankContract.BankListView {

    @BindView(R.id.bank_slide_bar)
    private SideBar sideBar;
    @BindView(R.id.bank_center_view)
    private TextView centerView;
    @BindView(R.id.bank_list_view)
    private ListView mListView;

    private OnBankSelectedListener listener;
    /**
     * Full list kept for filtering; it holds the same bean objects as the displayed list, so sort
     * letters set later are visible here too.
     */
    private List<BankInfoDataBean> bankList=new ArrayList<>();
    private BankListAdapter adapter;
    private PinyinConverter pinyinConverter;
    private BankInfoComparator comparator; // 排序

    /**
     * Goes through newPresenter so a subclass can swap the presenter; initData2 casts the result
     * to SelectBankPresenter.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    interface OnBankSelectedListener {
        void onBankSelected(BankInfoDataBean bankInfo);
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setupSearch() {
        // do nothing
    }

    @Override
    protected void onSearchMenuClick() {
        // do nothing
    }

    @Override
    protected void doSearch() {
        filterBanks(keyword); // 根据keyword的内容筛选
    }

    @Override
    protected void onEmptyKeyword() {
        super.onEmptyKeyword();
        // Calls super first; the empty keyword then makes filterBanks restore the full list.
        filterBanks(keyword);
    }

    protected SelectBankPresenter newPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected void initView() {
        setSearchHint("请输入开户行名称");
        sideBar.setTextView(centerView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String alpha) {
                // 函数在SideBar侧边栏拖动时会被调用，传递参数为触摸坐标点对应的字母
                int pos = adapter.getPositionForSection(alpha.charAt(0));
                // -1 means no bank starts with the touched letter, so the list is left where it
                // is.
                if(pos != -1) {
                    // 到adapter中查询该字母首次出现的位置，如果找到了则控制列表自动滚动到该位置
                    mListView.setSelection(pos);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, which may hold a filtered list, so the bean is
                // taken from the adapter rather than from bankList.
                BankInfoDataBean phoneBookBean= (BankInfoDataBean) adapter.getItem(position);
                if(listener != null) {
                    listener.onBankSelected(phoneBookBean);
                }
            }
        });

    }

    @Override
    protected void initData2() {
        // The converter, comparator and adapter must exist before loading starts, because
        // showBankList uses all three.
        pinyinConverter = PinyinConverter.getInstance();
        comparator = new BankInfoComparator(); // 排序
        adapter = new BankListAdapter(mContext);
        mListView.setAdapter(adapter);
        ((SelectBankPresenter)mPresenter).loadBankList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_bank_list_layout;
    }

    // BankListView实现
    @Override
    public void showBankList(List<BankInfoDataBean> list) {
        // Adds rather than replaces, so each load appends to bankList.
        bankList.addAll(list);
        List<BankInfoDataBean> filterDataList = new ArrayList<>();
        assignSortLetters(list); // 按照拼音首字母建立分组，方便排序
        Collections.sort(list, comparator); // 根据比较器进行排序
        adapter.replaceAll(list);
    }

    private void assignSortLetters(List<BankInfoDataBean> list) {
        List<BankInfoDataBean> filterDataList = new ArrayList<>();
        // 具体处理中文转拼音的过程
        for(BankInfoDataBean bean : list) {
            String pinyinStr = pinyinConverter.toPinyin(bean.getName());
            // Names starting with these characters get a fixed replacement in their pinyin text
            // before the first letter is taken.
            if (bean.getName().startsWith("重")) {
                pinyinStr = pinyinStr.replace("zhong","chong");
            } else if (bean.getName().startsWith("泸")) {
                pinyinStr = pinyinStr.replace("zuo","lu");
            } else if (bean.getName().startsWith("鄞")) {
                pinyinStr = pinyinStr.replace("zuo","yin");
            }
            // The first pinyin character is upper-cased; anything outside A–Z becomes '#', which
            // the comparator sorts last. Example: pinyin beginning with 'g' gives 'G', and a name
            // whose converted text starts with a digit gets '#'.
            String sortKeyStr = pinyinStr.substring(0, 1).toUpperCase();
            if(sortKeyStr.matches("[A-Z]")) {
                bean.setSortLetters(sortKeyStr.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
        }
    }

    private void filterBanks(String keyword) {
        List<BankInfoDataBean> filteredList = new ArrayList<>();
        // With no keyword, filteredList becomes bankList itself, so the sort below reorders
        // bankList in place.
        if(TextUtils.isEmpty(keyword)) {
            // 没有搜索关键字时不处理，直接恢复成完整列表
            filteredList = bankList;
        } else {
            // 按照名字或拼音前缀进行筛选
            filteredList.clear();
            for(BankInfoDataBean bean : bankList) {
                String name = bean.getName();
                // A bean matches when the keyword is a substring of its name or a prefix of its
                // pinyin; both tests are case-sensitive as written.
                if(name.contains(keyword) || pinyinConverter.toPinyin(name).startsWith(keyword)) {
                    filteredList.add(bean);
                }
            }
        }
        // 根据指定比较器进行排列
        Collections.sort(filteredList, comparator);
        adapter.replaceAll(filteredList);
    }
}
