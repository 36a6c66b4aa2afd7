/*
 * Stand-in for com.zhihu.matisse.Matisse (the app's build of Matisse; not served here): opens
 * MatisseActivity to pick images and videos from the device's media store, and reads its result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /** The picked items, or null when the result holds none. */
    public static List<Item> obtainResult(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public static boolean obtainOriginalState(Intent data) {
        return data != null && data.getBooleanExtra(MatisseActivity.EXTRA_RESULT_ORIGINAL_ENABLE, false);
    }

    /** Drops the picked items from the result once they have been read. */
    public static void clear(Intent data) {
        if (data != null) {
            data.removeExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
            data.removeExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        }
    }

    void start(int requestCode) {
        Activity a = activity.get();
        if (a == null) {
            return;
        }
        Intent intent = new Intent(a, MatisseActivity.class);
        Fragment f = fragment.get();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else {
            a.startActivityForResult(intent, requestCode);
        }
    }
}
