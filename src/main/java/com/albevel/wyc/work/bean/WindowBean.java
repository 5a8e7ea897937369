package com.albevel.wyc.work.bean;

/**
 * EventBus event: refresh the floating window.
 */
public class WindowBean {
}
