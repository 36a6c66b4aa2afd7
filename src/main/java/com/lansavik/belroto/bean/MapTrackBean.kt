package com.lansavik.belroto.bean

class MapTrackBean {
    var track_self: List<TrackUser> = ArrayList()
    var track_other: List<TrackUser> = ArrayList()
    var arrival_track_self: List<TrackUser> = ArrayList()
    var arrival_track_other: List<TrackUser> = ArrayList()
}
