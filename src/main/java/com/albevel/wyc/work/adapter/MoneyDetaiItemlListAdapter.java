/*
 * Binds detail rows from encoded strings. An optional comma splits a left part from a right part,
 * and in each part an optional semicolon splits a title from an amount. Each text view's
 * visibility follows whether its part or amount is present, so reused views are always reset.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;

import app.driver.face.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;

public class MoneyDetaiItemlListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public MoneyDetaiItemlListAdapter(Context context) {
        super(R.layout.list_moneyleft_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
       // Example: "Fare;12,Tip;3" gives leftstr "Fare;12" and money "Tip;3". With no comma, money
       // stays empty and the right side is hidden below.
       String money="";
       String leftstr="";
       if(item.contains(",")){
           // Only the first two comma parts are used; further commas are dropped. The limit -1
           // keeps an empty part after a trailing comma.
           leftstr=item.split(",", -1)[0];
           money=item.split(",", -1)[1];
       }else{
           leftstr=item;
       }
        if(leftstr.contains(";")){
            // For "Fare;12" the title is "Fare" and the amount is "12". The limit -1 on the amount
            // split keeps an empty string for "Fare;" instead of failing on a missing index.
            helper.setText(R.id.tv_title,leftstr.split(";")[0]);
            helper.setText(R.id.tv_leftmoney,leftstr.split(";", -1)[1]);
            helper.setVisible(R.id.tv_main_opt_text,true);
            helper.setVisible(R.id.tv_leftmoney,true);
        }else{
            helper.setGone(R.id.tv_main_opt_text,false);
            helper.setGone(R.id.tv_leftmoney,false);
            helper.setText(R.id.tv_title,leftstr);
        }

        if(money.contains(";")){
            helper.setText(R.id.tv_righttip,money.split(";")[0]);
            helper.setText(R.id.tv_rightmoney,money.split(";", -1)[1]);
            helper.setVisible(R.id.tv_fu_opt_text,true);
            helper.setVisible(R.id.tv_rightmoney,true);
        }else{
            helper.setText(R.id.tv_righttip,money);
            helper.setGone(R.id.tv_fu_opt_text,false);
            helper.setGone(R.id.tv_rightmoney,false);
        }

        if(CommonUtils.isNotEmpty(money)){
            helper.setVisible(R.id.tv_right,true);
        }else{
            helper.setGone(R.id.tv_right,false);
        }
        if(CommonUtils.isNotEmpty(leftstr)){
            helper.setVisible(R.id.tv_left,true);
        }else{
            helper.setGone(R.id.tv_left,false);
        }
    }
}
