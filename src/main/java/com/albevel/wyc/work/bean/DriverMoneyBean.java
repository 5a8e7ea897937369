package com.albevel.wyc.work.bean;

/**
 * One fare item: name, amount and its sub-items as "title;amount" strings joined by commas.
 */
public class DriverMoneyBean {
    public String name;
    /**
     * The amount is text, so totals need parsing first.
     */
    public String money;
    /**
     * Example: "base;10,distance;5.5" holds two sub-items, base 10 and distance 5.5. Split on
     * commas, then on semicolons.
     */
    public String content;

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

    public String getContent() {
        return content;
    }
}
