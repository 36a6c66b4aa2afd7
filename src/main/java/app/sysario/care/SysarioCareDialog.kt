/*
 * Shows a bottom-anchored dialog where the user writes a care message, helped by a horizontal row
 * of auto-scrolling tips loaded through the view model's sysarioUpdateHelper. onCreate builds the
 * views, creating the adapter, and then fetches the tips into it. show starts the row's polling
 * after 500 ms, a tip click pauses it for a second, and dismissal stops it. A text watcher keeps
 * the content field in step with the EditText and switches the send button's look. Sending posts
 * the text through ChatMessageHelper, uploads it, opens MovieChatActivity and closes the dialog.
 */
package app.sysario.care

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.CareTipsAdapter
import app.binding.DialogSysarioCareBinding
import app.pay.ChatMessageHelper
import com.blankj.utilcode.util.ActivityUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioChatCareTipsBean
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.view.AutoPollRecyclerView
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession

class SysarioCareDialog(val activity: FragmentActivity) :
    Dialog(activity) {
    private val binding by lazy {
        DialogSysarioCareBinding.inflate(layoutInflater)
    }

    /**
     * Mirrors the EditText text. afterTextChanged writes it, and tip clicks append to it before
     * writing it back into the field.
     */
    var content: String = ""
    /**
     * Only grows: each non-empty tip list from the helper is appended, and the whole list is then
     * handed to the adapter.
     */
    val careTips = arrayListOf<SysarioChatCareTipsBean>()

    companion object {
        const val MAX_LENGTH = 300
    }

    // The view model is scoped to the activity currently on top of the stack
    private val viewModel: MenstruationModel by (ActivityUtils.getTopActivity() as BaseActivity).viewModels()

    /**
     * The callback ignores an empty list, so the adapter keeps whatever data it had.
     */
    private fun loadCareTips() {
        viewModel.sysarioUpdateHelper.getChatTipsList(activity) {
            if (it.isNotEmpty()) {
                careTips.addAll(it)
                adapter.setData(careTips)
            }
        }
    }


    /**
     * setupViews must run before loadCareTips, because the tips callback calls setData on the
     * lateinit adapter that setupViews creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        loadCareTips()
        setOnDismissListener {
            //取消轮播
            if (findViewById<AutoPollRecyclerView>(R.id.rv_sysario_care).polling) {
                findViewById<AutoPollRecyclerView>(R.id.rv_sysario_care).stopPolling()
            }
        }

    }


    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        findViewById<EditText>(R.id.et_sysario_care).requestFocus()
        // The field starts empty, so the send button starts with the dimmed, non-clickable look.
        if (findViewById<EditText>(R.id.et_sysario_care).text.toString().trim().isEmpty()) {
            updateSendButton(true)
        }
        binding.etSysarioCare.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // 输入文本中的字符个数会随着输入而改变，会持续回调此方法
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // For example, 12 typed characters show "12/300". At 300 or more a toast
                    // appears and the label is pinned to "300/300", but this watcher does not
                    // shorten the text itself.
                    binding.tvSysarioCareContentCount.text = "${s.length}/$MAX_LENGTH"
                    if (s.length >= MAX_LENGTH) {
                        ToastUtil.showToast("输入字数已达上限")
                        binding.tvSysarioCareContentCount.text = "${MAX_LENGTH}/$MAX_LENGTH"
                    }
                    // Only an empty string gives the dimmed look; a field holding just spaces
                    // still counts as non-empty here.
                    if (s.toString().isEmpty()) {
                        updateSendButton(true)
                    } else {
                        updateSendButton(false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Runs after onTextChanged on every edit, so content always holds the latest
                    // full text, including text set by tip clicks.
                    content = it.toString()
                }
            }

        })
        val recyclerView = findViewById<AutoPollRecyclerView>(R.id.rv_sysario_care)
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 10 dp gap to the left of every tip, the first one included.
                outRect.set(DimenUtil.dpToPxInt(10), 0, 0, 0)
            }
        })

        adapter = CareTipsAdapter()
        adapter.setOnTipClickListener(object : CareTipsAdapter.TipClickListener {
            override fun onTipClick(tip: String?) {
                tip?.let {
                    // setText fires the watcher again, which resets content to the same joined
                    // string. setSelection then moves the caret to the end, for example index 17
                    // after a 12-character text gains a 5-character tip.
                    content += it
                    findViewById<EditText>(R.id.et_sysario_care).setText(content)
                    findViewById<EditText>(R.id.et_sysario_care).setSelection(findViewById<EditText>(R.id.et_sysario_care).text.length)
                }

                //暂停轮播
                recyclerView.stopPolling()
                // Auto-scroll pauses on a tip click and resumes 1000 ms later if the dialog is still showing.
                recyclerView.postDelayed({
                    if (isShowing) {
                        recyclerView.startPolling()
                    }
                }, 1000)
            }
        })
        recyclerView.adapter = adapter

        findViewById<TextView>(R.id.tv_sysario_care_send).setOnClickListener {
            Analytics.trackEvent("Menstruation.Care.CK", "pt", "发送")
            // An empty message sends, uploads and navigates nothing, but the dialog is still
            // dismissed below in both cases.
            if (content.isNotEmpty()) {
                ChatMessageHelper.instance.sendTextMessage(content)
                viewModel.sysarioUpdateHelper.uploadCareContent(activity, content)
                MovieChatActivity.start(
                    this.activity,
                    UserSession.mainBean?.userIdOther,
                    1,
                    0
                )

                // Clearing the field runs the watcher, which resets content to an empty string.
                findViewById<EditText>(R.id.et_sysario_care).setText("")
            }
            dismiss()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The touch is measured against the root layout, with a 10 px margin on the left,
                // top and right and 20 px below. For example, with a root 1080 px wide, a touch at
                // x = 1095 closes the dialog, while x = 1085 does not.
                if (event.x < -10 || event.y < -10 || (event.x) >= (findViewById<ConstraintLayout>(R.id.root).width + 10) || event.y >= (findViewById<ConstraintLayout>(
                        R.id.root
                    ).height + 20)
                ) {
                    dismiss()
                    Analytics.trackEvent("Menstruation.Care.CK", "pt", "关闭")
                }
            }
        }
        // super is not called and every event is consumed, so this bounds check alone decides
        // whether a touch closes the dialog.
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun updateSendButton(enable: Boolean) {
        if (enable) {
            findViewById<TextView>(R.id.tv_sysario_care_send).setBackgroundResource(R.drawable.half_color_button)
            findViewById<TextView>(R.id.tv_sysario_care_send).isClickable = false
            findViewById<TextView>(R.id.tv_sysario_care_send).setTextColor(Color.parseColor("#807E421D"))
        } else {
            findViewById<TextView>(R.id.tv_sysario_care_send).setBackgroundResource(R.drawable.bg_btn_confirm)
            findViewById<TextView>(R.id.tv_sysario_care_send).isClickable = true
            findViewById<TextView>(R.id.tv_sysario_care_send).setTextColor(Color.parseColor("#7E421D"))

        }

    }

    /**
     * Created in setupViews, which onCreate calls before any tips can arrive.
     */
    private lateinit var adapter: CareTipsAdapter

    override fun onStart() {
        super.onStart()

        val window = window
        window?.let {
            it.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            it.setWindowAnimations(R.style.AnimationBottomDialog)
            // lp is the window's own attributes object, and the code changes it in place.
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }

    }

    override fun show() {
        super.show()
        // Runs after super.show, which has already run onCreate, so the recycler view exists. The
        // isShowing check keeps a dialog dismissed within 500 ms from starting to scroll.
        findViewById<AutoPollRecyclerView>(R.id.rv_sysario_care).postDelayed({
            if (isShowing) {
                findViewById<AutoPollRecyclerView>(R.id.rv_sysario_care).startPolling()
            }
        }, 500)
    }
}
