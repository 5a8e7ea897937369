/*
 * Binds order history rows: an optional date header, start and end addresses, and a state icon,
 * coloured state label and time chosen by order status. Outside home mode, the header shows the
 * month-day part of time2 only when it differs from the previous entry, so equal dates are grouped
 * only when they are adjacent in the data. The address and payment labels also depend on a stored
 * "type" value read through EventLogger.get.
 */
package com.albevel.wyc.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.driver.face.CommonUtils;
import app.driver.face.EventLogger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.OrderDetail;

public class OrderListAdapter extends BaseQuickAdapter<OrderDetail.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * When true, every row hides its date header. Set it with setHome before the list binds.
     */
    public boolean home=false;

    public void setHome(boolean home) {
        this.home = home;
    }

    public OrderListAdapter(Context context) {
        super(R.layout.item_order);
    }
    @Override
    public void convert(BaseViewHolder helper, OrderDetail.DataBean.RecordsBean item) {
        if(home){
            helper.setGone(R.id.date,false);
        }else {
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.date, true);
                // substring(5, 10) takes characters 5 to 9 of time2, so time2 must be at least ten
                // characters long.
                helper.setText(R.id.date, item.getTime2().substring(5, 10));
            } else {
                String date = item.getTime2().substring(5,10);
                // Compares with the previous entry in the backing data, so the first row of a new
                // day gets the header and the following rows with the same day do not.
                String predateStr =  getData().get(helper.getAdapterPosition() - 1).getTime2().substring(5,10);
                if (date.equals(predateStr)) {
                    helper.setGone(R.id.date, false);

                } else {
                    helper.setVisible(R.id.date, true);
                    helper.setText(R.id.date, item.getTime2().substring(5, 10));

                }
            }
        }
        ImageView ivOrderState=helper.getView(R.id.iv_type);
        // A stored type of "1" shows the expected start and end places. Any other value shows the
        // actual end place only for status 6 or 8, and "--" otherwise.
        if(EventLogger.get("type", "").toString().equals("1")){
            helper. setText(R.id.tv_end_address, CommonUtils.emptyIfBlank(item.getExpectEndPlace()));
            helper.setText(R.id.tv_start_address,CommonUtils.emptyIfBlank( item.getExpectStartPlace()));

        }else{
            helper.setText(R.id.tv_start_address,CommonUtils.emptyIfBlank( item.getExpectStartPlace()));
            if (item.getOrderStatus()== 6 || item.getOrderStatus()==8 ) {
                helper. setText(R.id. tv_end_address, CommonUtils.emptyIfBlank(item.getActualEndPlace()));
            } else {
                helper. setText(R.id. tv_end_address,"--");
            }
        }
        // Other statuses clear the state icon and text, so a reused view shows no stale values.
        switch (item.getOrderStatus()) {
            case 6:
                ivOrderState.setImageResource(R.drawable.order_icon_daifu);
                helper.setTextColor(R.id.order_state, Color.parseColor("#A5D6A7"));
                helper.setText(R.id.order_state,"待支付");
                helper.setText(R.id.tv_workdate,item.getTime2());
                break;
            case 7:
                ivOrderState.setImageResource(R.drawable.order_icon_gray);
                helper.setTextColor(R.id.order_state, Color.parseColor("#666666"));
                if (item.getIsCharge() == 0) {
                    helper.setText(R.id.order_state, "无责取消");
                }else {
                    helper.setText(R.id.order_state, "有责取消");
                }
                helper.setText(R.id.tv_workdate,item.getTime2());
                break;
            case 8:
                ivOrderState.setImageResource(R.drawable.order_icon_gray);
                helper.setTextColor(R.id.order_state, Color.parseColor("#666666"));
                // With stored type "2", the presence of a payId decides between the paid label and
                // the offline-payment label. Any other type, including the default "1", shows the
                // paid label.
                if (EventLogger.get("type","1").toString().equals("2") && CommonUtils.isNotEmpty(item.getPayId())) {
                    helper.setText(R.id.order_state,"已支付");
                } else if (EventLogger.get("type","1").toString().equals("2") && !CommonUtils.isNotEmpty(item.getPayId())) {
                    helper.setText(R.id.order_state,"已选择线下支付");
                }else{
                    helper.setText(R.id.order_state,"已支付");
                }
                helper.setText(R.id.tv_workdate,item.getTime2());
                break;
            // Statuses 1 to 5 all share the in-progress icon, the red label colour and the same
            // label text.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                ivOrderState.setImageResource(R.drawable.order_icon_ing);
                helper.setTextColor(R.id.order_state, Color.parseColor("#FD4A4E"));
                helper.setText(R.id.order_state,"进行中");
                helper.setText(R.id.tv_workdate,item.getTime2());
                break;
            default:
                ivOrderState.setImageDrawable(null);
                helper.setText(R.id.order_state,"");
                helper.setText(R.id.tv_workdate,item.getTime2());
                break;
        }
    }
}
