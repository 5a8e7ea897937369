/*
 * Pairs one title with its list of JfgzBean.DataDTO.MileagePriceDescDTO rows so a pricing
 * component can be handled as one unit.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * One pricing component: its title and its name/value rows.
 */
public class JfgzListBean {
    public String title;
    public List<JfgzBean.DataDTO.MileagePriceDescDTO> list;

    /**
     * Stores the given list reference as is, so later edits to that list show through here.
     */
    public JfgzListBean(String title, List<JfgzBean.DataDTO.MileagePriceDescDTO> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<JfgzBean.DataDTO.MileagePriceDescDTO> getList() {
        return list;
    }
}
