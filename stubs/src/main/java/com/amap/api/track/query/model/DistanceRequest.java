// Stand-in for the AMap track SDK (its remote track service can't be had here): the distance a
// terminal covered between two times (milliseconds); recoup (-1: none) is kept as given.
package com.amap.api.track.query.model;

public class DistanceRequest {
    private final long sid;
    private final long tid;
    private final long startTime;
    private final long endTime;
    private final long recoup;

    public DistanceRequest(long sid, long tid, long startTime, long endTime, long recoup) {
        this.sid = sid;
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recoup = recoup;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
