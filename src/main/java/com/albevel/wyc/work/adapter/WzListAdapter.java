/*
 * Binds each FenLeiListBean.DataDTO to an item_fenlei row, the same layout PtgzFenLeiAdapter uses,
 * showing only the name in tv_title.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.FenLeiListBean;

public class WzListAdapter extends BaseQuickAdapter<FenLeiListBean.DataDTO, BaseViewHolder> {

    public WzListAdapter(Context context) {
        super(R.layout.item_fenlei);
    }
    @Override
    public void convert(BaseViewHolder helper, FenLeiListBean.DataDTO item) {
        helper.setText(R.id.tv_title,item.getName());
    }
}
