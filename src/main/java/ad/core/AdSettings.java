package ad.core;

import android.content.Context;

import core.AdContext;

/**
 * The ad settings: each ad place's config (JSON, under its key in "ad_cfg_sp" on the device, else
 * in the app's remote config) and the timing of splash ads. A place with no config shows no ad.
 */
public final class AdSettings {
    /** Seconds between requests of the same module; 0 asks every time. */
    public static int interval = 0;
    /** How long a cached splash ad may be shown after the last one (ms). */
    public static long cacheInterval = 30 * 60 * 1000L;
    /** Seconds before the skip button of a splash ad counts down, and its delay. */
    public static int skipTime = 5;
    public static int delayTime = 0;

    private AdSettings() {
    }

    public static String getConfig(String key) {
        Context context = AdContext.getContext();
        if (context == null || key == null) return "";
        String kept = context.getSharedPreferences("ad_cfg_sp", Context.MODE_PRIVATE).getString(key, "");
        if (!kept.isEmpty()) return kept;
        // otherwise the place's entry in the app's remote config, once it has been fetched
        String remote = com.lansavik.belroto.CloserApp.Companion.getConfigManager().getStringOr(key, "");
        return remote == null ? "" : remote;
    }
}
