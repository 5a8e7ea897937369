// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): a tile overlay on the map,
// which can take itself off again.
package com.amap.api.maps.model;

public class TileOverlay {
    private final Runnable remover;

    public TileOverlay(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
