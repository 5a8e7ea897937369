/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees, using
 * the haversine formula.
 */
package app.driver.face;

public class GeoUtils {

    public static double toRadians(double deg) {
        return deg * Math.PI / 180.0;
    }

    //根据经纬度计算距离
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        double EARTH_RADIUS = 6378.137;
        s = s * EARTH_RADIUS;
        // Kilometres times 1,000, rounded to whole metres: points one degree of latitude apart are
        // about 111.319 km apart, giving 111319.
        s = Math.round(s * 1000);
        return s;
    }



}
