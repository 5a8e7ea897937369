/*
 * Runs the screen for one ride order. orderStatus holds the next status to report, and it moves
 * from 2 up to 7. advanceOrderStatus sets the slide text for each stage, plans a route with
 * planRoute, and may start or stop turn-by-turn navigation. The driver's slide gesture sends the
 * status to the server through submitOrderStatus, and a successful reply calls advanceOrderStatus
 * again. After initViews, two handler loops run: refreshRunnable uploads position, mileage and
 * batched track points every 4 s, and locationRunnable filters location changes into
 * pendingPoints. EventBus events change the destination, the payment or the order state. Every
 * request builder shares requestParams and clears it first.
 */
package com.albevel.wyc.work.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.face.CommonUtils;
import app.driver.face.DateUtils;
import app.driver.face.DecimalInputHelper;
import app.driver.face.MileageTracker;
import app.driver.face.EmptyHolder;
import app.driver.face.EventLogger;
import app.driver.face.KeyboardUtils;
import app.common.lib.util.NaviHelper;
import app.common.lib.util.PhoneUtils;
import app.driver.face.OrderVoicePlayer;
import app.driver.face.ToastUtils;
import app.driver.face.TrackService;
import app.driver.face.VerifyCountDownTimer;

import butterknife.Bind;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.view.LoadAwaySlideUnlockView;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.ChangeAddresssBean;
import com.albevel.wyc.work.bean.DistanceBean;
import com.albevel.wyc.work.bean.MessageEvent;
import com.albevel.wyc.work.bean.MoneyBean;
import com.albevel.wyc.work.bean.OrderDetail;
import com.albevel.wyc.work.bean.PayBean;
import com.albevel.wyc.work.bean.PoiBean;
import com.albevel.wyc.work.bean.SocketTongXianBean;
import com.albevel.wyc.work.bean.UploadPositionBean;
import com.albevel.wyc.work.bean.YingYanBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the navigation view's listener. Most of those callbacks do nothing, and the navigation
 * back button closes the page.
 */
public class DaoHangActivity extends ThemeActivity implements AMapNaviViewListener {

    public NaviHelper naviHelper;
    /**
     * Overwritten in initViews with the order's loaded status. After each advance it holds the
     * status that the next submission sends as "start".
     */
    public int orderStatus = 2;
    public NaviLatLng originLatLng;
    public NaviLatLng expectStartLatLng;
    public NaviLatLng expectEndLatLng;
    /**
     * planRoute fills these three lists, and calculateRoute passes them to AMapNavi. The start
     * list is rebuilt on every planning.
     */
    public final List<NaviLatLng> routeStartPoints = new ArrayList<>();
    public final List<NaviLatLng> routeEndPoints = new ArrayList<>();
    public List<NaviLatLng> routeWayPoints = new ArrayList<>();
    public TrackService trackUploader = TrackService.getInstance();
    public MileageTracker drivingReporter = new MileageTracker();
    public AMapNavi aMapNavi;
    public VerifyCountDownTimer countdownTimer;
    public OrderDetail.DataBean.RecordsBean orderRecord;
    public String privacyPhone = "";
    public long startTimeMillis;
    public int payType;
    /**
     * Spins a full turn about the view's own center. The refresh icon plays it while a route is
     * re-planned.
     */
    public Animation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public PopUtils popUtils = new PopUtils();
    /**
     * Passed unchanged as the strategy argument of calculateDriveRoute.
     */
    public int routeStrategy = 10;
    public SocketTongXianBean routeBean = new SocketTongXianBean();
    public AMapNaviLocation currentLocation;
    /**
     * prevBearing holds the bearing of the previous location in status 6. bearingDelta is the
     * signed change to the new one.
     */
    public float prevBearing = 0.0f;
    public float bearingDelta = 0.0f;
    public Map<String, Object> requestParams = new HashMap<>();
    public UploadPositionBean uploadPositionBean = new UploadPositionBean();
    public PopupWindow popupWindow;
    /**
     * Gives a finish delay of about two seconds. The first message (sent 1 s after completion)
     * lowers the count from 1 to 0 and posts again. The second, 1 s later, dismisses the popup and
     * finishes.
     */
    public int countdownSeconds = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dao_hang;
    }

    @SuppressLint("HandlerLeak")
    public android.os.Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 200 counts down. advanceOrderStatus sends it when the order reaches its
            // final stage.
            if (msg.what == 200) {
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(200, 1000);
                } else {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    finish();
                }
            }
        }
    };
    /**
     * Period in milliseconds of refreshRunnable, which reposts itself after each run.
     */
    public long refreshInterval = 4000;
    public Handler mainHandler = new Handler();
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Uploads the current position every tick whether or not any points are buffered.
            updateTrack(false);
            // At least two buffered points are needed. A single point stays buffered until a
            // second one arrives.
            if (!pendingPoints.isEmpty() && pendingPoints.size() > 1) {
                // The batch takes the points buffered so far; points buffered while it is in
                // flight wait for the next tick.
                uploadPositionBean.setData(new ArrayList<>(pendingPoints));
                pendingPoints.clear();
                // orderRecord is set in initViews before this runnable is first posted.
                uploadPositionBean.setOrderId(orderRecord.getId());
                uploadPositions();
            }
            // Reposts itself, so the loop runs until stopRefreshCallbacks removes it.
            mainHandler.postDelayed(this, refreshInterval);
        }
    };

    public AMapNaviLocation lastLocation;
    public AMapNaviViewOptions viewOptions;
    /**
     * Set to 1 every 20 ticks of locationRunnable. It then forces the next moved location into
     * pendingPoints even when the heading has barely changed.
     */
    public long forcePointDue = 0;
    public int tickCounter = 0;
    /**
     * Delay in milliseconds between locationRunnable runs. Twenty ticks take at least 400 ms.
     */
    public long tickInterval = 20;
    public android.os.Handler locationHandler = new android.os.Handler();
    public Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            // A location is buffered only when its latitude and its longitude both differ from
            // lastLocation. It also needs a heading change over 1 degree or a pending forced
            // point. Example: last bearing 90 and current 90.5 with no force gives no point, while
            // current 92 adds one.
            if (currentLocation != null && currentLocation.getCoord() != null) {
                if (lastLocation != null && lastLocation.getCoord() != null) {
                    // This pair first compares the two latitudes, then the next block reuses it for
                    // the two longitudes.
                    double lastValue = lastLocation.getCoord().getLatitude();
                    double currentValue = currentLocation.getCoord().getLatitude();

                    if (lastValue != currentValue) {
                        lastValue = lastLocation.getCoord().getLongitude();
                        currentValue = currentLocation.getCoord().getLongitude();

                        if (lastValue != currentValue) {
                            float bearingChange = Math.abs(currentLocation.getBearing() - lastLocation.getBearing());
                            if (bearingChange > 1 || forcePointDue == 1) {
                                // The force flag is cleared only when a point is actually added,
                                // so it stays set until the car moves.
                                forcePointDue = 0;
                                pendingPoints.add(currentLocation);
                            }
                            // lastLocation changes whenever both coordinates moved, even if the
                            // point was not buffered. updateTrack also compares against it and
                            // updates it.
                            lastLocation = currentLocation;
                        }
                    }
                }
            }

            // Counts ticks whether or not a location was available.
            tickCounter++;
            if (tickCounter == 20) {
                forcePointDue = 1;
                tickCounter = 0;
            }

            locationHandler.postDelayed(this, tickInterval);
        }
    };
    /**
     * Filled by locationRunnable and emptied by refreshRunnable as each batch is sent, so points of
     * a failed upload are dropped rather than retried.
     */
    public List<AMapNaviLocation> pendingPoints = new ArrayList<>();
    /**
     * Turns true on the first location update in status 6. It then lets updateTrack pass locations
     * to drivingReporter.
     */
    public boolean sendFlag = false;
    /**
     * Allows the periodic distance query in status 6. It is cleared when a non-taxi driver slides
     * to finish, and set again only when the taxi submission fails.
     */
    public boolean refreshFlag = true;
    /**
     * Trip mileage copied from MyApp by updateMileage. It is sent both with each position and with
     * the final submission.
     */
    public double mileage = 0d;
    /**
     * Extra fee exactly as the driver typed it, kept as text. It becomes "0.00" when the input is
     * left empty.
     */
    public String otherFee = "0.00";
    @Bind(R.id.mapView)
    public AMapNaviView mapView;
    @Bind(R.id.ivStartAddress)
    public ImageView ivStartAddress;
    @Bind(R.id.tvStartAddress)
    public TextView tvStartAddress;
    @Bind(R.id.ivEndAddress)
    public ImageView ivEndAddress;
    @Bind(R.id.tvEndAddress)
    public TextView tvEndAddress;
    @Bind(R.id.ll_msg)
    public LinearLayout llMsg;
    @Bind(R.id.slideView)
    public LoadAwaySlideUnlockView slideView;
    @Bind(R.id.rl_top)
    public RelativeLayout rlTop;

    @Bind(R.id.tv_yjje)
    public TextView tvYjje;

    @Bind(R.id.tv_phone)
    public TextView tv_phone;

    @Bind(R.id.tv_djs)
    public TextView tvdjs;
    @Bind(R.id.tv_yjje_name)
    public TextView tv_yjje_name;
    @Bind(R.id.ll_add_other)
    public LinearLayout ll_add_other;
    @Bind(R.id.iv_back)
    public ImageView iv_back;
    @Bind(R.id.et_money)
    public EditText et_money;
    @Bind(R.id.btn_login)
    public TextView btn_login;
    @Bind(R.id.tv_sy_lc)
    public TextView tv_sy_lc;
    @Bind(R.id.tv_sy_sj)
    public TextView tv_sy_sj;
    @Bind(R.id.iv_qx)
    public ImageView iv_qx;
    @Bind(R.id.iv_sx)
    public ImageView iv_sx;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The map view must get onCreate before the navigation view options are read in
        // initNaviView.
        mapView.onCreate(savedInstanceState);
        mapView.getMap();
        if (MyApp.getApplications().getDriverStartMsgBean() != null) {
            MyApp.getApplications().getDriverStartMsgBean();
        }
        initNaviView();
        initNaviCallback();
        EventLogger.put("orderType", "dz");
        // The order comes in the starting intent under "dataBean". Its status replaces the default
        // of 2 before any UI is set up.
        orderRecord = (OrderDetail.DataBean.RecordsBean) getIntent().getSerializableExtra("dataBean");
        orderStatus = orderRecord.getOrderStatus();

        initAddressViews();

        // Seeded at (0,0) because both loops and updateTrack call lastLocation.getCoord() without
        // a null check. The first real location then always counts as moved.
        lastLocation = new AMapNaviLocation();
        lastLocation.setCoord(new NaviLatLng(0, 0));

        // Applies the stage for the loaded status once. Example: a record in status 3 shows the
        // arrive-at-pickup text, sets orderStatus to 4 and plans a route to the pickup point.
        advanceOrderStatus();
        // Both loops start one second after setup and keep running until onDestroy.
        mainHandler.postDelayed(refreshRunnable, 1000);
        locationHandler.postDelayed(locationRunnable, 1000);
        DecimalInputHelper.setDecimalInput(et_money);
    }

    /**
     * Registers naviHelper's listener on the shared AMapNavi instance, and onDestroy removes it.
     * The navigation layout starts hidden, and enableNaviView shows it once a route is ready.
     */
    public final void initNaviView() {
        naviHelper = new NaviHelper();
        MyApp.getApplications();
        aMapNavi = AMapNavi.getInstance(MyApp.getApplication().getApplicationContext());
        aMapNavi.addAMapNaviListener(naviHelper.naviListener);
        mapView.setAMapNaviViewListener(this);
        mapView.setNaviMode(0);
        viewOptions = mapView.getViewOptions();
        viewOptions.setSettingMenuEnabled(false);
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_end));
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_start));
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_car));
        viewOptions.setLayoutVisible(false);
        viewOptions.setAutoLockCar(true);
        viewOptions.setAutoDrawRoute(true);
        viewOptions.setAfterRouteAutoGray(true);
        mapView.setViewOptions(viewOptions);

    }

    /**
     * Type "2" orders have no destination yet. The end address becomes a search prompt, and the
     * price fields are hidden. Other types show the expected fare and store the money, order id
     * and contact id in the app-wide MyApp state that later submissions read.
     */
    public final void initAddressViews() {
        if (EventLogger.get("type", "1").toString().equals("2")) {
            tvEndAddress.setText("搜索目的地");
            tvEndAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Destination search opens only in status 6, after the passenger has boarded.
                    // Earlier taps show a hint toast.
                    if (orderStatus == 6) {
                        Intent intent = new Intent(DaoHangActivity.this, EndAddressSelectActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请接到乘客后询问终点位置进行搜索");
                    }
                }
            });
            tvYjje.setVisibility(View.GONE);
            tvdjs.setVisibility(View.GONE);
            tv_yjje_name.setVisibility(View.GONE);
        } else {
            // Empty money strings count as zero, so parsing does not fail on orders without a
            // price.
            tvYjje.setText(CommonUtils.roundToTwoDecimals(Double.parseDouble(CommonUtils.zeroIfEmpty(orderRecord.getExpectMoney()))) + "元");
            MyApp.getApplications().setDriverMoney(Double.parseDouble(CommonUtils.zeroIfEmpty(orderRecord.getRealMoney())));
            MyApp.getApplications().setActualMoney(Double.parseDouble(CommonUtils.zeroIfEmpty(orderRecord.getRealMoney1())));
            MyApp.getApplications().setOrderId(orderRecord.getId());
            MyApp.getApplications().setContactId(orderRecord.getContactId());
            tvEndAddress.setText(CommonUtils.emptyIfBlank(orderRecord.getExpectEndPlace()));
        }
        tvStartAddress.setText(CommonUtils.emptyIfBlank(orderRecord.getExpectStartPlace()));
        // The number dialed prefers the privacy number and falls back to the passenger phone. With
        // neither, privacyPhone stays "".
        if (CommonUtils.isNotEmpty(orderRecord.getPrivacyNumber())) {
            privacyPhone = orderRecord.getPrivacyNumber();
        } else {
            if (CommonUtils.isNotEmpty(orderRecord.getPassengerPhone())) {
                privacyPhone = orderRecord.getPassengerPhone();
            }
        }
        // The last four digits of the passenger phone; without one the text stays empty.
        if (CommonUtils.isNotEmpty(orderRecord.getPassengerPhone())) {
            tv_phone.setText("尾号:" + CommonUtils.emptyIfBlank(orderRecord.getPassengerPhone().substring((orderRecord.getPassengerPhone().length() - 4))));
        }
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.callPhone(DaoHangActivity.this, privacyPhone);
            }
        });
        // Manual refresh re-plans the route for the current status from the latest location.
        iv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAnim();
                planRoute();
            }
        });
    }

    /**
     * Settings are reapplied on each click. With fill-after, the icon keeps its final rotation.
     */
    public void rotateAnim() {
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        iv_sx.startAnimation(rotateAnimation);
    }

    /**
     * Slide handling. In status 6 a taxi driver first sees the payment popup, and the PayBean
     * event that follows submits. A non-taxi driver in status 6 stops periodic distance queries
     * and requests a final distance, and the DistanceBean event submits. Every other status
     * submits at once. Exceptions thrown in the handler are dropped.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        iv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUtils.showStatusPopup(DaoHangActivity.this);
            }
        });
        slideView.setUnlockListener(new LoadAwaySlideUnlockView.UnlockListener() {
            @Override
            public void onUnlock() {
                try {
                    if (orderStatus == 6 && MyApp.getApplications().isTaixDriver()) {
                        popUtils.showPayPopup();
                    } else {
                        speakStage();
                        if (orderStatus == 6 && !MyApp.getApplications().isTaixDriver()) {
                            refreshFlag = false;
                            // Mode 2 marks the final distance query. updateTrack's periodic
                            // queries pass 1.
                            trackUploader.queryDistance(startTimeMillis, 2);
                        } else {
                            submitOrderStatus();
                        }
                    }
                } catch (Exception e) {


                }
            }

            // Each slide gesture that starts opens the extra-fee panel.
            @Override
            public void onSlideStart() {
                showAddFeeDialog();
            }
        });
    }

    /**
     * Removes any pending runs of both loops, so neither reposts itself afterwards.
     */
    public final void stopRefreshCallbacks() {
        if (refreshRunnable != null) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
        if (locationRunnable != null) {
            locationHandler.removeCallbacks(locationRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YingYanBean yingYanBean) {
        trackUploader.queryTerminal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayBean payBean) {
        // The pay type is stored for the taxi submission. The money string is parsed as a double
        // before submitOrderStatus reads it from MyApp.
        payType = payBean.getType();
        MyApp.getApplications().setActualMoney(Double.parseDouble(payBean.getMoney()));
        submitOrderStatus();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DistanceBean distanceBean) {
        // Mileage is refreshed from MyApp first, so the final submission carries the distance just
        // returned.
        updateMileage();
        submitOrderStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiBean poiBean) {
        // The chosen point is stored as strings on the order, and planRoute parses them back when
        // building the destination.
        orderRecord.setExpectEndLat(String.valueOf(poiBean.getPoint().getLatitude()));
        orderRecord.setExpectEndLng(String.valueOf(poiBean.getPoint().getLongitude()));
        orderRecord.setExpectEndPlace(String.valueOf(poiBean.getAddRess()));
        tvEndAddress.setText(poiBean.getTitlename());
        planRoute();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "dismiss" message is handled: MyApp's jsOrder runs, then the order is cancelled
        // on the server.
        if (messageEvent.getMessage().equals("dismiss")) {
            MyApp.getApplications().jsOrder();
            cancelOrder();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeAddresssBean changeAddressBean) {
        // Navigation speech stops so voice clip "10" plays without overlap. The EmptyHolder event
        // turns speech back on.
        aMapNavi.stopSpeak();
        OrderVoicePlayer.playOrderVoice("10");
        tvEndAddress.setText(CommonUtils.emptyIfBlank(changeAddressBean.getEndAddress()));
        // Only the coordinates change on the order. The end place text is updated on screen only.
        orderRecord.setExpectEndLat(changeAddressBean.getLat());
        orderRecord.setExpectEndLng(changeAddressBean.getLng());
        planRoute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder holder) {
        aMapNavi.startSpeak();
    }

    /**
     * A successful cancel shows the server message and closes the page. A failure shows the error
     * and leaves the page open.
     */
    public final void cancelOrder() {
        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().cancelOrder(orderRecord.getId())).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(response.getMsg());
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                ThemeActivity.dismissLoading();

            }
        });
    }

    /**
     * Sends orderStatus as "start" with the recorded start position. Status 6 adds actual money,
     * driver money, other fee and mileage, and for non-taxi drivers it refuses when either amount
     * is 0. Type "1" orders go to updateOrderStatus, other types add the pay type and go to the
     * taxi endpoint. On success advanceOrderStatus moves to the next stage.
     */
    public final void submitOrderStatus() {
        ThemeActivity.showLoading(this);

        // Without a recorded start position nothing is sent; like a failed submission, this path and
        // the money check below dismiss the loading indicator and restore the slide text.
        if (MyApp.getApplications().getDriverStartMsgBean() != null) {
            // requestParams is shared with the other requests, so leftover keys are cleared before
            // this one is filled.
            requestParams.clear();
            requestParams.put("start", orderStatus);
            requestParams.put("id", orderRecord.getId());
            requestParams.put("actualPlace", MyApp.getApplications().getDriverStartMsgBean().getActualStartPlace());
            requestParams.put("actualLng", MyApp.getApplications().getDriverStartMsgBean().getActualStartLng());
            requestParams.put("actualLat", MyApp.getApplications().getDriverStartMsgBean().getActualStartLat());
            if (orderStatus == 6) {
                if (!MyApp.getApplications().isTaixDriver() && (MyApp.getApplications().getActualMoney() == 0 || MyApp.getApplications().getDriverMoney() == 0)) {
                    ThemeActivity.dismissLoading();
                    ToastUtils.show("金额有误，请稍后重试");
                    refreshSlideText();
                    return;
                }
                requestParams.put("actualMoney", MyApp.getApplications().getActualMoney());
                requestParams.put("driverMoney", MyApp.getApplications().getDriverMoney());
                requestParams.put("otherMoney", otherFee);
                requestParams.put("actualMileage", mileage);
            }
            if (EventLogger.get("type", "1").toString().equals("1")) {
                ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().updateOrderStatus(RequestBodies.buildJsonBody(requestParams))).subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ThemeActivity.dismissLoading();
                        advanceOrderStatus();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ThemeActivity.dismissLoading();
                        ToastUtils.show(msg);
                        refreshSlideText();
                    }
                });
            } else {
                requestParams.put("type", payType);
                ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().updateTaxiOrderStatus(RequestBodies.buildJsonBody(requestParams))).subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ThemeActivity.dismissLoading();
                        advanceOrderStatus();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ThemeActivity.dismissLoading();
                        ToastUtils.show(msg);
                        // Only the taxi failure path turns the periodic distance query back on.
                        refreshFlag = true;
                        refreshSlideText();
                    }
                });
            }
        } else {
            ThemeActivity.dismissLoading();
            ToastUtils.show("无位置信息稍后重试");
            refreshSlideText();
        }
    }

    /**
     * The result arrives later through naviHelper's onCalculateRouteSuccess. With no navigation
     * instance nothing is calculated.
     */
    public final void calculateRoute() {
        if (aMapNavi != null) {
            aMapNavi.calculateDriveRoute(routeStartPoints, routeEndPoints, routeWayPoints, routeStrategy);
        }
    }

    public final void initNaviCallback() {
        naviHelper.setCallback(new NaviHelper.NaviCallback() {
            @Override
            public void onInitNaviSuccess() {
                // When navigation is ready, a route is calculated from the lists as they stand.
                // planRoute in initViews may already have filled them.
                try {
                    calculateRoute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                // From status 3 on, the calculated path's coordinates are uploaded. From status 4
                // on, turn-by-turn navigation also starts. Status 3 is a preview of pickup plus
                // destination, so it is only uploaded.
                if (orderStatus > 2) {
                    if (aMapNavi != null) {
                        routeBean.setData(aMapNavi.getNaviPath().getCoordList());
                        routeBean.setOrderId(orderRecord.getId());
                        sendRouteBean(routeBean);
                    }
                    if (orderStatus > 3) {
                        enableNaviView();
                    }
                }
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                ToastUtils.show("路线规划失败");
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                // currentLocation is refreshed on every fix. Both loops and planRoute read it.
                currentLocation = aMapNaviLocation;
                if (orderStatus == 6) {
                    sendFlag = true;
                    bearingDelta = aMapNaviLocation.getBearing() - prevBearing;
                    //航向角变化不小于3度时立即上报位置
                    if (prevBearing != 0) {
                        float bearingTurn;
                        if (bearingDelta < 0) {
                            bearingTurn = -bearingDelta;
                        } else {
                            bearingTurn = bearingDelta;
                        }
                        if (bearingTurn >= 3) {
                            updateTrack(true);
                        }
                    }
                    prevBearing = aMapNaviLocation.getBearing();
                }
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                // Stored for uploadTrackPoint, which sends the remaining time and distance with
                // every position.
                MyApp.getApplications().setRemainingMileage(naviInfo.getPathRetainDistance());
                MyApp.getApplications().setRemainingTime(naviInfo.getPathRetainTime());
            }
        });
    }

    /**
     * Uploads the planned route for the order. Success and failure are both ignored.
     */
    public final void sendRouteBean(SocketTongXianBean socketTongXianBean) {
        requestParams.clear();
        requestParams.put("orderId", socketTongXianBean.getOrderId());
        requestParams.put("data", socketTongXianBean.getData());
        ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().uploadRoutePath(RequestBodies.buildJsonBody(requestParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * The batch left pendingPoints when it was taken, so a failed upload loses it.
     */
    public final void uploadPositions() {
        // refreshRunnable fills uploadPositionBean just before calling this.
        requestParams.clear();
        requestParams.put("orderId", uploadPositionBean.getOrderId());
        requestParams.put("data", uploadPositionBean.getData());
        ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().uploadTrackPoints(RequestBodies.buildJsonBody(requestParams))).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Stops navigation speech, then plays the voice clip for the status being reported. Statuses
     * outside 3 to 6 play nothing.
     */
    public final void speakStage() {
        aMapNavi.stopSpeak();
        switch (orderStatus) {
            case 3:
                OrderVoicePlayer.playOrderVoice("1");
                break;
            case 4:
                OrderVoicePlayer.playOrderVoice("2");
                break;
            case 5:
                OrderVoicePlayer.playOrderVoice("3");
                break;
            case 6:
                OrderVoicePlayer.playOrderVoice("6");
                break;
            default:
                break;
        }
    }

    /**
     * Each case shows the UI for the stage just reached and sets orderStatus to the next one.
     * Cases 2, 3 and 5 then plan a route for the new value. Status 7 or any unlisted value matches
     * no case and changes nothing.
     */
    public final void advanceOrderStatus() {
        switch (orderStatus) {
            case 1:
                tvdjs.setVisibility(View.GONE);
                MyApp.getApplications().setWorkState(orderStatus);
                orderStatus = 2;
                iv_qx.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_qx.setVisibility(View.VISIBLE);
                tvdjs.setVisibility(View.GONE);
                MyApp.getApplications().setWorkState(orderStatus);
                slideView.reset();
                slideView.setCenter(true);
                slideView.setRightText("");
                slideView.setText("前往乘客起点");
                orderStatus = 3;
                planRoute();
                break;
            case 3:
                iv_qx.setVisibility(View.VISIBLE);
                tvdjs.setVisibility(View.GONE);
                MyApp.getApplications().setWorkState(orderStatus);
                slideView.reset();
                slideView.setCenter(true);
                slideView.setRightText("");
                slideView.setText("到达乘客起点");
                orderStatus = 4;
                planRoute();
                break;
            case 4:
                // The work state is set from the order status loaded at start, not from the
                // advancing counter.
                orderStatus = orderRecord.getOrderStatus();
                if (EventLogger.get("type", "1").toString().equals("1") && CommonUtils.isNotEmpty(orderRecord.getStartTime())) {
                    // The order start time is in seconds and is multiplied by 1000 for the
                    // countdown.
                    countdownTimer = new VerifyCountDownTimer(2, tvdjs, Long.parseLong(orderRecord.getStartTime()) * 1000, 1000);
                    countdownTimer.start();
                }
                // Navigation stops at pickup until the passenger boards.
                disableNaviView();
                iv_qx.setVisibility(View.VISIBLE);
                tvdjs.setVisibility(View.VISIBLE);
                MyApp.getApplications().setWorkState(orderStatus);
                slideView.reset();
                slideView.setCenter(true);
                slideView.setRightText("");
                slideView.setText("乘客已上车");
                orderStatus = 5;
                break;
            case 5:
                // The trip start time comes from time5 when the order has one, otherwise from now.
                // The status-6 distance queries use it.
                if (orderRecord.getTime5() == null) {
                    startTimeMillis = System.currentTimeMillis();
                } else {
                    startTimeMillis = DateUtils.parseToMillis(orderRecord.getTime5());
                }
                iv_qx.setVisibility(View.GONE);
                tvdjs.setVisibility(View.GONE);

                MyApp.getApplications().setWorkState(orderStatus);
                // Money is reset before the order's stored amounts are applied, so a missing
                // amount stays 0.
                MyApp.getApplications().setActualMoney(0);
                MyApp.getApplications().setOtherMoney(0);

                MyApp.getApplications().getListPoint().clear();
                if (CommonUtils.isNotEmpty(orderRecord.getRealMoney())) {
                    MyApp.getApplications().setDriverMoney(Double.parseDouble(orderRecord.getRealMoney()));
                }
                if (CommonUtils.isNotEmpty(orderRecord.getRealMileage())) {
                    MyApp.getApplications().setRealMileage(Double.parseDouble(orderRecord.getRealMileage()));
                } else {
                    MyApp.getApplications().setRealMileage(0);
                }
                if (CommonUtils.isNotEmpty(orderRecord.getRealMoney1())) {
                    MyApp.getApplications().setActualMoney(Double.parseDouble(orderRecord.getRealMoney1()));
                }

                // The order's last track point, if any, seeds MyApp's cleared point list with an
                // accuracy of 10.
                if (orderRecord.getTrackVo() != null) {
                    AMapNaviLocation aMapNaviLocation = new AMapNaviLocation();
                    aMapNaviLocation.setCoord(new NaviLatLng(orderRecord.getTrackVo().getLat(), orderRecord.getTrackVo().getLng()));
                    aMapNaviLocation.setBearing(orderRecord.getTrackVo().getAngle());
                    aMapNaviLocation.setTime(orderRecord.getTrackVo().getTime());
                    aMapNaviLocation.setAccuracy(10f);
                    MyApp.getApplications().getListPoint().add(aMapNaviLocation);
                }

                slideView.reset();
                if (EventLogger.get("type", "1").toString().equals("1")) {
                    tv_yjje_name.setText("金额：");
                    tvYjje.setText("￥" + MyApp.getApplications().getDriverMoney());
                    slideView.setCenter(false);
                    slideView.setText("到达目的地");
                    slideView.setRightText("其他费用￥" + otherFee + " >");
                } else {
                    slideView.setCenter(true);
                    slideView.setRightText("");
                    slideView.setText("到达目的地");
                }
                viewOptions = mapView.getViewOptions();
                viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_end));
                mapView.setViewOptions(viewOptions);
                orderStatus = 6;
                planRoute();
                // Status 6 is the in-trip stage. Periodic distance queries and position uploads
                // now include fare updates.
                trackUploader.queryTerminal();
                break;
            case 6:
                iv_qx.setVisibility(View.GONE);
                tvdjs.setVisibility(View.GONE);
                MyApp.getApplications().setWorkState(orderStatus);
                orderStatus = 7;
                MyApp.getApplications().jsOrder();
                // Starts the roughly two-second countdown in countdownHandler that closes the page
                // after the record popup.
                countdownHandler.sendEmptyMessageDelayed(200, 1000);
                popupWindow = popUtils.showRecordPopup(DaoHangActivity.this, null, "");
                break;
        }
    }


    /**
     * The origin is the latest fix, or else the recorded start position. If neither exists,
     * originLatLng keeps its earlier value. Status 3 (type "1" only) routes through the pickup to
     * the destination. Status 4 routes to the pickup. Status 6 routes to the destination only when
     * both of its coordinates are present. Other statuses clear nothing and calculate nothing.
     */
    public final void planRoute() {
        routeStartPoints.clear();

        if (currentLocation != null) {
            originLatLng = new NaviLatLng(currentLocation.getCoord().getLatitude(), currentLocation.getCoord().getLongitude());
        } else {
            if (MyApp.getInstances().getDriverStartMsgBean() != null) {
                originLatLng = new NaviLatLng(MyApp.getInstances().getDriverStartMsgBean().getActualStartLat(), MyApp.getInstances().getDriverStartMsgBean().getActualStartLng());
            }
        }
        routeStartPoints.add(originLatLng);

        switch (orderStatus) {
            case 3:
                if (EventLogger.get("type", "1").toString().equals("1")) {
                    routeEndPoints.clear();
                    routeWayPoints.clear();
                    expectStartLatLng = new NaviLatLng(Double.parseDouble(orderRecord.getExpectStartLat()), Double.parseDouble(orderRecord.getExpectStartLng()));
                    routeWayPoints.add(expectStartLatLng);
                    expectEndLatLng = new NaviLatLng(Double.parseDouble(orderRecord.getExpectEndLat()), Double.parseDouble(orderRecord.getExpectEndLng()));
                    routeEndPoints.add(expectEndLatLng);
                    calculateRoute();
                }
                break;
            case 4:
                routeWayPoints.clear();
                routeEndPoints.clear();
                expectEndLatLng = new NaviLatLng(Double.parseDouble(orderRecord.getExpectStartLat()), Double.parseDouble(orderRecord.getExpectStartLng()));
                routeEndPoints.add(expectEndLatLng);
                calculateRoute();
                break;
            case 6:
                routeWayPoints.clear();
                routeEndPoints.clear();
                if (CommonUtils.isNotEmpty(orderRecord.getExpectEndLat()) && CommonUtils.isNotEmpty(orderRecord.getExpectEndLng())) {
                    expectEndLatLng = new NaviLatLng(Double.parseDouble(orderRecord.getExpectEndLat()), Double.parseDouble(orderRecord.getExpectEndLng()));
                    routeEndPoints.add(expectEndLatLng);
                    calculateRoute();
                }
                break;
        }
    }

    /**
     * Restores the slide text for the current status after a failed or refused submission. It uses
     * the same texts as advanceOrderStatus, and status 6 also shows the extra fee.
     */
    public final void refreshSlideText() {
        if (orderStatus == 3) {
            slideView.reset();
            slideView.setCenter(true);
            slideView.setRightText("");
            slideView.setText("前往乘客起点");
        } else if (orderStatus == 4) {
            slideView.reset();
            slideView.setCenter(true);
            slideView.setRightText("");
            slideView.setText("到达乘客起点");
        } else if (orderStatus == 5) {
            slideView.reset();
            slideView.setCenter(true);
            slideView.setRightText("");
            slideView.setText("乘客已上车");
        } else if (orderStatus == 6) {
            slideView.reset();
            slideView.setCenter(false);
            slideView.setText("到达目的地");
            slideView.setRightText("其他费用￥" + otherFee + " >");
        }
    }

    /**
     * Runs for statuses 3 to 6: it refreshes mileage and uploads the current position. When both
     * coordinates moved since lastLocation, status 6 with refreshFlag set also starts a distance
     * query and, after a first fix, records the location with drivingReporter. Exceptions are
     * dropped.
     */
    public final void updateTrack(boolean isGw) {
        try {
            if (orderStatus == 3 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6) {
                updateMileage();
                uploadTrackPoint();


                if (currentLocation != null && lastLocation.getCoord().getLatitude() != currentLocation.getCoord().getLatitude() && lastLocation.getCoord().getLongitude() != currentLocation.getCoord().getLongitude()) {
                    if (orderStatus == 6 && refreshFlag) {
                        trackUploader.queryDistance(startTimeMillis, 1);
                        if (sendFlag) {
                            drivingReporter.recordLocation(currentLocation, DaoHangActivity.this, orderRecord, false);
                        }
                    }
                    // Moves the reference point that locationRunnable also compares against.
                    lastLocation = currentLocation;
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * A nonzero track-service mileage wins over the stored real mileage. Example: 0 and 3.2 give
     * 3.2, while 4.1 and 3.2 give 4.1.
     */
    public final void updateMileage() {
        if (MyApp.getApplications().getRealYingYanMileage() == 0) {
            mileage = MyApp.getApplications().getRealMileage();
        } else {
            mileage = MyApp.getApplications().getRealYingYanMileage();
        }
    }

    public final void uploadTrackPoint(){
        try{
            // A fix with time 0 is not uploaded.
            if (currentLocation != null && currentLocation.getTime() != 0) {
                requestParams.clear();
                requestParams.put("orderId", orderRecord.getId());
                requestParams.put("lat", currentLocation.getCoord().getLatitude());
                requestParams.put("lng", currentLocation.getCoord().getLongitude());
                requestParams.put("time", currentLocation.getTime());
                requestParams.put("speed", currentLocation.getSpeed());
                requestParams.put("angle", currentLocation.getBearing());
                requestParams.put("realMileage", mileage);
                requestParams.put("remainingTime", MyApp.getApplications().getRemainingTime());
                requestParams.put("remainingMileage", MyApp.getApplications().getRemainingMileage());
                requestParams.put("contactId", orderRecord.getContactId());
                // One less than orderStatus is sent. For example, the in-trip counter 6 reports 5.
                requestParams.put("orderStatus", orderStatus - 1);

                ApiFactory.bindLifecycle(DaoHangActivity.this, ApiFactory.defaultService().uploadLocation(RequestBodies.buildJsonBody(requestParams))).subscribe(new ApiCallback<BaseResponse<MoneyBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<MoneyBean.DataDTO> response) {
                        // In status 6 the reply carries fare data. It updates the shown commission
                        // and stores the actual and commission costs, rounded, for the final
                        // submission.
                        if (response.getData() != null && orderStatus == 6) {
                            slideView.reset();
                            slideView.setCenter(false);
                            slideView.setText("到达目的地");
                            slideView.setRightText("其他费用￥" + otherFee + " >");
                            tvYjje.setText("￥" + CommonUtils.roundToTwoDecimals(response.getData().getCommissionCost()));
                            MyApp.getApplications().setActualMoney(CommonUtils.roundToTwoDecimals(response.getData().getActualCost()));
                            MyApp.getApplications().setDriverMoney(CommonUtils.roundToTwoDecimals(response.getData().getCommissionCost()));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });

            }
        }catch (Exception e){

        }



    }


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

    /**
     * The map view's state goes into the same bundle the activity saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The listener is taken off the navigation singleton and navigation stopped before the loops
     * are removed; an exception from any of these skips the later steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
            aMapNavi.removeAMapNaviListener(naviHelper.naviListener);
            aMapNavi.stopNavi();
            AmapNaviPage.getInstance().exitRouteActivity();
            stopRefreshCallbacks();
        } catch (Exception e) {

        }

    }


    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {

    }

    /**
     * Returning true consumes the back press, and the page closes.
     */
    @Override
    public boolean onNaviBackClick() {
        finish();
        return true;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    /**
     * Below status 5 the end marker is the pickup icon, otherwise the destination icon. The
     * navigation layout, traffic layer and voice are turned on, and navigation starts on the
     * calculated route.
     */
    public final void enableNaviView() {
        viewOptions = mapView.getViewOptions();
        if (orderStatus < 5) {
            viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_pickup));
        } else {
            viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_end));
        }
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_start));
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navi_car));
        viewOptions.setSettingMenuEnabled(false);
        viewOptions.setLayoutVisible(true);
        viewOptions.setAutoDrawRoute(true);
        viewOptions.setAfterRouteAutoGray(true);
        viewOptions.setTrafficLayerEnabled(true);
        viewOptions.setCompassEnabled(false);
        viewOptions.setRouteListButtonShow(false);
        mapView.setViewOptions(viewOptions);
        if (aMapNavi != null) {
            aMapNavi.startNavi(1);
            aMapNavi.setUseInnerVoice(true);
        }
    }

    /**
     * Stops navigation and hides its layout and route drawing, leaving only the map. It is used on
     * arrival at pickup.
     */
    public final void disableNaviView() {
        aMapNavi.stopNavi();
        viewOptions = mapView.getViewOptions();
        viewOptions.setLayoutVisible(false);
        viewOptions.setAutoDrawRoute(false);
        viewOptions.setCompassEnabled(false);
        viewOptions.setRouteListButtonShow(false);
        viewOptions.setSettingMenuEnabled(false);
        mapView.setViewOptions(viewOptions);
    }

    /**
     * Listeners are set again each time the panel opens. Confirming with text stores it as the fee
     * and shows it on the slide. Confirming empty resets the fee to "0.00" but leaves the slide
     * text unchanged.
     */
    public final void showAddFeeDialog() {
        ll_add_other.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_add_other.setVisibility(View.GONE);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (!et_money.getText().toString().equals("")) {
                    otherFee = et_money.getText().toString();
                    slideView.setRightText("其他费用￥" + otherFee + " >");
                } else {
                    otherFee = "0.00";
                }
                ll_add_other.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is unspecified.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            KeyboardUtils.hideKeyboard(DaoHangActivity.this);
        }
    }
}
