package com.Brirovo.DaMiYinApp.bean;

/**
 * 兑换列表中的一行: name is the exchangeable rice gold of the order, bo whether the row is selected.
 */
public class Good {

    private double name;
    private boolean bo;
    private String ordersn;

    public Good(double name, boolean bo, String ordersn) {
        this.name = name;
        this.bo = bo;
        this.ordersn = ordersn;
    }

    public double getName() {
        return name;
    }

    public boolean getBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public String getOrdersn() {
        return ordersn;
    }
}
