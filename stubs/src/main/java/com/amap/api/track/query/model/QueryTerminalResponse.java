// Stand-in for the AMap track SDK (its remote track service can't be had here): the terminal id
// found for a name, 0 when the service has no terminal of that name.
package com.amap.api.track.query.model;

public class QueryTerminalResponse {
    private final long tid;

    public QueryTerminalResponse(long tid) {
        this.tid = tid;
    }

    /**
     * Always true in this stub; the real response is false when the query failed.
     */
    public boolean isSuccess() {
        return true;
    }

    public long getTid() {
        return tid;
    }
}
