/*
 * Models a page of withdrawal records as a DataBean holding RecordsBean rows of kind, amount and
 * time, all kept as text. RecordsBean is also the row type of QianBaoBean's page.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Withdrawal records answer; callers only use the payload class.
 */
public class ListLsBean {
    /**
     * One page of records.
     */
    public static class DataBean {
        /**
         * Null when the answer has no records field.
         */
        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One record: kind, amount and time.
         */
        public static class RecordsBean {
            public String type;
            public String money;
            public String createTime;

            public String getType() {
                return type;
            }

            /**
             * Type and money have setters while createTime has none, so only the first two can be
             * rewritten after parsing.
             */
            public void setType(String type) {
                this.type = type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
