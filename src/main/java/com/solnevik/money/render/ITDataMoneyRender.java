/*
 * Renders an ad from the nui_render_it layout. It prefers a view supplied by the ad item, placed
 * in the nui_ad_video container. When the item returns no view, it falls back to loading the
 * item's image into the given ImageView.
 */
package com.solnevik.money.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevik.money.render.base.BaseDataMoneyRender;
import com.solnevik.nui.R;

import ad.core.AdItem;
import ad.core.ImageLoader;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

public class ITDataMoneyRender extends BaseDataMoneyRender {

    /**
     * Holds the view the item returned last time; it is passed back into item.adView on the next
     * load.
     */
    public View adView;

    public ITDataMoneyRender(Context context) {
        super(context);
        setContentLayout(R.layout.nui_render_it);
    }

    @Override
    public String getIconDirection() {
        return "";
    }

    @Override
    public void loadAdImage(AdItem item, ImageView imageView) {
        // getContext() must be an Activity, or this cast throws.
        adView = item.adView((Activity) getContext(), adView);
        ViewGroup nativeVideoContainer = (ViewGroup) findViewById(R.id.nui_ad_video);
        // Clearing first stops views from earlier loads from stacking up. It also detaches a
        // reused adView, so addView does not find it still attached to a parent.
        nativeVideoContainer.removeAllViews();

        if (adView != null) {
            nativeVideoContainer.addView(adView);
            nativeVideoContainer.setVisibility(View.VISIBLE);
        } else {
            nativeVideoContainer.setVisibility(View.VISIBLE);
            ImageLoader.ImageLoaderHelper.getRequestBuilder(item.getImageUrl(false), getContext()).into(new DrawableImageViewTarget(imageView, false) {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(drawable, transition);
                }
            });
        }
    }
}
