package com.albevel.wyc.work.bean;

/**
 * Login / register answer; callers only use the payload class.
 */
public class LoginBean {
    /**
     * The signed-in driver: session token and the fields cached after login.
     */
    public static class DataDTO {
        /**
         * All fields are strings and stay null when the answer lacks the key; check token before
         * caching it.
         */
        public String token;
        public String companyName;
        public String phone;
        public String userName;
        public String id;

        public String getToken() {
            return token;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        public String getId() {
            return id;
        }
    }
}
