package com.albevel.wyc.work.bean;

import java.io.Serializable;

/**
 * Random-check flags; callers only use the payload class.
 */
public class BaoBeiBean {
    /**
     * Which checks are due: 1 means due. msg1 face check, msg2 vehicle check, msg3 health report.
     */
    public static class DataDTO implements Serializable {
        /**
         * As ints, flags missing from the answer stay 0, which reads as not due.
         */
        public int msg1;
        public int msg2;
        public int msg3;

        public int getMsg1() {
            return msg1;
        }

        public void setMsg1(int msg1) {
            this.msg1 = msg1;
        }

        public int getMsg2() {
            return msg2;
        }

        public void setMsg2(int msg2) {
            this.msg2 = msg2;
        }

        public int getMsg3() {
            return msg3;
        }

        public void setMsg3(int msg3) {
            this.msg3 = msg3;
        }
    }
}
