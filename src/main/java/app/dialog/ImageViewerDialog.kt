/*
 * Shows one zoomable image across the full window over a fully dimmed background and dismisses
 * when the image is tapped. Because showImage is called from onStart, the image is loaded again
 * each time the dialog starts. A non-empty url is loaded through the cache. Without one, a given
 * uri is loaded, and without either, a built-in drawable is chosen from the sex fields of
 * AppSettings.mainBean.
 */
package app.dialog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.view.TouchImageView
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache

class ImageViewerDialog constructor(
    context: Context,
    private val url: String?,
    private val uri: Uri? = null
) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_viewer)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.apply {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = windowManager.defaultDisplay
                defaultDisplay.width
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                // A dim of 1 fully darkens whatever is behind the dialog.
                dimAmount = 1f
            }
            setWindowAnimations(R.style.CustomDialogAnimation)
            showImage()
        }
    }

    private fun showImage() {
        // Both a null and an empty url go to the local branch.
        if (url.isNullOrEmpty()) {
            //本地图
            if (uri == null) {
                val mainBean = AppSettings.mainBean
                // When mainBean is null, no image is set, but the tap-to-dismiss listener below is
                // still attached.
                mainBean?.let {
                    // For a same-sex pair, sexSelf 1 selects one drawable and any other value the
                    // second. Otherwise a third drawable is used.
                    if (AppUtil.isSameSex(mainBean)) {
                        if (mainBean.sexSelf == 1) {
                            findViewById<TouchImageView>(R.id.iv_image_viewer_show)
                                .setImageResource(R.drawable.zp_g_img)
                        } else {
                            findViewById<TouchImageView>(R.id.iv_image_viewer_show)
                                .setImageResource(R.drawable.zp_l_img)
                        }
                    } else {
                        findViewById<TouchImageView>(R.id.iv_image_viewer_show)
                            .setImageResource(R.drawable.home_zp_ql_img_big)
                    }

                }
            } else {
                findViewById<TouchImageView>(R.id.iv_image_viewer_show).loadImage(uri)
            }
        } else {
            findViewById<TouchImageView>(R.id.iv_image_viewer_show).loadWithCache(url)
        }
        // Tapping the image view closes the dialog whether or not an image was loaded.
        findViewById<TouchImageView>(R.id.iv_image_viewer_show).setOnClickListener {
            this.dismiss()
        }
    }
}
