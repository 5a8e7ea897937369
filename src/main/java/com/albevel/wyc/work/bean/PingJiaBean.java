package com.albevel.wyc.work.bean;

/**
 * Order evaluation; callers only use the payload class.
 */
public class PingJiaBean {
    /**
     * Comma-separated quick tags, grade (float text) and free text.
     */
    public static class DataDTO {
        /**
         * Split on commas: "a,b," gives two tags, since String.split drops trailing empty items.
         */
        public String quickEvaluate;
        /**
         * Parse with Float.parseFloat; null or non-numeric text throws.
         */
        public String grade;
        public String evaluate;

        public String getQuickEvaluate() {
            return quickEvaluate;
        }

        public String getGrade() {
            return grade;
        }

        public String getEvaluate() {
            return evaluate;
        }
    }
}
