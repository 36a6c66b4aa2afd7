/*
 * Wraps an Android MediaPlayer behind the VideoPlayer contract and forwards its events to a single
 * PlayerListener. prepare loads a path asynchronously, and onPrepared then marks the player
 * prepared, restores any saved position and starts playback, so most other calls do nothing or
 * return 0 until that callback has run. The prepared, preparing and playing flags carry state
 * between calls, and stop, reset and release all clear prepared. A playback error saves the
 * position and retries the same path, giving up with listener.onError once the retry budget is
 * spent.
 */
package com.zhihu.matisse.mediaplayer;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

public class AndroidVideoPlayer extends VideoPlayer implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener {

    public MediaPlayer mediaPlayer;
    public String dataSource;
    public PlayerListener listener;
    /**
     * Set only in onPrepared and cleared by stop and reset. Most getters and controls below check
     * it first.
     */
    public boolean prepared = false;
    public boolean playing = false;
    public Surface surface;
    /**
     * Counts retries since the last successful prepare. onPrepared sets it back to 0.
     */
    public int retryCount = 0;
    /**
     * Position in milliseconds saved by onError and applied once the retried prepare completes. A
     * value of 0 means there is nothing to restore.
     */
    public int pendingSeek = 0;
    public boolean preparing = false;

    public AndroidVideoPlayer() {

    }


    @Override
    public int getCurrentPosition() {
        if (prepared && mediaPlayer != null) return mediaPlayer.getCurrentPosition();
        else return 0;

    }

    @Override
    public int getDuration() {
        if (prepared && mediaPlayer != null) return mediaPlayer.getDuration();
        else return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null && prepared) return mediaPlayer.getVideoWidth();
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null && prepared) return mediaPlayer.getVideoHeight();
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer != null) {
            playing = false;
            mediaPlayer.pause();
            if (listener != null) listener.onPause();
        }
    }

    @Override
    public void suspend() {
        if (prepared && mediaPlayer != null) {
            playing = false;
            mediaPlayer.pause();
        }
    }

    @Override
    public void prepare(String path) {
        // A call made while an async prepare is still pending is dropped, so the path already
        // loading wins.
        if (path == null || preparing) {
            return;
        }
        // Asking again for the path that is already loaded only resumes playback.
        if (dataSource != null && path.equals(dataSource) && prepared) {
            start();
            return;
        }
        dataSource = path;
        // A prepared player is stopped and released before another path loads.
        if (prepared) {
            stop();
            release();
        }
        if (mediaPlayer == null) createMediaPlayer();
        preparing = true;
        // The surface is attached here because setSurface passes it on only once the player is
        // prepared.
        mediaPlayer.setSurface(surface);
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            preparing = false;
            release();
            if (listener != null) listener.onError();
        }
    }

    @Override
    public void release() {
        // reset clears the flags and returns the player to its idle state before the native
        // resources are freed.
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void reset() {
        prepared = false;
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void seekTo(long position) {
        if (prepared && mediaPlayer != null) {
            if (position < 0) position = 0;
            // The position is clamped to 0..duration. For example, 90000 on a 60000 ms clip seeks
            // to 60000.
            if (position > mediaPlayer.getDuration()) position = mediaPlayer.getDuration();
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void seekToWithMode(long microseconds, int mode) {
        if (prepared && mediaPlayer != null) {
            if (microseconds < 0) microseconds = 0;
            if (microseconds > mediaPlayer.getDuration())
                microseconds = mediaPlayer.getDuration();
            // The seek that takes a mode exists from API 26; older versions fall back to the
            // default seek.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo((int)microseconds,mode);
            } else {
                mediaPlayer.seekTo((int)microseconds);
            }
        }
    }

    @Override
    public PlayerListener getListener() {
        return listener;
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mProable) {
        playing = false;
        if (listener != null) listener.onCompletion();
        // Rewinds after the listener has been told, so playing again begins from 0.
        seekTo(0L);
    }


    @Override
    public boolean onError(MediaPlayer mProable, int what, int extra) {
        if (prepared) {
            // Only a prepared player reports a usable position; otherwise the earlier pendingSeek
            // is kept.
            pendingSeek = getCurrentPosition();
        }
        retry();
        // Returning false lets MediaPlayer also call the completion listener, as its documented
        // error contract defines.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mProable, int what, int extra) {
        if (listener != null) return listener.onInfo(mProable, what, extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        retryCount = 0;
        preparing = false;
        prepared = true;
        if (pendingSeek > 0) {
            // The saved position is applied before start, so playback resumes where the error
            // occurred.
            seekTo(pendingSeek);
            pendingSeek = 0;
        }
        start();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) listener.onVideoSizeChanged(mp, width, height);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        // Before prepare, the surface is only stored; prepare attaches it.
        if (mediaPlayer != null && prepared) mediaPlayer.setSurface(surface);
    }

    @Override
    public void start() {
        if (prepared && mediaPlayer != null) {
            playing = true;
            mediaPlayer.start();
            if (listener != null) listener.onStart();
        }
    }

    @Override
    public void stop() {
        if (prepared && mediaPlayer != null) {
            playing = false;
            // Clearing prepared makes a later prepare of the same path load it again instead of
            // just calling start.
            prepared = false;
            mediaPlayer.stop();
        }
    }

    @Override
    public void togglePlayback() {
        if (isPlaying()) pause();
        else start();
    }

    public final void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    public final void retry() {
        // preparing is cleared first; otherwise prepare would ignore the retry.
        preparing = false;
        // retryCount is 0 to 3 on the passes that retry, so up to four retries happen before the
        // player is released and onError is reported.
        if (retryCount <= 3) {
            retryCount++;
            // reset drops prepared, so prepare skips its stop-and-release step and reuses the same
            // MediaPlayer.
            reset();
            prepare(dataSource);
        } else {
            release();
            if (listener != null) listener.onError();
        }
    }

}
