/*
 * Bridges navigation SDK events to one screen-level callback. The SDK is given naviListener, and
 * each of its overrides reads the shared callback field at the moment the event arrives, then
 * calls the matching NaviCallback method with the same argument. setCallback can swap or clear the
 * receiver at any time, and events are not queued while none is set.
 */
package app.common.lib.util;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/**
 * Holds the listener given to AMapNavi and passes every navigation event on to the screen's
 * callback. Events that arrive before setCallback are dropped.
 */
public class NaviHelper {

    /**
     * Covers only the events the screen handles. Both onCalculateRouteSuccess overloads are
     * forwarded: the int[] form carries route ids only, and the other carries the full result
     * object.
     */
    public interface NaviCallback {
        void onInitNaviSuccess();

        void onCalculateRouteSuccess(AMapCalcRouteResult result);

        void onCalculateRouteSuccess(int[] routeIds);

        void onCalculateRouteFailure(int errorCode);

        void onLocationChange(AMapNaviLocation location);

        void onNaviInfoUpdate(NaviInfo naviInfo);
    }

    /**
     * Read on every event rather than captured, so a callback set after naviListener was handed to
     * the SDK still receives later events. Null means events are discarded.
     */
    public NaviCallback callback;

    /**
     * This object keeps no state of its own; all six forwarding methods share the outer callback
     * field.
     */
    public AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onInitNaviSuccess() {
            if (callback != null) {
                callback.onInitNaviSuccess();
            }
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            if (callback != null) {
                callback.onCalculateRouteSuccess(routeIds);
            }
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            if (callback != null) {
                callback.onCalculateRouteSuccess(result);
            }
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            if (callback != null) {
                callback.onCalculateRouteFailure(errorCode);
            }
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (callback != null) {
                callback.onLocationChange(location);
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            if (callback != null) {
                callback.onNaviInfoUpdate(naviInfo);
            }
        }
    };

    public void setCallback(NaviCallback callback) {
        this.callback = callback;
    }
}
