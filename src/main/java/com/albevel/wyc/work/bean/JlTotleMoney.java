package com.albevel.wyc.work.bean;

/**
 * Referral totals; callers only use the payload class.
 */
public class JlTotleMoney {
    /**
     * Reward earned and the part that can still be withdrawn (numeric text).
     */
    public static class DataDTO {
        /**
         * Numeric text: parse before comparing, since as text "9" sorts after "10".
         */
        public String inviteMoney;
        public String withdrawMoney;

        public String getInviteMoney() {
            return inviteMoney;
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }
    }
}
