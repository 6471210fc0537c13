/*
 * Lists bank accounts read from maps under keys "ed1" to "ed4" and marks the row at position
 * accountnumber with the tv_pitch indicator. clearSelection moves the mark and rebinds all rows
 * through notifyDataSetChanged. When type is "1", rows also show the card number and the region
 * text.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结算中心
 * SelectBankCardActivity的 Adapter
 */
public class SelecBankCardAdapter extends BaseListAdapter<Account2DTO, ListView> implements Serializable {
    private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    private int accountnumber = 0;
    private String type;

    /**
     * accountnumber is the position marked at first; a value outside 0..size-1 marks no row.
     */
    public SelecBankCardAdapter(SelectBankCardActivity context, List<Map<String, Object>> lists, int accountnumber, String type) {
        this.context = context;
        this.lists = lists;
        this.accountnumber = accountnumber;
        this.type = type;
    }

    @Override
    public int getCount() {
        //prevent is null
        return null == lists ? 0 : lists.size();
    }

    @SuppressLint( {"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BankCardViewHolder holder;
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.select_bank_card_item, null, false);
        } else {
            view = convertView;
        }
        // A new holder is built on every call and its views are looked up again; it is never
        // stored as the view tag.
        holder = new BankCardViewHolder();
        holder.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
        holder.tv_card_no = (TextView) view.findViewById(R.id.tv_card_no);
        holder.tv_pitch = (TextView) view.findViewById(R.id.tv_pitch);
        holder.tv_card_no1 = (TextView) view.findViewById(R.id.tv_card_no1);//银行卡号

        // The map values are cast to String, so a non-String value throws ClassCastException. ed1
        // and ed2 form the two name lines, ed3 fills tv_card_no1, and ed4 is the region.
        String ed2 = (String) lists.get(position).get("ed2");
        String ed1 = (String) lists.get(position).get("ed1");
        String ed3 = (String) lists.get(position).get("ed3");
        String ed4 = (String) lists.get(position).get("ed4");

        // The mark is hidden first so a recycled row that was selected before is cleared before
        // the position check.
        holder.tv_pitch.setVisibility(View.GONE);

        Logger.debug("Test","充值测试--="+accountnumber);
        if (accountnumber == position) {
            holder.tv_pitch.setVisibility(View.VISIBLE);
        }
        // With type "1" and an empty ed4, the name reads ed1, a line break, then ed2 followed by
        // 未设置开户地区.
        if ("1".equals(type)) {
            holder.tv_card_no1.setVisibility(View.VISIBLE);
            holder.tv_card_no1.setText(ed3);
            if (!TextUtils.isEmpty(ed4)) {
                holder.tv_bank_name.setText(ed1 + "\n" + ed2 + "(所在地区：" + ed4 + ")");
            }else {
                holder.tv_bank_name.setText(ed1 + "\n" + ed2 + "未设置开户地区");
            }
        } else {
            holder.tv_card_no1.setVisibility(View.GONE);
            holder.tv_bank_name.setText(ed1 + "\n" + ed2);
        }
        return view;
    }

    /**
     * 更新被选中的银行卡
     */
    public void clearSelection(final int position) {
        // Stores the new position and rebinds, so only the row at that position shows tv_pitch.
        accountnumber = position;
        notifyDataSetChanged();
    }

    class BankCardViewHolder {
        TextView tv_bank_name;
        TextView tv_card_no;
        TextView tv_pitch;
        TextView tv_card_no1;
    }
}
