/*
 * Shows customization fields from string maps in item_offer2 rows. The label comes from key
 * goods_spec and, when set, the chosen value from elevaluename. With no value, the row shows empty
 * text and a hint that depends on whether is_must equals "1" and on the row's position. Rows keep
 * their holder in the view tag.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomizeAdaper extends BaseListAdapter<List<Map<String, Object>>,GridView> implements Serializable {
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * then reports zero.
     */
    private List<Map<String, String>> lists=new ArrayList<>();
    public CustomizeAdaper(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.lists = mList;
    }

    @Override
    public int getCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomizeHolder goodsHolder = null;
        View view = null;
        if (convertView == null) {
            goodsHolder = new CustomizeHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            goodsHolder.textSpec = (TextView) view.findViewById(R.id.goods_spec);
            goodsHolder.textAttr= (TextView) view.findViewById(R.id.goods_attr);

            view.setTag(goodsHolder);


        } else {
            view = convertView;
            goodsHolder = (CustomizeHolder) convertView.getTag();
        }
        goodsHolder.textSpec.setText(lists.get(position).get("goods_spec"));


        // Positions 0 and 1 get a select-style hint and later rows an input-style one. Each hint
        // is marked required when is_must is exactly "1" and optional otherwise. Example: position
        // 2 with is_must "0" gets the optional input hint.
        if(TextUtils.isEmpty(lists.get(position).get("elevaluename"))){
            if(!"1".equals(lists.get(position).get("is_must"))){
                if(position==0||position==1){
                    goodsHolder.textAttr.setHint("请选择(非必填)");
                }else{
                    goodsHolder.textAttr.setHint("请输入(非必填)");
                }
            }else{
                if(position==0||position==1){
                    goodsHolder.textAttr.setHint("请选择(必填)");
                }else{
                    goodsHolder.textAttr.setHint("请输入(必填)");
                }
            }

            // Clearing the text lets the hint show and drops any value a recycled row carried.
            goodsHolder.textAttr.setText("");
        }else{
            // When a value is present, the hint from an earlier bind stays on the view but is
            // hidden behind the text.
            goodsHolder.textAttr.setText(lists.get(position).get("elevaluename") );

        }


        return view;
    }
    private class CustomizeHolder {
        TextView textSpec, textAttr;

    }
}
