/*
 * Carries a page of suppliers as an error code, a message and DataBean rows of id, name and
 * location strings. Only checked can be changed, through its setter, so a selection is toggled on
 * the same row objects the list holds.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * One page of printing suppliers to choose from.
 */
public class SelectingSuppliersDTO {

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

    /**
     * checked is the local selection state, not sent by the server.
     */
    public static class DataBean {
        private String supplierid;
        private String suppliername;
        private String cityname;
        private String districtname;
        /**
         * checked is a primitive boolean, so each row starts as false unless it is set.
         */
        private boolean checked;

        public String getSupplierid() {
            return supplierid;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistrictname() {
            return districtname;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * This changes only the row it is called on. Keeping a single selection means clearing the
         * flag on the other rows too.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
