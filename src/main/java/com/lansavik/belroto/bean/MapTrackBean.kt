package com.lansavik.belroto.bean

class MapTrackBean {
    var track_self: MutableList<TrackUser> = ArrayList()
    var track_other: MutableList<TrackUser> = ArrayList()
    var arrival_track_self: MutableList<TrackUser> = ArrayList()
    var arrival_track_other: MutableList<TrackUser> = ArrayList()
}
