/*
 * Abstract player contract used by the video view and its control bar, with PlayerListener
 * carrying playback events back to a single registered listener. In the AndroidVideoPlayer
 * implementation, positions and durations are milliseconds and most calls do nothing until the
 * player is prepared.
 */
package com.zhihu.matisse.mediaplayer;

import android.media.MediaPlayer;
import android.view.Surface;

public abstract class VideoPlayer {

    public abstract void prepare(String path);

    public abstract void reset();

    public abstract int getDuration();

    public abstract void suspend();

    public abstract int getCurrentPosition();

    public abstract void seekTo(long msec);

    public abstract void seekToWithMode(long microseconds, int mode);

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void setSurface(Surface surface);

    public abstract boolean isPlaying();

    public abstract boolean isPrepared();

    public abstract void release();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract void togglePlayback();

    public abstract PlayerListener getListener();

    public abstract void setListener(PlayerListener listener);

    /**
     * Events that a player reports. onInfo returns whether the event was handled.
     */
    public interface PlayerListener {
        void onStart();

        void onPause();

        void onPrepared();

        void onCompletion();

        void onError();

        boolean onInfo(MediaPlayer mp, int what, int extra);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }
}
