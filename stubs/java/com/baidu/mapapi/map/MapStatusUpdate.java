// Stand-in for the Baidu map SDK's MapStatusUpdate (a renderer, not served by a registry): a new
// centre and/or zoom, or a change of the zoom by an amount.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        float newZoom = (Float.isNaN(zoom) ? status.zoom : zoom) + zoomBy;
        return new MapStatus(target != null ? target : status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
