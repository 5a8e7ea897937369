/*
 * Maps the order flow answer: a numeric code and message wrap DataDTO, which holds the month
 * totals as text and an optional PageDTO of completed order rows. The wrapper fields are part of
 * this class, and data has a setter, so a caller can replace the whole payload.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Order flow answer: code plus totals and one page of completed orders.
 */
public class LsListBean {
    /**
     * Primitive int, so an answer without a code reads as 0.
     */
    public int code;
    public String msg;
    /**
     * Null when the answer carries no data, so it must be checked before reaching page.
     */
    public DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Totals for the month and a page of rows (page may be null).
     */
    public static class DataDTO {
        /**
         * Every total is text; summing or comparing them needs parsing first.
         */
        public String sumMoney;
        public String onLine;
        public String offline;
        public String actualMoney;
        public String otherExpense;
        public PageDTO page;

        public String getSumMoney() {
            return sumMoney;
        }

        public String getOnLine() {
            return onLine;
        }

        public String getOffline() {
            return offline;
        }

        public String getActualMoney() {
            return actualMoney;
        }

        public void setActualMoney(String actualMoney) {
            this.actualMoney = actualMoney;
        }

        public String getOtherExpense() {
            return otherExpense;
        }

        public PageDTO getPage() {
            return page;
        }

        /**
         * Rows of the page.
         */
        public static class PageDTO {
            public List<RecordsDTO> records;

            public List<RecordsDTO> getRecords() {
                return records;
            }

            /**
             * One completed order; isCharge 1 marks a cancellation fee.
             */
            public static class RecordsDTO {
                /**
                 * actualMoney has a setter here as on DataDTO, so both the row amount and the
                 * total can be rewritten after parsing.
                 */
                public String actualMoney;
                public String payId;
                /**
                 * Primitive int, so an absent flag reads as 0 and only an explicit 1 marks the
                 * row.
                 */
                public int isCharge;
                public String otherExpense;

                public String getActualMoney() {
                    return actualMoney;
                }

                public void setActualMoney(String actualMoney) {
                    this.actualMoney = actualMoney;
                }

                public String getPayId() {
                    return payId;
                }

                public int getIsCharge() {
                    return isCharge;
                }

                public String getOtherExpense() {
                    return otherExpense;
                }
            }
        }
    }
}
