/*
 * Serializable description of a server endpoint, holding the request method, address, URL,
 * description and upload text plus a nested author record. Both toString methods print one field
 * per line for logging.
 */
package com.Brirovo.DaMiYinApp.http;

import java.io.Serializable;

public class ServerModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -828322761336296999L;

    public String method;//请求方式
    public String ip;//调用ip
    public String url;//调用url
    public String des;//请求描述
    public String upload;
    public Author author;//作者描述信息
    /**
     * Author is an inner, not static, class, so each instance keeps a reference to its enclosing
     * ServerModel. Serializing an Author therefore also serializes that ServerModel.
     */
    public class Author implements Serializable{

        private static final long serialVersionUID = 2701611773813762723L;

        public String name;//简短描述
        public String fullname;//全称
        public String github;//github地址
        public String address;//地址
        public String qq;//qq
        public String email;//邮箱
        public String des;//详细描述

        @Override
        public String toString() {
            return "Author{" +
                    "\n\tname='" + name + '\'' +
                    "\n\tfullname='" + fullname + '\'' +
                    "\n\tgithub='" + github + '\'' +
                    "\n\taddress='" + address + '\'' +
                    "\n\tqq='" + qq + '\'' +
                    "\n\temail='" + email + '\'' +
                    "\n\tdes='" + des + '\'' +
                    "\n}";
        }
    }

    @Override
    public String toString() {
        return "ServerModel{" +
                "\n\tmethod='" + method + '\'' +
                "\n\tip='" + ip + '\'' +
                "\n\turl='" + url + '\'' +
                "\n\tdes='" + des + '\'' +
                "\n\tupload='" + upload + '\'' +
                "\n\tauthor=" + author +
                "\n}";
    }


}
