// Stand-in for the AMap track SDK (its remote track service can't be had here): the id of the
// terminal created; not a success when the service already had a terminal of that name.
package com.amap.api.track.query.model;

public class AddTerminalResponse {
    private final boolean success;
    private final long tid;

    public AddTerminalResponse(boolean success, long tid) {
        this.success = success;
        this.tid = tid;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTid() {
        return tid;
    }
}
