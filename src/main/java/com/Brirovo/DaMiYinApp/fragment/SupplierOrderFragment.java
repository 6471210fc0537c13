/*
 * Shows a supplier order screen with a sale tab and a purchase tab, each backed by a child
 * fragment in the R.id.content11 container. Clicking a tab header restyles the headers, records a
 * type code ("5" for sale, "4" for purchase) and calls onItemClick to swap the visible child. The
 * search text opens ClientManagement1Activity with the current type code, so search follows the
 * last tab chosen. Children are created on first selection and afterwards only hidden or shown, so
 * each keeps its state across switches.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.activity.OrderDetailed1Activity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.lzy.okgo.model.Response;

public class SupplierOrderFragment extends BaseFragment implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {

    private LinearLayout lin_sale,lin_purchase;
    private TextView tv_search,tv_purchase,tv_sale;
    private View view01,view02;
    /**
     * Type code sent to the search screen; starts as "5" to match the sale tab that initView
     * selects.
     */
    private String type="5";
    public FragmentTransaction transaction;
    private OrderDetailed1Activity orderDetailed1Frament;
    private OrderDetailed2Fragment orderDetailed2Fragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is reused when the view is recreated, but initView still runs on
        // every call, rebinding listeners and reselecting the sale tab.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_supplier_order, container, false);
        }

            initView();
        return view;
    }

    private void initView() {
        lin_sale=view.findViewById(R.id.lin_sale);
        lin_purchase=view.findViewById(R.id.lin_purchase);
        view01=view.findViewById(R.id.view01);
        view02=view.findViewById(R.id.view02);
        tv_search=view.findViewById(R.id.tv_search);
        tv_purchase=view.findViewById(R.id.tv_purchase);
        tv_sale=view.findViewById(R.id.tv_sale);
        lin_sale.setOnClickListener(this);
        lin_purchase.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // The selected tab is disabled so clicking it again does nothing; the button colour and
        // underline view01 mark it as active.
        lin_sale.setEnabled(false);
        tv_sale.setTextColor(getResources().getColor(R.color.button));
        view01.setVisibility(View.VISIBLE);
        lin_purchase.setEnabled(true);
        tv_purchase.setTextColor(getResources().getColor(R.color.black));
        view02.setVisibility(View.INVISIBLE);
        // Position 0 shows the sale child, matching the styling just applied.
        onItemClick(0);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type",type);
                startActivity(intent);


                break;
            case R.id.lin_sale:
                type = "5";
                lin_sale.setEnabled(false);
                tv_sale.setTextColor(getResources().getColor(R.color.button));
                view01.setVisibility(View.VISIBLE);
                lin_purchase.setEnabled(true);
                tv_purchase.setTextColor(getResources().getColor(R.color.black));
                view02.setVisibility(View.INVISIBLE);
                onItemClick(0);
                break;
            case R.id.lin_purchase:
                type = "4";
                lin_purchase.setEnabled(false);
                tv_purchase.setTextColor(getResources().getColor(R.color.button));
                view02.setVisibility(View.VISIBLE);
                lin_sale.setEnabled(true);
                tv_sale.setTextColor(getResources().getColor(R.color.black));
                view01.setVisibility(View.INVISIBLE);
                onItemClick(1);

                break;

        }
    }
    /**
     * Hides every existing child, then adds the requested one if it does not exist yet or shows it
     * otherwise, all in one transaction. Example: sale, purchase, sale adds the sale child, then
     * hides it and adds the purchase child, then hides that and shows the first sale child again.
     * Positions other than 0 or 1 only hide all children.
     */
    public void onItemClick(int position) {
        transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (orderDetailed2Fragment == null) {
                    orderDetailed2Fragment = new OrderDetailed2Fragment();
                    transaction.add(R.id.content11, orderDetailed2Fragment, "orderDetailed2Fragment");

                } else {
                    transaction.show(orderDetailed2Fragment);
                }
                break;
            case 1:
                if (orderDetailed1Frament == null) {
                    orderDetailed1Frament = new OrderDetailed1Activity();
                    transaction.add(R.id.content11, orderDetailed1Frament, "orderDetailed1Frament");

                } else {
                    transaction.show(orderDetailed1Frament);
                }
                break;

        }
        // Lets the switch go through even after the host state was saved, though the change is
        // then lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
    /**
     * Null checks skip children not yet created, since only visited tabs have been added.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (orderDetailed2Fragment != null) {
            transaction.hide(orderDetailed2Fragment);
        }
        if (orderDetailed1Frament != null) {
            transaction.hide(orderDetailed1Frament);
        }
    }


    @Override
    public void previewImg(int position) {

    }

    @Override
    public void updateGvImgShow(int position) {

    }

    @Override
    public void openGallery(int position) {

    }

    /**
     * Responses and errors for any request code leave the views unchanged.
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {

    }

    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
