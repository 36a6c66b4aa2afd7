/*
 * Detects screenshots taken while an activity is in front and passes the image path to one
 * listener. The shared instance joins an owner's lifecycle through register. On resume it
 * registers a content observer on external images through the activity's content resolver, and on
 * pause it unregisters it. On a change, the observer reads the newest image row and checks that
 * its path looks like a screenshot taken within a minute. After a 500 ms timer, the path goes to
 * dispatchScreenshot, which calls the listener only while the owner is a resumed activity.
 */
package com.lansavik.belroto.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ScreenShotDetector implements LifecycleObserver {

    public static final String TAG = "ScreenShotDetector";
    public static final boolean ENABLED = true;
    public static final String IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * One minute, in milliseconds, allowed on either side of the current time.
     */
    public static final long WINDOW_MILLIS = 60 * 1000L;

    public static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " desc limit 1";
    public static final String[] PROJECTION = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
    public static ScreenShotDetector instance;
    /**
     * A single slot: each register call replaces the previous listener.
     */
    public ScreenshotListener listener;

    public LifecycleOwner owner;
    public ContentObserver observer;
    public ContentResolver resolver;
    /**
     * True between ON_RESUME and ON_PAUSE; screenshots are dropped while it is false.
     */
    public boolean resumed = false;

    private ScreenShotDetector() {

    }

    /**
     * Created on the first call and then kept in the static field.
     */
    public static ScreenShotDetector getInstance() {
        if (instance == null) {
            instance = new ScreenShotDetector();
        }
        return instance;
    }


    public interface ScreenshotListener {
        void onScreenshot(String imagePath);
    }

    /**
     * The English word is matched case-insensitively, and the two Chinese terms are matched
     * exactly as written; a path containing any of them counts.
     */
    public static boolean matchesScreenshotName(String file) {
        return file.toLowerCase().contains("screenshot") || file.contains("截屏") || file.contains("截图")|| file.toLowerCase().contains("screenshots");
    }

    /**
     * For example, a current time of 1,000,000 and a taken time of 950,000 differ by 50,000, which
     * is within 60,000, so this returns true. The absolute value lets a timestamp slightly in the
     * future pass as well.
     */
    public static boolean isWithinWindow(long currentTimeMillis, long expectedImageTime) {
        return Math.abs(currentTimeMillis - expectedImageTime) <= WINDOW_MILLIS;
    }

    public final void dispatchScreenshot(final String imagePath) {
        // Owner and resumed state are checked when dispatch happens, which is after the timer
        // delay, not when the change was first seen.
        if (owner != null && owner instanceof Activity) {
            if (resumed) {
                // Posting to the main looper makes the listener run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onScreenshot(imagePath);
                        }
                    }
                });
            }
        }

    }

    public final ContentObserver getObserver() {
        if (observer == null) {
            // Created with no Handler, so onChange arrives off the main thread. One instance is
            // reused, so register and unregister always refer to the same observer.
            observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // Change URIs ending with this query are skipped before any query is made.
                    if (uri != null && uri.toString().endsWith("notifyMtp=1")) {
                        return;
                    }

                    // Needs a resolver, which is set only on ON_RESUME, and a URI under the
                    // external images collection.
                    if (uri != null && uri.toString().startsWith(IMAGES_URI) && resolver != null) {
                        Cursor cursor = null;
                        try {
                            // Sorted by modification date, newest first, so the first row is the
                            // most recent image for that URI.
                            cursor = resolver.query(uri, PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                            if (cursor != null && cursor.moveToFirst()) {
                                final String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                                long currentTimeMillis = System.currentTimeMillis();
                                if (matchesScreenshotName(imagePath)) {

                                    if (isWithinWindow(currentTimeMillis, dateTaken)) {
                                        // Short delay on a background scheduler, then notify on the main scheduler
                                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        // Runs on the main scheduler after 500 ms and still
                                                        // passes through the resumed check in
                                                        // dispatchScreenshot.
                                                        notifyScreenshot(imagePath);
                                                    }
                                                });
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure while querying is printed and swallowed, so later
                            // changes are still handled.
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    super.onChange(selfChange, uri);
                }
            };
        }

        return observer;


    }

    public static void notifyScreenshot(ScreenShotDetector detector, String imagePath) {
        detector.dispatchScreenshot(imagePath);
    }

    private void notifyScreenshot(String imagePath) {
        notifyScreenshot(this, imagePath);
    }

    /**
     * Only adds lifecycle callbacks. A lifecycle replays events up to its current state to a newly
     * added observer, so registering after resume still sets the owner and the resolver.
     */
    public void register(LifecycleOwner owner, ScreenshotListener listener) {
        owner.getLifecycle().addObserver(this);
        this.listener = listener;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {

        Log.d(TAG, "onDestroy: ");
        // The observer first leaves the destroyed owner's lifecycle. Shared state is cleared only
        // if that owner is still the current one, so a newer activity that has already resumed
        // keeps its registration.
        owner.getLifecycle().removeObserver(this);
        if (this.owner != owner) return;
        this.owner = null;
        resolver = null;
        observer = null;
        listener = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        Log.d(TAG, "onPause: ");
        resumed = false;
        // A pause from an owner other than the current one leaves the observer registered.
        if (resolver != null && this.owner == owner) {
            resolver.unregisterContentObserver(getObserver());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        Log.d(TAG, "onResume: ");
        this.owner = owner;
        if (owner != null && owner instanceof Activity) {
            if (resolver != null) {
                // Unregistering the same observer from the old resolver first keeps it from being
                // registered twice.
                resolver.unregisterContentObserver(getObserver());
            }
            resolver = ((Activity) owner).getContentResolver();
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, getObserver());

        }
        // Set even when the owner is not an Activity, though dispatchScreenshot still rejects such
        // owners.
        resumed = true;

    }
}
