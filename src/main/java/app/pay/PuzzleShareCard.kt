/*
 * Builds an off-screen image of a puzzle result and passes it to ShareHelper once two separate
 * Glide loads have finished. buildShareCard resets the flags, inflates a layout and fills in the
 * name, step count and time. It then starts loads for the circle-cropped avatar and the rounded
 * result image. Each load callback sets its own flag and calls shareIfReady. Nothing happens there
 * until both flags are set and shared is false, so whichever load finishes last measures, draws
 * and shares the card. The flags belong to the single shared instance, so one build's state is
 * visible to every caller.
 */
package app.pay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.dpToPxInt

class PuzzleShareCard {

    /**
     * Set by the avatar callback, and cleared at the start of each build and after a share.
     */
    private var avatarLoaded = false
    private var imageLoaded = false
    /**
     * Becomes true after a share and blocks further shares until the next build or an
     * updateShared(false) call.
     */
    var shared = false

    /**
     * Lets callers set or clear the duplicate-share guard from outside.
     */
    fun updateShared(shared: Boolean) {
        this.shared = shared
    }

    fun buildShareCard(context: Context, args: JSONObject) {
        avatarLoaded = false
        imageLoaded = false
        shared = false
        // Missing keys become empty strings, and fastjson's getIntValue returns 0 when steps is
        // absent.
        val avatar = args.getString("avatar") ?: ""
        val resultImage = args.getString("image") ?: ""
        val nickName = args.getString("nickName") ?: ""
        val steps = args.getIntValue("steps")
        val time = args.getString("time") ?: ""

        // Inflated with no parent, so it never appears on screen; it is only sized and drawn into
        // a bitmap later.
        val shareView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_share_puzzle_result, null, false)
        // Each lookup runs on its first .value access, against the inflated view.
        val iv_share_header = lazy {
            shareView.findViewById<ImageView>(R.id.iv_share_header)
        }
        val tv_share_name = lazy {
            shareView.findViewById<TextView>(com.solnevik.im.R.id.tv_share_name)
        }
        val puzzle_result = lazy {
            shareView.findViewById<ImageView>(R.id.iv_cover)
        }
        val tv_share_time = lazy {
            shareView.findViewById<TextView>(R.id.tv_share_time)
        }
        val tv_steps = lazy {
            shareView.findViewById<TextView>(R.id.tv_steps)
        }

        tv_share_name.value.text = nickName
        tv_steps.value.text = steps.toString()
        tv_share_time.value.text = time
        // Only onResourceReady is overridden, so if the avatar never loads, avatarLoaded stays
        // false and no share happens.
        Glide.with(context).load(avatar).circleCrop()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    iv_share_header.value.setImageDrawable(resource)
                    avatarLoaded = true
                    shareIfReady(shareView, context)
                }
            })

        // Corners are rounded by 3dp, converted to pixels.
        val roundedOptions = RequestOptions.bitmapTransform(RoundedCorners(3.dpToPxInt()))
        Glide.with(context)
            .load(resultImage)
            .apply(roundedOptions)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    puzzle_result.value.setImageDrawable(resource)
                    imageLoaded = true
                    shareIfReady(shareView, context)
                }

            })
    }

    fun shareIfReady(shareView: View, context: Context) {
        // Both images must be in place; the shared check stops a second share if a callback
        // arrives again.
        if (avatarLoaded && imageLoaded && !shared) {
            // The width is fixed to the screen width and the height is unspecified, so the layout
            // takes its natural height; the layout call then gives the view real width and height
            // for the bitmap.
            shareView.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            shareView.layout(
                0,
                0,
                shareView.measuredWidth,
                shareView.measuredHeight
            )
            //生成bitmap
            val bitmap = Bitmap.createBitmap(
                shareView.width,
                shareView.height,
                Bitmap.Config.ARGB_8888
            )
            if (bitmap != null) {
                val cns = Canvas(bitmap)
                // The white fill goes first, so transparent parts of the layout come out white in
                // the shared image.
                cns.drawColor(Color.WHITE)
                shareView.draw(cns)
            }
            //分享
            if (bitmap != null) {
                ShareHelper.shareWithPermission(
                    context,
                    shareBitmap = bitmap,
                    showShareImage = true
                )
                // The flags are cleared for the next build, and shared is set so late callbacks
                // cannot share again.
                avatarLoaded = false
                imageLoaded = false
                shared = true
            }
        }
    }

    companion object {
        /**
         * A single lazily created instance, so every caller shares the same flags.
         */
        val instance: PuzzleShareCard by lazy { PuzzleShareCard() }
    }
}
