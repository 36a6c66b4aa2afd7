// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the animation, loops and listeners it is given and plays through the frames on a timer,
 * reporting steps and the end as the player does; it draws only its plain image.
 */
public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private ISVGALoadedListener loadedListener;
    private SVGAClickAreaListener clickAreaListener;
    private int loops;
    private boolean autoPlay = true;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private int currentFrame;
    private int playId;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the layout's app:loopCount, as the player reads it (0: endless)
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.lansavik.belroto.R.styleable.SVGAImageView);
        loops = a.getInt(com.lansavik.belroto.R.styleable.SVGAImageView_loopCount, 0);
        a.recycle();
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setAnimLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getSVGACallback() {
        return callback;
    }

    public void setSVGACallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setISVGALoadedListener(ISVGALoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnAnimKeyClickListener(SVGAClickAreaListener listener) {
        clickAreaListener = listener;
    }

    /** A finger down on the view is on its animation's click area (drawn plainly, the whole view is one): the listener hears the animation's source as the key, and the view handles the touch as before. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickAreaListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            clickAreaListener.onClick(videoItem == null ? "" : videoItem.getSource());
        }
        return super.onTouchEvent(event);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        currentFrame = 0;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** An animation's drawable shows its placeholder picture. */
    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).findPicture(getContext());
        }
        super.setImageDrawable(drawable);
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Loads the named asset; the listener hears of it and, with auto-play, it starts. */
    public void loadAsset(String name) {
        loadAsset(name, null);
    }

    /** As loadAsset(name), then tells the callback whether it loaded. */
    public void loadAsset(String name, final Function1<Boolean, Unit> loaded) {
        new SVGAParser(getContext()).decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                setVideoItem(entity);
                if (loadedListener != null) {
                    loadedListener.onLoaded(entity);
                }
                if (autoPlay) {
                    startAnimation();
                }
                if (loaded != null) {
                    loaded.invoke(true);
                }
            }

            @Override
            public void onError() {
                if (loaded != null) {
                    loaded.invoke(false);
                }
            }
        });
    }

    public void startAnimation() {
        startAnimation(null, false);
    }

    public void startAnimation(SVGARange range) {
        startAnimation(range, false);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimation(false);
        if (getDrawable() instanceof SVGADrawable) {
            videoItem = ((SVGADrawable) getDrawable()).getVideoItem();
        }
        if (videoItem == null) {
            return;
        }
        int start = range == null ? 0 : Math.max(0, range.getLocation());
        int length = range == null ? videoItem.getFrames() : Math.max(1, range.getLength());
        animating = true;
        play(++playId, start, start + length, 1);
    }

    private void play(final int id, final int start, final int end, final int loop) {
        final int fps = Math.max(1, videoItem.getFPS());
        for (int f = start; f < end; f++) {
            final int frame = f;
            main.postDelayed(() -> {
                if (id != playId) {
                    return;
                }
                currentFrame = frame;
                if (getDrawable() instanceof SVGADrawable) {
                    ((SVGADrawable) getDrawable()).setCurrentFrame(frame);
                }
                if (callback != null) {
                    callback.onStep(frame, (frame - start + 1) / (double) (end - start));
                }
            }, (long) (f - start) * 1000 / fps);
        }
        main.postDelayed(() -> {
            if (id != playId) {
                return;
            }
            if (loops <= 0 || loop < loops) {
                if (callback != null) {
                    callback.onRepeat();
                }
                if (loops > 0) {
                    play(id, start, end, loop + 1);
                }
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }, (long) (end - start) * 1000 / fps);
    }

    public void pauseAnimation() {
        if (animating) {
            playId++;
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        playId++;
        animating = false;
        if (clear) {
            currentFrame = 0;
        }
    }

    /** Stops and lets go of the animation. */
    public void clear() {
        stopAnimation(true);
        videoItem = null;
        setImageDrawable(null);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation(false);
        currentFrame = frame;
        if (andPlay && videoItem != null) {
            animating = true;
            play(++playId, frame, Math.max(frame + 1, videoItem.getFrames()), 1);
        }
    }
}
