/*
 * Shows a rating dialog in which the user picks 1 to 5 stars, submits, and is then sent to the app
 * market or to a feedback page. StarAdapter holds the star selection and reads the submitted flag
 * to lock it. The commit button calls showResult(), which sets selectedType and the wording of
 * tvSure, and it uploads the count to the server. tvSure and tvSkip branch on that button text,
 * and dismiss() picks the tracking event from selectedType.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.web.WebHelper
import app.binding.DialogAppraiseBinding
import app.binding.ItemStarBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.GlobalScope
import kotlin.math.roundToInt

/**
 * 评价弹窗
 */
class AppraiseDialog(private val ctx: Context) : BaseDialog(ctx) {
    /**
     * Assigned to selectedType by the next-step buttons. Its value 4 matches none of typeNone,
     * typeGood or typeBad.
     */
    private val defaultStars = 4 //点击按钮后的类型
    private var typeNone = 0 //未点击
    private val typeGood = 2 //好评
    private val typeBad = 3  //差评
    /**
     * Read by dismiss() to choose which mask-tap event to track.
     */
    private var selectedType = typeNone //选择的类型，默认无选择
    /**
     * Read from remote parameters with default 4. showResult() uses a strict ">", so with the
     * default only 5 stars count as good.
     */
    private val goodThreshold = CloserApp.getParameterInt("appStoreStar", 4) //高于该值,则为好评
    /**
     * Once true, star clicks in StarAdapter are ignored, which freezes the selection after submit.
     */
    private var submitted = false //是否提交
    private val binding by lazy { DialogAppraiseBinding.inflate(layoutInflater) }
    private val adapter by lazy { StarAdapter() }

    /**
     * Every dismiss path runs through here, including outside taps and the button handlers. After
     * those handlers set selectedType to defaultStars, no branch matches and no event is sent.
     */
    override fun dismiss() {
        when (selectedType) {
            typeNone -> Reporter.trackEvent(
                "GradePopup.CK", "pt", "蒙层", "num",
                adapter.countSelected().toString()
            )
            typeGood -> Reporter.trackEvent(
                "Guide.GradePopup.CK", "pt", "蒙层", "num",
                adapter.countSelected().toString()
            )
            typeBad -> Reporter.trackEvent(
                "Feedback.GradePopup.CK", "pt", "蒙层", "num",
                adapter.countSelected().toString()
            )
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Reporter.trackEvent("GradePopup.IM")
        binding.tvTitle.text = ctx.resources.getString(R.string.string_appraise_preview_title)
        binding.tvContent.text = ctx.resources.getString(R.string.string_appraise_preview_content)

        with(binding.rvStars) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AppraiseDialog.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    // Puts 6dp on each side of every star cell, so neighbours sit 12dp apart.
                    outRect.left = 6.dpToPxInt()
                    outRect.right = 6.dpToPxInt()
                }
            })
        }
        binding.ivCommit.setOnClickListener {
            val count = adapter.countSelected()
            // Submitting with no star selected only shows a toast and leaves the dialog in its
            // first state.
            if (0 >= count) {
                ToastUtil.showToast("求求了给个5星吧QAQ")
                return@setOnClickListener
            }
            // Set before showResult() so the stars lock at once.
            submitted = true
            Reporter.trackEvent("GradePopup.CK", "num", count.toString(), "pt", "提交")
            showResult(count)
            updateStarToService(count)
        }
        binding.tvSure.setOnClickListener {
            selectedType = defaultStars
            // The text set by showResult() decides the action: good ratings open the market, and
            // anything else opens the feedback web page.
            if (binding.tvSure.text == "立即前往") {
                Reporter.trackEvent("Guide.GradePopup.CK", "立即前往")
                AppUtil.openMarketForRating(ctx)
                dismiss()
            } else {
                Reporter.trackEvent("Feedback.GradePopup.CK", "立即前往")
                WebHelper.with(ctx)
                    .load(UrlConfig.ApiConfig.getFeedbackUrl(), "意见反馈", false, false)
                    .start()
                dismiss()
            }
        }
        binding.tvSkip.setOnClickListener {
            selectedType = defaultStars
            // Same text check as tvSure, so the skip event goes to the path that was shown.
            if (binding.tvSure.text == "立即前往") {
                Reporter.trackEvent("Guide.GradePopup.CK", "下次再说")
            } else {
                Reporter.trackEvent("Feedback.GradePopup.CK", "下次再说")
            }
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.apply {
                val wm = this@AppraiseDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // Dialog width is 84.8% of the display width, e.g. 1080px gives 916px. The height
                // wraps its content.
                width = (wm.defaultDisplay.width * 0.848f).roundToInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * 显示结果
     * @param count 点击的小星星数量
     */
    private fun showResult(count: Int) {
        RollTextUtil.setGone(binding.ivCommit)
        RollTextUtil.setVisible(binding.llNext)
        // The good or bad result is chosen once here from the submitted count, e.g. threshold 4: 5
        // stars is good and 4 stars is bad.
        if (count > goodThreshold) {
            selectedType = typeGood
            Reporter.trackEvent("Guide.GradePopup.IM")
            binding.tvSure.text = "立即前往"
            binding.tvTitle.text = ctx.resources.getString(R.string.string_appraise_good_title)
            binding.tvContent.text =
                ctx.resources.getString(R.string.string_appraise_good_content)
        } else {
            selectedType = typeBad
            Reporter.trackEvent("Feedback.GradePopup.IM")
            binding.tvSure.text = "反馈建议"
            binding.tvTitle.text = ctx.resources.getString(R.string.string_appraise_bad_title)
            binding.tvContent.text = ctx.resources.getString(R.string.string_appraise_bad_content)
        }
        LayoutHelper.startContentAnim(binding.root)
    }

    private fun updateStarToService(starCount: Int) {
        // Sends the rating in the background on GlobalScope, with an empty callback, so the dialog
        // does not wait for or react to the result.
        GlobalScope.launchIO {
            HttpResponseUtil.executeResponse(
                ApiManager.getApi().uploadStar(starCount),
                {}
            )
        }
    }

    /**
     * 星级选择适配器
     */
    inner class StarAdapter : RecyclerView.Adapter<StarAdapter.StarViewHolder>() {
        /**
         * One flag per star, with five stars always. Selection is always a prefix: stars 0..n-1
         * are on.
         */
        private val starSelects = ArrayList<Boolean>()
        /**
         * Star count from before the latest click, used only to work out which rows need
         * rebinding.
         */
        private var selectedCount = 0  //选中的数量

        init {
            for (i in 0 until 5) {
                starSelects.add(false)
            }
        }

        inner class StarViewHolder(binding: ItemStarBinding) : RecyclerView.ViewHolder(binding.root) {
            val star = binding.star
        }

        override fun getItemCount() = starSelects.size

        fun countSelected(): Int {
            return starSelects.count { it }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarViewHolder {
            return StarViewHolder(ItemStarBinding.inflate(layoutInflater, parent, false))
        }

        /**
         * Each bind picks the icon from starSelects and attaches a click listener that selects
         * every star up to this position.
         */
        override fun onBindViewHolder(holder: StarViewHolder, position: Int) {
            if (starSelects[position]) {
                holder.star.loadImageDefaults(
                    R.drawable.pjtc_star_sel_icon
                )
            } else {
                holder.star.loadImageDefaults(
                    R.drawable.pjtc_star_unsel_icon
                )
            }
            holder.itemView.setOnClickListener {
                if (submitted) return@setOnClickListener
                // After the loop this equals position + 1, the new selected count.
                var changeNums = 0
                starSelects.apply {
                    // The old count must be taken before the loop below overwrites the flags.
                    filter { it }.also { selectedCount = it.size }
                    // Turns on stars 0..position and turns off the rest, e.g. a tap on position 2
                    // gives on, on, on, off, off.
                    forEachIndexed { index, _ ->
                        if (index <= position) {
                            this[index] = true
                            changeNums++
                        } else {
                            this[index] = false
                        }
                    }
                }
                // Only stars between the old and new counts change, e.g. old 2 and tap on position
                // 4 rebinds positions 2 to 4, and old 4 and tap on position 1 rebinds positions 2
                // and 3. Tapping the current last star rebinds nothing.
                if (selectedCount != 0) {
                    if (changeNums > selectedCount) {
                        this@StarAdapter.notifyItemRangeChanged(
                            selectedCount, changeNums - selectedCount
                        )
                    } else if (changeNums < selectedCount) {
                        this@StarAdapter.notifyItemRangeChanged(
                            changeNums, selectedCount - changeNums
                        )
                    }
                } else { //未选中任何一个
                    // With nothing selected before, the first changeNums stars are rebound
                    // starting from 0.
                    this@StarAdapter.notifyItemRangeChanged(0, changeNums)
                }
            }
        }
    }
}
