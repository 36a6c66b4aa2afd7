package app.resources;

import android.content.Context;

import com.lansavik.belroto.CloserApp;

/**
 * The application context under which the event files are kept.
 */
public final class ConfirmDialog {
    public static Context context = CloserApp.Companion.getContext();
}
