/*
 * Renders an ad image from the nui_render_img_bt layout, with the close icon placed at the top or
 * beside the image's bottom edge depending on topClose. If autoAspect is already set when the
 * constructor runs, the view starts GONE. The Glide callback in loadAdImage then sizes the
 * ImageView to the drawable's width:height and makes the view visible. Otherwise a fixed default
 * ratio is applied straight away. The close icon's placement is applied in bindData, after the
 * base class binds the item.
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

public class IBTMoneyRender extends BaseDataMoneyRender {

    public final int paddingPx;
    public final boolean topClose;

    public IBTMoneyRender(Context context, boolean topClose) {
        super(context);
        // 5dp converted to pixels, used as padding for the bottom-aligned close icon; at density
        // 3.0 this gives 15px.
        this.paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        this.topClose = topClose;
        setContentLayout(R.layout.nui_render_img_bt);
        if (autoAspect) {//先隐藏 加载完再显示
            setVisibility(GONE);
        } else {//不自适应
            //默认的比例
            RatioUtils.setRatio(adImageView, topClose ? "128:72" : "375:92");
        }
    }

    @Override
    public float getRatio() {
        return 0;
    }

    @Override
    public String getIconDirection() {
        return "lt";
    }

    @Override
    public void bindData(AdItem item) {
        super.bindData(item);
        // The cast requires the icon's parent to be a ConstraintLayout. validate() is called after
        // editing a constraint so the params are recomputed before they are applied again.
        if (adCloseIcon != null) {
            if (topClose) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adCloseIcon.getLayoutParams();
                // Removing the bottom anchor leaves the icon held only by its remaining
                // constraints from the layout, and it gets no padding.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.validate();
                adCloseIcon.setLayoutParams(layoutParams);
                adCloseIcon.setPadding(0, 0, 0, 0);
                adCloseIcon.setImageResource(R.drawable.nui_rt_close);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adCloseIcon.getLayoutParams();
                // Pins the icon's bottom to the bottom of the image and pads it by paddingPx on
                // every side.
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
        // There is no empty-URL branch. With auto-aspect on, the view becomes visible only once a
        // drawable arrives, so a failed load leaves it GONE.
        ImageLoader.ImageLoaderHelper.getRequestBuilder(item.getImageUrl(), getContext())
                .into(new DrawableImageViewTarget(imageView, false) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        if (autoAspect) {
                            if (drawable != null) {
                                RatioUtils.setRatio(imageView, (drawable.getIntrinsicWidth() + ":" + drawable.getIntrinsicHeight()));
                                IBTMoneyRender.this.setVisibility(VISIBLE);
                            }
                        }
                    }
                });
    }
}
