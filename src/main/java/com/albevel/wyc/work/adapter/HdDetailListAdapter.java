/*
 * Binds each reward step of an activity to an item_hd_detail row, with the name cleaned by
 * CommonUtils.emptyIfBlank and the money shown with a currency suffix.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.HdListBean;

/**
 * Reward steps of one activity, one per row: step name and its reward.
 */
public class HdDetailListAdapter extends BaseQuickAdapter<HdListBean.DataDTO.PaginDTO.RecordsDTO.ConfListDTO, BaseViewHolder> {

    public HdDetailListAdapter(Context context) {
        super(R.layout.item_hd_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, HdListBean.DataDTO.PaginDTO.RecordsDTO.ConfListDTO item) {
        helper.setText(R.id.tv_conf_name, CommonUtils.emptyIfBlank(item.getName()));
        // The suffix is appended to whatever CommonUtils.zeroIfEmpty returns for the money field,
        // so a returned "5" shows as "5元".
        helper.setText(R.id.tv_conf_money, CommonUtils.zeroIfEmpty(item.getMoney()) + "元");
    }
}
