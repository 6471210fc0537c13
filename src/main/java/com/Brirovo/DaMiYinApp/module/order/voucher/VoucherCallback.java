/*
 * Image-list event callbacks. Each one carries an owner, which VoucherActivity uses to tell its
 * two image adapters apart.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import java.util.ArrayList;

public interface VoucherCallback {
    void onItemChanged(String type, String item, Object owner);
    void onListChanged(int status, ArrayList<String> imageList, Object owner);
    void onStatusChanged(int status, Object owner);
    void onListLoaded(int status, ArrayList<String> imageList, Object owner);
}
