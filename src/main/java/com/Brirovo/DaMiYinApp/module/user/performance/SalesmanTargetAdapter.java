/*
 * Shows one row per salesman with name and sales figures or, when the adapter is built editable, a
 * target-amount field in their place. Each editable row has a PriceTextWatcher that writes what is
 * typed into the shared priceMap, keyed by user id. After every edit the watcher sums all entries
 * and passes the total to the OnTotalPriceChangeListener. Recycled rows keep their watcher and
 * only switch its user id, so entries follow users, not rows. Call setTotalPriceListener before
 * rows are first created, and call setTargetMonth before buildSubmitJson turns priceMap into the
 * request body.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 业务员信息列表的适配器，可切换为设置目标模式
 */
public class SalesmanTargetAdapter extends BaseAdapter {
    /**
     * Only the constructor sets this, so the layout mode is fixed for the adapter's lifetime.
     * Recycled rows depend on that, because their columns are configured only once, at inflation.
     */
    private boolean targetEditable = false; // 是否设置目标
    /**
     * Position of the target field last touched, or -1. getView gives focus back to that row once
     * after a redraw, then resets this to -1.
     */
    private int focusedPosition = -1;
    // 业务员信息
    private ArrayList<SalesmanUserInfoDataBean> mDatas = new ArrayList<>();
    /**
     * Amounts entered so far, keyed by user id and shared by all row watchers. initData does not
     * clear it, so entries survive a data reload. Emptying a field stores "" under that key; it
     * does not remove the key.
     */
    private HashMap<String, String> priceMap = new HashMap<>();

    // 提交的月份
    private String targetMonth;
    // 设置输入新价格监听
    private OnTotalPriceChangeListener totalPriceListener;

    public SalesmanTargetAdapter() {
    }

    public SalesmanTargetAdapter(boolean targetEditable) {
        this.targetEditable = targetEditable;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final SalesmanUserInfoDataBean userInfo = mDatas.get(position);
        final ViewHolder holder;
        View convertViews = convertView;
        if (convertViews == null) {
            convertViews = LayoutInflater.from(AppConfig.context).inflate(R.layout.performance_analysis_user_info_item, null);
            holder = new ViewHolder(convertViews);
            // Editable setup runs only when a row is inflated. It hides the three figure columns,
            // shows the EditText and attaches a watcher bound to this row's current user.
            if (targetEditable) {
                holder.monthSaleView.setVisibility(View.GONE);
                holder.todaySaleView.setVisibility(View.GONE);
                holder.monthTargetView.setVisibility(View.GONE);
                holder.targetPriceView.setVisibility(View.VISIBLE);
                holder.targetPriceView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                holder.watcher = new PriceTextWatcher(userInfo.getUserId(), priceMap, holder.targetPriceView);
                // The listener is copied into the watcher here, so a listener set after this row
                // was inflated never reaches it.
                holder.watcher.setListener(totalPriceListener);
                holder.targetPriceView.addTextChangedListener(holder.watcher);
            }
            convertViews.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (targetEditable) {
                // The recycled EditText keeps its watcher. Rebinding the watcher to the new user
                // before setText below makes the change that call triggers land under the right
                // key.
                holder.setUserId(userInfo.getUserId());
            }
        }
        // 记录被点击的输入框位置，刷新后恢复焦点
        holder.targetPriceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up records the position. Returning false lets the EditText still
                // handle the touch and take focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusedPosition = position;
                }
                return false;
            }
        });
        holder.userNameView.setText(userInfo.getUserName());
        holder.todaySaleView.setText(userInfo.getTodaySale());
        holder.monthSaleView.setText(userInfo.getMonthSale());
        holder.monthTargetView.setText(userInfo.getMonthTargetString());

        // The shown target comes first from priceMap, then from the server target if it is above
        // 0, otherwise the hint is shown. Since setText fires afterTextChanged, showing a server
        // target also stores its formatted text in priceMap for this user, so it counts in the
        // total and in the submission. The watcher ignores the hint text.
        if (targetEditable) {
            String target;
            if (priceMap.containsKey(userInfo.getUserId())) {
                target = priceMap.get(userInfo.getUserId());
            } else if (userInfo.isSetTargetPrice()) {
                target = userInfo.getMonthTargetString();
            } else {
                target = "";
            }
            if (TextUtils.isEmpty(target)) {
                // Gray marks the hint and black a real amount; PriceTextWatcher's focus listener
                // switches between the same two colours.
                holder.targetPriceView.setTextColor(Color.parseColor("#8F8F8F"));
                holder.targetPriceView.setText(AppConfig.context.getResources().getString(R.string.setting_target_price_hint));
            } else {
                holder.targetPriceView.setTextColor(Color.parseColor("#000000"));
                holder.targetPriceView.setText(NumberFormatUtil.formatStringAmount(target));
            }
        }

        // Clearing first keeps a recycled EditText from carrying focus into another row. Only the
        // row at focusedPosition gets focus back, and only once.
        holder.targetPriceView.clearFocus();
        if (focusedPosition != -1 && focusedPosition == position) {
            holder.targetPriceView.requestFocus();
            focusedPosition = -1;
        }

        return convertViews;
    }

    /**
     * Replaces the rows with the elements of the given list, copied into mDatas; null gives an
     * empty list.
     */
    public void initData(List<SalesmanUserInfoDataBean> infoList) {
        mDatas.clear();
        if (infoList != null) {
            mDatas.addAll(infoList);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView userNameView;
        TextView todaySaleView;
        TextView monthSaleView;
        TextView monthTargetView;
        EditText targetPriceView;
        PriceTextWatcher watcher;

        public ViewHolder(View itemView) {
            userNameView = itemView.findViewById(R.id.performance_analysis_user_name);
            todaySaleView = itemView.findViewById(R.id.performance_analysis_user_info_day_sale);
            monthSaleView = itemView.findViewById(R.id.performance_analysis_user_info_month_sale);
            monthTargetView = itemView.findViewById(R.id.performance_analysis_user_info_month_target);
            targetPriceView = itemView.findViewById(R.id.performance_analysis_user_info_target_price);
        }

        void setUserId(String userId) {
            watcher.setUserId(userId);
        }
    }
    /**
     * Adds up every priceMap value, using 0.0 for text parseDoubleOr cannot read, then formats the
     * sum with formatMoneyRounded. Example: {"u1":"100","u2":"50.5","u3":""} sums to 150.5.
     */
    private String getTotalPrice() {
        double totalPrice = 0;
        for (Map.Entry<String, String> entry : priceMap.entrySet()) {
            String price = entry.getValue();
            totalPrice += NumberFormatUtil.parseDoubleOr(price, 0.0);
        }
        return NumberFormatUtil.formatMoneyRounded(totalPrice, false);
    }

    /**
     * Builds a JSON array with one object per priceMap entry, holding userid, targetprice (the
     * field's text as stored) and targetmonth. Returns "" when nothing has been recorded. Entries
     * follow HashMap order, not row order.
     */
    public String buildSubmitJson() {
        String targetJson = "";
        Iterator<Map.Entry<String, String>> entryIterator = priceMap.entrySet().iterator();
        ArrayList<Map<String, String>> listOfMap = new ArrayList<>();


        while (entryIterator.hasNext()) {
            Map.Entry<String, String> entry = entryIterator.next();
            String userid = entry.getKey();
            String price = entry.getValue();
            Map<String, String> map = new HashMap<>();
            map.put("userid", userid);
            map.put("targetprice", price);
            map.put("targetmonth", targetMonth);
            listOfMap.add(map);
        }

        if (listOfMap.isEmpty()) {
            return targetJson;
        }

        Gson gson = new Gson();
        return gson.toJson(listOfMap);
    }

    public void setTargetMonth(String month) {
        targetMonth = month;
    }

    /**
     * An inner class so afterTextChanged can call the adapter's getTotalPrice; it holds the same
     * priceMap instance that the adapter passes in.
     */
    class PriceTextWatcher implements TextWatcher {
        private String userId;
        private EditText editText;
        private HashMap<String, String> priceMap;
        private String hint;
        private OnTotalPriceChangeListener listener;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        PriceTextWatcher(String userId, HashMap<String, String> map, EditText editText) {
            this.editText = editText;
            // This listener reads hint, which is assigned at the end of the constructor, before
            // any focus event can arrive. On gaining focus it moves the cursor to the end and
            // turns a hint into an empty black field. On losing focus with empty text it puts the
            // gray hint back.
            this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        editText.setSelection(editText.getText().length());
                    }
                    if (hasFocus && hint.equals(editText.getText().toString())) {
                        editText.setTextColor(Color.parseColor("#000000"));
                        editText.setText("");
                    } else if (!hasFocus && TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setTextColor(Color.parseColor("#8F8F8F"));
                        editText.setText(hint);
                    }
                }
            });
            this.userId = userId;
            priceMap = map;
            hint = AppConfig.context.getResources().getString(R.string.setting_target_price_hint);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The hint text is skipped so it never becomes an amount. Any other text, including
            // "", overwrites this user's entry. The total is reported after every change, even
            // when the map did not change.
            if (!hint.equals(s.toString())) {
                priceMap.put(userId, s.toString());
            }
            if (listener != null) {
                listener.onTotalPriceChanged(getTotalPrice());
            }
        }

        public void setListener(OnTotalPriceChangeListener listener) {
            this.listener = listener;
        }
    }

    public void setTotalPriceListener(OnTotalPriceChangeListener totalPriceListener) {
        this.totalPriceListener = totalPriceListener;
    }

    public interface OnTotalPriceChangeListener {
        public void onTotalPriceChanged(String newTotal);
    }

}
