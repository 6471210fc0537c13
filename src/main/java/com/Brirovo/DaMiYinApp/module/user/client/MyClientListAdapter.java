/*
 * Backs a client list view with an in-memory list of client beans, turning each into a row that
 * shows name, phone, salesman and a status badge styled by verification state. Callers fill the
 * list through initData, which replaces the contents, or addData, which appends. Both end by
 * notifying the list so it calls getView again. getView reuses recycled rows through a holder kept
 * in the view tag, and it binds only when the position is in range and the bean is non-null.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

public class MyClientListAdapter extends BaseAdapter {
    /**
     * Final: initData empties this list in place instead of replacing it.
     */
    private final ArrayList<MyClientListInfoDataBean> mDataBeans;

    public MyClientListAdapter() {
        mDataBeans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including negative ones, yield null rather than throwing.
        if (isPositionOk(position)) {
            return mDataBeans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot and not a client; after
        // initData the same id can refer to a different client.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets its child views looked up once and cached in the tag, so recycled rows
        // skip the findViewById calls in ViewHolder.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.item_my_client_list);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isPositionOk(position)) {
            MyClientListInfoDataBean myClientListInfoDataBean = mDataBeans.get(position);
            if (myClientListInfoDataBean != null) {
                // The name is hidden when the real name is null or empty, but the text is still
                // set, so a recycled row never keeps an older client's name.
                viewHolder.mMyClientName.setVisibility(TextUtils.isEmpty(myClientListInfoDataBean.getRealname()) ? View.GONE : View.VISIBLE);
                viewHolder.mMyClientName.setText(myClientListInfoDataBean.getRealname());
                viewHolder.mMyClientPhone.setText(myClientListInfoDataBean.getMobilephone());
                // The status text is the default badge label; the verified branch overwrites it
                // with the user type text and the failed branch with a marked-up version.
                viewHolder.mUserTypeText.setText(myClientListInfoDataBean.getStatustext());
                viewHolder.mSalesman.setText(myClientListInfoDataBean.getSalesmanName());
                // Each of the three branches sets both the background and the text color, so a
                // recycled row never keeps the previous client's badge style.
                if (myClientListInfoDataBean.isVerified()) {
                    viewHolder.mUserTypeText.setBackgroundResource(R.drawable.my_customer_yellow);
                    viewHolder.mUserTypeText.setTextColor(AppParams.context.getResources().getColor(R.color.text_yellow));
                    viewHolder.mUserTypeText.setText(myClientListInfoDataBean.getUserTypeText());
                } else if (myClientListInfoDataBean.isVerifyFail()) {
                    viewHolder.mUserTypeText.setBackgroundResource(R.drawable.my_customer_gray);
                    viewHolder.mUserTypeText.setTextColor(AppParams.context.getResources().getColor(R.color.text_voucher));
                    // Builds the badge as a red exclamation mark followed by the status text,
                    // parsed as HTML into a styled Spanned.
                    Spanned sp = Html.fromHtml("<font color=\"#ff0000\"></strong>" + "!" + " </font>" +
                            "</strong>" + myClientListInfoDataBean.getStatustext());
                    viewHolder.mUserTypeText.setText(sp);
                } else {
                    viewHolder.mUserTypeText.setBackgroundResource(R.drawable.my_customer_gray);
                    viewHolder.mUserTypeText.setTextColor(AppParams.context.getResources().getColor(R.color.text_voucher));
                }

                // Both flags are set to visible or gone on every bind, for the same recycling
                // reason.
                viewHolder.mMyClientActive.setVisibility(myClientListInfoDataBean.isActive()?View.VISIBLE:View.GONE);
                viewHolder.mMyClientAdd.setVisibility(myClientListInfoDataBean.isNews()?View.VISIBLE:View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Replaces all rows; passing null or an empty list leaves the adapter empty and still
     * refreshes the view.
     */
    public void initData(List<MyClientListInfoDataBean> myClientListInfoDataBeans) {
        mDataBeans.clear();
        addData(myClientListInfoDataBeans);
    }

    public void addData(List<MyClientListInfoDataBean> myClientListInfoDataBeans) {
        // Null and empty lists add nothing, but notifyDataSetChanged still runs so that initData's
        // clear is shown.
        if (myClientListInfoDataBeans != null && !myClientListInfoDataBeans.isEmpty()) {
            mDataBeans.addAll(myClientListInfoDataBeans);
        }

        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    private static class ViewHolder {

        private TextView mMyClientName;
        private TextView mMyClientPhone;
        private TextView mUserTypeText;
        private TextView mMyClientActive;
        private TextView mMyClientAdd;
        private TextView mSalesman;

        public ViewHolder(View convertView) {
            mMyClientName = (TextView) convertView.findViewById(R.id.my_client_name);
            mMyClientPhone = (TextView) convertView.findViewById(R.id.my_client_phone);
            mUserTypeText = (TextView) convertView.findViewById(R.id.user_type_text);
            mMyClientActive = (TextView)convertView.findViewById(R.id.my_client_active);
            mMyClientAdd = (TextView)convertView.findViewById(R.id.my_client_add);
            mSalesman = (TextView)convertView.findViewById(R.id.my_client_salesman_name);
        }
    }
}
