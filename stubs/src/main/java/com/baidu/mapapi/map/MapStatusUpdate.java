/* Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate), which no registry serves. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    /** The new centre, or null to keep the current one. */
    public final LatLng target;
    /** The new zoom level, or NaN to keep the current one. */
    public final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
