/*
 * Renders an ad item from the nui_render_bt layout and loads its image with Glide into the given
 * ImageView. When auto-aspect is on, setAutoAspect hides the whole view. The image callback then
 * resizes the ImageView to the drawable's width:height and calls show. An item with no image URL
 * is shown at once with a blank image.
 */
package com.solnevik.money.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevik.money.render.base.BaseDataMoneyRender;
import com.solnevik.nui.R;

import ad.core.AdItem;
import ad.core.ImageLoader;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

import ui.RatioUtils;

public class BTDataMoneyRender extends BaseDataMoneyRender {

    public BTDataMoneyRender(Context context) {
        super(context);
        setContentLayout(R.layout.nui_render_bt);
    }

    @Override
    public void bindData(AdItem item) {
        super.bindData(item);
    }

    @Override
    public void loadVideo(String ratio) {
        //设置UI 图片比例
        RatioUtils.setRatio(adImageView, ratio);
    }

    @Override
    public void loadAdImage(AdItem item, ImageView imageView) {
        // An empty or null URL skips loading. The ImageView is cleared and the view is shown
        // directly, so a render hidden by setAutoAspect does not stay GONE.
        if (TextUtils.isEmpty(item.getImageUrl(false))) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(null);
            show();
        } else {
            ImageLoader.ImageLoaderHelper.getRequestBuilder(item.getImageUrl(false), getContext()).into(new DrawableImageViewTarget(imageView, false) {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(drawable, transition);
                    // With auto-aspect off, the callback only sets the drawable and does not
                    // change visibility.
                    if (autoAspect) {
                        if (drawable != null) {
                            //设置UI 图片比例
                            RatioUtils.setRatio(imageView, drawable.getIntrinsicWidth() + ":" + drawable.getIntrinsicHeight());
                            // The view is shown only after the ratio is set, so it appears at its
                            // final proportions. For example, a 640x360 drawable gives "640:360".
                            BTDataMoneyRender.this.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setAutoAspect(boolean autoAspect) {
        super.setAutoAspect(autoAspect);
        // Checks the field rather than the argument. A view hidden here becomes visible again
        // through show, either from the image callback or from the empty-URL branch.
        if (this.autoAspect) {
            setVisibility(GONE);
        }
    }

    public final void show() {
        setVisibility(VISIBLE);
    }
}
