package core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app context the ad modules work in, and a network's logo (none is bundled). */
public final class AdContext {
    private static Context context;

    private AdContext() {
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static Drawable getLogo(String provider, String alternative) {
        return null;
    }
}
