/*
 * Shows address rows and passes each row's edit, delete and set-default taps to an
 * AddressItemCallback, using the row's position. It keeps its own list, mAddressDatas; initData
 * replaces its contents and removeItem shrinks it, and both call notifyDataSetChanged afterwards.
 * Row views are reused through a ViewHolder kept in the view's tag. Two drawables, built once in
 * the constructor, mark whether a row is the default.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class  AddressAdapter extends BaseListAdapter<Offer2DTO, GridView> implements Serializable {

	/**
	 * Never reassigned: initData clears and refills it, and getItem and removeItem check positions
	 * against its size.
	 */
	private List<AddressDataBean> mAddressDatas = new ArrayList<>();

	@Override
	public int getCount()
	{
		return mAddressDatas == null ? 0 : mAddressDatas.size();
	}

	private AddressItemCallback mAddressButtonCallBack;

	private Drawable rightDrawable;
	private Drawable rightDrawable1;

	public AddressAdapter()
	{
		// setCompoundDrawables needs bounds already set, so both drawables are sized to their
		// minimum width and height here, once.
		rightDrawable = ResourceUtil.getDrawable(R.mipmap.icon_address_wxz);
		rightDrawable
				.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

		rightDrawable1 = ResourceUtil.getDrawable(R.mipmap.icon_address_xz);
		rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(),
								 rightDrawable1.getMinimumHeight());
	}

	public void setAddressButtonCallBack(AddressItemCallback addressItemButtonClicked)
	{
		mAddressButtonCallBack = addressItemButtonClicked;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = ResourceUtil.getView(R.layout.item_address);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Read without a range check; getView is only asked for positions below getCount.
		final AddressDataBean addressData = mAddressDatas.get(position);
		viewHolder.nameText.setText(addressData.getConsignee());
		viewHolder.phoneText.setText(addressData.getMobile());
		StringBuffer sb = new StringBuffer();
		sb.append(addressData.getProvinceName());
		sb.append(addressData.getCityName());
		sb.append(addressData.getDistrictName());
		sb.append(addressData.getAddress());
		viewHolder.addressText.setText(sb.toString());

		// The non-default mark is set first on every bind, because a reused row may still show the
		// default mark from an earlier item.
		viewHolder.defaultCheckBox.setCompoundDrawables(rightDrawable, null, null, null);
		if(addressData.isDefaultAddress() == true) {
			viewHolder.defaultCheckBox.setCompoundDrawables(rightDrawable1, null, null, null);
		}

		viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Listeners are attached again on each bind, so a reused row reports its current
				 // position. The callback must already be set, as AddressActivity does in
				 // initData.
				 mAddressButtonCallBack.onEditItem(position);
			}
		});

		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAddressButtonCallBack.onDeleteItem(position);
			}
		});

		viewHolder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只有非默认地址才需要设置为默认地址，如果已经是默认地址，再也不用设置了。
				if( addressData.isDefaultAddress() == false ) {
					mAddressButtonCallBack.onSetDefaultItem(position);
				}
			}
		});

		return convertView;

	}

	public void removeItem(int postion)
	{
		// An out-of-range position such as -1 leaves the list unchanged but still refreshes the
		// view.
		if (postion >= 0 && postion < mAddressDatas.size())
			mAddressDatas.remove(postion);
		notifyDataSetChanged();
	}

	public void initData(List<AddressDataBean> list)
	{
		mAddressDatas.clear();
		// Null or empty input leaves the list empty, so every row disappears.
		if (list != null && list.size() > 0)
		{
			mAddressDatas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public AddressDataBean getItem(int position)
	{
		// Returns null out of range; AddressActivity relies on this when a click position works
		// out to -1.
		if (position >= 0 && position < mAddressDatas.size())
		{
			return mAddressDatas.get(position);
		}
		return null;
	}

	private static class ViewHolder
	{
		TextView nameText;
		TextView phoneText;
		TextView addressText;
		TextView editButton;
		TextView deleteButton;
		TextView defaultCheckBox;

		public ViewHolder(View view)
		{
			nameText = (TextView) view.findViewById(R.id.icon_name);
			phoneText = (TextView) view.findViewById(R.id.icon_phone);
			addressText = (TextView) view.findViewById(R.id.icon_address);
			editButton = (TextView) view.findViewById(R.id.icon_item_edit);
			deleteButton = (TextView) view.findViewById(R.id.icon_item_delete);
			defaultCheckBox = (TextView) view.findViewById(R.id.check_pass1);
		}
	}
}
