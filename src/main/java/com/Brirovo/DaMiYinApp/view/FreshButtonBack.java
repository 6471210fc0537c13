/*
 * Listener taking a list position for shipping or opening order details.
 */
package com.Brirovo.DaMiYinApp.view;

public interface FreshButtonBack {
    void onDeliver(int position);//发货

    void onDetails(int position);//查看订单详情
}
