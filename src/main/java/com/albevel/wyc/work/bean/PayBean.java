package com.albevel.wyc.work.bean;

/**
 * EventBus event: 1 offline / 2 online payment with the amount, 5 onboarding done, 10 card saved.
 */
public class PayBean {
    public int type;
    public String money;

    /**
     * money is text; parse it before arithmetic. Types 5 and 10 carry no amount, so it is not read
     * for them.
     */
    public PayBean(int type, String money) {
        this.type = type;
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
