/*
 * Adds up a trip's driven distance from navigation location fixes, keeping the running total and
 * the accepted points in MyApp. recordLocation seeds an empty point list with the better of two
 * starting candidates, then keeps only precise fixes. A fix close in time and distance to the last
 * point adds its straight-line distance at once. A fix that is farther away is, when online, sent
 * to a driving-route search, and the route's length is added only if it is reachable at no more
 * than 33 m/s. The querySucess flag is false while such a search is pending.
 */
package app.driver.face;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.bean.OrderDetail;

/**
 * 里程计算器
 */
public class MileageTracker {
    //两点之间的时间间隔，单位秒
    public long timeGapSeconds = 0;
    //两点之间的距离，单位米
    public double segmentDistance = 0;
    //路线规划工具
    public RouteSearch routeSearch;
    //驾车路线规划起终点信息
    public RouteSearch.FromAndTo fromAndTo;
    //驾车模式查询条件设置类
    public RouteSearch.DriveRouteQuery driveQuery;
    //起点经纬度
    public LatLonPoint startPoint = new LatLonPoint(0.0,0.0);
    //终点经纬度
    public LatLonPoint endPoint = new LatLonPoint(0.0,0.0);
    private AMapNaviLocation aMapNaviLocation = new AMapNaviLocation();

    /**
     * Only fixes with accuracy within 20 m and location type 0 count, and then only when the
     * network is not weak or the signal flag is good; any other fix is dropped without changing
     * state.
     */
    public void recordLocation(AMapNaviLocation aMapLocation, Context context, OrderDetail.DataBean.RecordsBean mOrderDetail, boolean isOFFLINE_MODE){
        // The first fix of a trip is always stored, whatever its accuracy.
        if(MyApp.getApplications().getListPoint().size() == 0) {
            //链表为空时存入第一个点
            addInitialPoint(mOrderDetail,aMapLocation);
        } else if(aMapLocation.getAccuracy() <=20
                && aMapLocation.getLocationType()==0
                && (!MyApp.getApplications().isWeak()
                ||MyApp.getApplications().isDzXh())){//精度在20米内、定位类型为0，且非弱网或信号良好时才参与计算
            // A last point with time 0 (the fallback seed, for instance) gives a gap of 0, which
            // later makes the speed cap in the route callback reject any nonzero route.
            if(MyApp.getApplications().getListPoint().get(MyApp.getApplications().getListPoint().size()-1).getTime() == 0){
                timeGapSeconds = 0;
            }else {
                // Millisecond difference truncated to whole seconds: 4500 ms gives 4.
                timeGapSeconds = (aMapLocation.getTime()-
                        MyApp.getApplications().getListPoint().get(MyApp.getApplications().
                                getListPoint().size()-1).getTime())/1000;

            }
            segmentDistance = GeoUtils.calculateDistance(
                    MyApp.getApplications().getListPoint().get(MyApp.getApplications().getListPoint().size()-1).getCoord().getLatitude(),
                    MyApp.getApplications().getListPoint().get(MyApp.getApplications().getListPoint().size()-1).getCoord().getLongitude(),
                    aMapLocation.getCoord().getLatitude(),
                    aMapLocation.getCoord().getLongitude());
            // For example, a gap of 4 s and a straight-line distance of 60 m adds 60 m and appends
            // the point; 400 s or 1200 m goes to the route search instead.
            if(timeGapSeconds<300 && segmentDistance<1000){
                //链表内有点，则需要判断新点与链表最后一点的位置关系，如果在范围内且不是飞点的状态则，直接存入到链表
                MyApp.getApplications().setRealMileage(MyApp.getApplications().getRealMileage()+segmentDistance);
                MyApp.getApplications().getListPoint().add(aMapLocation);
            }else if (!isOFFLINE_MODE){
                //访问服务器计算更精准的里程数
                MyApp.getApplications().setQuerySucess(false);
                // startPoint and endPoint are shared fields overwritten for each query.
                startPoint.setLatitude(MyApp.getApplications().getListPoint().get(MyApp.getApplications().getListPoint().size()-1).getCoord().getLatitude());
                startPoint.setLongitude(MyApp.getApplications().getListPoint().get(MyApp.getApplications().getListPoint().size()-1).getCoord().getLongitude());
                endPoint.setLatitude(aMapLocation.getCoord().getLatitude());
                endPoint.setLongitude(aMapLocation.getCoord().getLongitude());
                queryDrivingRoute(context,startPoint,endPoint,aMapLocation);
            }
        }
    }

    /**
     * 添加第一个点到链表：当前保存的定位与本次定位中，取离预计起点更近的一个
     */
    public final void addInitialPoint(OrderDetail.DataBean.RecordsBean mOrderDetail, AMapNaviLocation aMapLocation) {
        // Compares the stored service location and the current fix by their distance to the
        // order's expected start; for example, 80 m against 150 m seeds with the stored location.
        try {
            double aDistance = GeoUtils.calculateDistance(MyApp.getApplications().getaMapLocation().getLatitude(),
                    MyApp.getApplications().getaMapLocation().getLongitude(),Double.parseDouble(mOrderDetail.getExpectStartLat()),
                    Double.parseDouble(mOrderDetail.getExpectStartLng()));
            double bDistance = GeoUtils.calculateDistance(Double.parseDouble(mOrderDetail.getExpectStartLat()),
                    Double.parseDouble(mOrderDetail.getExpectStartLng()),aMapLocation.getCoord().getLatitude(),
                    aMapLocation.getCoord().getLongitude());
            if(aDistance<bDistance){
                // The stored location is copied into a navigation-location object so that the list
                // holds one type.
                AMapNaviLocation mAMapNaviLocation = new AMapNaviLocation();
                mAMapNaviLocation.setCoord(new NaviLatLng(MyApp.getApplications().getaMapLocation().getLatitude(),MyApp.getApplications().getaMapLocation().getLongitude()));
                mAMapNaviLocation.setBearing(MyApp.getApplications().getaMapLocation().getBearing());
                mAMapNaviLocation.setTime(MyApp.getApplications().getaMapLocation().getTime());
                mAMapNaviLocation.setAccuracy(MyApp.getApplications().getaMapLocation().getAccuracy());
                MyApp.getApplications().getListPoint().add(mAMapNaviLocation);
            }else {
                MyApp.getApplications().getListPoint().add(aMapLocation);
            }
        }catch (Exception e){
            // If the expected coordinates cannot be parsed, or no location is stored yet, the
            // current fix is used.
            MyApp.getApplications().getListPoint().add(aMapLocation);
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void queryDrivingRoute(Context context,LatLonPoint startPointLatlng,LatLonPoint endPointLatlng,AMapNaviLocation aMapNaviLocations) {
        // The asynchronous search reports back through onDriveRouteSearched, which updates the
        // mileage and the point list on its own.
        try {
            if(null == routeSearch) {
                // The search object is created once, but its listener is replaced on every call,
                // so only the latest listener gets results.
                routeSearch = new RouteSearch(context);
            }
                //搜索路线回调监听
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                }
                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    if(driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size()>0){
                        // timeGapSeconds is read when the result arrives, not when the query was
                        // made; with a 20 s gap, a route of up to 660 m is accepted.
                        if(driveRouteResult.getPaths().get(0).getDistance()<=33*(MileageTracker.this.timeGapSeconds)){
                            MyApp.getApplications().setRealMileage(MyApp.getApplications().getRealMileage() + driveRouteResult.getPaths().get(0).getDistance());
                        }
                        // The point is appended even when the speed cap rejects its distance, so
                        // the next segment starts from it.
                        MyApp.getApplications().getListPoint().add(aMapNaviLocations);
                    }
                    // Set even when no path came back, which ends the pending state.
                    MyApp.getApplications().setQuerySucess(true);
                }
                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                }
                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                }
            });
            fromAndTo = new RouteSearch.FromAndTo(startPointLatlng,endPointLatlng);
            driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 3, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveQuery);
        }catch (Exception e){
            e.printStackTrace();
            // If the search cannot start, pending is cleared so that the mileage logic does not
            // wait on it.
            MyApp.getApplications().setQuerySucess(true);
        }
    }
}
