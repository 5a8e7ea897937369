/*
 * Shows the details of one trip order on screen. The order record arrives as the serializable
 * "dataBean" intent extra, and its fields fill the labels. initData then starts two requests keyed
 * by the order id. One fetches the evaluation, which fills the stars, tags and comment. The other
 * fetches the recorded track, which is drawn on an AMap map through the route helper and framed by
 * zoomToBounds. The track callback uses aMap and routeDrawer, so initMap has to have run from
 * initViews before that callback arrives. The activity forwards its lifecycle calls to the map
 * view.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.core.common.util.MapRouteHelper;
import app.common.lib.util.PhoneUtils;
import app.driver.face.EventLogger;
import app.core.common.widget.flow.BaseTagAdapter;

import static app.driver.face.CommonUtils.emptyIfBlank;
import static app.driver.face.CommonUtils.isNotEmpty;
import static app.driver.face.DateUtils.formatDurationBetween;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.RatingBar;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.view.flowlayout.FlowLayout;
import com.albevel.wyc.view.flowlayout.TagFlowLayout;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.OrderDetail;
import com.albevel.wyc.work.bean.OrderTrackListBean;
import com.albevel.wyc.work.bean.PingJiaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XcDetailActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.star)
    public RatingBar star;
    @Bind(R.id.tv_state)
    public TextView tvState;
    @Bind(R.id.tv_money)
    public TextView tvMoney;
    @Bind(R.id.tv_other_price)
    public TextView tvOtherPrice;
    @Bind(R.id.tv_phone)
    public TextView tvPhone;
    @Bind(R.id.tv_start_address)
    public TextView tvStartAddress;
    @Bind(R.id.tv_end_address)
    public TextView tvEndAddress;
    @Bind(R.id.ll_lxkf)
    public LinearLayout llLxkf;
    @Bind(R.id.ll_money)
    public LinearLayout llMoney;
    @Bind(R.id.mapView)
    public MapView mapView;
    @Bind(R.id.tv_scsj)
    public TextView tvScsj;
    @Bind(R.id.tv_xcsj)
    public TextView tvXcsj;
    @Bind(R.id.tv_xchs)
    public TextView tvXchs;
    @Bind(R.id.tv_yuan)
    public TextView tv_yuan;
    /**
     * Tag strings from the order's quick evaluation. evaluateByOrderId refills this list and hands
     * it to a new flowAdapter.
     */
    public List<String> evaluateTags = new ArrayList<>();
    public EvaluateTagAdapter flowAdapter;
    @Bind(R.id.id_flowlayout)
    public TagFlowLayout idFlowlayout;

    @Bind(R.id.ll_bottom)
    public LinearLayout llBottom;
    @Bind(R.id.sv)
    public ScrollView sv;
    @Bind(R.id.tv_ckpj)
    public TextView tvCkpj;
    @Bind(R.id.iv_right_icon)
    public ImageView iv_right_icon;
    /**
     * Set from the intent extra in initData. Every display, request and click path dereferences
     * it, so none of them may run before initData has read it.
     */
    public OrderDetail.DataBean.RecordsBean order;

    public AMap aMap;
    public MapRouteHelper routeDrawer;
    /**
     * Coordinates shared by the markers, the drawn route and the camera framing. loadTrack clears
     * this list before each request.
     */
    public List<LatLng> trackPoints = new ArrayList<>();
    public List<OrderTrackListBean.DataBean> trackList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_xc_detail;
    }

    @Override
    public void initViews(Bundle state) {
        title.showTitleWithBack(this, "行程详情");
        // The map view has to receive onCreate with the saved state before initMap asks it for its
        // map.
        mapView.onCreate(state);
        initMap();
    }

    @Override
    public void initData(Bundle state) {
        // The stars only display the fetched grade, so taps on them are disabled.
        star.setClickable(false);
        // The order is read before the three calls below, because each of them dereferences it.
        order = (OrderDetail.DataBean.RecordsBean) getIntent().getSerializableExtra("dataBean");
        showOrderInfo();
        evaluateByOrderId();
        loadTrack();
    }

    /**
     * Each time is shown only when it is present: time5 goes into tvScsj and time6 into tvXcsj.
     * The duration is shown only when both are present, and formatDurationBetween receives the raw
     * strings in the order time5, time6.
     */
    public final void showTimeInfo() {
        if (isNotEmpty(order.getTime5())) {
            tvScsj.setText("上车时间：" + order.getTime5());
        }
        if (isNotEmpty(order.getTime6())) {
            tvXcsj.setText("下车时间：" + order.getTime6());
        }
        if (isNotEmpty(order.getTime5()) && isNotEmpty(order.getTime6())) {
            tvXchs.setText("行驶耗时：" + formatDurationBetween(order.getTime5(), order.getTime6()));
        }

    }

    public final void showOrderInfo() {
        // The icon is hidden in exactly the cases where onClick ignores llMoney: a taxi driver, or
        // an order whose isCharge is not 0. It is shown only when tapping the row does something.
        if(MyApp.getApplications().isTaixDriver()||order.getIsCharge()!=0){
            iv_right_icon.setVisibility(View.GONE);
        }

        // A privacy number takes precedence over the passenger phone. Only the last four
        // characters are shown; for example, "0123456789" gives "尾号:6789".
        if (isNotEmpty(order.getPrivacyNumber())) {
            tvPhone.setText("尾号:" + emptyIfBlank(order.getPrivacyNumber().substring(order.getPrivacyNumber().length() - 4)));

        }else if (isNotEmpty(order.getPassengerPhone())) {
            tvPhone.setText("尾号:" + emptyIfBlank(order.getPassengerPhone().substring(order.getPassengerPhone().length() - 4)));

        }
        tvMoney.setText(emptyIfBlank(order.getDriverMoney()));
        tvStartAddress.setText(emptyIfBlank(order.getExpectStartPlace()));

        // When the stored type is "1", the expected end place is shown whatever the status.
        // Otherwise, the actual end place appears only for statuses 6 and 8, and every other
        // status shows "--".
        if (EventLogger.get("type", "").toString().equals("1")) {
            tvEndAddress.setText(emptyIfBlank(order.getExpectEndPlace()));
        } else {
            if (order.getOrderStatus() == 6 ||order.getOrderStatus() == 8) {
                tvEndAddress.setText(emptyIfBlank(order.getActualEndPlace()));
            } else {
                tvEndAddress.setText("--");
            }
        }
        // Statuses 1 to 5 share one label. Statuses 6 and 8 also show the times and may show the
        // other-expense line, while 7 hides both. Any status outside 1 to 8 leaves tvState as it
        // was laid out.
        switch (order.getOrderStatus()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                tvState.setText("进行中");
                break;
            case 6:
                tvState.setText("待支付");
                showTimeInfo();
                if (MyApp.getApplications().isTaixDriver()) {
                    // Taxi drivers get tv_yuan with all its compound drawables removed and no
                    // other-expense line.
                    tv_yuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvOtherPrice.setVisibility(View.GONE);
                } else {
                    // When the other expense is absent, the line is hidden. Otherwise it embeds
                    // the value; for example, "12" gives "包含12元其他费用".
                    if (!isNotEmpty(order.getOtherExpense())) {
                        tvOtherPrice.setVisibility(View.GONE);
                    } else {
                        tvOtherPrice.setVisibility(View.VISIBLE);
                        tvOtherPrice.setText("包含"+order.getOtherExpense() + "元其他费用");
                    }
                }
                break;
            case 7:
                // The operator type is compared as a string. Any value other than "1", "2" or "3"
                // leaves tvState unchanged while the time rows are still hidden.
                switch (order.getOperatorType()) {
                    case "1":
                        tvState.setText("乘客已取消");
                        break;
                    case "2":
                        tvState.setText("平台已取消");
                        break;
                    case "3":
                        tvState.setText("您已取消");
                        break;
                }
                tvScsj.setVisibility(View.GONE);
                tvXcsj.setVisibility(View.GONE);
                tvXchs.setVisibility(View.GONE);
                tv_yuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvOtherPrice.setVisibility(View.GONE);
                // In status 7, the money row is shown only when isCharge is non-zero, and tvMoney
                // is then set directly rather than through emptyIfBlank.
                if (order.getIsCharge()==0) {
                    llMoney.setVisibility(View.GONE);
                } else {
                    llMoney.setVisibility(View.VISIBLE);
                    tvMoney.setText(order.getDriverMoney());
                }
                break;
            case 8:
                showTimeInfo();
                if (MyApp.getApplications().isTaixDriver()) {
                    tv_yuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // For a taxi driver, the presence of a payId decides which of the two paid
                    // labels is shown. Non-taxi drivers always get the first label.
                    if (isNotEmpty(order.getPayId())) {
                        tvState.setText("已支付");
                    } else {
                        tvState.setText("已选择线下支付");
                    }
                    tvOtherPrice.setVisibility(View.GONE);
                } else {
                    tvState.setText("已支付");
                    if (isNotEmpty(order.getOtherExpense())) {
                        tvOtherPrice.setVisibility(View.VISIBLE);
                        tvOtherPrice.setText("包含"+order.getOtherExpense() + "元其他费用");
                    } else {
                        tvOtherPrice.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Shows the loading indicator and requests the evaluation for this order's id. Both outcomes
     * dismiss the indicator. A null data payload hides the comment, tags and stars. Otherwise the
     * stars and comment are shown, and the tags are replaced only when the quick evaluation is
     * non-empty.
     */
    public void evaluateByOrderId() {
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getEvaluateByOrderId(order.getId())).subscribe(new ApiCallback<BaseResponse<PingJiaBean.DataDTO>>() {
            @Override
            public void onFailure(String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseResponse<PingJiaBean.DataDTO> res) {
                dismissLoading();

                String[] quickTags;
                evaluateTags.clear();

                if (null != res.getData()) {

                    if(isNotEmpty(res.getData().getQuickEvaluate()))
                    {
                        // A comma-separated value becomes one tag per piece; for example, "a,b"
                        // gives the tags "a" and "b". Without a comma, the whole string is a
                        // single tag.
                        if (res.getData().getQuickEvaluate().contains(",")) {
                            quickTags = res.getData().getQuickEvaluate().split(",");
                            evaluateTags = Arrays.asList(quickTags);
                        } else {
                            evaluateTags.add(res.getData().getQuickEvaluate());
                        }
                        flowAdapter = new EvaluateTagAdapter(evaluateTags);
                        idFlowlayout.setAdapter(flowAdapter);
                    }

                    star.setVisibility(View.VISIBLE);
                    // The grade string is parsed as a float; for example, "4.5" passes 4.5 to
                    // setStar. A null grade leaves the stars as they were.
                    if (null != res.getData().getGrade())
                    {
                        star.setStar(Float.parseFloat(res.getData().getGrade()));
                    }

                    tvCkpj.setText("乘客评价："+res.getData().getEvaluate());
                }
                else
                {
                    tvCkpj.setVisibility(View.GONE);
                    idFlowlayout.setVisibility(View.GONE);
                    star.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * aMap is fetched from the map view only once, while each call creates a new route helper that
     * replaces any earlier one.
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        routeDrawer = new MapRouteHelper();
    }



    /**
     * Handles the two rows that the binder wires to this method. Any other view id does nothing.
     */
    @OnClick({R.id.ll_money, R.id.ll_lxkf})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_lxkf:
                // Starts a call to the number held in the service_phone string resource.
                PhoneUtils.callPhone(this, getResources().getString(R.string.service_phone));
                break;
            case R.id.ll_money:
                // The fee details open only for a non-taxi driver whose order has isCharge 0. The
                // same order record is passed on under the same extra key.
                if (!MyApp.getApplications().isTaixDriver()&&order.getIsCharge()==0){
                    Intent intent = new Intent(this, MoneyDetailActivity.class);
                    intent.putExtra("dataBean", order);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Shows the loading indicator, clears trackPoints and requests the recorded track for this
     * order. Each point's lat and lng strings are parsed into a LatLng in list order, so the first
     * entry becomes the start marker and the last becomes the end marker.
     */
    public final void loadTrack() {
        showLoading(getContext());
        trackPoints.clear();
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getOrderTrackList(order.getId()))
                .subscribe(new ApiCallback<BaseResponse<List<OrderTrackListBean.DataBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<OrderTrackListBean.DataBean>> res) {
                        trackList = res.getData();
                        if (trackList.size() > 0) {
                            for (int i = 0; i < trackList.size(); i++) {
                                LatLng point = new LatLng(Double.parseDouble(trackList.get(i).getLat()), Double.parseDouble(trackList.get(i).getLng()));
                                trackPoints.add(point);
                            }

                            // One point gets only a start marker; two or more get start and end
                            // markers. The route is drawn either way and the camera frames it.
                            if(trackPoints.size()==1){
                                routeDrawer.addStartMarker(trackPoints.get(0), aMap, XcDetailActivity.this);
                            }else if(trackPoints.size()>1){
                                routeDrawer.addStartMarker(trackPoints.get(0), aMap, XcDetailActivity.this);
                                routeDrawer.addEndMarker(trackPoints.get(trackPoints.size() - 1), aMap, XcDetailActivity.this);
                            }
                            routeDrawer.drawRoute(trackPoints, aMap);
                            zoomToBounds();
                        } else {
                            // No recorded track: fall back to the expected start (and end) point
                            trackPoints.add(new LatLng(Double.parseDouble(order.getExpectStartLat()), Double.parseDouble(order.getExpectStartLng())));
                            if (EventLogger.get("type", "1").toString().equals("1")) {
                                trackPoints.add(new LatLng(Double.parseDouble(order.getExpectEndLat()), Double.parseDouble(order.getExpectEndLng())));
                            }

                            // With only the start point, no marker is placed and no route is
                            // drawn; the camera just frames that single point.
                            if (trackPoints.size() > 1) {
                                routeDrawer.addStartMarker(trackPoints.get(0), aMap, XcDetailActivity.this);
                                routeDrawer.addEndMarker(trackPoints.get(trackPoints.size() - 1), aMap, XcDetailActivity.this);
                            }
                            zoomToBounds();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Builds the smallest bounds that contains every point in trackPoints and animates the camera
     * to fit it, with 100 pixels of padding. Both callers add at least one point first.
     */
    public final void zoomToBounds() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (int i = 0; i < trackPoints.size(); i++) {
            bounds.include(trackPoints.get(i));
        }
        LatLngBounds latLngBounds = bounds.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is released after the activity's own teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Renders each tag string as a TextView inflated from view_evaluate_tag. idFlowlayout is
     * passed as the parent only for layout parameters, and attachToRoot is false, so the returned
     * view is left for the flow layout to place.
     */
    public class EvaluateTagAdapter extends BaseTagAdapter<String> {
        public EvaluateTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String bean) {
            TextView tv = (TextView) LayoutInflater.from(XcDetailActivity.this).inflate(R.layout.view_evaluate_tag,
                    idFlowlayout, false);
            tv.setText(bean);
            return tv;
        }

    }
        /**
         * Forwards resume, pause and state saving to the map view. The saved state is what
         * initViews hands back to mapView.onCreate after a recreation.
         */
        @Override
        public void onResume() {
            super.onResume();
            mapView.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mapView.onPause();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            mapView.onSaveInstanceState(outState);
        }
}
