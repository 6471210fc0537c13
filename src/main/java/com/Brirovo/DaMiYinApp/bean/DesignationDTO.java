package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationParamsBean;

/**
 * Specified-printing goods: the printing goods (yinshua) and the paper list (zhizhang), in DesignationParamsBean.
 */
public class DesignationDTO {

    private int error;
    private String message;
    private DesignationParamsBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DesignationParamsBean getData() {
        return data;
    }
}
