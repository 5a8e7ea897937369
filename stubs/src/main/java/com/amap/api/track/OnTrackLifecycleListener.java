// Stand-in for the AMap track SDK (its remote track service can't be had here): what
// AMapTrackClient reports on starting and stopping a track and its gathering, as (code, message).
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int errorCode, String message);

    void onStartGatherCallback(int errorCode, String message);

    void onStartTrackCallback(int errorCode, String message);

    void onStopGatherCallback(int errorCode, String message);

    void onStopTrackCallback(int errorCode, String message);
}
