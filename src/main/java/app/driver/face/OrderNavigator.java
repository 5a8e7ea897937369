/*
 * Assigns an order to a car and then opens navigation for it. dispatchOrder calls assignOrder, and
 * on success openOrderDetail fetches the order detail and starts DaoHangActivity with the record
 * under "dataBean". Both requests run against the current top activity of ActivityStack cast to
 * ThemeActivity, so that activity must be a ThemeActivity.
 */
package app.driver.face;

import android.content.Intent;

import app.network.ApiCallback;
import app.network.ApiFactory;

import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.activity.DaoHangActivity;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.MapEventBean;
import com.albevel.wyc.work.bean.OrderDetail;

import org.greenrobot.eventbus.EventBus;

public class OrderNavigator {
    public OrderNavigator() {
        new OrderStatusPopup();
    }

    public void openOrderDetail(String orderId) {
        ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().getOrderDetail(orderId))
                .subscribe(new ApiCallback<BaseResponse<OrderDetail.DataBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderDetail.DataBean.RecordsBean> response) {
                        // The top activity is read again when the reply arrives, so the intent
                        // starts from whatever activity is on top at that moment.
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), DaoHangActivity.class);
                        intent.putExtra("dataBean", response.getData());
                        ActivityUtils.getTopActivity().startActivity(intent);
                    }

                    @Override
                    public void onFailure(String code) {
                        // Type 5 tells listeners on EventBus that the order detail could not be loaded.
                        MapEventBean mapEventBean = new MapEventBean();
                        mapEventBean.setType(5);
                        EventBus.getDefault().post(mapEventBean);
                    }
                });
    }

    //订单分配
    public void dispatchOrder(String orderId, String carId) {
        ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().assignOrder(orderId, carId))
                .subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The detail request goes out only after the assignment succeeds.
                        openOrderDetail(orderId);  // 调用类内方法
                    }

                    @Override
                    public void onFailure(String code) {
                       // The failure text, named code here, is shown to the user as it is.
                       ToastUtils.show(code);
                    }
                });
    }
}
