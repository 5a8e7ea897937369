/*
 * Binds each activity record to an item_hd row. Title and start time go through
 * CommonUtils.emptyIfBlank, and the start time gets a fixed label in front. The numeric state is
 * turned into text by the static stateText, which needs no adapter instance, so other screens can
 * call it too.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.HdListBean;

/**
 * Activity rows: title, state label and start time.
 */
public class HdListAdapter extends BaseQuickAdapter<HdListBean.DataDTO.PaginDTO.RecordsDTO, BaseViewHolder> {

    public HdListAdapter(Context context) {
        super(R.layout.item_hd);
    }

    @Override
    public void convert(BaseViewHolder helper, HdListBean.DataDTO.PaginDTO.RecordsDTO item) {
        helper.setText(R.id.tv_hd_title, CommonUtils.emptyIfBlank(item.getTitle()));
        // The label is always shown, even when the start time is missing and emptyIfBlank supplies
        // the text.
        helper.setText(R.id.tv_hd_time, "开始时间：" + CommonUtils.emptyIfBlank(item.getStartTime()));
        helper.setText(R.id.tv_hd_state, stateText(item.getState()));
    }

    /**
     * Same labels as the detail screen; an unknown or missing state shows nothing.
     */
    public static String stateText(Integer state) {
        // This guard is required: switching on a null Integer would unbox it and throw a
        // NullPointerException.
        if (state == null) {
            return "";
        }
        // Each code from 1 to 5 maps to its own fixed label, so state 4 returns the fourth one.
        // Any other value, such as 0 or 6, falls to the default and shows nothing.
        switch (state) {
            case 1:
                return "进行中";
            case 2:
                return "未上架";
            case 3:
                return "未开始";
            case 4:
                return "已结束";
            case 5:
                return "已达上限";
            default:
                return "";
        }
    }
}
