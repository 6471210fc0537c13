/*
 * Lists clients in item_cliemt_manage rows and opens ClientManagement2Activity with the tapped
 * client's bean. getView builds a new holder on every call and looks up the views again. It sets
 * the display name and user type, then attaches a fresh click listener to the row layout. That
 * listener replaces the one left from the row's previous position.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement2Activity;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.util.Logger;

import java.io.Serializable;
import java.util.List;

public class ClientManageAdapter extends BaseListAdapter<ClientManagementDTO,GridView> implements Serializable {
    private List<ClientManagementDTO.DataBean> mList;
    private Context mContext;
    private String phoneNumber;
    public ClientManageAdapter(Context context, List<ClientManagementDTO.DataBean> ls){
       mContext=context;
        this.mList=ls;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=convertView;
        if(view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_cliemt_manage,null,false);

        }
        // The holder is local and never stored as the view tag, so the lookups run on every bind.
        ClientManageHolder holder=new ClientManageHolder();

        holder.textName = (TextView) view.findViewById(R.id.tv_goodsname);
        holder.textSpec= (TextView) view.findViewById(R.id.tv_orderspec);

        holder.layoutLinear = (RelativeLayout) view.findViewById(R.id.linear);
        // Name fallback: realname, then username, then mobile phone. Only an exact empty string
        // skips a field; a null realname passes the check and shows as empty text.
        if(!"".equals(mList.get(position).getRealname())){
            holder.textName.setText(mList.get(position).getRealname());
        }else if(!"".equals(mList.get(position).getUsername())){
            holder.textName.setText(mList.get(position).getUsername());
        }else{
            holder.textName.setText(mList.get(position).getMobilephone());
        }

        holder.textSpec.setText( mList.get(position).getUsertype());

        // The listener captures this call's position, so it must be replaced on each rebind, which
        // setOnClickListener does.
        holder.layoutLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientManagementDTO.DataBean s = mList.get(position);
                Logger.logError("Test", "客户管理=" + position);

                // putExtra accepts the bean only because DataBean is Serializable or Parcelable.
                Intent intent = new Intent(mContext, ClientManagement2Activity.class);
                // The activity reads the bean under the key "mList".
                intent.putExtra("mList", mList.get(position));
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    class ClientManageHolder{
        TextView textName, textSpec;
        RelativeLayout layoutLinear;

    }
}
