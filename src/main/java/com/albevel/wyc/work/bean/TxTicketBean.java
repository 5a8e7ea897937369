/*
 * Holds a string code and message with a list of ticket values.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Face-verification ticket answer; code "0" is success.
 */
public class TxTicketBean {
    public String code;
    public String msg;
    /**
     * Null when the answer has no tickets; a caller reading a value must check the list is present
     * and not empty.
     */
    public List<TicketsBean> tickets;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    /**
     * One ticket.
     */
    public static class TicketsBean {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
