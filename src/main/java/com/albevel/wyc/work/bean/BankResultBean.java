package com.albevel.wyc.work.bean;

/**
 * Baidu bank-card recognition answer; result is null when nothing was recognised. Also posted
 * on EventBus to the add-card screen.
 */
public class BankResultBean {
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Recognised card number and bank name.
     */
    public static class ResultBean {
        /**
         * The field names are the answer's JSON keys. Renaming them stops the values from being
         * filled.
         */
        public String bank_card_number;
        public String bank_name;

        public String getBank_card_number() {
            return bank_card_number;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
