/*
 * List adapter for the customer list screen. It keeps its own copy of the rows, and initData or
 * addData refill that copy and refresh the list. getView reuses row views through a ViewHolder
 * stored in the view tag. It also styles the status label from the row's verification state.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

public class ClientAdapter extends BaseAdapter {
    /**
     * Rows are copied into this list, so later changes to the caller's list do not affect what is
     * shown.
     */
    private final ArrayList<MyClientListInfoDataBean> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (isValidPosition(position)) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated only when no recycled view is offered; a recycled view brings
        // its ViewHolder back from the tag.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.item_my_client_list);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isValidPosition(position)) {
            MyClientListInfoDataBean data = items.get(position);
            if (data != null) {
                // The name row is hidden when the real name is null or empty, so no blank line is
                // left.
                viewHolder.nameView.setVisibility(TextUtils.isEmpty(data.getRealname()) ? View.GONE : View.VISIBLE);
                viewHolder.nameView.setText(data.getRealname());
                viewHolder.phoneView.setText(data.getMobilephone());
                // Default label text is the status text; the verified branch below overwrites it
                // with the user-type text.
                viewHolder.userTypeView.setText(data.getStatustext());
                viewHolder.salesmanNameView.setText(data.getSalesmanName());
                // Each branch sets both the background and the text colour. A recycled view would
                // otherwise keep the previous row's yellow or gray style.
                if (data.isVerified()) {
                    viewHolder.userTypeView.setBackgroundResource(R.drawable.my_customer_yellow);
                    viewHolder.userTypeView.setTextColor(AppConfig.context.getResources().getColor(R.color.text_yellow));
                    viewHolder.userTypeView.setText(data.getUserTypeText());
                } else if (data.isVerifyFail() ) {
                    viewHolder.userTypeView.setBackgroundResource(R.drawable.my_customer_gray);
                    viewHolder.userTypeView.setTextColor(AppConfig.context.getResources().getColor(R.color.text_voucher));
                    // Prefixes the status text with a red "! " when verification failed.
                    Spanned str = Html.fromHtml("<font color=\"#ff0000\"></strong>! </font></strong>" + data.getStatustext());
                    viewHolder.userTypeView.setText(str);
                } else {
                    viewHolder.userTypeView.setBackgroundResource(R.drawable.my_customer_gray);
                    viewHolder.userTypeView.setTextColor(AppConfig.context.getResources().getColor(R.color.text_voucher));
                }
                viewHolder.activeView.setVisibility(data.isActive() ? View.VISIBLE : View.GONE);
                viewHolder.addView.setVisibility(data.isNews() ? View.VISIBLE : View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Replaces all rows; a null or empty list clears the adapter.
     */
    public void initData(List<MyClientListInfoDataBean> data) {
        items.clear();
        addData(data);
    }

    public void addData(List<MyClientListInfoDataBean> data) {
        // Null or empty input adds nothing, but the adapter is still notified, so a cleared list
        // redraws.
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView userTypeView;
        private TextView activeView;
        private TextView addView;
        private TextView salesmanNameView;

        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.my_client_name);
            phoneView = (TextView) convertView.findViewById(R.id.my_client_phone);
            userTypeView = (TextView) convertView.findViewById(R.id.user_type_text);
            activeView = (TextView) convertView.findViewById(R.id.my_client_active);
            addView = (TextView) convertView.findViewById(R.id.my_client_add);
            salesmanNameView = (TextView) convertView.findViewById(R.id.my_client_salesman_name);
        }
    }
}
