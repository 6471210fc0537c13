/*
 * Renders address rows for the list screen from its own list of AddressDataBean, not from the
 * Offer2DTO type named in its base class declaration. initData replaces the contents and
 * removeItem drops one row, and both redraw afterwards. getItem returns null for any position
 * outside the list, which the activity relies on for header taps. Each row's edit, delete and
 * set-default taps are forwarded by position to the IAddressButtonCallBack set by the activity.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressAdapterTest extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {

    private List<AddressDataBean> mAddressDatas = new ArrayList<>();
    private IAddressButtonCallBack mAddressButtonCallBack;
    /**
     * Marker shown on non-default rows; rightDrawable1 marks the default row.
     */
    private Drawable rightDrawable = ResourceUtil.getDrawable(R.mipmap.icon_address_wxz);
    private Drawable rightDrawable1;
    public void setAddressButtonCallBack(IAddressButtonCallBack addressButtonCallBack) {
        mAddressButtonCallBack = addressButtonCallBack;
    }

    public AddressAdapterTest() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so both markers get
        // bounds equal to their minimum size once here and are then shared by every row.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightDrawable1 = ResourceUtil.getDrawable(R.mipmap.icon_address_xz);
        rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return mAddressDatas == null ? 0 : mAddressDatas.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates item_address and keeps its ViewHolder in the view's tag; a recycled
        // row reads the holder back.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.item_address);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressDataBean addressDataBean = mAddressDatas.get(position);
        holder.Name.setText(addressDataBean.getConsignee());
        holder.TelPhone.setText(addressDataBean.getMobile());
        // Province, city, district and street are joined with no separator.
        String address = addressDataBean.getProvinceName() + addressDataBean.getCityName()
                + addressDataBean.getDistrictName() + addressDataBean.getAddress();
        holder.Address.setText(address);
        // The non-default marker is set first so that a recycled view that last showed the default
        // row is reset.
        holder.DefaultAddress.setCompoundDrawables(rightDrawable, null, null, null);
        if (addressDataBean.isDefaultAddress())
            holder.DefaultAddress.setCompoundDrawables(rightDrawable1, null, null, null);

        // Listeners are rebound on every call so they carry this row's position, not the one the
        // recycled view first showed.
        holder.ButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressButtonCallBack.onEdit(position);
            }
        });
        holder.ButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressButtonCallBack.onDelete(position);
            }
        });
        holder.DefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the marker of a row that is already the default does nothing.
                if (!addressDataBean.isDefaultAddress())
                    mAddressButtonCallBack.onSelected(position);
            }
        });
        return convertView;
    }

    @Override
    public AddressDataBean getItem(int position) {
        return (position >= 0 && position < mAddressDatas.size()) ? mAddressDatas.get(position) : null;
    }

    public void removeItem(int position) {
        // An out-of-range position leaves the list unchanged, but the redraw still runs.
        if (position >= 0 && position < mAddressDatas.size())
            mAddressDatas.remove(position);

        AddressAdapterTest.this.notifyDataSetChanged();
    }

    public void initData(List<AddressDataBean> lists) {
        // Entries are copied into the adapter's own list, so null or empty input leaves the
        // adapter empty.
        mAddressDatas.clear();
        if (lists != null && lists.size() > 0) {
            mAddressDatas.addAll(lists);
        }
        notifyDataSetChanged();
    }

    /**
     * 地址条目viewholder
     */
    private static class ViewHolder {
        TextView Name;
        TextView TelPhone;
        TextView Address;
        TextView ButtonEdit;
        TextView ButtonDelete;
        TextView DefaultAddress;


        public ViewHolder(View convertView) {
            Name = (TextView) convertView.findViewById(R.id.icon_name);
            TelPhone = (TextView) convertView.findViewById(R.id.icon_phone);
            Address = (TextView) convertView.findViewById(R.id.icon_address);
            ButtonEdit = (TextView) convertView.findViewById(R.id.icon_item_edit);
            ButtonDelete = (TextView) convertView.findViewById(R.id.icon_item_delete);
            DefaultAddress = (TextView) convertView.findViewById(R.id.check_pass1);
        }
    }
}
