/*
 * Shows a finished love-list event in a dialog. It fills the date, place, text, title and photo
 * from a LoveEventUpdateBean, and half a second after creation slides the photo card down 236dp
 * while a sound plays. The dialog only becomes cancelable, tap-to-dismiss on its outer layout and
 * shows its share button when that slide ends. Sharing fills a separate layout with the same
 * fields, downloads the event image to cache, renders the view to a bitmap and hands it to
 * ShareHelper. The player field links the animation's start and end, so the sound is released when
 * the slide finishes.
 */
package eventfinish

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoveEventUpdateBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The title is shown in both the dialog and the share image, and onDismiss runs through this
 * class's own dismiss listener.
 */
class LoveEventFinishDialog(
    ctx: Activity,
    val title: String,
    val bean: LoveEventUpdateBean,
    private val onDismiss: () -> Unit = {}
) : BaseDialog(ctx), DialogInterface.OnDismissListener {
    // The same pattern is used for display text and for the day-only round trip in the lunar
    // branches, so changing it changes both.
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    val activity = ctx
    // Created lazily in playSound and released and cleared when the slide animation ends, so it is
    // null before the first slide and after it.
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_love_event_finish)
        bindContent()
        // The Handler posts to the current thread's looper. slideCardIn checks the activity again
        // because the dialog may be gone after the delay.
        Handler().postDelayed({
            slideCardIn()
        }, 500)
        bindClickListeners()
        // Registers this dialog so the constructor callback runs on every dismissal path: the
        // close icon, the tap after the slide, or back.
        setOnDismissListener(this)
    }

    override fun onDismiss(di: DialogInterface?) {
        onDismiss.invoke()
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            //动画
            setWindowAnimations(R.style.AnimationBottomDialog)
            //宽高等属性
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            // Inside window.run this resolves to the dialog's setCancelable, which blocks back
            // until onAnimationEnd turns it on again.
            setCancelable(false)
        }
    }


    private fun bindContent() {
        // complete_time is in seconds, so it is multiplied by 1000 to get milliseconds.
        if (bean.is_lunar == 0) {//阳历
            findViewById<TextView>(R.id.tv_show_time).text =
                dateFormat.format(bean.complete_time * 1000L)
        } else {//阴历
            // The string is parsed back with the yyyy.MM.dd pattern, so the Date given to the
            // lunar formatter carries only the day, at midnight.
            val date =
                dateFormat.parse(DateUtil.formatDateWith(Date(bean.complete_time * 1000L), dateFormat))
            findViewById<TextView>(R.id.tv_show_time).text =
                LunarDateFormat.formatLunarDateNumeric(date, false)
        }
        // A null or empty district falls back to the fixed default text instead of leaving the
        // field blank.
        findViewById<TextView>(R.id.tv_show_address).text =
            if (bean.address_district.isNullOrEmpty()) "重庆" else "${bean.address_district}"//默认重庆
        findViewById<TextView>(R.id.tv_show_tips).text = bean.content
        findViewById<TextView>(R.id.tv_show_title).text = title
        findViewById<NiceImageView>(R.id.iv_show_image).loadImage(bean.complete_img)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_show_share).setOnClickListener { shareImage(bean, title) }
        findViewById<RelativeLayout>(R.id.rl_show).setOnClickListener {

        }

        findViewById<ImageView>(R.id.iv_camera).setOnClickListener {
        }
    }

    // Shows loading, builds an off-screen share view and waits for the image download before
    // rendering. The loading dialog is hidden in the callback whether the download succeeds or
    // fails.
    private fun shareImage(bean: LoveEventUpdateBean, title: String) {
        (activity as BaseActivity).run {
            showDefaultLoading()
        }
        //Inflate the layout for this view
        val view = LayoutInflater.from(activity).inflate(R.layout.share_lovelist_single_layout, null)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        //Get the view of shareImage
        val tv_lovelist_share_single_title =
            view.findViewById(R.id.tv_lovelist_share_single_title) as TextView
        val tv_lovelist_share_single_desc =
            view.findViewById(R.id.tv_lovelist_share_single_desc) as TextView
        val img_lovelist_share_single = view.findViewById(R.id.img_lovelist_share_single) as ImageView
        val tv_lovelist_share_single_time =
            view.findViewById(R.id.tv_lovelist_share_single_time) as TextView
        val tv_lovelist_share_single_address =
            view.findViewById(R.id.tv_lovelist_share_single_address) as TextView
        if (bean.is_lunar == 0) {//阳历
            val eventTime = bean.complete_time * 1000L
            tv_lovelist_share_single_time.text =
                dateFormat.format(eventTime)
        } else {//阴历
            var date = dateFormat.parse(DateUtil.formatDateWith(Date(this.bean.complete_time * 1000L), dateFormat))
            tv_lovelist_share_single_time.text =
                LunarDateFormat.formatLunarDateNumeric(date, false)
        }
        tv_lovelist_share_single_address.text =
            if (bean.address_district.isNullOrEmpty()) "重庆" else "${bean.address_district}"//默认重庆
        //Set the value of shareImage
        tv_lovelist_share_single_title.text = title
        tv_lovelist_share_single_desc.text = bean.content
        //Get the image
        fun onSuccess(imagePath: String) {
            // The downloaded file is set before measuring and laying out again, so the rendered
            // bitmap includes the image.
            img_lovelist_share_single.setImageURI(Uri.fromFile(File(imagePath)))
            view.measure(widthMeasureSpec, heightMeasureSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            //Render the view to bitmap
            val bitmap: Bitmap = ImageUtil.renderView(view)
            // The same bitmap is shared and captured by the save action, so saving writes exactly
            // what was shown.
            ShareHelper.shareWithPermission(
                c = activity,
                shareBitmap = bitmap,
                showShareImage = true,
                onClickSaveImg = SaveImageAction(bitmap),
                type = 10
            )
        }

        fun onFailure() {
            ToastUtil.showToast("分享失败~")
        }

        // Chooses success or failure first, then always hides the loading started at the top of
        // shareImage.
        fun callback(isSuccess: Boolean, imagePath: String) {
            if (isSuccess) {
                onSuccess(imagePath)
            } else {
                onFailure()
            }
            activity.run {
                dismissLoadingDialog()
            }
        }
        // A reference to the local callback is passed, so the closures above keep the inflated
        // view and bean until the download returns.
        ImageUtil.downloadToCache(activity, bean.complete_img, ::callback)
    }

    private fun slideCardIn() {
        // Skips the animation if the delayed post fires after the activity has begun finishing or
        // has been destroyed.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        //卡片下移 236dp
        val animator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.cl_show_image),
            "y",
            findViewById<ConstraintLayout>(R.id.cl_show_image).y,
            findViewById<ConstraintLayout>(R.id.cl_show_image).y + DensityUtil2.dpToPxInt(236)
        ).apply {
            // The card animates its y from the current position to that position plus 236dp
            // converted to pixels, over 2000 ms.
            duration = 2000
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Dismissal by tap and back, plus the share button, are enabled only here, so an
            // animation that never ends leaves only the close icon.
            override fun onAnimationEnd(animation: Animator) {
                //播放完成
                findViewById<RelativeLayout>(R.id.layout).setOnClickListener {
                    dismiss()//点击提示消失
                }
                setCancelable(true)//可以返回
                ViewHelper.setVisible(findViewById<TextView>(R.id.tv_show_share))
                player?.stop()
                player?.release()
                player = null
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // Share stays hidden while the card moves, and the sound starts together with the
                // slide.
                ViewHelper.setInvisible(findViewById<TextView>(R.id.tv_show_share))
                playSound()
            }
        })
        animator.start()
    }

    private fun playSound() {
        try {
            // An existing player is reused. MediaPlayer.create returns null on failure, and the
            // safe calls then skip start. Exceptions are swallowed so a sound problem never stops
            // the animation.
            player = player ?: MediaPlayer.create(activity, R.raw.photo_slide)
            if (player?.isPlaying == false) {
                player?.start()
            }
        } catch (ex: Exception) {
        }
    }

    // Passed to ShareHelper as the save-image action; invoking it saves the captured bitmap and
    // shows a confirmation toast.
    private class SaveImageAction(private val bitmap: Bitmap) : Function0<Unit> {
        override fun invoke() {
            ImageUtil.saveBitmap(bitmap)
            ToastUtil.showToast("图片已下载到相册")
        }
    }
}
