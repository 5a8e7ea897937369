package com.albevel.wyc.work.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.ListLsBean;

/**
 * Wallet ledger rows: record type and time on the left, amount on the right.
 */
public class BdmxListAdapter extends BaseQuickAdapter<ListLsBean.DataBean.RecordsBean, BaseViewHolder> {

    public BdmxListAdapter(Context context) {
        super(R.layout.item_bdmx);
    }

    @Override
    public void convert(BaseViewHolder helper, ListLsBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_bdmx_type, item.getType());
        helper.setText(R.id.tv_bdmx_money, item.getMoney() + "元");
        helper.setText(R.id.tv_bdmx_time, item.getCreateTime());
    }
}
