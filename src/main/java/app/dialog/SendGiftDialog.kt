/*
 * A full-screen dialog that shows a heart gift (receiver, gift name, heart and coin amounts,
 * background), takes a message of up to 40 characters, plays SVGA previews and pays for the gift
 * through PayManager.payHeartCoin. onCreate fills the views, starts in the send state and wires
 * the listeners. Sending writes the current user's details and the message into the shared data
 * bean before paying. Success swaps the send group for the success group, while a coin shortfall
 * dismisses first. cursorPosition and isEnabledListener are shared between the text watcher's
 * callbacks.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import app.binding.DialogSendGiftBinding
import com.opensource.svgaplayer.SVGACallback
import app.pay.PayManager
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

/**
 * ctx must be an Activity, because the send button casts it for payHeartCoin; the three callbacks
 * are forwarded from the payment result.
 */
class SendGiftDialog(
    val ctx: Context,
    val data: HeartGiftDataBean,
    val onSuccess: () -> Unit,
    val onFail: () -> Unit,
    val onCoinNotEnough: () -> Unit,
    @StyleRes val theme: Int = R.style.FullScreenDialogTheme
) : AppCompatDialog(ctx, theme) {

    /**
     * Inflated on first access with the dialog's layoutInflater; onCreate sets its root as the
     * content view.
     */
    val binding: DialogSendGiftBinding by lazy {
        DialogSendGiftBinding.inflate(layoutInflater)
    }

    // 记录光标位置
    private var cursorPosition: Int = 0

    // 标志位，用于控制监听器是否生效
    private var isEnabledListener: Boolean = true

    /**
     * Both SVGA views are stopped after the dialog closes, so neither keeps animating.
     */
    override fun dismiss() {
        super.dismiss()
        binding.svgaGiftPre.stopAnimation()
        binding.svgaGift.stopAnimation()
    }

    /**
     * When the bean has no avatar or nickname, the "other" fields of AppSettings.mainBean are used
     * instead; if mainBean is null, those views are left unchanged.
     */
    private fun initGiftInfo() {
        if (data.avatar.isNullOrEmpty()) {
            AppSettings.mainBean?.let {
                binding.ivHeadReceiver.loadHeadImageBySex(it.avatarOther, false)
            }
        } else {
            binding.ivHeadReceiver.loadHeadImageBySex(data.avatar ?: "", false)
        }
        if (data.nickName.isNullOrEmpty()) {
            AppSettings.mainBean?.let {
                binding.tvGiftNameExtra.text = "${it.nickNameOther}："
            }
        } else {
            binding.tvGiftNameExtra.text = "${data.nickName}："
        }
        // The send time shown is the moment the dialog opens, not when the gift is sent.
        binding.tvSendTime.text = DateUtils.formatDateDot(System.currentTimeMillis())

        // The same addHeart value appears twice, once with a leading plus sign.
        binding.tvDialogHeart.text = "+${data.addHeart}"
        binding.tvAddHeart.text = "${data.addHeart}"

        binding.tvGiftName.text = "${data.giftName}"
        binding.tvAddHeartExtra.text = "${data.addCoin}"

        binding.ivBgLoad.loadImage(data.background, radius = 22.dpToPxInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.groupSend.visible()
        binding.groupSendSuccess.gone()
        binding.etSendMsg.requestFocus()

        initGiftInfo()

        binding.etSendMsg.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isEnabledListener) {
                    // The caret lands after the inserted text, clamped to the 40-character cap;
                    // pasting 5 characters at offset 38 gives 43, stored as 40, so the later
                    // setSelection stays inside the truncated text.
                    cursorPosition = start + after
                    if (cursorPosition > 40) {
                        cursorPosition = 40
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The toast also fires at exactly 40 characters, so reaching the limit warns
                // without truncating.
                if (s != null && s.toString().length >= 40) {
                    ToastUtil.showToast("输入字数已达上限，最多可输入40个字符")
                    if (s.toString().length > 40) {
                        // setText fires the watcher again, so the flag stops beforeTextChanged
                        // from overwriting the saved caret position during the programmatic
                        // replacement.
                        isEnabledListener = false
                        binding.etSendMsg.setText(s.toString().toCharArray(), 0, 40)
                        binding.etSendMsg.setSelection(cursorPosition)
                        isEnabledListener = true
                    }
                }
            }
        })

        //svga小预览
        data.giftIcon.apply {
            if (!data.giftIcon.isNullOrEmpty()) {
                binding.svgaGiftPre.loadAsset(data.giftIcon)
            }
        }
        data.giftImage.apply {
            if (!data.giftImage.isNullOrEmpty()) {
                // The full animation plays once, and onFinished hides its overlay group.
                binding.svgaGift.loops = 1
                binding.groupSvgaPre.visible()
                binding.svgaGift.loadAsset(data.giftImage)
                binding.svgaGift.setSVGACallback(object : SVGACallback {
                    override fun onStep(i: Int, v: Double) {

                    }

                    override fun onRepeat() {
                    }

                    override fun onFinished() {
                        binding.groupSvgaPre.gone()
                    }

                    override fun onPause() {
                    }
                })
            }
        }

        binding.ivClose.setOnClickListener { dismiss() }

        // Tapping the gray backdrop clears the full animation and hides its overlay.
        binding.viewGray.setOnClickListener {
            binding.svgaGift.clear()
            binding.groupSvgaPre.gone()
        }

        // Replays the full animation from the start, again once.
        binding.viewPre.setOnClickListener {
            binding.svgaGift.clear()
            binding.groupSvgaPre.visible()
            data.giftImage.apply {
                if (!data.giftImage.isNullOrEmpty()) {
                    binding.svgaGift.loops = 1
                    binding.svgaGift.loadAsset(data.giftImage)
                }
            }
        }

        binding.ivSend.setOnClickListener {
            // An empty message blocks sending with a prompt.
            if (binding.etSendMsg.text.isNullOrEmpty()) {
                ToastUtil.showToast("请先输入心动留言~")
                return@setOnClickListener
            }
            // The caller's bean is changed in place to carry the sender's own avatar and nickname,
            // so it now describes the sent gift.
            data.avatar = AppSettings.mainBean?.avatarSelf
            data.nickName = AppSettings.mainBean?.nickNameSelf
            // The time is stored in seconds, not milliseconds.
            data.time = System.currentTimeMillis() / 1000
            data.message = binding.etSendMsg.text.toString()
            // The success value is shown as the current heart count, and the preview trigger is
            // hidden; on a coin shortfall the dialog is dismissed before the caller is told.
            PayManager.getInstance().payHeartCoin(
                ctx as Activity,
                data,
                onSuccess = {
                    binding.tvCurrentHeart.text = "$it"
                    onSuccess()
                    binding.groupSend.gone()
                    binding.groupSendSuccess.visible()
                    binding.viewPre.gone()
                },
                onFail = {
                    onFail()
                },
                onCoinNotEnough = {
                    dismiss()
                    onCoinNotEnough()
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置Dialog的宽高为全屏
        window?.let { window ->
            val params = window.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            params.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                dimAmount = 0.6f
            }
            // The back button can cancel the dialog, but a touch outside it does not.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
    }

}
