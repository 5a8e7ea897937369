// Stand-in for the AMap track SDK (its remote track service can't be had here): the answer to a
// query the app never makes, so none is ever given.
package com.amap.api.track.query.model;

public class LatestPointResponse {
}
