/*
 * Backs a list of salesman rows in one of two modes chosen at construction. Display mode shows
 * each person's day sales, month sales and month target; target-setting mode hides those and shows
 * an editable target field instead. In setting mode, every row's text watcher writes into one
 * shared map from user id to typed amount. On each edit the adapter sums that map and reports the
 * total to the price-change listener, and getSalesmanTargetData turns the same map into the JSON
 * sent to the server. Call setPriceChangeListener before rows are built, because each watcher
 * copies the listener only once, and call setTargetMonth before reading the submit data.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PackageName : com.Brirovo.DaMiYinApp.module.user.performance
 */

public class PerformanceUserInfoAdapter extends BaseAdapter {
    private ArrayList<SalesmanUserInfoDataBean> mDatas = new ArrayList<>();
    private boolean isSettingTask = false;
    private String mTargetMonth;

    /**
     * Keyed by user id rather than by view, so typed amounts survive row recycling; nothing in
     * this class removes entries, so they also persist across initData calls.
     */
    private HashMap<String, String> mEditInputCache = new HashMap<>();
    private ITargetPriceChangeListener mPriceChangeListener;

    public PerformanceUserInfoAdapter(boolean isSettingTask) {
        this.isSettingTask = isSettingTask;
    }

    public PerformanceUserInfoAdapter() {
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        if (i >= 0 && i < mDatas.size()) {
            return mDatas.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SalesmanUserInfoDataBean salesmanUserInfoDataBean = mDatas.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(AppParams.context).inflate(R.layout.performance_analysis_user_info_item, null);
            holder = new ViewHolder(view);
            // The watcher is attached only when the row is inflated; later reuses only re-point
            // it, so a view never carries two watchers.
            if (isSettingTask) {
                holder.MonthSale.setVisibility(View.GONE);
                holder.DaySale.setVisibility(View.GONE);
                holder.MonthTarget.setVisibility(View.GONE);

                holder.TargetPrice.setVisibility(View.VISIBLE);
                holder.TargetPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});//限制小数位数，最多2位
                // 为设置目标Edit 设置监听器
                MyTextWatcher myTextWatcher = new MyTextWatcher(salesmanUserInfoDataBean.getUserId(), mEditInputCache, holder.TargetPrice);
                myTextWatcher.setPriceChangeListener(mPriceChangeListener);
                holder.mMyTextWatcher = myTextWatcher;
                holder.TargetPrice.addTextChangedListener(holder.mMyTextWatcher);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (isSettingTask) {
                // A recycled row may now show a different salesman, so the watcher is re-pointed
                // to this user id before the text is set below; otherwise that text would be
                // stored under the previous user.
                holder.updatePosition(salesmanUserInfoDataBean.getUserId());
            }
        }
        holder.UserName.setText(salesmanUserInfoDataBean.getUserName());
        holder.DaySale.setText(salesmanUserInfoDataBean.getTodaySale());
        holder.MonthSale.setText(salesmanUserInfoDataBean.getMonthSale());
        holder.MonthTarget.setText(salesmanUserInfoDataBean.getMonthTargetString());
        if (isSettingTask) {
            String targetPrice = "";
            // Precedence: a locally typed amount first, then the server target if one is set, else
            // the grey hint.
            if (mEditInputCache.containsKey(salesmanUserInfoDataBean.getUserId())) {   // 如果有设置值则显示
                targetPrice = mEditInputCache.get(salesmanUserInfoDataBean.getUserId());
            } else if (salesmanUserInfoDataBean.isSetTargetPrice()) {
                targetPrice = salesmanUserInfoDataBean.getMonthTargetString();
            }
            if (TextUtils.isEmpty(targetPrice)) {
                holder.TargetPrice.setTextColor(Color.parseColor("#8F8F8F"));
                holder.TargetPrice.setText(AppParams.context.getResources().getString(R.string.setting_target_price_hint));
            } else {
                holder.TargetPrice.setTextColor(Color.parseColor("#000000"));
                // The watcher is already listening, so this setText runs afterTextChanged, which
                // stores the formatted value under this user id. A target shown from the server
                // therefore enters the cache and the submitted data even if it is never edited.
                // The hint above is not stored, because the watcher skips text equal to the hint.
                holder.TargetPrice.setText(ConvertUtil.formatDouble(targetPrice));
            }
        }

        return view;
    }

    /**
     * Copies the given list; null just clears the rows, and cached typed amounts are kept.
     */
    public void initData(List<SalesmanUserInfoDataBean> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView UserName;
        private TextView DaySale;
        private TextView MonthSale;
        private TextView MonthTarget;
        private EditText TargetPrice;

        private MyTextWatcher mMyTextWatcher;

        public ViewHolder(View contentView) {
            UserName = contentView.findViewById(R.id.performance_analysis_user_name);
            DaySale = contentView.findViewById(R.id.performance_analysis_user_info_day_sale);
            MonthSale = contentView.findViewById(R.id.performance_analysis_user_info_month_sale);
            MonthTarget = contentView.findViewById(R.id.performance_analysis_user_info_month_target);
            TargetPrice = contentView.findViewById(R.id.performance_analysis_user_info_target_price);
        }

        /**
         * Valid only in setting mode; in display mode no watcher is created and mMyTextWatcher
         * stays null, which is why getView guards this call.
         */
        public void updatePosition(String userId) {
            mMyTextWatcher.updatePosition(userId);
        }
    }


    /**
     * @return 目前输入的价格总和
     */
    private String getTotalPrice() {
        // Sums every cached amount, including users whose rows are scrolled out of view,
        // converting each with 0 as the fallback; {"a": "1200.5", "b": "300"} gives 1500.5 before
        // formatting.
        Iterator<Map.Entry<String, String>> caches = mEditInputCache.entrySet().iterator();
        double totalPrice = 0d;
        while (caches.hasNext()) {
            Map.Entry<String, String> entry = caches.next();
            entry.getKey();
            totalPrice += ConvertUtil.convertToDouble(entry.getValue(), 0d);
        }
        return ConvertUtil.formatDouble(totalPrice);
    }

    /**
     * Emits one object per cached user, with targetprice as the raw typed text, so an emptied
     * field is sent as ""; the order follows HashMap iteration and is unspecified, and an empty
     * cache yields "".
     */
    public String getSalesmanTargetData() {
        Iterator<Map.Entry<String, String>> caches = mEditInputCache.entrySet().iterator();
        ArrayList<HashMap<String, String>> submitData = new ArrayList<>();
        while (caches.hasNext()) {
            Map.Entry<String, String> entry = caches.next();
            String userId = entry.getKey();
            String price = entry.getValue();
            HashMap<String, String> item = new HashMap<>();
            item.put("userid", entry.getKey());
            item.put("targetprice", entry.getValue());
            item.put("targetmonth", mTargetMonth);
            submitData.add(item);
        }
        return submitData.isEmpty() ? "" : new Gson().toJson(submitData);
    }

    public void setTargetMonth(String targetMonth) {
        mTargetMonth = targetMonth;
    }

    public void setPriceChangeListener(ITargetPriceChangeListener priceChangeListener) {
        mPriceChangeListener = priceChangeListener;
    }

    /**
     * One watcher per inflated row, reused across recycling; salesmanId decides which cache entry
     * the row's edits go to.
     */
    class MyTextWatcher implements TextWatcher {
        private HashMap<String, String> sparseArray; // 销售员ID , 输入的金额文本
        private String salesmanId;
        private String defaultString;
        private EditText mInputEditText;
        private EditText mTotalPriceEditText;
        private ITargetPriceChangeListener mPriceChangeListener;

        public void updatePosition(String salesmanId) {
            this.salesmanId = salesmanId;
        }

        public MyTextWatcher(String salesmanId, HashMap<String, String> sparseArray,
                             EditText editText) {
            this.mInputEditText = editText;
            mInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) { // 获得焦点
                        //使光标始终在字符串的尾部
                        mInputEditText.setSelection(mInputEditText.getText().length());
                    }
                    // Focusing a field that shows the hint clears it to "", which afterTextChanged
                    // stores as an empty entry for this user; leaving an empty field puts back the
                    // grey hint, which is not stored.
                    if (b && defaultString.equals(mInputEditText.getText().toString())) {  // 获得焦点
                        mInputEditText.setTextColor(Color.parseColor("#000000"));
                        mInputEditText.setText("");
                    } else if (!b && TextUtils.isEmpty(mInputEditText.getText().toString())) {  // 失去焦点
                        mInputEditText.setTextColor(Color.parseColor("#8F8F8F"));
                        mInputEditText.setText(defaultString);
                    }
                }
            });
            this.salesmanId = salesmanId;
            this.sparseArray = sparseArray;
            defaultString = AppParams.context.getResources().getString(R.string.setting_target_price_hint);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text other than the hint, including "", overwrites this user's entry; the
            // listener then gets a fresh total on every change, including changes made by setText
            // in getView.
            if (!defaultString.equals(s.toString())) {
                sparseArray.put(salesmanId, s.toString());
            }
            if (mPriceChangeListener != null) {
                mPriceChangeListener.onPriceChanged(getTotalPrice());
            }
        }

        public void setPriceChangeListener(ITargetPriceChangeListener priceChangeListener) {
            mPriceChangeListener = priceChangeListener;
        }
    }

    /**
     * 目标价格金额更改接口
     */
    public interface ITargetPriceChangeListener {
        /**
         * Receives the total as formatted by getTotalPrice.
         */
        public void onPriceChanged(String targetPrice);
    }

}
