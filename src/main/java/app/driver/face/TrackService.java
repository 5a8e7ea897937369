/*
 * Wraps the AMap track SDK client to record this device's location track and to query the distance
 * travelled. Starting is a chain of callbacks: queryTerminal looks up a terminal by a name built
 * from the device ID and the stored phone value, createTerminal adds one when none exists, and
 * either path stores trackTid and calls startTrack. The lifecycle listener then starts gathering
 * once the service reports a start code. queryDistance reads the mileage for a time range and
 * stores it on the application object, and stopTrack ends the track started with the saved
 * trackParam.
 */
package app.driver.face;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.activity.DaoHangActivity;
import com.albevel.wyc.work.bean.DistanceBean;
import com.albevel.wyc.work.bean.YingYanBean;

import org.greenrobot.eventbus.EventBus;

/*
 * 接入高德轨迹服务
 * 注意：使用startTrack之前必须先查询或创建终端，回调成功后再调用startTrack
 * */

public class TrackService {
    /**
     * Created eagerly when the class loads, so the constructor runs at that point and needs the
     * application object to exist.
     */
    public static final TrackService instance = new TrackService();

    /**
     * Device ID followed by the phone value from EventLogger, built once per instance; the same
     * name is used for both the query and the creation.
     */
    private final String terminalName;

    public static TrackService getInstance() {
        return instance;
    }

    /**
     * Shared by every request in this class; its intervals and cache size are fixed in the
     * constructor.
     */
    public final AMapTrackClient trackClient;

    /**
     * Terminal ID from the query or creation callback; it is 0 until one of them succeeds and is
     * used by startTrack and queryDistance.
     */
    public long trackTid;

    /**
     * Set only in startTrack; stopTrack does nothing while it is null.
     */
    private TrackParam trackParam;
    /**
     * One listener is used for both start and stop so that the start callback can chain into
     * gathering.
     */
    private final OnTrackLifecycleListener lifecycleListener;

    private double mileage;

    /**
     * 初始化参数
     * 采集周期(interval)：5s，
     * 打包周期(packInterval)：30s。
     * 缓存大小为 20。
     */
    public TrackService() {
        MyApp.getApplications();
        MyApp app = MyApp.getApplication();
        trackClient = new AMapTrackClient(app);
        lifecycleListener = new OnTrackLifecycleListener() {
            @Override
            public void onBindServiceCallback(int i, String s) {

            }

            @Override
            public void onStartTrackCallback(int errorCode, String s) {
                // Codes 2005, 2006 and 2007 are all treated as a started service and lead to
                // startGather; any other code only logs.
                if (errorCode == 2005 || errorCode == 2006 || errorCode == 2007) {
                    // 成功启动
                    trackClient.startGather(this);
                } else {
                    LogUtils.log("轨迹上报服务服务启动异常");
                }
            }

            @Override
            public void onStopTrackCallback(int i, String s) {

            }

            @Override
            public void onStartGatherCallback(int errorCode, String s) {
                // 2009 and 2010 count as gathering started; any other code posts a YingYanBean on
                // EventBus for subscribers and logs.
                if (errorCode == 2010 || errorCode == 2009) {
                    LogUtils.log("定位采集开启成功");
                } else {
                    EventBus.getDefault().post(new YingYanBean());
                    LogUtils.log("定位采集启动异常");
                }
            }

            @Override
            public void onStopGatherCallback(int i, String s) {

            }

        };
        MyApp.getApplications();
        // A phone value saved after this point does not change the name, because it is read only
        // here.
        terminalName = DeviceIdUtils.getDeviceId(MyApp.getApplication()) + EventLogger.get("phone", "").toString();
        trackClient.setInterval(5, 30);
        trackClient.setCacheSize(20);
    }

    /**
     * 开始采集
     */
    private void startTrack() {
        // The constant 810998 is passed to every request in this class and must stay the same
        // everywhere; trackTid must already be set, so this method is called only from the
        // terminal callbacks.
        trackParam = new TrackParam(810998, trackTid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置后台服务通知栏，要求Android SDK版本在8.0及以上。
            trackParam.setNotification(buildNotification());
        }
        // The result arrives in lifecycleListener.onStartTrackCallback, which starts gathering.
        trackClient.startTrack(trackParam, lifecycleListener);
    }

    /**
     * 结束轨迹
     */
    public void stopTrack() {
        // Does nothing before the first startTrack, because trackParam is still null then.
        if (trackClient != null && trackParam != null) {
            trackClient.stopTrack(trackParam, lifecycleListener);
        }
    }

    /**
     * 通过终端名称查询对应的高德终端ID，不存在时创建终端
     */
    public void queryTerminal() {
        //使用终端名称查询终端
        trackClient.queryTerminal(new QueryTerminalRequest(810998, terminalName), new OnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                // A successful query with a tid of 0 or less means there is no terminal by that
                // name, so one is created; a positive tid is reused. A failed query only logs, and
                // nothing retries it.
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.getTid() <= 0) {
                        createTerminal();
                    } else {
                        trackTid = queryTerminalResponse.getTid();
                        startTrack();
                    }
                } else {
                    // 请求失败
                    LogUtils.log("请求失败");
                }
            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

        });
    }

    /**
     * 使用终端名称创建一个终端，成功后开始采集
     */
    private void createTerminal() {
        trackClient.addTerminal(new AddTerminalRequest(terminalName, 810998), new OnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                if (addTerminalResponse.isSuccess()) {
                    // On success the new terminal ID is stored before startTrack, which needs it.
                    trackTid = addTerminalResponse.getTid();
                    startTrack();
                    LogUtils.log("服務開啟成功");
                } else {
                    // Failure only logs, so tracking does not start from this call.
                    LogUtils.log("请求失败");
                    // 请求失败
                }
            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
            }
        });

    }


    /*
     * 获取指定时间里程
     *
     * */
    public void queryDistance(long beginTIme, int flag_) {
        // The range ends at the moment of the call, so beginTIme must use the same
        // milliseconds-since-epoch clock as System.currentTimeMillis().
        long time = System.currentTimeMillis();
        // Uses trackTid, so the result is only meaningful after a terminal has been found or
        // created.
        DistanceRequest distanceRequest = new DistanceRequest(810998, trackTid, beginTIme, time, -1L);
        trackClient.queryDistance(distanceRequest, new OnTrackListener() {
            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                if (distanceResponse.isSuccess()) {
                    // A failed query records 0 instead of keeping the previous value.
                    mileage = distanceResponse.getDistance();
                } else {
                    mileage = 0.00d;
                }
                LogUtils.log("里程：" + mileage);
                // The mileage is stored on the application object for every flag; only flag 2 also
                // posts a DistanceBean event.
                MyApp.getApplications().setRealYingYanMileage(mileage);
                if (flag_ == 2) {
                    EventBus.getDefault().post(new DistanceBean(mileage));

                }
            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

        });
    }

    /*
     * 创建前台通知，在Android 8.0上后台定位需要
     * */
    private Notification buildNotification() {

        Notification.Builder builder = null;
        // The channel is created with low importance; creating a channel again with an existing ID
        // does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0及以上需要通知渠道
            NotificationManager notificationManager = (NotificationManager)
                    MyApp.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_SERVICE_RUNNING",
                    "app service", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(MyApp.getApplication().getApplicationContext(),
                    "CHANNEL_ID_SERVICE_RUNNING");
        } else {
            builder = new Notification.Builder(MyApp.getApplication().getApplicationContext());
        }
        Intent nfIntent = new Intent(MyApp.getApplication().getApplicationContext(), DaoHangActivity.class);
        // Copies the dataBean extra from the activity in front, so tapping the notification
        // reopens DaoHangActivity with the same data; a top activity must exist when this runs.
        nfIntent.putExtra("dataBean", ActivityUtils.getTopActivity().getIntent().getSerializableExtra("dataBean"));
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);//避免重复创建Activity

        builder.setContentIntent(PendingIntent.getActivity(MyApp.getApplication().getApplicationContext(), 0, nfIntent, 0))//设置PendingIntentactivity
                .setSmallIcon(R.mipmap.ic_launcher)//设置通知小ICON
                .setContentTitle("导航运行中")
                .setContentText("导航运行中");
        return builder.build();
    }
}
