/*
 * Keeps one shared driver-side manager that turns Socket.IO "remind_event" pushes into order
 * prompts and also runs a repeating location upload. connectSocket registers the listener,
 * postSocketMessage hands each JSON string to messageHandler, and its callback picks a branch from
 * the "type" field to play voices, post EventBus events or show popups. Parsed data is kept in
 * shared fields (messageMap, taixOrder, healthData) that the popup and its button handlers read
 * later. Both handlers are built with the looper of the thread that first calls getInstance, so
 * that thread needs a Looper, and their work runs there.
 */
package app.driver.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;

import io.socket.client.IO;
import io.socket.client.Socket;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.utils.PopUtils;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.ChangeAddresssBean;
import com.albevel.wyc.work.bean.MapEventBean;
import com.albevel.wyc.work.bean.ReceiveOrderMsgBean;
import com.albevel.wyc.work.bean.SbSocketBean;
import com.albevel.wyc.work.bean.TaixOrderBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DriverOrderManager {
    /**
     * Created on the first getInstance call and reused after that, so the constructor and its
     * polling start run once per process.
     */
    public static DriverOrderManager instance;
    
    public IO.Options socketOptions;
    public Socket socket;
    /**
     * Filled only by a type "88" message and read when its popup is shown and when its accept
     * button is clicked.
     */
    public TaixOrderBean taixOrder;
    public SbSocketBean sbSocketMessage;
    public  BaoBeiBean.DataDTO healthData;
    
    // 轮询相关变量
    public Handler pollHandler = new Handler();
    /**
     * Read again on every run when the runnable reschedules itself, so a new value takes effect
     * from the next tick.
     */
    public long pollIntervalMillis = 5000; // 轮询间隔5秒
    
    /**
     * Each run is rescheduled before any check, so the early return for a logged-out driver and
     * any exception swallowed below still keep the loop going.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // 重复执行
            pollHandler.postDelayed(this, pollIntervalMillis);

            try {
                if (!MyApp.getApplications().isLogin()) {
                    return;
                }
                // Reconnects the socket stored on the application, which connectSocket sets,
                // rather than this class's own socket field.
                if (!MyApp.getApplications().getSocket().connected()) {
                    MyApp.getApplications().getSocket().connect();
                }

                // 获取司机状态并上传位置信息
                if (((int) EventLogger.get("driverStatus", 4) == 2 ||
                        (int) EventLogger.get("driverStatus", 4) == 3) &&
                                !EventLogger.get("carId", "").toString().equals("") &&
                                MyApp.getApplications().getDriverStartMsgBean() != null) {
                    // Longitude is passed first, matching the (startLon, startLat) parameter
                    // order.
                    uploadStartLocation(
                            MyApp.getApplications().getDriverStartMsgBean().getActualStartLng(),
                            MyApp.getApplications().getDriverStartMsgBean().getActualStartLat()
                    );
                }
            } catch (Exception ignored) {
                // 轮询操作中的异常静默处理，避免影响定时任务
            }
        }
    };
    
    public DriverOrderManager() {
        popUtils = new PopUtils();
        requestParams = new HashMap<>();

        // Field initializers, including both handlers, have already run here, so the first poll
        // fires 5000 ms after construction.
        pollHandler.postDelayed(pollRunnable, pollIntervalMillis);
    }
    
    public static DriverOrderManager getInstance() {
        if (instance == null) {
            instance = new DriverOrderManager();
        }
        return instance;
    }
    
    public OrderNavigator orderApi = new OrderNavigator();
    public Map<String, Object> messageMap;
    private OrderStatusPopup tiShiUtils = new OrderStatusPopup();
    
    /**
     * Every message is consumed (returns true). Type "1" starts a delayed order fetch, "3" changes
     * the destination, "4" cancels, "5" notifies the home map, "88" offers a new order and "6"
     * asks for a check. Any other type is ignored.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The whole push is parsed into a map first only to read "type" and "data". Branches
            // that need typed fields parse the same string again into a bean.
            messageMap = JsonUtils.parseMap(msg.obj.toString());
            if (messageMap.get("type").toString().equals("1")) {
                OrderVoicePlayer.playOrderVoice("7");

                ReceiveOrderMsgBean reOrderBean = JsonUtils.parseObject(msg.obj.toString(), ReceiveOrderMsgBean.class);
                grabOrder(reOrderBean.getOderId());
                MapEventBean mapEventBean = new MapEventBean();
                mapEventBean.setType(9);
                EventBus.getDefault().post(mapEventBean);
            }
            else if (messageMap.get("type").toString().equals("3")) {
                // 用户修改目的地
                OrderStatusPopup _tiShiUtils = new OrderStatusPopup();
                ChangeAddresssBean changeAddresssBean = new ChangeAddresssBean();

                // Data is split as lng, lat, address. For "116.4,39.9,Gate A" that gives lng
                // 116.4, lat 39.9 and end address "Gate A". For "1,2,A,B" the address is only "A".
                if (messageMap.get("data").toString().contains(",")) {
                    changeAddresssBean.setLat(messageMap.get("data").toString().split(",")[1]);
                    changeAddresssBean.setLng(messageMap.get("data").toString().split(",")[0]);
                    changeAddresssBean.setEndAddress(messageMap.get("data").toString().split(",")[2]);
                    EventBus.getDefault().post(changeAddresssBean);
                    _tiShiUtils.showAddressPopup(ActivityUtils.getTopActivity(), "用户已修改目的地", messageMap, changeAddresssBean);
                }
            } else if (messageMap.get("type").toString().equals("4")) {
                // 订单已取消，行程结束
                MyApp.getApplications().jsOrder();
                OrderVoicePlayer.playOrderVoice("4");

                OrderStatusPopup _tiShiUtils = new OrderStatusPopup();
                _tiShiUtils.showPopup(ActivityUtils.getTopActivity(), "该订单已取消，行程结束", true);
            } else if (messageMap.get("type").toString().equals("5")) {
                // 当前在首页时通知地图
                OrderVoicePlayer.playOrderVoice("5");
                // The voice plays for every type "5" message, but the map event is posted only
                // when the top activity's class name contains "HomeActivity".
                if (ActivityUtils.getTopActivity().getComponentName().getClassName().contains("HomeActivity")) {
                    MapEventBean mapTyEventBean = new MapEventBean();
                    mapTyEventBean.setType(5);
                    EventBus.getDefault().post(mapTyEventBean);
                }
            } else if (messageMap.get("type").toString().equals("88")) {
                // 新订单弹窗
                if ((orderPopup == null || !orderPopup.isShowing())) {
                    taixOrder = JsonUtils.parseObject(msg.obj.toString(), TaixOrderBean.class);
                    // Only the direct superclass name is checked, so an activity two levels below
                    // ThemeActivity gets no popup.
                    if (ActivityUtils.getTopActivity().getClass().getSuperclass().getName().contains("ThemeActivity")) {
                        showOrderStatusPopup();
                    }
                }
            } else if (messageMap.get("type").toString().equals("6")) {
                if (ActivityUtils.getTopActivity().getClass().getSuperclass().getName().contains("ThemeActivity")) {
                    // 报备系统
                    sbSocketMessage = JsonUtils.parseObject(msg.obj.toString(), SbSocketBean.class);
                    healthData = sbSocketMessage.getData();
                    // At most one dialog is shown per message. The health report (msg3) wins over
                    // the face check (msg1), and the face check wins over the vehicle check
                    // (msg2).
                    if (healthData.getMsg3() == 1) {
                        // 健康信息报备
                        popUtils.showMessageDialog(ActivityUtils.getTopActivity(), "请配合健康信息报备",
                                "为配合疫情防疫工作请真实报备健康信息", healthData);
                        return true;
                    }
                    if (healthData.getMsg1() == 1) {
                        // 人脸核验
                        popUtils.showMessageDialog(ActivityUtils.getTopActivity(), "请配合人脸信息核检",
                                "为保证司机信息与平台注册信息一致，平台随机抽\n检，预计1分钟", healthData);
                        return true;
                    } else if (healthData.getMsg2() == 1) {
                        // 车辆核验
                        popUtils.showMessageDialog(ActivityUtils.getTopActivity(), "请配合车辆外观核验",
                                "为保证车辆信息与平台注册信息一致，平台随机抽\n检，预计1分钟", healthData);
                        return true;
                    }
                }
            } else {
                return true;
            }
            return true;
        }
    });

    /**
     * Socket listeners call this off the handler's thread. Posting a Message moves parsing and UI
     * work onto the thread that owns messageHandler.
     */
    public final void postSocketMessage(String json) {
        LogUtils.log("json" + json);
        Message message = messageHandler.obtainMessage();
        message.obj = json;
        messageHandler.sendMessage(message);
    }
    
    /**
     * Runs on a new thread each time, so Looper.prepare is never called twice on the same thread.
     * If sleep is interrupted, the detail request is skipped.
     */
    public final void grabOrder(String id) {
        // 抢单线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    // 休眠延时1秒
                    Thread.sleep(1000);
                    orderApi.openOrderDetail(id);
                    // 请求的回调在主线程，本线程的消息循环处理完已到的消息即退出
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    public Map<String, Object> requestParams;

    /**
     * Fills the shared requestParams map (cleared first) and sends it only when the top activity
     * directly extends ThemeActivity, tying the request to that activity's lifecycle. Both result
     * callbacks do nothing, and any exception is swallowed.
     */
    public final void uploadStartLocation(double startLon, double startLat) {
        try {
            requestParams.clear();
            requestParams.put("carId", EventLogger.get("carId", "").toString());
            requestParams.put("position", MyApp.getApplications().getDriverStartMsgBean().getActualStartPlace());
            requestParams.put("driverId", EventLogger.get("driverId", "").toString());
            requestParams.put("lng", startLon);
            requestParams.put("lat", startLat);

            if (ActivityUtils.getTopActivity().getClass().getSuperclass().getName().contains("ThemeActivity")) {
                ApiFactory.bindLifecycle(
                        ((ThemeActivity) ActivityUtils.getTopActivity()),
                        ApiFactory.defaultService().reportStartLocation(RequestBodies.buildJsonBody(requestParams))
                ).subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    
    public PopupWindow orderPopup;
    public PopUtils popUtils;
    /**
     * Needs taixOrder to be set first. Any popup already showing is dismissed before a new
     * full-screen, focusable one takes its place.
     */
    public final void showOrderStatusPopup() {
        // 填充布局文件
        View orderStatusView = LayoutInflater.from(MyApp.getApplications().getApplication())
                .inflate(R.layout.order_status_view, null);
        // 创建 PopupWindow 实例
        if (orderPopup != null && orderPopup.isShowing()) {
            orderPopup.dismiss();
        }
        orderPopup = new PopupWindow(orderStatusView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        orderPopup.setOutsideTouchable(true);

        // 设置 PopupWindow 中按钮的点击事件
        TextView tv_df = orderStatusView.findViewById(R.id.tv_df);
        tv_df.setText("距您：" + DistanceFormatter.formatDistance(taixOrder.getDistance()));

        TextView tv_cqAddress = orderStatusView.findViewById(R.id.tv_cqAddress);
        tv_cqAddress.setText(taixOrder.getExpectStartPlace());

        // 乘客尾号信息
        TextView tv_phone = orderStatusView.findViewById(R.id.tv_phone);
        // Shows the last four characters of the phone, so "5550123" (length 7) gives substring(3),
        // which is "0123".
        tv_phone.setText("尾号:" + taixOrder.getPhone().substring(taixOrder.getPhone().length() - 4) +
                "       预计行驶:" + CommonUtils.emptyIfBlank(taixOrder.getDuration()) + "分钟");
        TextView tv_hl = orderStatusView.findViewById(R.id.tv_hl);
        Button btn_jd = orderStatusView.findViewById(R.id.btn_jd);

        // 设置按钮点击事件
        btn_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderApi.dispatchOrder(taixOrder.getOderId(), EventLogger.get("carId",
                        "").toString());

                orderPopup.dismiss();
            }
        });

        tv_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
            }
        });

        orderPopup.setFocusable(true);
        // With clipping disabled the window may extend past the screen bounds, for example over
        // the status bar.
        orderPopup.setClippingEnabled(false);
        // 在当前 Activity 中显示
        Activity activity = ActivityUtils.getTopActivity();
        // Shown centred over the content view of whichever activity is on top when this runs.
        orderPopup.showAtLocation(activity.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }
    
    /**
     * Builds a websocket-only client with a 1 s reconnection delay and a 5 s timeout. A socket is
     * created only when the application holds none, so later calls reuse the first one and leave
     * this instance's socket field untouched.
     */
    public void connectSocket() {
        try {
            socketOptions = new IO.Options();
            socketOptions.transports = new String[]{"websocket"};

            socketOptions.reconnectionDelay = 1000L;
            socketOptions.timeout = 5000L;

            if (MyApp.getApplications().getSocket() == null) {
                // The server address comes from the "wyc.socket" system property when set, and the
                // stored driverId is appended as the "number" query parameter.
                socket = IO.socket(System.getProperty("wyc.socket", "https://ride-server.example") + "?" + "number=" + EventLogger.get("driverId", ""), socketOptions);
                socket.on("connect", objects -> {
                    LogUtils.log("连接成功");
                });
                socket.on("disconnect", objects -> {
                    LogUtils.log("断开连接");
                });

                socket.on("connect_error", objects -> {
                    LogUtils.log("连接失败");
                });

                socket.on("remind_event", objects -> {
                    // Only the first argument of each push is forwarded, as a string.
                    postSocketMessage(objects[0].toString());
                });
                socket.connect();

                // Stored on the application after connect so that the polling runnable reconnects
                // this same socket.
                MyApp.getApplications().setSocket(socket);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
