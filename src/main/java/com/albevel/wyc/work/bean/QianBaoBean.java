package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Wallet records answer; callers only use the payload class.
 */
public class QianBaoBean {
    /**
     * One page of wallet records.
     */
    public static class DataDTO {
        public PageDTO page;

        public PageDTO getPage() {
            return page;
        }

        /**
         * Rows of the page.
         */
        public static class PageDTO {
            /**
             * Reuses the record type of ListLsBean, so a field change there changes this list too.
             */
            public List<ListLsBean.DataBean.RecordsBean> records;

            public List<ListLsBean.DataBean.RecordsBean> getRecords() {
                return records;
            }
        }
    }
}
