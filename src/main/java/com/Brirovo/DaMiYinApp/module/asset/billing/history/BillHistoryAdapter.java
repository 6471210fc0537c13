/*
 * Binds a flat list of BillDetailDataBean objects into a pinned-header list, where some beans are
 * flagged as date sections and the rest are bill rows. resolveItemType gives type 0 to a section
 * bean and type 1 to anything else. The overridden create and bind hooks cast to the matching
 * holder and bean, then hand off to the protected create…2 and fill… methods, which a subclass can
 * override. A row shows the type name, the time, a signed amount, and either server status text or
 * a labelled balance. updateSectionView repaints the pinned header with the date of the bean at a
 * given position.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.pinnedHeadList.BasePinnedHeaderAdapter;

import java.util.ArrayList;

public class BillHistoryAdapter extends BasePinnedHeaderAdapter {

    /**
     * Holds the four text fields of one bill row; the annotated fields name view ids in the
     * bill_history_item layout.
     */
    static class ItemViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.tv_type)
        TextView typeView;
        @BindView(R.id.tv_change_time)
        TextView timeView;
        @BindView(R.id.tv_usermoney)
        TextView moneyView;
        @BindView(R.id.tv_changedesc)
        TextView descView;

        public ItemViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    /**
     * Holds the single date field of a section header, taken from the bill_history_item_section
     * layout.
     */
    static class SectionViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.bill_history_title_date)
        TextView dateView;

        public SectionViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }


    @Override
    protected void bindItemView(@NonNull BaseViewAdapter.ViewHolder viewHolder, @NonNull Object item, int index) {
        fillItemViewHolder((ItemViewHolder) viewHolder, (BillDetailDataBean) item, index);
    }

    @Override
    protected void bindSectionView(@NonNull BaseViewAdapter.ViewHolder viewHolder, @NonNull Object item, int index) {
        fillSectionViewHolder((SectionViewHolder) viewHolder, (BillDetailDataBean) item, index);
    }

    @NonNull
    @Override
    protected BaseViewAdapter.ViewHolder createSectionViewHolder(LayoutInflater layoutInflater) {
        return createSectionViewHolder2(layoutInflater);
    }

    @NonNull
    @Override
    protected BaseViewAdapter.ViewHolder createItemViewHolder(LayoutInflater layoutInflater) {
        return createItemViewHolder2(layoutInflater);
    }


    private AdapterListener listener;


    public BillHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    // 0: 分栏, 1: 明细项
    @Override
    protected int resolveItemType(int i) {
        // A null bean falls back to type 1, the bill-row type, instead of being treated as a
        // section.
        final BillDetailDataBean dataBean = ((BillDetailDataBean) getItem(i));
        if (dataBean == null) {
            return 1;
        }
        return dataBean.isSection() ? 0 : 1;
    }

    @NonNull
    protected ItemViewHolder createItemViewHolder2(LayoutInflater layoutInflater) {
        return new ItemViewHolder(layoutInflater, R.layout.bill_history_item);
    }

    @NonNull
    protected SectionViewHolder createSectionViewHolder2(LayoutInflater layoutInflater) {
        return new SectionViewHolder(layoutInflater, R.layout.bill_history_item_section);
    }

    protected void fillItemViewHolder(@NonNull ItemViewHolder holder, @NonNull BillDetailDataBean item, int index) {
        holder.typeView.setText(item.getChangetypename());
        holder.timeView.setText(item.getChangetime());
        // The raw usermoney string becomes a signed display string: "-12.5" shows as "-" followed
        // by formatAmount(12.5).
        holder.moneyView.setText(formatChangeAmount(item.getUsermoney()));

        final String defTitle;
        // The flags are checked in order, so a bean flagged as both MiZhirong and new-loan gets
        // the credit-balance label.
        if (item.isMiZhirong()) {
            defTitle = "授信余额";
        } else if (item.isNewLoan()) {
            defTitle = "贷款总额";
        } else {
            defTitle = "余额 ";
        }

        final String extra;
        if (item.isDisplayState()) {
            // 显示API返回的状态字段
            extra = item.getStatustext();
        } else {
            // Without a display state, the line reads the chosen label followed by the
            // after-change balance formatted by InputUtils.formatMoney.
            extra = defTitle + InputUtils.formatMoney(item.getAfterusermoney());
        }
        holder.descView.setText(extra);
    }

    /**
     * Splits the sign from the magnitude so that formatAmount always receives a non-negative
     * value. Dividing by the absolute value gives 1 or -1, while zero or unparseable input parses
     * to 0 and gets no sign. For "35" the result is "+" plus formatAmount(35.0).
     */
    private String formatChangeAmount(String value) {
        double dMoney = NumberFormatUtil.parseDoubleOr(value, 0);
        // 正负符号
        double symbol = dMoney == 0 ? 0 : dMoney / Math.abs(dMoney);
        String sMoneyAdd; // 增减符号
        if (symbol > 0) {
            sMoneyAdd = "+";
        } else if (symbol < 0) {
            sMoneyAdd = "-";
        } else {
            sMoneyAdd = "";
        }

        sMoneyAdd = sMoneyAdd + InputUtils.formatAmount(Math.abs(dMoney));
        return sMoneyAdd;
    }

    protected void fillSectionViewHolder(@NonNull SectionViewHolder holder, @NonNull BillDetailDataBean item, int index) {
        holder.dateView.setText(item.getSectionValue());
    }

    @Override
    public void updateSectionView(View sectionView, int position, int sectionPosition) {
        // Looks up the date view by id on the supplied view, and leaves it unchanged when that
        // view lacks the id or the position has no bean.
        final TextView dateView = sectionView.findViewById(R.id.bill_history_title_date);
        final BillDetailDataBean dataBean = (BillDetailDataBean) getItem(position);
        if (dateView != null && dataBean != null) {
            dateView.setText(dataBean.getSectionValue());
        }
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's items field itself, so the fragment reads the current rows when it
     * checks whether an appended page repeats the last section.
     */
    public ArrayList<BillDetailDataBean> getDataList() {
        return items;
    }


    /**
     * Callback type that the fragment implements and registers through setAdapterListener; it
     * declares no methods.
     */
    public interface AdapterListener {

    }
}
