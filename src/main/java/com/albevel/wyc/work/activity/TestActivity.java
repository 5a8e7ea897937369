/*
 * Test screen that computes the straight-line distance between two fixed coordinates, requests a
 * driving route between the same points and logs both results. It also shows a slide-to-unlock
 * view preset with a label and right-hand text. initViews sets the points and starts the
 * asynchronous route query, and the route distance arrives later in the listener. initData only
 * configures the slide view.
 */
package com.albevel.wyc.work.activity;

import android.content.Context;
import android.os.Bundle;

import app.driver.face.GeoUtils;
import app.driver.face.LogUtils;

import butterknife.Bind;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.LoadAwaySlideUnlockView;

public class TestActivity extends ThemeActivity {

    /**
     * Both points start at (0, 0) and stay there until initViews assigns fixed coordinates.
     */
    public LatLonPoint startPoint = new LatLonPoint(0, 0);
    public LatLonPoint endPoint = new LatLonPoint(0, 0);

    //路径规划
    public RouteSearch routeSearch;
    public RouteSearch.FromAndTo fromAndTo;// 开始终点对象
    public RouteSearch.DriveRouteQuery driveRouteQuery; //驾车路线规划查询对象
    @Bind(R.id.slide_view)
    public LoadAwaySlideUnlockView slideView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        startPoint = new LatLonPoint(38.0355558333333, 114.488736666666);
        endPoint = new LatLonPoint(38.0377075, 114.524566111111);
        // The raw numbers here repeat startPoint and endPoint. If one pair changes without the
        // other, the two logged distances describe different trips.
        double juliCha = GeoUtils.calculateDistance(38.0355558333333, 114.488736666666, 38.0377075, 114.524566111111);
        LogUtils.log("zzzzz:" + juliCha);
        guiHuaLuXian(this, startPoint, endPoint);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        slideView.reset();
        slideView.setCenter(false);
        slideView.setText("\u5230\u8fbe\u76ee\u7684\u5730");
        slideView.setRightText("\u5176\u4ed6\u8d39\u7528\uffe51000 >");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 规划路线
     */
    public void guiHuaLuXian(Context context, LatLonPoint startLatlng, LatLonPoint endLatLng) {
        try {
            //start 开始路线规划
            if (routeSearch == null) routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // Only the first path's distance is logged; a failed search gives no result.
                    if (result != null && result.getPaths().size() > 0) {
                        LogUtils.log("sssss:" + result.getPaths().get(0).getDistance());
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
            // 构建路线规划的起点终点
            fromAndTo = new RouteSearch.FromAndTo(startLatlng, endLatLng);
            // 第一个参数表示路径规划的起点和终点,第二个参数表示驾车模式,第三个参数表示途经点
            driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 3, null, null, "");
            // This call returns at once and the result arrives later in onDriveRouteSearched.
            // Exceptions from building or starting the query are only printed by the catch below.
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
