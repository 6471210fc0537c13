package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;

/**
 * Supplier prices for a quote; data holds the supplier_prices list of SupplierPriceBean.
 */
public class OfferSelectingSuppliersDTO {

    private int error;
    private String message;
    private SuppliersPriceDataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public SuppliersPriceDataBean getData() {
        return data;
    }
}
