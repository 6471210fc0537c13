/*
 * Pairs a contact's name and phone number, set once in the constructor and read through getters
 * with no checks.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

/**
 * 从通讯录选择的联系人
 */
public class ContactInfoBean {

    private String name;
    private String phone;

    public ContactInfoBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
