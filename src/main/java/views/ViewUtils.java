package views;

import android.view.View;
import android.view.ViewGroup;

/** Puts an ad's view into its frame, taking it out of an earlier parent first. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void addView(View child, ViewGroup parent, ViewGroup.LayoutParams params) {
        if (child == null || parent == null) return;
        if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
        parent.addView(child, params);
    }
}
