package com.albevel.wyc.work.bean;

/**
 * EventBus event for the home screen: 3/4/5 reload, 9 order being taken.
 */
public class MapEventBean {
    /**
     * A new event reads 0 until setType is called, which matches none of the listed values.
     */
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
