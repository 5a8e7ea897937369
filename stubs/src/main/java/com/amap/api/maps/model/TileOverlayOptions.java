// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): a tile overlay to add to the
// map, with the provider that fills it.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
