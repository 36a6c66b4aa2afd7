package views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/** Puts an ad's view into its frame, taking it out of an earlier parent first. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void addView(View child, ViewGroup parent, ViewGroup.LayoutParams params) {
        if (child == null || parent == null) return;
        if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
        parent.addView(child, params);
    }

    /** Plays url in the container's video view, if it holds one. */
    public static void playVideo(ViewGroup container, String url) {
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof VideoView) {
                VideoView video = (VideoView) container.getChildAt(i);
                video.setVideoPath(url);
                video.start();
            }
        }
    }
}
