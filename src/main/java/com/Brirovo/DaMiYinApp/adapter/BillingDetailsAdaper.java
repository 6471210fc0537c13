/*
 * Adapts a list of billing-detail beans to item_billing_details rows, using a view holder stored
 * as the row's tag. getView looks up the text views once for each newly inflated row and reads
 * them back from the tag on recycled rows. It then fills in order number, finance check status,
 * goods name, cleaned attributes and amount. getItem and getItemId answer from the same list that
 * getCount measures.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ViewMarker;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class BillingDetailsAdaper extends BaseListAdapter<BillingDetailsDTO,GridView> implements Serializable{
    private ViewMarker freshButtonBack;

    private List<BillingDetailsDTO.DataBean> lists;
    private String orderid1,image="http://";

    public BillingDetailsAdaper(Context context, List<BillingDetailsDTO.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces any marker set before; null is stored as given.
     */
    public void setImgShowFresh(ViewMarker fresh) {
        freshButtonBack=fresh;

    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView and getItem are never asked for a position.
        if(lists==null){
            return 0;
        }
        return lists.size();
    }



    @Override
    public Object getItem(int position) {
        // Throws on a null list or on a position outside 0..size-1; an AdapterView only asks for
        // positions below getCount.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BillingDetailsHolder billingHolder;
        View view = null;
        // The holder is created only together with a freshly inflated view and stored as its tag,
        // so the cast in the else branch holds as long as every convertView came from this
        // adapter.
        if (convertView == null) {
            view=  LayoutInflater.from(context).inflate(R.layout.item_billing_details,null,false);
            billingHolder = new BillingDetailsHolder();
            billingHolder.textOrderSn = (TextView) view.findViewById(R.id.tv_ordersn);
            billingHolder.textOrderStatus= (TextView) view.findViewById(R.id.tv_orderstatus);
            billingHolder.textGoodsName = (TextView) view.findViewById(R.id.tv_goodsname);
            billingHolder.textSpec = (TextView) view.findViewById(R.id.tv_orderspec);
            billingHolder.textCount= (TextView) view.findViewById(R.id.tv_orderCount);
            billingHolder.textPrice = (TextView) view.findViewById(R.id.tv_orderprice);


            view.setTag(billingHolder);


        }else{

            view = convertView;
            billingHolder = (BillingDetailsHolder) convertView.getTag();
        }
        billingHolder.textOrderSn .setText(lists.get(position).getOrdersn());
        billingHolder.textOrderStatus.setText(lists.get(position).getFinancecheckstauts());
        billingHolder.textGoodsName.setText(lists.get(position).getGoodsname());
        // Attributes pass through NumberFormatUtil.cleanString before display; the other fields
        // are shown as the bean returns them.
        billingHolder.textSpec.setText(NumberFormatUtil.cleanString(lists.get(position).getGoodsattr()));
        billingHolder.textPrice.setText(lists.get(position).getGoodsamount());
        billingHolder.textViewDetails= (TextView) view.findViewById(R.id.bt_view_details);

        return view;

    }

    class BillingDetailsHolder {
        TextView textOrderSn, textOrderStatus, textGoodsName, textSpec,textCount,textPrice,textViewDetails;

    }
}
