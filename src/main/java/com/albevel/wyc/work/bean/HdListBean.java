/*
 * Holds the activity list answer as nested plain objects: DataDTO carries a banner text and a
 * PaginDTO page, and each RecordsDTO row of that page is one activity with its rule time windows
 * and reward steps. All fields are public and read through getters, and only a few setters exist,
 * so most values stay as received.
 */
package com.albevel.wyc.work.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Activity list answer; callers only use the payload class.
 */
public class HdListBean {
    /**
     * Banner text plus one page of activities.
     */
    public static class DataDTO {
        /**
         * Null when the answer leaves it out.
         */
        public String content;
        public PaginDTO pagin;

        public String getContent() {
            return content;
        }

        public PaginDTO getPagin() {
            return pagin;
        }

        /**
         * One page of activities.
         */
        public static class PaginDTO {
            /**
             * Null when the answer has no records field, so callers that iterate it must check
             * first.
             */
            public List<RecordsDTO> records;

            public List<RecordsDTO> getRecords() {
                return records;
            }

            /**
             * One activity. state: 1 running, 2 not listed, 3 not started, 4 ended, 5 limit reached.
             */
            public static class RecordsDTO implements Serializable {
                /**
                 * Duration and total money stay text, so any sum or comparison has to parse them
                 * first.
                 */
                public String onlineDuration;
                public String totalMoney;
                public String title;
                /**
                 * Boxed Integer, so it is null when the answer leaves it out, and unboxing a null
                 * here, as in state == 1, throws a NullPointerException.
                 */
                public Integer state;
                public String startTime;
                /**
                 * HTML text.
                 */
                public String content;
                /**
                 * The nested rule and reward types also implement Serializable, which Java
                 * serialization of a record needs because it writes the elements of these lists
                 * too.
                 */
                public List<RuleListDTO> ruleList;
                public List<ConfListDTO> confList;

                public String getOnlineDuration() {
                    return onlineDuration;
                }

                public String getTotalMoney() {
                    return totalMoney;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * Title is the only record field with a setter, so a caller can replace it after
                 * parsing.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }

                public Integer getState() {
                    return state;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getContent() {
                    return content;
                }

                public List<RuleListDTO> getRuleList() {
                    return ruleList;
                }

                public List<ConfListDTO> getConfList() {
                    return confList;
                }

                /**
                 * Order time window of a rule.
                 */
                public static class RuleListDTO implements Serializable {
                    /**
                     * Both ends of the window are text in whatever format the answer uses; nothing
                     * here parses them.
                     */
                    public String orderStartTime;
                    public String orderEndTime;

                    public String getOrderStartTime() {
                        return orderStartTime;
                    }

                    public String getOrderEndTime() {
                        return orderEndTime;
                    }
                }

                /**
                 * One reward step of the activity.
                 */
                public static class ConfListDTO implements Serializable {
                    /**
                     * Name and money both have setters, so a reward step can be rewritten after
                     * parsing.
                     */
                    public String name;
                    public String money;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getMoney() {
                        return money;
                    }

                    public void setMoney(String money) {
                        this.money = money;
                    }
                }
            }
        }
    }
}
