// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and whose renderer is native: a plain map that keeps what is added to it.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** The plain map draws every coordinate system alike, so convert() hands the point back as given. */
public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL, BD09MC
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        coord = point;
        return this;
    }

    public LatLng convert() {
        return coord;
    }
}
