/*
 * Binds sorted bank beans to list rows and lets a side index find rows by letter. A section is the
 * character code of a bean's sort letter. A row shows its letter header only when it is the first
 * row with that section, so each letter gets a single header only if the data is sorted by letter.
 * getPositionForSection serves both the header check and the fragment's side bar.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;

public class SortAdapter extends BaseListAdapter<BankInfoDataBean, SortAdapter.ViewHolder> implements SectionIndexer {

    public SortAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected SortAdapter.ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.phone_constacts_item);
    }

    @Override
    protected void onBindViewHolder(@NonNull SortAdapter.ViewHolder viewHolder, @Nullable BankInfoDataBean model, int position) {

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(model.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(model.getName());

    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        //因为list列表已经转换为大写，所以只取第一个字母
        return (getItem(position)).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call and returns -1 when no row's letter starts with the
        // given character. The fragment uses -1 to leave the list where it is.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is filtered again.
        return position;
    }


    @Override
    public Object[] getSections() {
        return null;
    }


    static class ViewHolder extends BaseListAdapter.BaseViewHolder {


        public ViewHolder(@NonNull LayoutInflater layoutInflater, int id) {
            super(layoutInflater, id);
        }

        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.catalog)
        TextView tvLetter;
    }


}
