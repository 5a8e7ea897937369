/*
 * Runs the driver's home screen. It is a two-tab page that switches between a work panel (stats,
 * order list, hd list and a state button) and a heat map of orders, plus a floating status window
 * shown over other apps. Most reloads go through checkVersion, which asks the server for the
 * latest version and may show an update popup; unless a newer version has update type 2, it then
 * calls loadAllData, which starts the driver info, order list, hd list and YanQian requests.
 * Driver info sets workState, which drives the state button, tv_sc and the float window text. The
 * order list feeds hasActiveOrder through the handler, which either calls jsOrder or opens the
 * first active order.
 */
package com.albevel.wyc.work.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;
import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoOrderStatePage;
import app.driver.core.util.ActivityHelper;
import app.driver.face.ActivityUtils;
import app.driver.face.ApkUpdater;
import app.driver.face.DateUtils;
import app.driver.face.DriverRouter;
import app.driver.face.OrderVoicePlayer;
import app.driver.face.EventLogger;
import app.driver.core.util.FileUtils;
import app.driver.face.JsonUtils;
import app.driver.face.LocationService;
import app.driver.core.util.MapHelper;
import app.driver.face.PermissionRequester;
import app.driver.face.CommonUtils;
import app.driver.face.ToastUtils;
import app.driver.face.TrackService;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.kingja.loadsir.callback.Callback.OnReloadListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.view.MyFloatView;
import com.albevel.wyc.work.adapter.HdListAdapter;
import com.albevel.wyc.work.adapter.OrderListAdapter;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.HdListBean;
import com.albevel.wyc.work.bean.MapEventBean;
import com.albevel.wyc.work.bean.MapHotBean;
import com.albevel.wyc.work.bean.OrderDetail;
import com.albevel.wyc.work.bean.PayBean;
import com.albevel.wyc.work.bean.UploadFileBean;
import com.albevel.wyc.work.bean.UplodLogBean;
import com.albevel.wyc.work.bean.UserInfoBean;
import com.albevel.wyc.work.bean.VersonMessageBean;
import com.albevel.wyc.work.bean.WindowBean;
import com.albevel.wyc.work.bean.YanQianBean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeActivity extends ThemeActivity {
    @Bind(R.id.iv_dl)
    public ImageView ivDl;
    @Bind(R.id.tv_basetitle_title)
    public TextView tvBasetitleTitle;
    @Bind(R.id.rl_title)
    public RelativeLayout rlTitle;
    @Bind(R.id.refuel_list_tablayout)
    public TabLayout refuelListTablayout;
    @Bind(R.id.tv_zxsc)
    public TextView tvZxsc;
    @Bind(R.id.tv_price)
    public TextView tvPrice;
    @Bind(R.id.tv_order_num)
    public TextView tvOrderNum;
    @Bind(R.id.tv_wdl)
    public TextView tvWdl;
    @Bind(R.id.ll_top)
    public LinearLayout llTop;
    @Bind(R.id.rv_order_list)
    public RecyclerView rvOrderList;
    /**
     * Created in initOrderList; getOrderByDriverId gives it each new orderList, so the adapter and
     * that field refer to the same list.
     */
    public OrderListAdapter orderListAdapter;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;
    /**
     * Created in initHdList over the empty hdList; listApp swaps in the records of each response.
     */
    public HdListAdapter hdListAdapter;

    @Bind(R.id.btn_driver_state)
    public TextView btnDriverState;
    @Bind(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * 空视图
     */
    public LoadService emptyViewHelper;
    //地图相关
    public MapHelper mapController;
    // 地图控制器
    public AMap aMap;

    @Bind(R.id.rl_bottom)
    public RelativeLayout rlBottom;

    {
        // An instance initializer runs before the constructor body, so the helper is created with
        // this activity before any lifecycle method is called.
        new ActivityHelper(this);
    }

    //权限请求助手
    public PermissionRequester permissionHelper = new PermissionRequester(this);

    //界面控制相关
    public LocationService locationService = new LocationService(this);
    /**
     * Replaced, not refilled, by each order list response, so it can become null when the server
     * sends no data; hasActiveOrder and getOrderByDriverId check for null before reading it.
     */
    public List<OrderDetail.DataBean.RecordsBean> orderList = new ArrayList<>();
    /**
     * The item click in initHdList reads records from this field by position, so it must be
     * replaced together with the adapter's data, as listApp does.
     */
    public List<HdListBean.DataDTO.PaginDTO.RecordsDTO> hdList = new ArrayList<>();


    @Bind(R.id.rl_driver_work)
    public RelativeLayout rlDriverWork;
    @Bind(R.id.map)
    public MapView mapView;

    //界面控制
    //1 工作台 2 热力图
    public int viewMode = 1;
    /**
     * Driver status taken from driver info. In updateStateButton, 2 and 3 show the working button
     * and tv_sc, and 4 shows the start button. The float window reads 2 as 听单中, 3 as 接单中 and
     * anything else as 休息中. The start value 1 matches no case in updateStateButton, so the button
     * keeps its layout look until driver info arrives.
     */
    public int workState = 1;

    //各种不同的intent
    public Intent clickIntent = new Intent();
    /**
     * Receives this activity and the BaoBei data that is loaded when the state button is tapped in
     * state 4.
     */
    public DriverRouter driverRouter = new DriverRouter();
    @Bind(R.id.rl_view)
    public RelativeLayout rlView;

    //热力图数据加载
    public List<LatLng> heatPoints = new ArrayList<>();
    /**
     * One builder is reused for every draw; drawHeatmap sets its data before each build.
     */
    public HeatmapTileProvider.Builder heatmapBuilder = new HeatmapTileProvider.Builder();
    /**
     * The overlay now on the map, kept so that the next draw can remove it before adding a new
     * one.
     */
    public TileOverlay heatOverlay;
    //http 请求相关
    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Written and read only inside requestHeatMap's OkHttp callback.
     */
    public BufferedSource responseSource;
    public Buffer responseBuffer;
    public String heatMapJson;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    public long lastBackPressTime = 0;

    @Bind(R.id.tv_sc)
    public TextView tv_sc;
    @Bind(R.id.ll_all_jl)
    public LinearLayout ll_all_jl;
    @Bind(R.id.tv_hd)
    public TextView tv_hd;
    @Bind(R.id.rv_hd)
    public RecyclerView rv_hd;

    //接口请求所需参数
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * Read in checkCode when the server has a newer version: 2 shows the popup and stops there,
     * while any other value also calls loadAllData.
     */
    public int updateType; // 升级方式
    public String updateUrl = "";
    public String updateContent = "";  // 升级信息
    public int remoteVersionCode; // 新版本号
    public ApkUpdater apkUpdater;
    // 气泡
    public PopUtils popUtils = new PopUtils();

    /**
     * getOrderByDriverId sends a message here after each order list response. The message code is
     * never read, so every message runs the same check. Created with the activity, the handler
     * uses that thread's looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If no order has a status from 2 to 5, control passes to the application's jsOrder;
            // otherwise the active order is fetched and opened.
            if (!hasActiveOrder()) {
                MyApp.getApplications().jsOrder();
            } else {
                // Opens the first order with status 2 to 5, the one hasActiveOrder found; the size
                // check keeps this safe if the list changes between the two calls.
                if (orderList.size() > 0) {
                    getDuZuOrderById(orderList.stream().filter(o -> o.getOrderStatus() > 1 && o.getOrderStatus() <= 5).findFirst().get().getId());
                }
            }
        }


    };

    /**
     * The last BaoBei response; it is kept after it has been handed to the router.
     */
    public BaoBeiBean.DataDTO baoBeiData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * mapView.onCreate gets the saved state before the login check because onResume, onPause and
     * onDestroy call the map view whatever the login state. Everything after it runs only for a
     * logged-in user, so for a logged-out user the tabs, aMap, the adapters and emptyViewHelper
     * are never set up.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        EventLogger.put("dianji", "0");
        mapView.onCreate(savedInstanceState);
        if (MyApp.getApplications().isLogin()) {
            initTabs();
            initMap();
            initOrderList();
            initHdList();
            locationService.startLocation();
            // 请求权限
            permissionHelper.requestPermissions();
            /**
             * 如果安卓版本大于等于6.0，请求悬浮框权限
             */
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                checkOverlayPermission();
            }
             /**
             * 上传日志文件
             */
            uploadLogFiles();

        }
    }

    /**
     * Types 3, 4 and 5 reload the screen through checkVersion, but only when the top activity's
     * class name contains HomeActivity. Type 9 sets workState to 3 (接单中 on the float window) and
     * spins the float icon. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEventBean mapEventBean) {
        if (mapEventBean.getType() == 3 || mapEventBean.getType() == 4 || mapEventBean.getType() == 5) {
            if (ActivityUtils.getTopActivity().getComponentName().getClassName().contains("HomeActivity")) {
                checkVersion();
            }
        } else if (mapEventBean.getType() == 9) {
            workState = 3;
            updateFloatView();
            rotateAnim();
        }
    }

    /**
     * Without overlay permission the user is sent to the system settings page. showFloatView
     * checks the same permission and adds no window until it is granted.
     */
    public final void checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this)){
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Handles the four views the binder wires by id. rl_title opens WdActivity, ll_all_jl opens
     * AllHdActivity, and the shared clickIntent gets a new target class each time. The state
     * button acts only in state 4 and tv_sc only in states 2 and 3.
     */
    @OnClick({R.id.rl_title, R.id.btn_driver_state, R.id.tv_sc, R.id.ll_all_jl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                clickIntent.setClass(this, WdActivity.class);
                startActivity(clickIntent);
                break;
            case R.id.btn_driver_state:
                if (workState == 4) {//未接单
                    loadBaoBeiData();
                }

                break;
            case R.id.tv_sc:
                // 4 is the stopped state in updateStateButton, so tv_sc takes a working driver to
                // stopped. The loading indicator shown here is dismissed in both of updateState's
                // callbacks.
                if (workState == 2 || workState == 3) {
                    showLoading(this);
                    updateState("4");
                }
                break;
            case R.id.ll_all_jl:
                clickIntent.setClass(this, AllHdActivity.class);
                startActivity(clickIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the driverId that loadDriverInfo stored in EventLogger. The request is bound to the
     * lifecycle of whichever activity is on top, cast to ThemeActivity. On success the data is
     * kept in baoBeiData and handed to driverRouter with this activity. On error only the loading
     * indicator is hidden.
     */
    public final void loadBaoBeiData() {
        showLoading(this);
        ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().getBaoBeiInfo(EventLogger.get("driverId", "").toString()))
                .subscribe(new ApiCallback<BaseResponse<BaoBeiBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaoBeiBean.DataDTO> response) {
                        dismissLoading();
                        baoBeiData = response.getData();
                        driverRouter.dispatch(HomeActivity.this, baoBeiData);
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();

                    }
                });
    }

    /**
     * Each return to this screen rechecks the version, which may reload all data. It also
     * refreshes the float window and reconnects the application's socket if that socket is not
     * connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        checkVersion();
        //更新悬浮框
        updateFloatView();
        if (!MyApp.getApplications().getSocket().connected()) {
            MyApp.getApplications().getSocket().connect();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * windowManager is only set inside showFloatView, right before floatView is added, so a
     * non-null manager means there is a window to remove. Background location is turned off and
     * track recording is stopped along with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (windowManager != null)
            //移除悬浮窗口
            windowManager.removeView(floatView);
        if (locationService.getLocationClient() != null)
            locationService.getLocationClient().disableBackgroundLocation(true);
        TrackService.getInstance().stopTrack();
    }

    /**
     * Both the empty page's reload and pull-to-refresh call checkVersion, so a refresh goes
     * through the version check before the order list is fetched again. getOrderByDriverId ends
     * the refresh on success, on a non-200 code and on error.
     */
    public final void initOrderList() {
        emptyViewHelper = LoadSir.getDefault().register(rvOrderList, new OnReloadListener() {
            @Override
            public void onReload(View view) {
                checkVersion();
            }
        });
        srlOrderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                checkVersion();
            }
        });
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.setHasFixedSize(true);
        orderListAdapter = new OrderListAdapter(getContext());
        orderListAdapter.setHome(true);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListAdapter.bindToRecyclerView(rvOrderList);
        orderListAdapter.setPreLoadNumber(5);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders open only after the application holds a driver start message. An order in
                // status 2, 3, 4 or 5 is fetched again and opened in DaoHangActivity; any other
                // order goes to XcDetailActivity with the list item itself.
                if (MyApp.getInstances().getDriverStartMsgBean() != null) {
                    if (orderList.get(position).getOrderStatus() == 2 || orderList.get(position).getOrderStatus() == 3 || orderList.get(position).getOrderStatus() == 4 || orderList.get(position).getOrderStatus() == 5) {
                        getDuZuOrderById(orderList.get(position).getId());
                    } else {
                        Intent intent = new Intent(getContext(), XcDetailActivity.class);
                        intent.putExtra("dataBean", orderList.get(position));
                        startActivity(intent);
                    }


                } else {
                    ToastUtils.show("无定位信息稍后再试！");
                }

            }
        });
    }

    /**
     * At first the adapter is bound to the empty hdList. A tapped item passes the record at that
     * position in hdList to HdDetailActivity.
     */
    public final void initHdList() {
        rv_hd.setNestedScrollingEnabled(false);
        rv_hd.setHasFixedSize(true);
        hdListAdapter = new HdListAdapter(getContext());
        rv_hd.setLayoutManager(new LinearLayoutManager(getActivity()));
        hdListAdapter.bindToRecyclerView(rv_hd);
        hdListAdapter.setPreLoadNumber(5);
        hdListAdapter.setNewData(hdList);
        hdListAdapter.notifyDataSetChanged();
        hdListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HdDetailActivity.class);
                intent.putExtra("dataBean", hdList.get(position));
                HomeActivity.this.startActivity(intent);

            }
        });
    }

    /**
     * 列表通知
     */
    public final void listApp() {
        // requestParams is a shared map, so it is cleared first to keep keys from an earlier
        // request out of this one. The request asks for page 1 with up to 100 records of type "1".
        requestParams.clear();
        requestParams.put("page", 1);
        requestParams.put("size", 100);
        requestParams.put("state", "");
        requestParams.put("type", "1");
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getHdList(RequestBodies.buildJsonBody(requestParams)))
                .subscribe(new ApiCallback<BaseResponse<HdListBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<HdListBean.DataDTO> response) {
                        dismissLoading();
                        // tv_hd shows the response's content through CommonUtils.emptyIfBlank.
                        // hdList is then replaced, so the item click and the adapter use the same
                        // new records.
                        tv_hd.setText(CommonUtils.emptyIfBlank(response.getData().getContent()));
                        hdList = response.getData().getPagin().getRecords();
                        hdListAdapter.setNewData(hdList);
                        hdListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.show(e);
                    }
                });
    }


    /**
     * 通过 OrderId 获取订单详情
     */
    public void getDuZuOrderById(String id) {
        showLoading(this);
        ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().getOrderDetail(id))
                .subscribe(new ApiCallback<BaseResponse<OrderDetail.DataBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderDetail.DataBean.RecordsBean> response) {
                        dismissLoading();
                        Intent intent = new Intent(HomeActivity.this, DaoHangActivity.class);
                        intent.putExtra("dataBean", response.getData());
                        startActivity(intent);

                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();

                    }
                });
    }


    /**
     * The work-panel tab is added first, and TabLayout selects the first tab added. So the
     * selected tab at start is 工作台, which matches viewMode's start value 1.
     */
    public final void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("工作台");
        titles.add("热力图");
        refuelListTablayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.size(); i++) {
            refuelListTablayout.addTab(refuelListTablayout.newTab().setText(titles.get(i)));
        }
        updateTabView(refuelListTablayout.getTabAt(refuelListTablayout.getSelectedTabPosition()), true);
        refuelListTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its text, so changing a title in titles needs the same
                // change here. Switching to the heat map centres the camera on the application's
                // last location, if there is one, and starts a heat-map request.
                if (tab.getText().toString().equals("工作台")) {
                    viewMode = 1;
                    checkVersion();
                } else {
                    if (MyApp.getApplications().getaMapLocation() != null) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(MyApp.getApplications().getaMapLocation().getLatitude(), MyApp.getApplications().getaMapLocation().getLongitude())));
                    }
                    loadHeatData();
                    viewMode = 2;
                }
                updateViewMode();
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 1 shows the work panel and hides the map; any other value does the reverse.
     */
    public final void updateViewMode() {
        if (viewMode == 1) {
            rlDriverWork.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
        } else {
            rlDriverWork.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a tab with a custom view is restyled. If the tab has none, the lookup throws, the
     * exception is printed and the tab keeps its default look.
     */
    public final void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            try {
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextSelectStyle);
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextSelectStyle);
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查更新等
     */
    public final void checkVersion() {
        checkCode();
    }

    /**
     * 请求司机信息等
     */
    public final void loadDriverInfo() {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getUserInfo())
                .subscribe(new ApiCallback<BaseResponse<UserInfoBean.DataDTO>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean.DataDTO> response) {
                        dismissLoading();
                        if (response.getData().getDriverInfo() != null) {
                            EventLogger.put("cityCode", response.getData().getDriverInfo().getCityCode());
                            EventLogger.put("cityId", response.getData().getDriverInfo().getCityId());
                            EventLogger.put("cityName", response.getData().getDriverInfo().getCityName());
                            EventLogger.put("carId", response.getData().getDriverInfo().getCarId());
                            EventLogger.put("driverId", response.getData().getDriverInfo().getId());
                            EventLogger.put("balance", response.getData().getDriverInfo().getBalance());
                            EventLogger.put("driverName", response.getData().getDriverInfo().getDriverName());
                            EventLogger.put("numberId", response.getData().getNumberId());
                            EventLogger.put("startTime", response.getData().getStartTime());
                            EventLogger.put("phone", response.getData().getDriverInfo().getPhone());
                            EventLogger.put("carPlateNum", response.getData().getCarPlateNum());
                            EventLogger.put("type", response.getData().getDriverInfo().getType());
                            if (response.getData().getDriverInfo().getImage() != null) {
                                EventLogger.put("image", response.getData().getDriverInfo().getImage());
                            } else {
                                EventLogger.put("image", "");
                            }
                            // workState must be set before updateFloatView and updateStateButton
                            // run, because both read it.
                            workState = response.getData().getDriverInfo().getDriverStatus();
                            updateFloatView();
                            EventLogger.put("driverStatus", workState);

                            // getMinutes is a string of minutes. For example, "90" becomes 90 × 60
                            // × 1000 = 5,400,000 ms for formatMillisDuration. A string that is not
                            // a whole number throws NumberFormatException here.
                            tvZxsc.setText(DateUtils.formatMillisDuration(Long.parseLong(response.getData().getMinutes()) * 60 * 1000));
                            tvPrice.setText(response.getData().getSumMoney() + "元");
                            tvOrderNum.setText(response.getData().getOrderCount() + "单");
                            tvWdl.setText(response.getData().getCompletionRate());
                            updateStateButton();
                            // States 1, 3 and 4 leave this screen. 1 opens ShenHeActivity, 3 opens
                            // WsgrxxActivity with activityType bohui and the approval opinions,
                            // and 4 opens it with wanshan. 0, 2 and any other value stay.
                            switch (response.getData().getDriverInfo().getDriverState()) {
                                case 0:

                                    break;
                                case 1:
                                    dismissLoading();
                                    Intent intent = new Intent(HomeActivity.this, ShenHeActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2:

                                    break;
                                case 3:
                                    dismissLoading();
                                    //重新提交
                                    Intent intent3 = new Intent(HomeActivity.this, WsgrxxActivity.class);
                                    intent3.putExtra("activityType", "bohui");
                                    intent3.putExtra("approvalOpinions", CommonUtils.emptyIfBlank(response.getData().getDriverInfo().getApprovalOpinions()));
                                    intent3.putExtra("driverType", response.getData().getDriverInfo().getType());
                                    startActivity(intent3);
                                    break;
                                case 4:
                                    dismissLoading();
                                    //初次提交资料
                                    Intent intent2 = new Intent(HomeActivity.this, WsgrxxActivity.class);
                                    intent2.putExtra("activityType", "wanshan");
                                    intent2.putExtra("driverType", response.getData().getDriverInfo().getType());
                                    startActivity(intent2);
                                    break;
                            }
                            // Matches the states already sent elsewhere above by string
                            // containment. State 3 gives "3", which is found in "134", so nothing
                            // more happens. State 2 gives "2", which is not found, so the checks
                            // below run.
                            if ("134".contains(String.valueOf(response.getData().getDriverInfo().getDriverState()))) {

                            } else {
                                // A driverBank of "0" sends the driver to AddBankActivity first;
                                // only when that check passes does an empty subMchid open
                                // ShangHuJinJianActivity. Each check returns, so at most one of
                                // these screens opens per response.
                                if (response.getData().getDriverInfo().getDriverState() == 2 && CommonUtils.emptyIfBlank(response.getData().getDriverBank()).equals("0")) {
                                    //跳转银行卡信息
                                    Intent intent1 = new Intent(HomeActivity.this, AddBankActivity.class);
                                    startActivity(intent1);
                                    return;
                                }
                                if (response.getData().getDriverInfo().getDriverState() == 2 && !CommonUtils.isNotEmpty(response.getData().getDriverInfo().getSubMchid())) {
                                    Intent intent1 = new Intent(HomeActivity.this, ShangHuJinJianActivity.class);
                                    startActivity(intent1);
                                    return;
                                }

                            }
                        } else {
                            MyApp.getApplications().outLogin();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
    }

    /**
     * 更新接单按钮状态
     */
    public final void updateStateButton() {

        switch (workState) {
            case 2:
                btnDriverState.setBackgroundResource(R.drawable.btn_driver_working);
                btnDriverState.setText("接单中...");
                tv_sc.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnDriverState.setBackgroundResource(R.drawable.btn_driver_working);
                btnDriverState.setText("接单中...");
                tv_sc.setVisibility(View.VISIBLE);
                break;
            case 4:
                btnDriverState.setBackgroundResource(R.drawable.btn_driver_stop);
                btnDriverState.setText("开始接单");
                tv_sc.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 初始化地图
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mapController = new MapHelper();
        mapController.init(aMap);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15)); // 放大地图
    }

    /**
     * Runs on the main thread from requestHeatMap's callback. It builds a new heat map provider
     * from listData and adds it to aMap as a tile overlay.
     */
    public final void drawHeatmap(List<LatLng> listData) {
        // The overlay of the last answer is replaced, so each view shows its points once.
        heatmapBuilder.data(listData);
        HeatmapTileProvider heatmapTileProvider = heatmapBuilder.build();
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.tileProvider(heatmapTileProvider);
        if (heatOverlay != null) {
            heatOverlay.remove();
        }
        heatOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    public MapHotBean mapHotData;

    /**
     * 加载热力图数据
     */
    public final void loadHeatData() {
        try {
            requestHeatMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the heat-map endpoint with OkHttp directly instead of through ApiFactory, so it sets
     * the JSON content type and the token header itself. The host comes from the wyc.host system
     * property, with a default when that property is unset.
     */
    public void requestHeatMap() throws Exception {
        Calendar cal = Calendar.getInstance(); // 1. 获取 默认时区 的 Calendar 对象
        cal.add(Calendar.DATE, -30);
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()); // 2. 获取当前日期的 30天前 的日期时间

        Request.Builder builder = new Request.Builder();
        builder.url(System.getProperty("wyc.host", "https://ride-service.example") + "/api/app/wycOrder/queryOrderHeatMap");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("token", MyApp.getInstances().getAccessToken());
        Request request = builder.build();
        // OkHttp runs this callback on a background thread, so the points are read there and
        // heatPoints and the map are touched on the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    responseSource = responseBody.source();
                    // request(Long.MAX_VALUE) loads the whole body into the source's buffer. clone
                    // then reads the text as UTF-8 without using up that buffer.
                    responseSource.request(Long.MAX_VALUE);
                    responseBuffer = responseSource.buffer();
                    Charset UTF8 = Charset.forName("UTF-8");
                    heatMapJson = responseBuffer.clone().readString(UTF8);
                    mapHotData = JsonUtils.parseObject(heatMapJson, MapHotBean.class);
                    // Each non-null point's lat and lng strings are parsed into a LatLng. A value
                    // that is not a number throws, and the catch below closes the body before the
                    // error leaves onResponse. In that case nothing is drawn.
                    if (mapHotData.getData() != null) {
                        final List<LatLng> points = new ArrayList<>();
                        for (int i = 0; i < mapHotData.getData().size(); i++) {
                            if (mapHotData.getData().get(i) != null) {
                                if (mapHotData.getData().get(i) != null) {
                                    points.add(new LatLng(Double.parseDouble(mapHotData.getData().get(i).getLat()), Double.parseDouble(mapHotData.getData().get(i).getLng())));
                                }
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // heatPoints is cleared and refilled in place, so drawHeatmap gets
                                // the same list object every time.
                                heatPoints.clear();
                                heatPoints.addAll(points);
                                drawHeatmap(heatPoints);
                            }
                        });
                    }

                } catch (Throwable throwable) {
                    // On any failure the body is closed first, and an error from closing it is
                    // attached as suppressed, so the original error is the one rethrown. A
                    // non-successful HTTP code reaches this path through the IOException thrown
                    // above.
                    if (responseBody != null) {
                        try {
                            responseBody.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                    }
                    throw throwable;
                }
                // On success the body is closed here instead, once parsing has finished.
                if (responseBody != null) {
                    responseBody.close();
                }
            }
        });
    }


    /**
     * 返回键逻辑
     */
    public final void handleBackPress() {
        // Two presses within 2000 ms finish the activity. A press at 5000 after one at 4000
        // differs by 1000 and exits. A press at 7000 differs by 3000, so it shows the hint again
        // and becomes the new reference time.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出app");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for back, so the activity's default back handling does not
        // start and the screen can be left only through handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查升级等信息
     */
    public void checkCode() {
        try {
            if (apkUpdater == null) {
                apkUpdater = new ApkUpdater();
            }
            showLoading(this);
            ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getVersionMessage("1"))
                    .subscribe(new ApiCallback<VersonMessageBean>() {
                        @Override
                        public void onSuccess(VersonMessageBean versionBean) {
                            ThemeActivity.dismissLoading();
                            if (versionBean.getCode() == 200) {
                                remoteVersionCode = versionBean.getVersionCode();
                                updateUrl = versionBean.getUrl();
                                updateType = versionBean.getUpdateType();
                                updateContent = versionBean.getUpdateContent();
                                if (ApkUpdater.getVersionCode(HomeActivity.this) < remoteVersionCode) {
                                    //请求储存读写权限
                                    permissionHelper.requestStoragePermissions();
                                    if (updateType == 2) {
                                        apkUpdater.showPopup(HomeActivity.this, updateContent, updateType, updateUrl, remoteVersionCode);
                                    } else {
                                        apkUpdater.showPopup(HomeActivity.this, updateContent, updateType, updateUrl, remoteVersionCode);
                                        loadAllData();
                                    }
                                } else {
                                    loadAllData();
                                }

                            } else {
                                loadAllData();
                            }
                        }

                        @Override
                        public void onError(String e) {
                            ThemeActivity.dismissLoading();
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * Shows one loading indicator and starts four requests without waiting for any of them. Each
     * of their success callbacks calls dismissLoading, so the first one to finish hides it.
     */
    public final void loadAllData() {
        showLoading(this);
        loadDriverInfo();
        getOrderByDriverId();
        listApp();
        loadYanQian();
    }

    /**
     * The popup is shown only for code 200 with data present. An error is hidden behind a toast of
     * its message.
     */
    public final void loadYanQian() {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getYanQian())
                .subscribe(new ApiCallback<YanQianBean>() {
                    @Override
                    public void onSuccess(YanQianBean response) {
                        dismissLoading();
                        if (response.getCode() == 200) {
                            if (response.getData() != null) {
                                popUtils.showYanQianPopup(HomeActivity.this, response);
                            }
                        }
                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
    }

    /**
     * 获取司机订单列表
     */
    public void getOrderByDriverId() {
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getOrderByDriverId())
                .subscribe(new ApiCallback<BaseResponse<List<OrderDetail.DataBean.RecordsBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<OrderDetail.DataBean.RecordsBean>> response) {
                        dismissLoading();
                        if (response.getCode() == 200) {
                            srlOrderList.finishRefresh();
                            orderList = response.getData();
                            // Sent right after orderList is replaced, so the handler's check sees
                            // the new list.
                            handler.sendEmptyMessage(1001);
                            if (orderList != null && orderList.size() > 0) {
                                emptyViewHelper.showSuccess();
                            } else {
                                emptyViewHelper.showCallback(NoOrderStatePage.class);
                            }
                            srlOrderList.finishRefresh();
                            orderListAdapter.setNewData(orderList);
                            orderListAdapter.notifyDataSetChanged();
                        } else {
                            srlOrderList.finishRefresh();
                            emptyViewHelper.showCallback(EmptyStatePage.class);
                        }

                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        srlOrderList.finishRefresh();
                        emptyViewHelper.showCallback(EmptyStatePage.class);
                    }
                });
    }

    //是否有接单中的行程
    public final boolean hasActiveOrder() {
        if (orderList != null) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getOrderStatus() > 1 && orderList.get(i).getOrderStatus() <= 5) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Sends the requested state to the server. On success it plays order voice "9" and reloads
     * driver info, so workState and the button follow the server's answer rather than the value
     * sent.
     */
    public void updateState(String state) {
        ApiFactory.bindLifecycle(HomeActivity.this, ApiFactory.defaultService().updateDriverState(state)).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                OrderVoicePlayer.playOrderVoice("9");
                loadDriverInfo();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && requestCode == 1001) {
            ToastUtils.show("需要打开允许来自此来源，请去设置中开启此权限");
            checkCode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WindowBean windowBean) {
        updateFloatView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayBean payBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UplodLogBean logBean) {
        EventLogger.put("erroLogPath", logBean.getFile().getAbsolutePath());

    }


    /**
     * These are created together in showFloatView. floatView stays null until overlay permission
     * is granted, and updateFloatView and rotateAnim check for null before using them.
     */
    public MyFloatView floatView;
    public ImageView floatIcon;
    public TextView floatStateText;
    public WindowManager windowManager;
    public WindowManager.LayoutParams floatLayoutParams;

    /**
     * 更新悬浮框
     */
    public final void updateFloatView() {
        showFloatView();

        if (floatView != null) {
            if (workState == 2) {
                floatStateText.setText("听单中");
            } else if (workState == 3) {
                floatStateText.setText("接单中");
            } else {
                floatStateText.setText("休息中");

            }

            if (!MyApp.getApplications().isForeground()) {
                floatView.setVisibility(View.VISIBLE);
            } else {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 悬浮框
     */
    @SuppressLint("WrongConstant")
    public final void showFloatView() {
        // The floatView check means the window is added at most once per activity. Nothing is
        // added while the activity is finishing or while overlay permission is missing.
        if (getActivity().isFinishing() || floatView != null) {
            return;
        }
        if (Settings.canDrawOverlays(this)) {
            floatView = new MyFloatView(getApplicationContext());
            floatView.setVisibility(View.GONE);
            floatIcon = floatView.findViewById(R.id.iv_icon);
            floatStateText = floatView.findViewById(R.id.tv_state);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // The params object returned by the application is modified directly here, not copied.
            floatLayoutParams = MyApp.getApplications().getMywmParams();
            // 8.0及以上用这种方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                // Below Android 8.0 a floating window uses the older system alert window type.
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            floatLayoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
            // 设置Window flag
            floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
            // 以屏幕左上角为原点，设置x、y初始值
            floatLayoutParams.x = (int) getResources().getDimension(R.dimen.main_margin_5);
            floatLayoutParams.y = (int) getResources().getDimension(R.dimen.main_margin_25);
            // 设置悬浮窗口长宽数据
            floatLayoutParams.width = (int) getResources().getDimension(R.dimen.main_margin_50);
            // getDimension returns pixels as a float, and the int cast drops the fraction. x and y
            // are offsets from the top-left corner because of the gravity set above.
            floatLayoutParams.height = (int) getResources().getDimension(R.dimen.main_margin_50);
            // 显示myFloatView图像
            windowManager.addView(floatView, floatLayoutParams);
        }
    }

    /**
     * One full turn around the view's own centre (0.5, 0.5 relative to itself). rotateAnim reuses
     * this one instance.
     */
    public Animation rotateAnimation = new RotateAnimation(0, 360,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    /**
     * 旋转动画
     */
    public void rotateAnim() {
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        if (floatIcon != null)
            floatIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10008) {
            permissionHelper.requestLocationPermission();
        } else if (requestCode == 10009) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限开启成功", Toast.LENGTH_LONG).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionHelper.requestBackgroundLocation();
                }
            }
        } else if (requestCode == 10010) {

            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限开启成功", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Filled by getAllDataFileName with paths ending in txt; uploadLogFiles uses only the first
     * one.
     */
    public ArrayList<String> logFileNames = new ArrayList<>();
    public File logDir;
    public String logPath = "";

    public static boolean isPathExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 上传日志文件
     */
    public final void uploadLogFiles() {
        try {
            getAllDataFileName();
            if (logFileNames.size() <= 0) {
                return;
            }
            ApiFactory.bindLifecycle((ThemeActivity) ActivityUtils.getTopActivity(), ApiFactory.defaultService().uploadFile(ApiFactory.createFilePart(logFileNames.get(0))))
                    .subscribe(new ApiCallback<UploadFileBean>() {
                        @Override
                        public void onSuccess(UploadFileBean responseBody) {
                            FileUtils.deleteFile(logFileNames.get(0));
                        }

                        @Override
                        public void onError(String e) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 获得所有已经存储的文件名字
     */
    public void getAllDataFileName() {
        // After Android 10 (SDK above Q) the log folder is in the app's external files dir;
        // otherwise it is on shared external storage. Both paths end in Live/log/. The list is
        // cleared before each scan, and only regular files whose path ends in txt are kept, such
        // as a.txt but not a.log. If the folder does not exist, listFiles gives null and the loop
        // throws, which uploadLogFiles catches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            logPath = (MyApp.getAppContext().getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "Live" + File.separator + "log" + File.separator);
        } else {
            logPath = (Environment.getExternalStorageDirectory()
                    + File.separator + "Live" + File.separator + "log" + File.separator);
        }
        logFileNames.clear();
        logDir = new File(logPath);
        File[] tempList = logDir.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isFile()) {
                String path = tempList[i].getAbsolutePath();
                if (path.endsWith("txt")) {
                    logFileNames.add(path);
                }
            }
        }
    }
}
