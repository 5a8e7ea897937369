package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.HdListBean;

/**
 * The same reward steps as HdDetailListAdapter, drawn as points on a horizontal progress line:
 * reward above the point, step name below.
 */
public class HdJinDuListAdapter extends BaseQuickAdapter<HdListBean.DataDTO.PaginDTO.RecordsDTO.ConfListDTO, BaseViewHolder> {

    public HdJinDuListAdapter(Context context) {
        super(R.layout.item_hd_jindu);
    }

    @Override
    public void convert(BaseViewHolder helper, HdListBean.DataDTO.PaginDTO.RecordsDTO.ConfListDTO item) {
        // Formatting matches HdDetailListAdapter: the amount through zeroIfEmpty plus "元", and the
        // name through emptyIfBlank. A step reads the same on both lists.
        helper.setText(R.id.tv_jd_money, CommonUtils.zeroIfEmpty(item.getMoney()) + "元");
        helper.setText(R.id.tv_jd_name, CommonUtils.emptyIfBlank(item.getName()));
    }
}
