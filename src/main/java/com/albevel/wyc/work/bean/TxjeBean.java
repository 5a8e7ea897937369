/*
 * Holds one preset amount with its label and a selected flag, all set at construction and
 * changeable through setters.
 */
package com.albevel.wyc.work.bean;

/**
 * A preset withdrawal amount: value, label and whether it is selected.
 */
public class TxjeBean {
    public String money;
    public String name;
    /**
     * Set by the constructor and setSelect only; nothing here keeps just one preset selected
     * across a list.
     */
    public boolean select;

    public TxjeBean(String money, String name, boolean select) {
        this.money = money;
        this.name = name;
        this.select = select;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
