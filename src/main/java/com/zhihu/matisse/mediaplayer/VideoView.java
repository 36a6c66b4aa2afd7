/*
 * Plays one video path in a TextureView, stacking a loading indicator and a BottomControlView
 * above it and driving an AndroidVideoPlayer that reports back through PlayerListener. Preparing
 * needs both a path and a ready surface, so it starts in whichever of setVideoPath and
 * onSurfaceTextureAvailable happens second. Player events toggle the optional play button and
 * thumbnail views, the loading view and the control bar's progress updater. Completion, errors or
 * a destroyed surface hide the whole view. The static playingState is shared by every instance; it
 * is set true on each start and false on completion.
 */
package com.zhihu.matisse.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.zhihu.matisse.R;

import com.lansavik.belroto.util.DimenUtil;

public class VideoView extends FrameLayout implements
        TextureView.SurfaceTextureListener, VideoPlayer.PlayerListener {

    /**
     * Because it is static, observers cannot tell which view started or finished.
     */
    public static MutableLiveData<Boolean> playingState = new MutableLiveData<>();

    public TextureView textureView;
    public VideoPlayer player;
    public BottomControlView controlView;
    public Surface surface;
    public View playButtonView;
    public View thumbView;
    public View loadingView;
    public CompleteListener completeListener;

    public String videoPath;
    /**
     * When false, a newly available surface doesn't start preparing. setVideoPath sets it, and
     * stopPlayback and setUserVisibleHint(false) clear it.
     */
    public boolean autoPlay = false;
    public boolean surfaceReady;
    public int surfaceWidth;
    public int surfaceHeight;

    public VideoView(@NonNull Context context) {
        super(context);
        initPlayer();
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlayer();
    }



    public final void initPlayer() {
        // Children are added in this order, so the control bar draws above the loading view, which
        // draws above the video. The player is created after the controls because setPlayer needs
        // it.
        initTextureView();
        initLoading();
        initControls();
        player = new AndroidVideoPlayer();
        controlView.setPlayer(player);
        player.setListener(this);
    }

    public final void initControls() {
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controlView = new BottomControlView(getContext());
        controlParams.bottomMargin = DimenUtil.dp2px(getContext(), 60.0F);
        int m = DimenUtil.dp2px(getContext(), 10.0F);
        controlView.setPadding(0, m, m, m);
        addView(controlView, controlParams);
    }

    public final void initLoading() {
        loadingView = inflate(getContext(), R.layout.player_loading_view, null);
        addView(loadingView);
    }

    public final void initTextureView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView = new TextureView(getContext());
        addView(textureView, params);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceReady = true;
        // Each texture gets a new Surface, which is released again in onSurfaceTextureDestroyed.
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        // Prepares only if setVideoPath came first and no stopPlayback or
        // setUserVisibleHint(false) came after it.
        if (!player.isPrepared() && videoPath != null && autoPlay) {
            player.prepare(videoPath);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        // The player is released before the surface it draws into.
        if (player != null) player.release();
        // Release the surface
        surface.release();
        surface = null;
        if (playButtonView != null) playButtonView.setVisibility(VISIBLE);
        if (thumbView != null) thumbView.setAlpha(1f);
        controlView.stopProgressUpdate();
        setVisibility(GONE);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The video is fitted into the last surface size reported by the texture callbacks.
        layoutSurface(surfaceWidth, surfaceHeight, width, height);
    }

    public void toggleControls() {
        // Controls toggle only once a video is prepared.
        if (controlView != null && player != null && player.isPrepared()) {
            if (controlView.getVisibility() == VISIBLE)
                controlView.setControlsVisible(false, null);
            else controlView.setControlsVisible(true, null);
        }
    }

    public void pause() {
        player.pause();
    }

    public void setThumbView(View thumbView) {
        this.thumbView = thumbView;
    }

    public void setPlayButton(View playButton) {
        this.playButtonView = playButton;
    }

    public void setVideoPath(String path) {
        if (path == null) return;
        // Marks the view as wanting playback, so a surface that appears later starts preparing.
        autoPlay = true;
        videoPath = path;
        if (playButtonView != null) {
            playButtonView.setVisibility(INVISIBLE);
        }
        // Without a surface yet, onSurfaceTextureAvailable starts preparing later
        if (surfaceReady) {
            player.prepare(videoPath);
        }
    }

    public void setControlsVisible(boolean showControls) {
        if (showControls) {
            if (controlView != null && player != null && player.isPrepared()) {
                controlView.setControlsVisible(true, null);
            }
        } else {
            if (controlView != null) controlView.setControlsVisible(false, null);
        }
    }

    public void setCompleteListener(CompleteListener l) {
        completeListener = l;
    }

    public void stopPlayback() {
        autoPlay = false;
        // stop clears prepared, so a later prepare of the same path loads it anew instead of
        // resuming.
        if (surfaceReady && player != null) {
            player.stop();
        }
    }


    @Override
    public void onStart() {
        // Runs on every player start, including resumes after a seek drag or the play button, so
        // the updater is restarted each time.
        playingState.setValue(true);
        controlView.startProgressUpdate();
        if (playButtonView != null) {
            playButtonView.setVisibility(INVISIBLE);
        }
        if (completeListener != null) {
            completeListener.onStart();
        }
    }

    @Override
    public void onPause() {
        if (playButtonView != null) playButtonView.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared() {
        if (playButtonView != null) {
            playButtonView.setVisibility(INVISIBLE);
        }
        loadingView.setVisibility(GONE);
        // AndroidVideoPlayer calls start, and so onStart, before this callback, so the updater is
        // normally already running and this call returns early.
        controlView.startProgressUpdate();
    }

    @Override
    public void onCompletion() {
        if (thumbView != null) thumbView.setAlpha(1f);
        if (playButtonView != null) playButtonView.setVisibility(VISIBLE);
        playingState.setValue(false);
        setVisibility(GONE);
        controlView.stopProgressUpdate();
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    @Override
    public void onError() {
        if (thumbView != null) thumbView.setAlpha(1f);
        if (playButtonView != null) playButtonView.setVisibility(VISIBLE);
        controlView.stopProgressUpdate();
        setVisibility(GONE);
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Returns true only for the three buffering and rendering events handled below.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //缓冲开始
                loadingView.setVisibility(VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //缓冲结束
                loadingView.setVisibility(GONE);
                break;
            // The first rendered frame hides the thumbnail. Completion, errors, a destroyed
            // surface and setUserVisibleHint(false) make it opaque again.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                //视频开始整备中
                if (thumbView != null) thumbView.setAlpha(0f);
                loadingView.setVisibility(GONE);
                break;
            default:
                return false;
        }
        return true;
    }

    public final void layoutSurface(int width, int height, int videoWidth, int videoHeight) {
        // Fits the video into width × height while keeping its aspect ratio, then centres it
        // vertically. For example, a 1080×1920 surface with a 1920×1080 video gives r1 = 0.5625,
        // h2 = 607 and x = (1920 − 607) / 2 + 1 = 657, so the texture becomes 1080×607 with a 657
        // px top margin.
        double r1 = (double) videoHeight / videoWidth;
        int h2 = (int) (width * r1);
        // When the scaled height doesn't fit, the height is kept and the width shrinks. For
        // example, a 1080×2400 video on a 1080×1920 surface gives 864×1920.
        if (height <= h2) {
            h2 = height;
            width = (int) (height / r1);
        }

        int x = (int) ((height - h2) / 2f) + 1;
        // A margin of 20 px or less leaves the layout untouched, so a video that fills the height
        // keeps the full-size texture.
        if (x > 20) {
            LayoutParams surfaceLayout = new LayoutParams(width, h2);
            surfaceLayout.topMargin = x;
            textureView.setLayoutParams(surfaceLayout);
        }
    }


    public void setUserVisibleHint(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play off releases a prepared player and resets the views as on completion,
        // but without notifying completeListener or playingState.
        if (!autoPlay) {
            if (player != null && player.isPrepared()) {
                player.release();
                setVisibility(GONE);
                controlView.stopProgressUpdate();
                if (playButtonView != null) playButtonView.setVisibility(VISIBLE);
                if (thumbView != null) thumbView.setAlpha(1f);
            }
        }
    }

    /**
     * Callbacks for an outside observer: onStart on each playback start and onComplete when the
     * clip ends.
     */
    public interface CompleteListener {
        void onComplete();

        void onStart();
    }
}
