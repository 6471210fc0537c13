/*
 * Binds a list of address records into rows of the item_address layout. Each row shows the
 * consignee, the phone and one address line joined from province, city, district and street. The
 * default address gets a different left-hand icon. This adapter does not act on edit, delete or
 * set-default taps itself: each is passed with the row position to the AddressButtonBack given
 * through setImgShowFresh. The adapter keeps the caller's list reference, so changes the caller
 * makes to that list appear on the next bind.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddressActivity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.view.update.AddressButtonBack;

import java.io.Serializable;
import java.util.List;

public class AddressAdaper extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {
    /**
     * This is the caller's list itself, held as given; getCount treats null as empty.
     */
    private   List<AddressDTO.DataBean> lists;
    /**
     * Receives every row action. It must be set before any row is tapped, because the listeners
     * call it without a null check.
     */
    private AddressButtonBack freshButtonBack;
    /**
     * Icon for a non-default address; rightDrawable1 is the default-address icon. Both are
     * reloaded whenever a new row is inflated and are shared by all rows.
     */
    private Drawable rightDrawable;
    private Drawable rightDrawable1;
    public AddressAdaper(AddressActivity context, List<AddressDTO.DataBean> data) {
        super.context = context;
        this.lists = data;
    }

    public void setImgShowFresh(AddressButtonBack callBack) {
        this.freshButtonBack = callBack;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_address,null);
            holder.icon_name= (TextView) convertView.findViewById(R.id.icon_name);
            holder.icon_phone= (TextView) convertView.findViewById(R.id.icon_phone);
            holder.icon_address= (TextView) convertView.findViewById(R.id.icon_address);
            holder.icon_item_edit= (TextView) convertView.findViewById(R.id.icon_item_edit);
            holder.icon_item_delete= (TextView) convertView.findViewById(R.id.icon_item_delete);
            holder.check_pass= (TextView) convertView.findViewById(R.id.check_pass1);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its minimum width and height here.
            rightDrawable = context.getResources().getDrawable(R.mipmap.icon_address_wxz);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rightDrawable1 = context.getResources().getDrawable(R.mipmap.icon_address_xz);
            rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.icon_name.setText(lists.get(position).getConsignee());
        holder.icon_phone.setText(lists.get(position).getMobile());
        holder.icon_address.setText(lists.get(position).getProvince_name()+lists.get(position).getCity_name()+
                lists.get(position).getDistrict_name()+lists.get(position).getAddress());
        // The non-default icon is set first on every bind so a recycled row that last showed a
        // default address is reset. Only def_addr 1 then switches to the default icon.
        holder.check_pass.setCompoundDrawables( rightDrawable, null, null, null);
        if (lists.get(position).getDef_addr() == 1){
            holder.check_pass.setCompoundDrawables( rightDrawable1, null, null, null);
        }
        // Listeners are replaced on every bind, so a recycled row always reports the position it
        // currently shows.
        holder.icon_item_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //编辑地址
                freshButtonBack.onEdit(position);
            }
        });
        holder.icon_item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //删除地址
                freshButtonBack.onDelete(position);
            }
        });
        holder.check_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //默认
                if(lists.get(position).getDef_addr() == 0){
                    freshButtonBack.onSelected(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Kept in the row's tag so the findViewById lookups run once per inflated row rather than on
     * each bind.
     */
    private class ViewHolder {
        TextView icon_name, icon_phone, icon_address, icon_item_edit, icon_item_delete, check_pass;

    }
}
