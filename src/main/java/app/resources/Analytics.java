package app.resources;

import android.os.Handler;
import android.os.Looper;

public final class Analytics {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
