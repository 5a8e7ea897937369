// Stand-in for the AMap navigation SDK (its route engine can't be had here): the outcome of a route
// calculation; the app reads nothing from it (the planned route is AMapNavi.getNaviPath()).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
