package com.lansavik.belroto.dlna.center

/**
 * The cast renderer's control commands (play, pause, stop, seek) that MediaControlBrocastReceiver
 * hands to its listener.
 */
class MediaControlBrocastFactory {

    interface IMediaControlListener {
        fun onPlayCommand()

        fun onPauseCommand()

        fun onStopCommand()

        fun onSeekCommand(progress: Int)
    }
}
