// Stand-in for the AMap navigation SDK (its built-in route screens can't be had here): this stand-in
// never opens a route screen, so there is none to close.
package com.amap.api.navi;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public void exitRouteActivity() {
    }
}
