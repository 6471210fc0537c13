/*
 * Lists suppliers from a list of DataBean entries, one row each with the supplier name, a
 * "city-district" line and a check box. The checked state is read from each bean's isChecked, and
 * a checked row also gets the iton_order background instead of white. The adapter only displays
 * this state; it sets no listeners and never changes it.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.bean.SelectingSuppliersDTO;

import java.util.ArrayList;
import java.util.List;

public class SelectingSuppliersAdapter extends BaseAdapter {

    /**
     * This empty list is replaced by whatever the constructor receives, which may be null;
     * getCount then reports zero rows.
     */
    private List<SelectingSuppliersDTO.DataBean> list = new ArrayList<>();

    public SelectingSuppliersAdapter(SelectingSuppliersActivity context, List<SelectingSuppliersDTO.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Views are inflated only when no recycled view is available, and the holder is stored
            // as the tag for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.selecting_suppliers_adapter_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.supplierName = convertView.findViewById(R.id.text01);
            viewHolder.cityDistrict = convertView.findViewById(R.id.text02);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            viewHolder.container = convertView.findViewById(R.id.recycler);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.supplierName.setText(list.get(position).getSuppliername());
        // City and district names are joined with a "-" between them in one text view.
        viewHolder.cityDistrict.setText(list.get(position).getCityname() + "-" + list.get(position).getDistrictname());
        // Both branches set the box and the background, since a recycled row may still carry
        // another row's state.
        if (list.get(position).isChecked()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.iton_order));
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView supplierName;
        TextView cityDistrict;
        CheckBox checkBox;
        RelativeLayout container;
    }
}
