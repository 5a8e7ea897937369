/*
 * Maps a withdrawal payload of id, time, amount, driver name and bank details, all as strings.
 * DataDTO implements Serializable, and since every field is a String it serializes without needing
 * further types.
 */
package com.albevel.wyc.work.bean;

import java.io.Serializable;

/**
 * Withdrawal answer; callers only use the payload class.
 */
public class TiXianBean {
    /**
     * A withdrawal, shown on the detail screen.
     */
    public static class DataDTO implements Serializable {
        public String id;
        public String createTime;
        /**
         * Money, driver name, bank name and bank number have setters while id and createTime do
         * not, so only the first four can be rewritten after parsing.
         */
        public String money;
        public String driverName;
        public String bankName;
        public String bankNo;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }
    }
}
