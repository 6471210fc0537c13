/*
 * Binds a list of supplier price entries to selectable rows that show the supplier name,
 * city-district area, three star ratings, the price and a check box. The adapter keeps the
 * caller's list itself, not a copy, so selectAllChanged writes selection flags onto the caller's
 * beans, and getSelectedSupplier collects the selected beans back by those flags. A separate
 * counter, mSelectedCount, tracks how many rows are selected. Callers adjust it through
 * updateSelectCount or setSelectedCount, and isSelectAll compares it with the row count.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OfferSelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.bean.pro.AreaInfoBean;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferSelectingSuppliersAdaper extends MyBaseAdapter<OfferSelectingSuppliersDTO, GridView> implements Serializable {
    /*
        变量区域
     */
    private List<SupplierPriceBean> lists = new ArrayList<>();
    /**
     * Kept apart from the beans' own flags. It stays in step with the check boxes only if callers
     * report every change through updateSelectCount or setSelectedCount.
     */
    private int mSelectedCount;

    public void setSelectedCount(int selectedCount) {
        mSelectedCount = selectedCount;
    }

    /*
        方法区域
     */
    public OfferSelectingSuppliersAdaper(Context context, List<SupplierPriceBean> orderDataList) {
        // Stored on the base class field, so getView can inflate rows and open the web page from
        // it.
        super.context = context;
        // The list is kept by reference and may be null, which getCount treats as zero rows.
        this.lists = orderDataList;
        mSelectedCount = 0;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfferSelectingSuppliersAdaper.ViewHolder holder;
        // A row is inflated only when there is none to recycle. The holder stored as the tag saves
        // repeated findViewById lookups on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier, null, false);
            holder = new OfferSelectingSuppliersAdaper.ViewHolder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.ig_goodsimg = (ImageView) convertView.findViewById(R.id.ig_goodsimg);
            holder.text01 = (TextView) convertView.findViewById(R.id.text01);
            holder.text02 = (TextView) convertView.findViewById(R.id.text02);
            holder.text06 = (TextView) convertView.findViewById(R.id.text06);
            holder.text07 = (TextView) convertView.findViewById(R.id.text07);
            holder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
            holder.ratingBar2 = (RatingBar) convertView.findViewById(R.id.ratingBar2);
            holder.ratingBar3 = (RatingBar) convertView.findViewById(R.id.ratingBar3);
            convertView.setTag(holder);
        } else {
            holder = (OfferSelectingSuppliersAdaper.ViewHolder) convertView.getTag();
        }
        final SupplierPriceBean data = lists.get(position);
        if (data != null) {
            holder.text01.setText(data.getSupplierName());
            final String supplierStoreUrl = data.getSupplierStoreUrl();
            // A new listener is set on every bind, so a recycled row opens the store link of the
            // supplier it now shows, not the one it showed before.
            holder.text01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户类型为5且存在商家链接时，点击供应商名称打开H5页面
                    if("5".equals(UserSharedPref.getInstance().getUserType()) && !TextUtils.isEmpty(supplierStoreUrl)) {
                        WebBrowserActivity.startWithTitle(context, supplierStoreUrl, data.getSupplierName());
                    }
                }
            });
            AreaInfoBean areaInfoBean = data.getArea();
            if (areaInfoBean != null) {
                // City A and district B give "A-B". A null name is joined as the text null.
                String areaInfo = areaInfoBean.getCity_name() + "-" + areaInfoBean.getDistrict_name();
                holder.text02.setText(areaInfo);
            } else {
                // Cleared explicitly, so a recycled row does not keep the previous supplier's
                // area.
                holder.text02.setText("");
            }
            // Each score goes through ConvertUtil with 0 passed as the default before it becomes
            // the star rating.
            holder.ratingBar1.setRating(ConvertUtil.convertToInt(data.getIndex_device(), 0));
            holder.ratingBar2.setRating(ConvertUtil.convertToInt(data.getIndex_expect(), 0));
            holder.ratingBar3.setRating(ConvertUtil.convertToInt(data.getIndex_service(), 0));
            // Hidden first, so a recycled row that showed a struck-through price does not keep it
            // when this supplier has no activity price.
            holder.text07.setVisibility(View.GONE);
            // With activity price 80 and price 100, text06 shows ¥80 and text07 shows ¥100 struck
            // through. A value of 0 takes the else branch, and 0.0 is passed as the default.
            if (ConvertUtil.convertToDouble(lists.get(position).getActivity_price(), 0.0) > 0.0) {
                holder.text07.setVisibility(View.VISIBLE);
                String activityPrice = "¥" + data.getActivity_price();
                holder.text06.setText(activityPrice);
                String price = "¥" + data.getPrice();
                holder.text07.setText(price);
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线并去锯齿
            } else {
                String price = "¥" + data.getPrice();
                holder.text06.setText(price);
            }
            // The box follows the bean's flag, so recycled rows show the right state.
            holder.checkbox.setChecked(lists.get(position).isSelected());
        }
        return convertView;

    }

    /**
     * Sets every bean's flag to the given value and moves the counter by one per row, then clamps
     * it to 0..size. With 3 rows and a counter of 1, selecting all gives 4, clamped to 3;
     * deselecting all gives -2, clamped to 0.
     */
    public void selectAllChanged(boolean isSelect) {
        // A null or empty list leaves both the flags and the counter untouched.
        if (lists == null || lists.size() == 0) {
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            SupplierPriceBean bean = lists.get(i);
            mSelectedCount += isSelect ? 1 : -1;
            bean.setSelected(isSelect);
        }
        if (mSelectedCount > lists.size()) {
            mSelectedCount = lists.size();
        }
        if (mSelectedCount < 0) {
            mSelectedCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Only moves the counter, without clamping. The bean's flag must be set by the caller.
     */
    public void updateSelectCount(boolean isSelect) {
        mSelectedCount += isSelect ? 1 : -1;
    }

    /**
     * With a null or empty list and a counter of 0 this reports true.
     */
    public boolean isSelectAll() {
        return mSelectedCount == getCount();
    }

    //获取选中项
    public ArrayList<SupplierPriceBean> getSelectedSupplier() {
        ArrayList<SupplierPriceBean> selectList;
        // Returns null rather than an empty list when there are no rows. With rows but none
        // selected, the result is an empty list.
        if (lists == null || lists.size() == 0) {
            return null;
        } else {
            selectList = new ArrayList<>();
        }
        // Selection is read from each bean's flag, not from mSelectedCount, and list order is
        // kept.
        for (int i = 0; i < lists.size(); i++) {
            SupplierPriceBean bean = lists.get(i);
            if (bean.isSelected()) {
                selectList.add(bean);
            }
        }
        return selectList;
    }


    /**
     * "1" maps to the first label, and any other value, null included, maps to the second.
     */
    public String getText(String is_top){
            return "1".equals(is_top)?"综合最佳":"认证商家";
    }
    /*
    内部类区域
    */
    class ViewHolder {
        CheckBox checkbox;
        ImageView ig_goodsimg;
        TextView text01;
        TextView text02;
        TextView text06;
        TextView text07;
        RatingBar ratingBar1;
        RatingBar ratingBar2;
        RatingBar ratingBar3;
    }

}
