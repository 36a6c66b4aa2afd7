package com.lansavik.belroto.dlna.center

/**
 * The video being cast or watched together: its url, title and play state.
 */
class DlnaMediaModel {
    var url: String? = ""
    var title: String? = ""
    var fromPair: Boolean = false
    var progress: Int = 0
    var playing: Boolean = false
    var finished: Boolean = false
}
