/*
 * Builds, shows and returns a centered loading dialog whose layout holds an animated image loaded
 * through Glide. The two static helpers both end in createLoadingDialog, which inflates the
 * layout, binds the animation, applies the cancel settings and window attributes, and shows the
 * dialog before returning it. The caller keeps the returned instance so it can dismiss it later.
 */
package com.solnevik.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solnevik.core.R;

import ad.core.NoOpBitmapTransform;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

/**
 * dialog 封装Hud
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHUD showLoading(Context context) {
        // An empty message is passed, so the result is the same dialog as with an explicit empty
        // text.
        return showLoadingWithMessage(context, "");
    }

    public static ProgressHUD showLoadingWithMessage(Context context, CharSequence message) {

        return createLoadingDialog(context, message, false, false, null);
    }

    /**
     * The dialog is already showing when this returns. The context serves both as the dialog's
     * host and as the scope of the Glide request.
     */
    public static ProgressHUD createLoadingDialog(Context context, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.base_progress_loading);

        NoOpBitmapTransform loadingFrameTransformation = new NoOpBitmapTransform();

        GifDrawableTransformation drawableTransition = new GifDrawableTransformation(loadingFrameTransformation);
        // The loading animation is bound to the layout's iv_loading view, with
        // a pass-through frame transformation applied through GifDrawableTransformation.
        Glide.with(context).load(R.drawable.ic_progress_loading).optionalTransform(GifDrawable.class, drawableTransition).into((ImageView) dialog.findViewById(R.id.iv_loading));

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The gravity is written straight into the live attributes object. The next line fetches
        // that same object again, so gravity and dim reach the window together in the single
        // setAttributes call.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim of 0.2 darkens the content behind the dialog only lightly; 0 would mean no dimming
        // and 1 full black.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

}
