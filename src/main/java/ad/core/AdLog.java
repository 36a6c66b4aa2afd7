package ad.core;

import android.util.Log;

/** The ad modules' log, under one tag. */
public final class AdLog {
    private AdLog() {
    }

    public static void log(String format, Object... args) {
        Log.d("YLNA", args.length == 0 ? format : String.format(format, args));
    }
}
