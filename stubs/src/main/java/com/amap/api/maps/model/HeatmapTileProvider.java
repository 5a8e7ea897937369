// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): a heat map over the given
// positions; it keeps a copy of them as they were when built.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    public final List<LatLng> data;

    HeatmapTileProvider(Collection<LatLng> data) {
        this.data = new ArrayList<>(data);
    }

    public static class Builder {
        private Collection<LatLng> data;

        public Builder data(Collection<LatLng> data) {
            this.data = data;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(data);
        }
    }
}
