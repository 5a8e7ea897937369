package com.albevel.wyc.work.bean;

/**
 * EventBus event: a row picked in a list popup. type 1 bank, 2 province, 3 city.
 */
public class EventCityBean {
    public int type;
    /**
     * The row index in the list the popup showed. The receiver picks the list by type and reads
     * this index from it.
     */
    public int position;
    public String title;

    public EventCityBean(int type, int position, String title) {
        this.type = type;
        this.position = position;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
