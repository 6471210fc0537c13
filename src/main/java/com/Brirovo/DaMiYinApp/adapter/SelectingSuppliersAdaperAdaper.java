/*
 * Binds a list of supplier entries to list rows. Each row shows the supplier name, a
 * "city-district" line, and a check box whose state and row background follow the entry's checked
 * flag. Rows are recycled through a view holder stored as the row's tag, so each bind has to set
 * every field it touches again.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.bean.SelectingSuppliersDTO;

import java.util.ArrayList;
import java.util.List;

public class SelectingSuppliersAdaperAdaper extends BaseAdapter {
    private Context context;
    private List<SelectingSuppliersDTO.DataBean> list = new ArrayList<>();
    public SelectingSuppliersAdaperAdaper(SelectingSuppliersActivity context, List<SelectingSuppliersDTO.DataBean> orderDataList) {
        this.context = context;
        this.list = orderDataList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled one is passed in. The holder caches the child
        // views so later binds skip the lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.selecting_suppliers_adapter_item, null, false);
            viewHolder = new ViewHolder();

            viewHolder.text01 = convertView.findViewById(R.id.text01);
            viewHolder.text02 = convertView.findViewById(R.id.text02);
            viewHolder.checkbox = convertView.findViewById(R.id.checkbox);
            viewHolder.recycler = convertView.findViewById(R.id.recycler);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 数据初始化显示
		viewHolder.text01.setText(list.get(position).getSuppliername());
        // For example, city "A" and district "B" show as "A-B".
        viewHolder.text02.setText(list.get(position).getCityname()+"-"+list.get(position).getDistrictname());
		// Both branches set the check box and the background. A recycled row therefore never keeps
		// the look of the entry it showed before.
		if (list.get(position).isChecked()) {
			viewHolder.checkbox.setChecked(true);
            viewHolder.recycler.setBackgroundColor(ContextCompat.getColor(context,R.color.iton_order));
		} else {
			viewHolder.checkbox.setChecked(false);
            viewHolder.recycler.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
		}

        return convertView;
    }

    public class ViewHolder{
        TextView text01,text02, text03;
        CheckBox checkbox;
        RelativeLayout recycler;
    }
}
