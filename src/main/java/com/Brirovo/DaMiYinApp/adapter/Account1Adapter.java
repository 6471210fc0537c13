/*
 * Binds account records of Account2DTO.DataBean to item_recharge rows, filling the same four text
 * views in one of three ways per row. The constructor takes the list and a mode, and setType can
 * change the mode later. getView reads the mode and the row's bean on every bind, so a mode change
 * shows only once the list redraws. The four views are looked up through ViewFinder.findViewCached
 * on each bind instead of through a holder.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ViewFinder;

import java.io.Serializable;
import java.util.List;

public class Account1Adapter extends BaseListAdapter<Account2DTO,ListView> implements Serializable{

    private List<Account2DTO.DataBean> data;
    /**
     * Mode 1 together with a non-empty accountid shows a recharge record; any other value falls
     * through to the change-description checks in getView.
     */
    private int type=0;
    public Context context;
    public Account1Adapter(Context context, List<Account2DTO.DataBean> dataBeans,int type){
        this.context=context;
        this.data=dataBeans;
        this.type=type;
    }

    public void setType(int type){
        this.type = type;
    }
    @Override
    public int getCount() {
       // A null list counts as empty, so the list draws no rows.
       if(data!=null){
           return data.size();
       }else{
           return 0;
       }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_recharge,null,false);
        }
        TextView tv_type= (TextView) ViewFinder.findViewCached(view, R.id.tv_type);
        TextView tv_change_time= (TextView) ViewFinder.findViewCached(view, R.id.tv_change_time);
        TextView tv_usermoney= (TextView) ViewFinder.findViewCached(view, R.id.tv_usermoney);
        TextView tv_changedesc= (TextView) ViewFinder.findViewCached(view, R.id.tv_changedesc);
        Logger.logError("Test", "充值中心--充值记录=" + type);
        // Reset to visible on every bind because the second branch hides this view, and a recycled
        // row would otherwise carry that state to its next position.
        tv_change_time.setVisibility(View.VISIBLE);
        // Branch order: a recharge record when accountid is set and type is 1. Otherwise, when
        // changedesc is set, a change record with the description as title and no time line.
        // Otherwise the type is the title and changedesc goes in the time slot. Example: type 0
        // with changedesc set picks the second branch even when accountid is set.
        if(!TextUtils.isEmpty(data.get(position).getAccountid())&&type==1){

            if(data!=null&&data.get(position)!=null){
                tv_type.setText(data.get(position).getType());
                tv_change_time.setText(data.get(position).getAddtime());
                tv_usermoney.setText(data.get(position).getAmount());
                tv_changedesc.setText(data.get(position).getPaystatus());
            }
        }else if (!TextUtils.isEmpty(data.get(position).getChangedesc())){
            tv_type.setText(data.get(position).getChangedesc());
            tv_change_time.setVisibility(View.GONE);
            tv_usermoney.setText(data.get(position).getUsermoney());
            tv_changedesc.setText(data.get(position).getChangetime());
        }else{
            tv_type.setText(data.get(position).getType());
            tv_change_time.setText(data.get(position).getChangedesc());
            tv_usermoney.setText(data.get(position).getUsermoney());
            tv_changedesc.setText(data.get(position).getChangetime());
        }

        return view;

    }
}
