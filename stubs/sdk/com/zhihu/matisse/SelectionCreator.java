/* Stand-in for com.zhihu.matisse.SelectionCreator (the app's build of Matisse): sets up the picker and opens it with forResult. */
package com.zhihu.matisse;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypes = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        spec.showSingleMediaType = single;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        spec.captureStrategy = strategy;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        spec.spanCount = Math.max(1, spanCount);
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        spec.maxSelectable = Math.max(1, max);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        spec.imageEngine = engine;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        spec.originalable = enable;
        return this;
    }

    /** Originals larger than this many MB can't be sent as original. */
    public SelectionCreator maxOriginalSize(int sizeMb) {
        spec.originalMaxSize = sizeMb;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        spec.autoHideToolbar = enable;
        return this;
    }

    /** The picker in its dark look (dark bars and background). */
    public SelectionCreator theme(boolean dark) {
        spec.darkTheme = dark;
        return this;
    }

    public SelectionCreator numberTypeface(int fontRes) {
        spec.numberTypeface = fontRes;
        return this;
    }

    public SelectionCreator textTypeface(int fontRes) {
        spec.textTypeface = fontRes;
        return this;
    }

    /** Without VIP a video can't be picked; onVideoLimit is run instead. */
    public SelectionCreator vipEnabled(boolean vip) {
        spec.vipEnabled = vip;
        return this;
    }

    public SelectionCreator onVideoLimit(Runnable action) {
        spec.onVideoLimit = action;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        spec.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        spec.onCheckedListener = listener;
        return this;
    }

    public void forResult(int requestCode) {
        matisse.start(requestCode);
    }
}
