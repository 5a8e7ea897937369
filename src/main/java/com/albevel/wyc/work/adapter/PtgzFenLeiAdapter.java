/*
 * Binds each GzflBean.DataDTO category to an item_fenlei row, showing only its atrTitle in
 * tv_title and changing nothing else in the row.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.GzflBean;

public class PtgzFenLeiAdapter extends BaseQuickAdapter<GzflBean.DataDTO, BaseViewHolder> {


    public PtgzFenLeiAdapter(Context context) {
        super(R.layout.item_fenlei);
    }

    @Override
    public void convert(BaseViewHolder helper, GzflBean.DataDTO item) {
        helper.setText(R.id.tv_title,item.getAtrTitle());
    }
}
