// Stand-in for ijkplayer (tv.danmaku.ijk), which no registry here serves and which decodes in native code: a player that keeps its state and reports that it cannot play.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Long> options = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int audioStreamType;
    private boolean playing;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, 0L);
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** No decoder is here: the error listener is told, on the main thread. */
    @Override
    public void prepareAsync() {
        main.post(() -> {
            OnErrorListener l = errorListener;
            if (l != null) {
                l.onError(this, MEDIA_ERROR_UNSUPPORTED, 0);
            }
        });
    }

    @Override
    public void start() {
        playing = false;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void reset() {
        playing = false;
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        surface = null;
        preparedListener = null;
        infoListener = null;
        errorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
