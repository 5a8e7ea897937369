// Stand-in for the AMap location SDK (its positioning service can't be had here): fixes come from
// Android's own LocationManager (GPS provider, updates on the main looper at the option's interval,
// plus the last known fix at start), each handed to the listeners as an AMapLocation. A test or the
// start feeds positions through the LocationManager (e.g. Robolectric's ShadowLocationManager).
// The background-location notification is shown and removed through the NotificationManager.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private final LocationListener gpsListener = this::deliver;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private int notificationId;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        locationManager.removeUpdates(gpsListener);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            handler.post(() -> deliver(last));
        }
        // A once-location client is done with the last known fix; otherwise it waits for new ones.
        if (last == null || !option.onceLocation) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0,
                    gpsListener, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /**
     * Only posts the notification and starts no foreground service, unlike the AMap SDK, which
     * keeps location running in the background through one.
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }

    private void deliver(Location location) {
        if (option.onceLocation) {
            locationManager.removeUpdates(gpsListener);
        }
        AMapLocation fix = new AMapLocation(location);
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(fix);
        }
    }
}
