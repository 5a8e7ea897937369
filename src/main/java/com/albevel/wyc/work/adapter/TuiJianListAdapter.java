/*
 * Binds a two-mode table. Type 1 lists invitations with a masked phone, use state and reward, and
 * any other type lists withdrawals with time, amount and a masked card number. Position 0 always
 * renders header labels, so the item at position 0 is never shown. Rows alternate background
 * colours by position parity.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.JlListBean;

public class TuiJianListAdapter extends BaseQuickAdapter<JlListBean.DataDTO.RecordsDTO, BaseViewHolder> {
    /**
     * Defaults to invitation mode. Call setType before binding, because rows already bound keep
     * their old mode until they are rebound.
     */
    public int type=1;
    public TuiJianListAdapter(Context context) {
        super(R.layout.item_tuijian);
    }

    public void setType(int type)
    {
        this.type=type;
    }

    @Override
    public void convert(BaseViewHolder helper, JlListBean.DataDTO.RecordsDTO item) {
        LinearLayout llview=helper.getView(R.id.ll_bg);
        // Odd positions use barcolor, and even positions, including the header, use a fixed ARGB
        // colour.
        if((helper.getAdapterPosition()%2)!=0){
            llview.setBackgroundResource(R.color.barcolor);
        }else{
            llview.setBackgroundColor(Color.parseColor("#ffffe6e6"));
        }
        if(type==1){
            if(helper.getAdapterPosition()==0){
                helper.setText(R.id.tv_count,"已邀请");
                helper.setText(R.id.tv_order_count,"是否使用");
                helper.setText(R.id.tv_reward,"奖励");
            }else {
                // Shows only the last four characters, so the phone must have at least four. For
                // example, a phone ending in 1234 shows the tail-number label followed by 1234.
                helper.setText(R.id.tv_count,"尾号"+item.getQuiltInvitePhone().substring(item.getQuiltInvitePhone().length()-4));
                if(item.getIsOrder()==0){
                    helper.setText(R.id.tv_order_count,"未使用");
                }else {
                    helper.setText(R.id.tv_order_count,"已使用");
                }
                helper.setText(R.id.tv_reward,item.getDriverMoney()+"");
            }
        }else{

            if(helper.getAdapterPosition()==0){
                helper.setText(R.id.tv_count,"提现时间");
                helper.setText(R.id.tv_order_count,"提现金额(元)");
                helper.setText(R.id.tv_reward,"提现银行卡号");
            }else{
                helper.setText(R.id.tv_count,item.getCreateTime()+"");
                helper.setText(R.id.tv_order_count,item.getMoney()+"");
                // The card number also needs at least four characters, and only they follow the
                // eight asterisks.
                helper.setText(R.id.tv_reward,"********"+item.getBankId().substring(item.getBankId().length()-4));
            }
        }

    }
}
