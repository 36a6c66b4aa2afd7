/*
 * Shows a non-cancelable loading dialog that plays an SVGA asset while it is started and stops the
 * animation when detached. The image's bottom margin can be set before or after creation, because
 * it is stored and reapplied in onCreate.
 */
package com.lansavik.belroto.desktop.ui

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.lansavik.belroto.R
import com.opensource.svgaplayer.SVGAImageView
import app.dialog2.BaseDialog

class DesktopLoadingDialog(
    private val ctx: Context
) : BaseDialog(ctx){
    private var bottomMargin = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_desktop_loading)
        // A margin set before onCreate only gets stored, since the view does not exist yet; a
        // stored value of 0 is skipped, leaving the layout's own margin.
        if (bottomMargin != 0) setLoadingBottomMargin(bottomMargin)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setLoadingBottomMargin(margin: Int) {
        bottomMargin = margin
        findViewById<SVGAImageView>(R.id.loading_img)?.let { loadingImg ->
            loadingImg.layoutParams?.let { params ->
                (params as ConstraintLayout.LayoutParams).bottomMargin = margin
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            // The window's attributes are changed in place.
            it.attributes.dimAmount = 0.3f
            // The asset is loaded on every start, so each showing starts the animation again.
            findViewById<SVGAImageView>(R.id.loading_img)!!.loadAsset("progress.svga")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<SVGAImageView>(R.id.loading_img)!!.stopAnimation()
    }
}
