/*
 * Holds process-wide state on one Application instance that is reached through static getters: the
 * socket, the latest location and the fields of the order in progress. onCreate publishes the
 * instance, registers the LoadSir state pages and counts started activities, posting a WindowBean
 * whenever the app enters or leaves the foreground, while it also feeds ActivityStack. Session
 * data lives in EventLogger's key-value store. isLogin reads the token from there, and outLogin
 * wipes the session, clears the order through jsOrder and restarts at the login screen.
 */
package com.albevel.wyc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.driver.core.ui.state.EmptyStatePage;
import app.driver.core.ui.state.NoDataPage;
import app.driver.core.ui.state.NoOrderStatePage;
import app.driver.face.EventLogger;
import app.system.ActivityStack;

import com.albevel.wyc.work.activity.LoginActivity;
import com.albevel.wyc.work.bean.DriverStartMsgBean;
import com.albevel.wyc.work.bean.WindowBean;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviLocation;
import com.kingja.loadsir.core.LoadSir;

import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: session, socket, location and current-order state shared by all screens.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; until then the static getters return null and getContext and getAppContext
     * throw.
     */
    public static MyApp instance;

    public static MyApp getApplications() {
        return instance;
    }

    public static MyApp getApplication() {
        return instance;
    }

    public static MyApp getInstances() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // 前台Activity数
    public int startedCount;
    /**
     * One params object is shared by every caller of getMywmParams, so a change made by one caller
     * is seen by all.
     */
    public WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
    /**
     * Disconnected and set to null by outLogin.
     */
    public Socket socket;

    public AMapLocation aMapLocation;
    public DriverStartMsgBean driverStartMsgBean;
    /**
     * Starts as an empty string rather than null.
     */
    public String city = "";
    public boolean dzXh;
    public boolean weak;

    // 当前订单
    public List<AMapNaviLocation> listPoint = new ArrayList<>();
    /**
     * realMileage through workState describe the order in progress; jsOrder sets each of them back
     * to zero, false or null.
     */
    public double realMileage;
    public double realYingYanMileage;
    public boolean querySucess;
    public double driverMoney;
    public double actualMoney;
    public double otherMoney;
    public String orderId;
    public String contactId;
    public int remainingMileage;
    public int remainingTime;
    public int workState;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: the static getters and ActivityStack.getInstance read instance.
        instance = this;
        // 新进程还没有打开的页面
        ActivityStack.getActivities().clear();
        // Registers the empty, no-data and no-order state pages with LoadSir before any screen is
        // created.
        LoadSir.beginBuilder().addCallback(new EmptyStatePage()).addCallback(new NoDataPage()).addCallback(new NoOrderStatePage()).commit();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each created activity is appended, so ActivityStack's last entry is the newest.
                ActivityStack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: opening a second screen starts it before the first one stops, so the
                // count goes 1, 2, 1 and never passes through 0; only a real return from the
                // background takes it from 0 to 1 and posts the event.
                startedCount++;
                // 回到前台：悬浮框隐藏
                if (startedCount == 1) EventBus.getDefault().post(new WindowBean());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The same empty WindowBean is posted on both transitions, so isForeground is what
                // tells the two cases apart.
                startedCount--;
                // 进入后台：悬浮框显示司机状态
                if (startedCount == 0) EventBus.getDefault().post(new WindowBean());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the activity by identity; removing an activity that is not in the list
                // changes nothing.
                ActivityStack.pop(activity);
            }
        });
    }

    public boolean isLogin() {
        // A stored empty token counts as logged out, which is what outLogin writes.
        return !getAccessToken().equals("");
    }

    public String getAccessToken() {
        return EventLogger.get("accessToken", "").toString();
    }

    /**
     * Clears the stored session, drops the socket and the order, closes every screen and opens
     * the login screen.
     */
    public void outLogin() {
        // The session keys are emptied first, so isLogin is already false when the screens are
        // finished.
        EventLogger.put("accessToken", "");
        EventLogger.put("driverId", "");
        EventLogger.put("carId", "");
        EventLogger.put("driverStatus", 4);
        if (socket != null) {
            socket.disconnect();
            // Set to null after disconnecting, so getSocket returns null until setSocket is called
            // with a new socket.
            socket = null;
        }
        jsOrder();
        // Iterates a copy because each finished activity is later removed from the live list by
        // onActivityDestroyed.
        for (Activity activity : new ArrayList<>(ActivityStack.getActivities())) {
            activity.finish();
        }
        // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from the application
        // context, not from an activity.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // 出租车司机
    public boolean isTaixDriver() {
        // toString lets a stored Integer 2 match as well as the string "2"; anything else,
        // including the empty default, gives false.
        return EventLogger.get("type", "").toString().equals("2");
    }

    public boolean isForeground() {
        // True while at least one activity is between onStart and onStop.
        return startedCount > 0;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public DriverStartMsgBean getDriverStartMsgBean() {
        return driverStartMsgBean;
    }

    public void setDriverStartMsgBean(DriverStartMsgBean driverStartMsgBean) {
        this.driverStartMsgBean = driverStartMsgBean;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isDzXh() {
        return dzXh;
    }

    public void setDzXh(boolean dzXh) {
        this.dzXh = dzXh;
    }

    public boolean isWeak() {
        return weak;
    }

    public List<AMapNaviLocation> getListPoint() {
        return listPoint;
    }

    public double getRealMileage() {
        return realMileage;
    }

    public void setRealMileage(double realMileage) {
        this.realMileage = realMileage;
    }

    public double getRealYingYanMileage() {
        return realYingYanMileage;
    }

    public void setRealYingYanMileage(double realYingYanMileage) {
        this.realYingYanMileage = realYingYanMileage;
    }

    public void setQuerySucess(boolean querySucess) {
        this.querySucess = querySucess;
    }

    public double getDriverMoney() {
        return driverMoney;
    }

    public void setDriverMoney(double driverMoney) {
        this.driverMoney = driverMoney;
    }

    public double getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public int getRemainingMileage() {
        return remainingMileage;
    }

    public void setRemainingMileage(int remainingMileage) {
        this.remainingMileage = remainingMileage;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    /**
     * 结束订单：清空当前订单的状态
     */
    public void jsOrder() {
        // Only the order fields are reset; the socket, location, city, driverStartMsgBean and the
        // session keys stay as they are.
        listPoint.clear();
        realMileage = 0;
        realYingYanMileage = 0;
        querySucess = false;
        driverMoney = 0;
        actualMoney = 0;
        otherMoney = 0;
        orderId = null;
        contactId = null;
        remainingMileage = 0;
        remainingTime = 0;
        workState = 0;
    }
}
