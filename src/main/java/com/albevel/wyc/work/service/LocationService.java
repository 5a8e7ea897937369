/*
 * Keeps a location client reporting fixes every 4 seconds in the background under a notification,
 * and publishes each good fix to the application object. onCreate builds the client and its
 * options through initLocation, and each start command re-arms a 20-minute wake-up alarm before it
 * starts locating. onDestroy takes the client down through destroyLocation. The listener reuses
 * one DriverStartMsgBean, overwriting its coordinates and address on every successful fix before
 * handing it on.
 */
package com.albevel.wyc.work.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.bean.DriverStartMsgBean;

public class LocationService extends Service {
    /**
     * Created in initLocation and set to null in destroyLocation; startLocating calls it without a
     * null check, so it relies on onCreate having already run.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption = null;
    public NotificationManager notificationManager = null;
    /**
     * Makes createNotificationChannel run at most once per service instance.
     */
    public boolean channelCreated = false;
    public LocationService() {
        Intent intent = new Intent();

    }
    public DriverStartMsgBean startMsgBean=new DriverStartMsgBean("",0.0,0.0);
    @Override
    public void onCreate() {
        initLocation();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command re-arms the alarm before locating, including the command the alarm
        // itself sends, so the service keeps being restarted every 20 minutes.
        startLocating();
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started mode is supported; a bindService call reaches this and throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Stops background mode, updates and the listener before destroying the client; setting both
     * fields to null turns a second call into a no-op.
     */
    public final void destroyLocation(){
        if (locationClient != null) {
            // 关闭后台定位
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    public final void initLocation(){
        // The application context is used so the client does not keep a reference to the service
        // itself.
        locationClient = new AMapLocationClient(getApplicationContext());
        clientOption = createClientOption();
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
        clientOption.setOnceLocation(false);

        clientOption.setNeedAddress(true);
        clientOption.setLocationCacheEnable(true);
        // Runs locating in background mode with the notification from createNotification, passing
        // 2004 as its notification id.
        locationClient.enableBackgroundLocation(2004, createNotification());
        clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
    }

    public final void startLocating(){

        scheduleRestartAlarm();
        locationClient.startLocation();
    }

    /**
     * Builds a fresh option set: high accuracy with GPS first, a fix every 4000 ms, addresses
     * included, cache and wifi scan on, sensors off.
     */
    public final AMapLocationClientOption createClientOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);

        // 30 * 1000 = 30,000 ms network timeout.
        mOption.setHttpTimeOut(30 * 1000);
        // 设置定位间隔,单位毫秒
        mOption.setInterval(4000);
        mOption.setNeedAddress(true);
        // 设置是否只定位一次
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // A static setter, so the protocol applies to every client in the process and not just
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        mOption.setSensorEnable(false);
        // 设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // 设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        // 设置language
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        return mOption;
    }

    public final android.app.Notification createNotification() {
        Notification.Builder notificationBuilder = null;
        // Android 8.0 and later require a channel for notifications, so the builder takes a
        // channel id only on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 8.0以上
            if (notificationManager == null) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // For example, package "com.albevel.wyc" gives channel id "com.albevel.wyc001".
            String CHANNEL_ID = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Location", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            notificationBuilder = new Notification.Builder(getApplicationContext(),CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(getApplicationContext());
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher).
                setContentTitle("定位").setContentText("").setWhen(System.currentTimeMillis());

        // build() exists from API 16 onward; older versions use getNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return notificationBuilder.build();
        } else {
            return notificationBuilder.getNotification();
        }

    }

    public void scheduleRestartAlarm() {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent=new Intent(this, LocationService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives a matching PendingIntent on each call, so
        // a new schedule replaces the pending alarm instead of stacking a second one.
        PendingIntent pending=PendingIntent.getService(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // 1000*60*20 = 1,200,000 ms, meaning 20 minutes past the current wall-clock time, which
        // matches RTC_WAKEUP.
        long triggerAtTime = System.currentTimeMillis() + 1000*60*20;
        // On 6.0+ the alarm may fire during Doze; on 4.4+ setExact keeps it exact because plain
        // set became inexact there; earlier versions use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,triggerAtTime,pending);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pending);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pending);
        }
    }

    public AMapLocationListener locationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix or a nonzero error code is dropped, so the previously published values
            // stay in place.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // The flag is true only when the trust level and the GPS accuracy status are
                    // both 1; any other pair sets it false.
                    if (aMapLocation.getTrustedLevel() == 1 && aMapLocation.getGpsAccuracyStatus() == 1) {
                        MyApp.getApplications().setDzXh(true);
                    } else {
                        //信号不好
                        MyApp.getApplications().setDzXh(false);
                    }

                    // The same bean instance is mutated on every fix instead of a new one being
                    // created.
                    startMsgBean.setActualStartLat(aMapLocation.getLatitude());
                    startMsgBean.setActualStartLng(aMapLocation.getLongitude());
                    startMsgBean.setActualStartPlace(aMapLocation.getAddress());
                    MyApp.getApplications().setDriverStartMsgBean(startMsgBean);
                    MyApp.getApplications().setCity(aMapLocation.getCity());
                    MyApp.getApplications().setaMapLocation(aMapLocation);


                }
            }

        }
    };


}
