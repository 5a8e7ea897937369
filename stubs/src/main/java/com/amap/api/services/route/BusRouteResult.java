// Stand-in for the AMap search SDK (its remote route planning can't be had here): a bus route
// answer. The app plans driving routes only, so none is ever made.
package com.amap.api.services.route;

public class BusRouteResult {
}
