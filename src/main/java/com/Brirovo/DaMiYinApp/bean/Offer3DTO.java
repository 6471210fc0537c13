package com.Brirovo.DaMiYinApp.bean;

/**
 * Ladder price answer of a quote: unit, total and activity prices, as strings.
 */
public class Offer3DTO {

    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Prices arrive as strings; an empty activity price means no activity.
     */
    public static class DataBean {
        private String total_price;
        private String ladder_price;
        private String activity_price;
        private String activity_ladder_price;

        public String getTotal_price() {
            return total_price;
        }

        public String getLadder_price() {
            return ladder_price;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public String getActivity_ladder_price() {
            return activity_ladder_price;
        }
    }
}
