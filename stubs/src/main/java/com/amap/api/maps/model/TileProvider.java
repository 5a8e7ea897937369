// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): what fills a tile overlay.
// Nothing renders tiles here, so it has no members.
package com.amap.api.maps.model;

public interface TileProvider {
}
