/*
 * Shows the bottom playback bar for a VideoPlayer: a play/pause button, a seek bar, elapsed and
 * total time, and a thin progress bar shown while the bar is hidden. While playing, a Runnable
 * posted on this view refreshes progress about once per second and stops itself once the player is
 * no longer playing. Dragging the seek bar sets tracking, which suspends the player and freezes
 * automatic updates and hiding until the touch ends. setPlayer must be called before clicks, drags
 * or progress updates reach the player.
 */
package com.zhihu.matisse.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhihu.matisse.R;

import java.util.Locale;

public class BottomControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ProgressBar bottomProgress;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView totalTimeView;
    public TextView currTimeView;
    public LinearLayout bottomContainer;

    public VideoPlayer player;
    /**
     * True between the start and the end of a seek bar drag.
     */
    public boolean tracking;
    public boolean progressBarEnabled = false;
    /**
     * True while progressUpdater is posted or scheduled. It keeps start and stop from posting
     * twice or removing nothing.
     */
    public boolean updating = false;

    /**
     * The view starts hidden, and all three constructors do the same inflation and wiring.
     */
    public BottomControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    public static String formatTime(int time) {
        // Takes milliseconds. For example, 3725000 gives d = 3725, h = 1, min = 2 and s = 5, so
        // "1:02:05"; under an hour, 65000 gives "01:05".
        int d = time / 1000;
        int s = d % 60;
        int min = (d / 60) % 60;
        int h = d / 3600;

        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, min, s);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", min, s);
        }
    }

    public int getLayoutId() {
        return R.layout.player_layout_bottom_control_view;
    }

    public View getView() {
        return this;
    }

    public void setProgressBarEnabled(boolean enabled) {
        progressBarEnabled = enabled;
    }

    public void setHideDelay(int millis) {

    }

    public void setPlayer(@NonNull VideoPlayer player) {
        this.player = player;
    }

    public void setControlsVisible(boolean show, Animation animation) {
        if (show) {
            if (player != null) {
                if (player.isPlaying()) {
                    playButton.setSelected(true);
                } else
                    playButton.setSelected(false);
            }
            setVisibility(VISIBLE);
            if (animation != null) bottomContainer.startAnimation(animation);
            // The thin bar and the full controls swap: the thin bar hides while the controls show,
            // and it fades in over 300 ms when they hide.
            if (progressBarEnabled) {
                bottomProgress.setVisibility(GONE);
            }
        } else {
            // Hiding is refused during a drag so the seek bar stays under the finger.
            if (tracking) return;
            setVisibility(GONE);
            if (animation != null) bottomContainer.startAnimation(animation);
            if (progressBarEnabled) {
                bottomProgress.setVisibility(VISIBLE);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
                alphaAnim.setDuration(300);
                bottomProgress.startAnimation(alphaAnim);
            }
        }
    }

    public void stopProgressUpdate() {
        if (!updating) return;
        removeCallbacks(progressUpdater);
        updating = false;
    }

    public void startProgressUpdate() {
        if (updating) return;
        post(progressUpdater);
        updating = true;
    }
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int currPos = refreshProgress();
            // The bar is refreshed before this check, so the final position is still shown when
            // playback stops. Clearing updating lets startProgressUpdate post again.
            if (player == null || !player.isPlaying()) {
                updating = false;
                return;
            }
            // Waits until the next whole second of playback, so the time text changes close to
            // each second. For example, at 1250 ms the delay is 750.
            long delay = (long) ((1000 - (currPos % 1000)) / 1.0f);
            postDelayed(this, delay);
        }
    };

    public int refreshProgress() {
        int currPos = player.getCurrentPosition();
        int duration = player.getDuration();
        updateProgress(duration, currPos);
        return currPos;
    }

    public void updateProgress(int duration, int currPos) {
        // Skipped during a drag so the thumb position chosen by the user isn't overwritten.
        if (tracking) return;
        int position = currPos;

        // Snap to the end when within half a second of it
        if (currPos + 500 >= duration) {
            position = duration;
        }

        if (seekBar != null) {
            // A duration of 0 disables the bar and leaves its progress unchanged.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales milliseconds to the bar's range. For example, 30000 of 120000 with a max
                // of 100 gives 25. Computing in double keeps the fraction from truncating to 0.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            // Secondary progress is always set to full on both bars.
            seekBar.setSecondaryProgress(seekBar.getMax());
            bottomProgress.setSecondaryProgress(bottomProgress.getMax());
        }

        if (totalTimeView != null) totalTimeView.setText(formatTime(duration));
        if (currTimeView != null) currTimeView.setText(formatTime(position));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            // The button shows the state after toggling, and setPlaying starts or stops the
            // updater to match.
            player.togglePlayback();
            setPlaying(player.isPlaying());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made from updateProgress are ignored, so only user drags seek.
        if (!fromUser) return;
        // The long cast keeps duration * progress from overflowing int. For example, 3600000 ms
        // times a progress of 1000 would exceed the int range.
        long newPosition = (long) player.getDuration() * progress / this.seekBar.getMax();
        if (currTimeView != null) currTimeView.setText(formatTime((int) newPosition));
        player.seekTo((int) newPosition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        stopProgressUpdate();
        // suspend pauses without calling listener.onPause, so the video view does not show its
        // play button during the drag.
        player.suspend();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long newPosition = (long) player.getDuration() * seekBar.getProgress() / this.seekBar.getMax();
        // A closest-frame seek places the final position exactly, while the live seeks during the
        // drag use the default mode.
        player.seekToWithMode((int) newPosition, MediaPlayer.SEEK_CLOSEST);
        // tracking is cleared before refreshProgress; otherwise updateProgress would return
        // without redrawing.
        tracking = false;
        refreshProgress();
        // start fires listener.onStart, which in VideoView restarts the progress updater that was
        // stopped when the drag began.
        player.start();
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            startProgressUpdate();
            playButton.setSelected(true);
        } else {
            stopProgressUpdate();
            playButton.setSelected(false);
        }
    }
}
