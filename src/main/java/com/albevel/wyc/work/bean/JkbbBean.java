/*
 * Holds one checklist row as a name and a checked flag.
 */
package com.albevel.wyc.work.bean;

/**
 * One row of the health checklist.
 */
public class JkbbBean {
    public String name;
    /**
     * Starts false because the constructor sets only the name; a row stays unchecked until
     * setCheck(true).
     */
    public boolean check;

    public JkbbBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
