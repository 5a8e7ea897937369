/*
 * Binds one flow-record row per RecordsDTO. Each row shows the actual amount with a yuan suffix, a
 * label and an optional second amount line, and their content depends on whether the app-wide
 * driver mode reports a taxi driver.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.bean.LsListBean;

public class LsListAdapter  extends BaseQuickAdapter<LsListBean.DataDTO.PageDTO.RecordsDTO, BaseViewHolder> {

    public LsListAdapter(Context context) {
        super(R.layout.item_list_ls);
    }

    @Override
    public void convert(BaseViewHolder helper, LsListBean.DataDTO.PageDTO.RecordsDTO item) {
        helper.setText(R.id.tv_leftmoney,item.getActualMoney()+"元");
        // Taxi rows hide the other-expense line (taxis have none) and are labelled by whether a
        // pay id is present.
        if(MyApp.getApplications().isTaixDriver()) {
            helper.setGone(R.id.view_temp, false);
            if (CommonUtils.isNotEmpty(item.getPayId())) {
                helper.setText(R.id.tv_menonytip, "线上支付");
            } else {
                helper.setText(R.id.tv_menonytip, "线下支付");
            }
            helper.setText(R.id.tv_money, item.getActualMoney() + "元");
        }else {
            // An isCharge of 1 marks a passenger-fault cancellation. Any other value gets the fare
            // label.
            if (item.getIsCharge() == 1) {
                helper.setText(R.id.tv_menonytip, "乘客有责取消");
            } else {
                helper.setText(R.id.tv_menonytip, "车费");
            }
            // OtherExpense must be a numeric string, because Double.parseDouble throws on null or
            // non-numbers. Values such as "0" or "0.00" both compare equal to zero and hide the
            // line.
            if (Double.parseDouble(item.getOtherExpense()) == 0) {
                helper.setGone(R.id.view_temp, false);
            } else {
                helper.setVisible(R.id.view_temp, true);
                helper.setText(R.id.tv_money, item.getOtherExpense() + "元");
            }
        }
    }
}
