/*
 * Holds bank card data. The outer class only scopes DataDTO, whose public String fields are read
 * by BankListAdapter through the getters.
 */
package com.albevel.wyc.work.bean;

import java.io.Serializable;

/**
 * Bank card list; callers only use the item class.
 */
public class BankBean {
    /**
     * One bank card.
     */
    public static class DataDTO implements Serializable {
        /**
         * The id has a getter but no setter, so it changes only by assigning the public field.
         */
        public String id;
        public String driverName;
        /**
         * The full card number is kept here; masking to the last four digits happens only in
         * BankListAdapter.
         */
        public String bankNo;
        public String bankName;
        public String bankSubBranchName;

        /**
         * Every getter returns its field as is, null included; the adapter turns blanks into text.
         */
        public String getId() {
            return id;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankSubBranchName() {
            return bankSubBranchName;
        }
    }
}
