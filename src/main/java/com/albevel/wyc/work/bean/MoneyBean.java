package com.albevel.wyc.work.bean;

/**
 * Running fare answer; callers only use the payload class.
 */
public class MoneyBean {
    /**
     * Driver share and passenger fare so far.
     */
    public static class DataDTO {
        /**
         * Primitive doubles: a missing key reads 0.0, not null, so absence looks like a zero fare.
         */
        public double commissionCost;
        public double actualCost;

        public double getCommissionCost() {
            return commissionCost;
        }

        public double getActualCost() {
            return actualCost;
        }
    }
}
