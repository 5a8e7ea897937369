package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Referral lists (invites and reward withdrawals); callers only use the payload class.
 */
public class JlListBean {
    /**
     * Rows of the list.
     */
    public static class DataDTO {
        /**
         * May be null when absent; check before iterating.
         */
        public List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        /**
         * Invite row (quiltInvitePhone, isOrder, driverMoney) or withdrawal row (createTime, money,
         * bankId). A blank one serves as the header row.
         */
        public static class RecordsDTO {
            /**
             * An invite row leaves the withdrawal fields null, and a withdrawal row leaves the
             * invite fields null.
             */
            public String quiltInvitePhone;
            /**
             * Primitive, so a missing key and a blank header row both read 0.
             */
            public int isOrder;
            public String driverMoney;
            public String createTime;
            public String money;
            public String bankId;

            public String getQuiltInvitePhone() {
                return quiltInvitePhone;
            }

            public int getIsOrder() {
                return isOrder;
            }

            public String getDriverMoney() {
                return driverMoney;
            }

            public void setDriverMoney(String driverMoney) {
                this.driverMoney = driverMoney;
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

            public String getBankId() {
                return bankId;
            }
        }
    }
}
