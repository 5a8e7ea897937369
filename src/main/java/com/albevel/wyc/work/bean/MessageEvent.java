/*
 * Wraps one text so it can be posted and received as an event; the text can be replaced through
 * the setter.
 */
package com.albevel.wyc.work.bean;

/**
 * EventBus event carrying one text.
 */
public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
