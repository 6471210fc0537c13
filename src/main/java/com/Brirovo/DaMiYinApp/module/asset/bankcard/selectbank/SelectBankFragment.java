/*
 * Shows a searchable, letter-indexed list of bank names and reports the tapped bank to a listener.
 * Setup creates the pinyin converter, comparator and adapter, then asks the presenter to load
 * banks. The result arrives in onServerResult, which keeps the raw list, tags each bank with an
 * uppercase sort letter and shows the banks sorted. Searching and clearing the keyword both run
 * filterData over the kept list. The side bar jumps to the first row of a touched letter, and row
 * taps go to the listener set through setListener.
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
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectBankFragment extends BaseSearchFragment<SelectBankPresenter> implements SelectBankContract.IView {


    interface SelectBankListener {
        void onSelectBank(BankInfoDataBean bankInfoDataBean);
    }

    public void setListener(SelectBankListener listener) {
        mListener = listener;
    }

    /**
     * Stays null until setListener is called, and row taps do nothing while it is null.
     */
    private SelectBankListener mListener;


    @BindView(R.id.bank_center_view)
    private TextView mCenterTextView;

    @BindView(R.id.bank_slide_bar)
    private SideBar mSideBar;

    @BindView(R.id.bank_list_view)
    private ListView mListView;

    private SortAdapter adapter;

    private PinyinConverter characterParser;
    /**
     * Every bank received from the server, and filterData always starts from this list. It holds
     * the same bean objects that filledData tags, so they carry sort letters too.
     */
    private List<BankInfoDataBean> mSourceBankInfoDataBeans = new ArrayList<>();

    private PinyinComparator pinyinComparator;


    @Override
    protected int getLayoutId() {
        return R.layout.select_bank_list_layout;
    }

    @Override
    protected void doSearch() {

        filterData(keyword);

    }

    protected void onEmptyKeyword()
    {

        super.onEmptyKeyword();
        // Filtering with an empty keyword brings back the whole kept list.
        filterData(keyword);
    }

    protected void onSearchMenuClick() {


    }

    protected void setupSearch() {


    }


    @Override
    protected SelectBankPresenter createPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected void initView() {

        setSearchHint("请输入开户行名称");

        mSideBar.setTextView(mCenterTextView);
        //设置右侧SideBar触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter, so the list keeps its current position.
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });

        //ListView的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                BankInfoDataBean bankInfoDataBean = adapter.getItem(position);
                if (mListener != null) {

                    mListener.onSelectBank(bankInfoDataBean);

                }

            }
        });


    }

    @Override
    protected void initData2() {


        // The converter and comparator must exist before loadBankList is called, because
        // onServerResult and filterData both use them.
        characterParser = PinyinConverter.getInstance();

        pinyinComparator = new PinyinComparator();

        adapter = new SortAdapter(mContext);
        mListView.setAdapter(adapter);

        mPresenter.loadBankList();
    }

    @Override
    public void onServerResult(List<BankInfoDataBean> resultDataList) {

        // Results are appended, so a second result adds to the kept list rather than replacing it.
        // They are added before filledData runs, but filledData sets letters on these same
        // objects, so the kept list ends up tagged as well.
        mSourceBankInfoDataBeans.addAll(resultDataList);

        List<BankInfoDataBean> filterDateList = new ArrayList<BankInfoDataBean>();

        // 为每一项填充排序首字母
        resultDataList = filledData(resultDataList);

        // 根据a-z进行排序源数据
        Collections.sort(resultDataList, pinyinComparator);
        adapter.initDatas(resultDataList);

    }

    private List<BankInfoDataBean> filledData(List<BankInfoDataBean> date) {
        List<BankInfoDataBean> mSortList = new ArrayList<BankInfoDataBean>();

        for (int i = 0; i < date.size(); i++) {
            BankInfoDataBean sortModel = date.get(i);

            //汉字转换成拼音
            String pinyin = characterParser.toPinyin(date.get(i).getName());

            //特殊处理
            if (date.get(i).getName().startsWith("重")) {
                // For names starting with these characters, the converter's pinyin is rewritten
                // before the first letter is taken. replace changes every occurrence in the
                // string, not just the first syllable; for 重 this moves the bank from the Z
                // section to C.
                pinyin = pinyin.replace("zhong", "chong");
            } else if (date.get(i).getName().startsWith("泸")) {
                pinyin = pinyin.replace("zuo", "lu");
            } else if (date.get(i).getName().startsWith("鄞")) {
                pinyin = pinyin.replace("zuo", "yin");
            }

            // Only the first pinyin character decides the section. For example, pinyin beginning
            // "gongshang" gives "G", while a first character outside A-Z, such as a digit, falls
            // to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

        }
        // Returns the list it was given, with each bean's sort letter set in place.
        return date;

    }

    private void filterData(String filterStr) {
        List<BankInfoDataBean> filterDateList = new ArrayList<BankInfoDataBean>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty keyword uses the kept list itself, so the sort below reorders
            // mSourceBankInfoDataBeans in place.
            filterDateList = mSourceBankInfoDataBeans;
        } else {
            filterDateList.clear();
            for (BankInfoDataBean sortModel : mSourceBankInfoDataBeans) {
                String name = sortModel.getName();
                // A bank matches when its name contains the keyword anywhere, or when its pinyin
                // begins with the keyword. So a typed pinyin prefix finds Chinese names without
                // typing any characters.
                if (name.contains(filterStr) || characterParser.toPinyin(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.initDatas(filterDateList);
    }

}
