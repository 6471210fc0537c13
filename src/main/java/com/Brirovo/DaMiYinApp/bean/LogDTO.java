/*
 * Carries the login answer as an error code, a message and one DataBean of user fields. The
 * wrapper is not Serializable but DataBean is, so the user record alone can be kept or passed on
 * through Java serialization. Neither class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class LogDTO {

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
     * No serialVersionUID is declared, so the JVM computes one from the fields. Adding, removing
     * or retyping a field makes copies serialized earlier unreadable.
     */
    public static class DataBean implements Serializable {

        /**
         * userid, usertype, status and isagent are strings, so comparing them against codes is a
         * text comparison, not a numeric one.
         */
        private String userid;
        private String certificate;
        private String usertype;
        private String status;
        private String isagent;
        private String realname;
        private String user_name;
        private String mobile_phone;
        /**
         * user_money is kept as text, so a caller must parse it and handle null or empty values
         * before doing arithmetic.
         */
        private String user_money;
        private String email;
        private String qq;
        private String birthday;
        private String headimg;

        public String getUserid() {
            return userid;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getStatus() {
            return status;
        }

        public String getIsagent() {
            return isagent;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getEmail() {
            return email;
        }

        public String getQq() {
            return qq;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
