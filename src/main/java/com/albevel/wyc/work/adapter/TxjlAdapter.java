/*
 * Binds each withdrawal record to a row, showing its type, amount and creation time as text taken
 * directly from the record with no formatting.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.ListLsBean;

public  class TxjlAdapter extends BaseQuickAdapter<ListLsBean.DataBean.RecordsBean, BaseViewHolder> {

    public TxjlAdapter(Context context) {
        super(R.layout.list_txjl_item);
    }
    @Override
    public void convert(BaseViewHolder helper, ListLsBean.DataBean.RecordsBean item) {

        helper.setText(R.id.tv_title,item.getType());
        helper.setText(R.id.txje_tv,item.getMoney());
        helper.setText(R.id.sjsj_tv,item.getCreateTime());
    }
}
