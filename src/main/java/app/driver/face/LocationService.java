/*
 * Runs continuous AMap location updates for the driver and publishes each successful fix into
 * application-wide state held by MyApp. startLocation builds the client with high-accuracy,
 * four-second updates, address lookup and a foreground notification; the listener then sets the
 * signal-quality flag, fills and stores the driver start-message bean, and saves the city and the
 * raw location. While fixes arrive with system location switched off, it shows a popup asking the
 * user to turn location on. The notification channel is created lazily, and only once per
 * instance.
 */
package app.driver.face;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.bean.DriverStartMsgBean;

/**
 * Client and option are static, so they are shared by all instances. Each startLocation call
 * destroys the previous client and replaces it.
 */
public class LocationService {
    /*
    *声明AMapLocationClient类对象
    */
    public static AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public static AMapLocationClientOption locationOption = null;

    /**
     * Needed only to build the notification and its channel; the client itself is created with
     * MyApp's context.
     */
    public Context context;

    /**
     * One bean is reused for every fix: it is overwritten in place and the same object is handed
     * to MyApp each time.
     */
    public DriverStartMsgBean driverStartMsg = new DriverStartMsgBean("",0,0);

    /**
     * 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener () {

        // Fixes with a nonzero error code, and null fixes, are ignored, so the stored state keeps
        // the last good values.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if(aMapLocation.getErrorCode() == 0){
                    //定位成功回调信息，设置相关消息
                    if(!LocationUtils.isLocationEnabled(ActivityUtils.getTopActivity())){
                        // Checked on every good fix, so the prompt can show again while location
                        // stays disabled.
                        showGpsDialog();
                    }
                    // The signal flag is true only when trust is high and GPS accuracy is good;
                    // any other combination sets it false.
                    if(aMapLocation.getTrustedLevel() == AMapLocation.TRUSTED_LEVEL_HIGH){
                        if(aMapLocation.getGpsAccuracyStatus() == AMapLocation.GPS_ACCURACY_GOOD){
                            //正常
                            MyApp.getApplications().setDzXh(true);//设置信号强度
                        }else {
                            //低 高 未知
                            MyApp.getApplications().setDzXh(false);//设置信号强度
                        }
                    }else {
                        //定位可信度不高的情况
                        MyApp.getApplications().setDzXh(false);//设置信号强度
                    }
                    // Latitude, longitude and address are written before the bean is stored, so
                    // MyApp always receives all three from the same fix.
                    getDriverStartMsg(LocationService.this).setActualStartLat(aMapLocation.getLatitude());//获取纬度
                    getDriverStartMsg(LocationService.this).setActualStartLng(aMapLocation.getLongitude());//获取经度
                    getDriverStartMsg(LocationService.this).setActualStartPlace(aMapLocation.getAddress());//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位才可以获取地址信息，GPS定位不返回地址信息。
                    MyApp.getApplications().setDriverStartMsgBean(getDriverStartMsg(LocationService.this));
                    MyApp.getApplications().setCity(aMapLocation.getCity());//城市信息
                    // MileageTracker.addInitialPoint reads this stored location back to choose the
                    // first point of a trip.
                    MyApp.getApplications().setaMapLocation(aMapLocation);//保存供里程修改位置
                }
            }
        }
    };
    /**
     * Created on the first showGpsDialog call and reused afterwards.
     */
    public PopupWindow popup;
    public LocationService(Context context){

       this.context = context;
    }

    public AMapLocationClient getLocationClient(){

        return locationClient;
    }

    /**
     * Static, but it reads the given instance's bean, so each service has its own bean.
     */
    public static DriverStartMsgBean getDriverStartMsg(LocationService gpsService) {
        return gpsService.driverStartMsg;
    }


    /**
     * 开启定位
     * 开始连续定位，并设置定位选项
     */
    public void startLocation() {
            /*
            *初始化定位客户端
            * */
        try {
            // A new client is created on every call; the previous one stops locating first.
            if (locationClient != null) {
                // Destroying the old client first stops it from delivering updates alongside the
                // new one.
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(MyApp.getContext());
            if (null != locationClient) {
                //设置定位回调监听
                locationClient.setLocationListener(locationListener);
                //初始化定位参数
                locationOption = new AMapLocationClientOption();
                //设置定位精度
                locationOption.setLocationMode(AMapLocationClientOption.
                        AMapLocationMode.Hight_Accuracy);
                //设置定位间隔,单位毫秒,默认为2000ms
                locationOption.setOnceLocation(false);//设置是否只定位一次，默认为false
                // Four seconds between fixes; setOnceLocation(false) above keeps updates coming.
                locationOption.setInterval(4000);//设置间隔时长
                locationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）

                // Supplies the notification built below so that locating can continue with a
                // foreground notification.
                locationClient.enableBackgroundLocation(2004, buildForegroundNotification());  //开启定位前台通知

                //使用连续定位，并设置定位选项，并设置定位场景，默认定位场景不限定
                locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
                // The option must be set before startLocation for these settings to apply.
                locationClient.setLocationOption(locationOption);//赋值定位参数
                //开始定位（可单次，可连续）
                locationClient.startLocation();
            }
        }catch (Exception e){
            // Any failure is only logged, so no updates arrive and callers are not told.
            e.printStackTrace();
        }
    }

    /**
     * The first call only creates the popup through OrderStatusPopup and does not show it here;
     * later calls show it centered on the top activity's content view if it is not already
     * showing.
     */
    public void showGpsDialog(){
        if(popup == null){
            popup = OrderStatusPopup.createStatusPopup(ActivityUtils.getTopActivity(),"未开启定位信息，去开启？");
        }else {
            if(!popup.isShowing()) {
                popup.showAtLocation(ActivityUtils.getTopActivity().<android.view.View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        }
    }

    public NotificationManager notificationManager = null;
    /**
     * Guards channel creation so that createNotificationChannel runs once per instance.
     */
    public boolean channelCreated = false;

    /**
     * On Android O and later, a notification must name a channel, so one is created here the first
     * time.
     */
    public final Notification buildForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(notificationManager  == null){
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id is the package name followed by "001".
            String CHANNEL_ID = context.getPackageName() + "001";
            if (!channelCreated) {
                CharSequence mName = "Location";// 用户可以看到的通知渠道的名字
                int mImportance = NotificationManager.IMPORTANCE_DEFAULT;//重要等级
                //NotificationManager.IMPORTANCE_NONE 关闭通知
                //NotificationManager.IMPORTANCE_MIN 开启通知，不会弹出，但没有提示音，状态栏中无显示
                //NotificationManager.IMPORTANCE_LOW 开启通知，不会弹出，不发出提示音，状态栏中显示
                //NotificationManager.IMPORTANCE_DEFAULT 开启通知，不会弹出，发出提示音，状态栏中显示
                //NotificationManager.IMPORTANCE_HIGH 开启通知，会弹出，发出提示音，状态栏中显示
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                        mName, mImportance);
                mChannel.enableLights(true);//启用时通道通道指示灯可以显示并亮着
                mChannel.setLightColor(Color.BLUE);//设置通知灯的颜色
                mChannel.setShowBadge(true);//指示该通道上的通知是否可以显示为应用程序图标上的小圆点
                notificationManager.createNotificationChannel(mChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(context,CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder
                .setSmallIcon(R.drawable.logosm) //设置通知图标
                .setContentTitle("定位") //设置通知标题
                .setContentText("正在持续定位中")//设置通知内容
                .setWhen(System.currentTimeMillis());

        // build() exists from Jelly Bean on; older versions must use getNotification().
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }
}
