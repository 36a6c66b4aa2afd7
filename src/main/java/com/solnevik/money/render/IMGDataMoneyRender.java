/*
 * Shows an ad image inflated from nui_render_img, and topClose decides where the close icon sits.
 * When autoAspect is true at construction, the render stays GONE until Glide delivers the
 * drawable. The callback then sets the ImageView's ratio from the drawable's intrinsic size and
 * reveals the view. When autoAspect is false, a default ratio is set in the constructor instead.
 * The close icon is repositioned in bindData, after the parent has bound the item.
 */
package com.solnevik.money.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevik.money.render.base.BaseDataMoneyRender;
import com.solnevik.nui.R;

import ad.core.AdItem;
import ad.core.ImageLoader;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

import ui.RatioUtils;

public class IMGDataMoneyRender extends BaseDataMoneyRender {
    public final int paddingPx;
    public final boolean topClose;

    public IMGDataMoneyRender(Context context, boolean topClose) {
        super(context);
        this.topClose = topClose;
        // Converts 5dp to pixels for the padding around the bottom-aligned close icon; for
        // example, it is 10px at density 2.0.
        this.paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        setContentLayout(R.layout.nui_render_img);

        // Read after setContentLayout; this value decides between hiding the view until the image
        // loads and fixing the ratio now.
        if (autoAspect) {//先隐藏 加载完再显示
            setVisibility(GONE);
        } else {//不自适应
            RatioUtils.setRatio(adImageView, topClose ? "128:72" : "375:92");
        }
    }

    @Override
    public float getRatio() {
        return 0;
    }

    @Override
    public void bindData(AdItem item) {
        super.bindData(item);
        if (adCloseIcon != null) {
            if (topClose) {
                // The icon's parent must be a ConstraintLayout for this cast. Calling validate()
                // refreshes the params after the constraint change, before they are set back on
                // the view.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adCloseIcon.getLayoutParams();
                // With the bottom anchor unset, only the layout's other constraints position the
                // icon, and it has zero padding.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.validate();
                adCloseIcon.setLayoutParams(layoutParams);
                adCloseIcon.setPadding(0, 0, 0, 0);
                adCloseIcon.setImageResource(R.drawable.nui_rt_close);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adCloseIcon.getLayoutParams();
                // Aligns the icon's bottom with the image's bottom and adds paddingPx on all
                // sides.
                layoutParams.bottomToBottom = R.id.nui_ad_image;
                layoutParams.validate();
                adCloseIcon.setLayoutParams(layoutParams);
                adCloseIcon.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                adCloseIcon.setImageResource(R.drawable.nui_rc_close);
            }
        }
    }

    @Override
    public void loadVideo(String ratio) {
        RatioUtils.setRatio(adImageView, ratio);
    }

    @Override
    public void loadAdImage(AdItem item, ImageView imageView) {
        // Always attempts a load. If the request fails while auto-aspect is on, the view is never
        // made visible.
        ImageLoader.ImageLoaderHelper.getRequestBuilder(item.getImageUrl(), getContext())
                .into(new DrawableImageViewTarget(imageView, false) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        if (autoAspect) {
                            if (drawable != null) {
                                RatioUtils.setRatio(imageView, (drawable.getIntrinsicWidth() + ":" + drawable.getIntrinsicHeight()));
                                IMGDataMoneyRender.this.setVisibility(VISIBLE);
                            }
                        }
                    }
                });
    }
}
