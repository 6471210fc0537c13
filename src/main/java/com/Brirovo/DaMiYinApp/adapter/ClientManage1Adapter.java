/*
 * Shows client or supplier rows in item_cliemt_manage views and gives the row matching a selected
 * id a different trailing icon. The type fixed at construction decides what each row means. Types
 * 0 and 1 show users keyed by userid, type 2 shows suppliers keyed by supplier_id, and type 3
 * shows users with an arrow instead of a selection mark. Rows reuse a holder kept in the view tag.
 * Three drawables loaded at inflation sit in fields that every row shares. Any other type value
 * leaves a recycled row's content as it was.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;

import java.io.Serializable;
import java.util.List;

public class ClientManage1Adapter extends BaseListAdapter<ClientManagementDTO,GridView> implements Serializable {
    private List<ClientManagementDTO.DataBean> mList;
    private Context mContext;
    /**
     * Id of the selected entry. It is compared to userid for types 0 and 1 and to supplier_id for
     * type 2; null or empty marks no row.
     */
    private String selected;
    private int type;
    /**
     * Unselected mark; its minimum size also sets the bounds of img2.
     */
    private Drawable img;

    /**
     * Selected mark, bounded to img's minimum width and height so that both marks take the same
     * space.
     */
    private Drawable img2;
    /**
     * Arrow for type 3, bounded to 12 by 20 pixels.
     */
    private Drawable img3;

    public ClientManage1Adapter(Context context, List<ClientManagementDTO.DataBean> ls,int type,String selected){
        mContext=context;
        this.mList=ls;
        this.type=type;
        this.selected=selected;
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ClientManage1Holder holder;
        if (view == null) {
            view =  LayoutInflater.from(mContext).inflate(R.layout.item_cliemt_manage, null,false);
            holder = new ClientManage1Holder();
            holder.textGoodsName = (TextView) view.findViewById(R.id.tv_goodsname);
            holder.textSpec= (TextView) view.findViewById(R.id.tv_orderspec);
            holder.textPhone= (TextView) view.findViewById(R.id.text_phone);
            holder.imageFile= (ImageView) view.findViewById(R.id.ig_orderfile);

            // setBounds is required here because setCompoundDrawables draws with the bounds
            // already on the drawable. The fields are reloaded on every inflation, and the first
            // row always inflates before any view is recycled, so they are set before any case
            // reads them.
            img=holder.textPhone.getResources().getDrawable(R.mipmap.icon_address_wxz1);
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            img2=holder.textPhone.getResources().getDrawable(R.mipmap.icon_address_xz);
            img2.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            img3=holder.textPhone.getResources().getDrawable(R.mipmap.icon_set_right_arrow);
            img3.setBounds(0,0,12,20);
            view.setTag(holder);

        }else{
            holder = (ClientManage1Holder) view.getTag();

        }
        // The same type applies to every row, since it only changes through the constructor.
        switch (type){
            case 0:
            case 1:

                holder.imageFile.setVisibility(View.VISIBLE);
                    holder.layoutLinear = (RelativeLayout) view.findViewById(R.id.linear);
                    // The name falls back to the mobile phone. If both are empty, the name text is
                    // cleared.
                    if(!TextUtils.isEmpty( mList.get(i).getRealname())){
                        holder.textGoodsName.setText( mList.get(i).getRealname());
                    }else  if(!TextUtils.isEmpty( mList.get(i).getMobilephone())){
                        holder.textGoodsName.setText( mList.get(i).getMobilephone());
                    }else {
                        holder.textGoodsName.setText("");
                    }

                    holder.textSpec.setText( mList.get(i).getUsertypenames());
                    holder.textPhone.setText( mList.get(i).getMobilephone());
                // Example: with selected "42", the row whose userid is "42" gets img2 and every
                // other row gets img.
                if (!TextUtils.isEmpty(selected) && selected.equals(mList.get(i).getUserid())) {
                    holder.textPhone.setCompoundDrawables(null, null, img2, null);
                } else {
                    holder.textPhone.setCompoundDrawables(null, null, img, null);
                }
                break;
            case 2:

                holder.imageFile.setVisibility(View.GONE);
                // Supplier rows show the name as title and city-district as spec; city A and
                // district B show "A-B". A null part prints as "null" through string
                // concatenation.
                holder.textGoodsName.setText(mList.get(i).getSupplier_name());

                holder.textSpec.setText(mList.get(i).getCity_name()+"-"+mList.get(i).getDistrict_name());

                if (!TextUtils.isEmpty(selected) && selected.equals(mList.get(i).getSupplier_id())) {
                    holder.textPhone.setCompoundDrawables(null, null, img2, null);
                } else {
                    holder.textPhone.setCompoundDrawables(null, null, img, null);
                }


                break;
            case 3:

                holder.imageFile.setVisibility(View.VISIBLE);
                holder.layoutLinear = (RelativeLayout) view.findViewById(R.id.linear);
                if (!TextUtils.isEmpty(mList.get(i).getRealname())) {
                    holder.textGoodsName.setText(mList.get(i).getRealname());
                } else if (!TextUtils.isEmpty(mList.get(i).getMobilephone())) {
                    holder.textGoodsName.setText(mList.get(i).getMobilephone());
                } else {
                    holder.textGoodsName.setText("");
                }

                // Type 3 shows the raw usertype, not the usertypenames used by types 0 and 1. It
                // shows the arrow whatever selected holds.
                holder.textSpec.setText(mList.get(i).getUsertype());
                holder.textPhone.setText(mList.get(i).getMobilephone());
                holder.textPhone.setCompoundDrawables(null, null, img3, null);
                break;
        }


        return view;
    }

    /**
     * Created once per inflated view and kept in that view's tag.
     */
    class ClientManage1Holder{
        private TextView textGoodsName, textSpec,textPhone;
        private ImageView imageFile;
        private RelativeLayout layoutLinear;
    }
}
