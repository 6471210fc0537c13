// Stand-in for the Baidu location SDK (com.baidu.location, served by no registry): the address of a located point.
package com.baidu.location;

public class Address {
    /** 完整地址，没有时为空串 */
    public final String address;

    Address(String address) {
        this.address = address == null ? "" : address;
    }
}
