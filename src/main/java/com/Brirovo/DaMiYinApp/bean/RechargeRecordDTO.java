/*
 * Holds a private int error code and a String message as its only state.
 */
package com.Brirovo.DaMiYinApp.bean;

public class RechargeRecordDTO {

    private int error;
    private String message;
}
