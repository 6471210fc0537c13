package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 累计收益明细 (act profit_detail): error 1 is success, data is one page of income rows.
 */
public class CumulativeIncomeDTO {

    private int error;
    private String message;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String addtime;
        private String sum;

        public String getAddtime() {
            return addtime;
        }

        public String getSum() {
            return sum;
        }
    }
}
