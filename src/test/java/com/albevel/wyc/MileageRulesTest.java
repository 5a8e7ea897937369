package com.albevel.wyc;

import static org.junit.Assert.assertEquals;

import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.work.bean.OrderDetail;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.driver.face.DistanceFormatter;
import app.driver.face.MileageTracker;

/** The rules the trip's mileage and its display rest on: MileageTracker's filters and DistanceFormatter. */
@RunWith(RobolectricTestRunner.class)
public class MileageRulesTest {
    private final MileageTracker tracker = new MileageTracker();
    private final OrderDetail.DataBean.RecordsBean order = new OrderDetail.DataBean.RecordsBean();

    /** A fix the given metres south of the start, at the given second, with its accuracy and location type. */
    private void fix(double south, long second, float accuracy, int type) {
        AMapNaviLocation l = new AMapNaviLocation();
        // 111195 m is one degree of latitude (Earth's mean radius times π/180), so 100 m south is
        // about 0.0009°.
        l.setCoord(new NaviLatLng(30.6 - south / 111195, 114.3));
        // Times are whole seconds after a fixed start, given in milliseconds.
        l.setTime(1_700_000_000_000L + second * 1000);
        l.setAccuracy(accuracy);
        l.setLocationType(type);
        // false keeps the tracker online; the offline case passes true.
        tracker.recordLocation(l, RuntimeEnvironment.getApplication(), order, false);
        // Lets the route service's answer reach the tracker before anything is asserted.
        AppTest.settle();
    }

    private static double mileage() {
        return MyApp.getApplications().getRealMileage();
    }

    private static int points() {
        return MyApp.getApplications().getListPoint().size();
    }

    @Test
    public void onlyAccurateGpsFixesAddTheirDistance() {
        fix(0, 0, 5, 0);
        // Accuracy 25 and location type 1 are both refused; 20 with type 0 is accepted, so the
        // accuracy limit lies between 20 and 25 m.
        fix(100, 4, 25, 0);
        fix(100, 4, 5, 1);
        assertEquals(1, points());
        assertEquals(0, mileage(), 0);
        fix(100, 4, 20, 0);
        assertEquals(2, points());
        assertEquals(100, mileage(), 3);
    }

    @Test
    public void aJumpAsksTheRouteServiceAndCountsOnlyUpTo33MetresASecond() {
        fix(0, 0, 5, 0);
        // a minute in a tunnel: 1500 m is within 60 s at 33 m/s
        fix(1500, 60, 5, 0);
        assertEquals(2, points());
        assertEquals(1500, mileage(), 3);
        // 1500 m more in 20 s is too fast: the point is kept, its distance is not
        fix(3000, 80, 5, 0);
        assertEquals(3, points());
        assertEquals(1500, mileage(), 3);
        // a short move after five minutes also goes to the route service
        fix(3100, 380, 5, 0);
        assertEquals(4, points());
        assertEquals(1600, mileage(), 3);
    }

    @Test
    public void offlineAJumpIsDropped() {
        fix(0, 0, 5, 0);
        AMapNaviLocation l = new AMapNaviLocation();
        // About 2224 m in 60 s. Offline even the point is dropped, unlike the too-fast jump
        // online, which keeps its point.
        l.setCoord(new NaviLatLng(30.58, 114.3));
        l.setTime(1_700_000_060_000L);
        tracker.recordLocation(l, RuntimeEnvironment.getApplication(), order, true);
        AppTest.settle();
        assertEquals(1, points());
        assertEquals(0, mileage(), 0);
    }

    @Test
    public void distancesShowInMetresBelowAKilometreAndRoundToOneDecimal() {
        assertEquals("850m", DistanceFormatter.formatDistance("850"));
        // 999.94 rounds to 999.9 and stays in metres; 1000 shows as 1km with no trailing .0.
        assertEquals("999.9m", DistanceFormatter.formatDistance("999.94"));
        assertEquals("1km", DistanceFormatter.formatDistance("1000"));
        assertEquals("1.5km", DistanceFormatter.formatDistance("1530"));
        assertEquals(2.3, DistanceFormatter.roundDistance(2.26), 0);
    }
}
