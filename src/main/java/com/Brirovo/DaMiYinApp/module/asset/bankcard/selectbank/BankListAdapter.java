/*
 * Feeds the bank list to a ListView and acts as a SectionIndexer keyed by each bean's sort letter.
 * A section number is the character code of the first sort letter, and the first row of each
 * section shows a letter header while later rows hide it. This only groups correctly when the list
 * arrives sorted so that rows sharing a letter are contiguous, which SelectBankListFragment
 * ensures before calling replaceAll.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;

public class BankListAdapter extends BaseViewAdapter implements SectionIndexer {
    public BankListAdapter(@NonNull Context context) {
        super(context);
    }

    //创建列表项的ViewHolder
    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.phone_constacts_item);
    }

    //数据和试图绑定
    @Override
    protected void bindViewHolder(@NonNull BaseViewAdapter.ViewHolder holder, @Nullable Object data, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        BankInfoDataBean item = (BankInfoDataBean)data;
        // Example: for rows A, A, B, row 1 has section 65 ('A'), whose first position is 0, so its
        // header is hidden; row 2 has section 66, whose first position is 2, so its B header
        // shows.
        int section = getSectionForPosition(position);
        if(position == getPositionForSection(section)) {
            itemHolder.letterView.setVisibility(View.VISIBLE);
            itemHolder.letterView.setText(item.getSortLetters());
        } else {
            itemHolder.letterView.setVisibility(View.GONE);
        }
        itemHolder.nameView.setText(item.getName());
    }

    static class ViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.title)
        TextView nameView;
        @BindView(R.id.catalog)
        TextView letterView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    /**
     * 返回给定位置position的项所在分组的首字母字符值
     * 即同属一个分组的不同项都会返回相同的数值
     */
    @Override
    public int getSectionForPosition(int position) {
        return ((BankInfoDataBean)getItem(position)).getSortLetters().charAt(0);
    }

    /**
     * 返回属于某个首字母或分组section所在的位置position
     * 一般返回列表中属于该分组的第一个元素
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan over all rows where the first match wins, so header placement depends on
        // sorting. Returns -1 when no row has that letter, which the side bar listener checks.
        for(int i = 0; i < getCount(); i++) {
            String sortStr = ((BankInfoDataBean)getItem(i)).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);  // 转成大写判断
            if(firstChar == section) {
                return i;
            }
        }

        return -1; // 未找到时返回-1
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
