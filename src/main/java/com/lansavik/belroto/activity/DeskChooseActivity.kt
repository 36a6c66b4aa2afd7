/*
 * Lets the user pick one of two desk layouts, saves the choice to the server and then routes to
 * the next home screen. initItems builds a two-entry list with exactly one entry selected.
 * DeskAdapter shows that list in a horizontal RecyclerView and rewrites the selection on each tap.
 * The confirm button sends the first entry's isSelect state as desk_type 0 or 1 through
 * patchUserChoose. On a 200 reply the type is stored in UserSession, and navigateAfterChoose picks
 * the next activity from that type and from the mode that initView reads once from the intent.
 */
package com.lansavik.belroto.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import app.binding.DeskChooseBinding
import app.binding.ItemDeskChooseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mainpage.DeskChooseBean
import app.http.ApiManager
import java.util.LinkedHashMap

class DeskChooseActivity : BaseActivity() {
    private val binding by lazy {
        DeskChooseBinding.inflate(layoutInflater)
    }

    override fun provideTopView(): View? {
        return binding.root
    }

    companion object {
        const val MODE_MATCH = 0

        const val MODE_NORMAL = 1

        /**
         * In MODE_MATCH the new-task and clear-task flags make the chooser the only activity of a
         * fresh task, so nothing launched earlier stays underneath it; MODE_NORMAL keeps the
         * current back stack.
         */
        fun start(context: Context, mode: Int) {
            val intent = Intent(context, DeskChooseActivity::class.java).apply {
                putExtra("mode", mode)
                if (mode == MODE_MATCH) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = 0

    /**
     * Shared by the adapter and by patchUserChoose; index 0 is the first layout, and its isSelect
     * alone decides both the reported and the saved type.
     */
    val items = arrayListOf<DeskChooseBean>()

    private fun initItems() {
        // With no stored desk type (-1) the second entry starts selected; otherwise the first
        // entry starts selected only when AppUtil.isSupportedDevice() returns false. Example:
        // stored type 0 on such a device gives isJdTs true, so entry 1 is preselected.
        val isJdTs = if (UserSession.userDeskType == -1) false else !AppUtil.isSupportedDevice()
        // The two selection flags are always opposite, so exactly one entry starts selected.
        items.add(DeskChooseBean(1, isJdTs, R.drawable.gxhsy_jdxw_img, "经典小屋"))
        items.add(DeskChooseBean(2, !isJdTs, R.drawable.gxhsy_jjms_img, "简洁模式"))
    }

    override fun initData() {
        initItems()
    }

    private val adapter by lazy { DeskAdapter() }

    var initialized = false

    var mode = 0

    override fun initView() {
        // A missing extra falls back to MODE_MATCH, so a launch that bypasses start() behaves as
        // the match flow.
        mode = intent.getIntExtra("mode", MODE_MATCH)
        if (mode == MODE_MATCH) {
            Reporter.trackEventOnce("Match.SelectModel.IM")
        } else {
            Reporter.trackEventOnce("SelectModel.IM")
        }
        binding.run {
            val linearLayoutManager = LinearLayoutManager(this@DeskChooseActivity, LinearLayoutManager.HORIZONTAL, false)
            rv.let { recyclerView ->
                recyclerView.adapter = adapter
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.addItemDecoration(DeskItemDecoration())
            }
            tvConfirm.setOnClickListener {
                val observersId = if (mode == MODE_MATCH) {
                    "Match.SelectModel.CK"
                } else {
                    "SelectModel.CK"
                }

                // pt uses the same mapping as desk_type in patchUserChoose: "0" when the first
                // entry is selected, "1" otherwise.
                Reporter.trackEvent(observersId, "pt", if (items[0].isSelect) "0" else "1")

                patchUserChoose()
            }
            tvTitle.run {
                val ssu = SpannableStringUtils(
                    this@DeskChooseActivity,
                    this.resources.getString(R.string.string_user_desk_title)
                )
                // Bold is applied to two fixed character ranges of the title resource, so
                // rewording that string means updating these offsets as well.
                ssu.setStyle(R.style.DeskChooseBold, 0, 6)
                ssu.setStyle(R.style.DeskChooseBold, 8, 14)
                this.text = ssu.spannable
                this.movementMethod = LinkMovementMethod.getInstance()
            }
            ivBack.setOnClickListener { finish() }
            // Only the normal flow makes the back button visible and relabels the confirm button.
            if (mode == MODE_NORMAL) {
                RollTextUtil.setVisible(binding.ivBack)
                tvConfirm.text = "确定"
            } else {
                resetMatchEnabled(false)
            }
        }
    }

    private fun patchUserChoose() {
        // The loading dialog is dismissed on each path that ends the request: in the error lambda,
        // and first thing after returning to the main thread.
        showDefaultLoading()

        // A failed request reaches the error lambda, which only closes the dialog and shows a
        // generic toast; the selection is left as it was, so the user can tap confirm again.
        CoroutineScopeKtx.launchIO(lifecycleScope, { e ->
            dismissLoadingDialog()
            ToastUtil.showToast("操作失败，请稍后再试")
        }) {
            val deskType = if (items[0].isSelect) {
                0
            } else {
                1
            }
            // The body carries the user id and the chosen type, 0 for the first entry and 1 for
            // the second.
            val params = LinkedHashMap<String, Any>()
            params["userid"] = UserSession.userId
            params["desk_type"] = deskType

            val result = ApiManager.getApi().patchDesk(params)

            // UserSession, the dialog and navigation are touched only after switching back to the
            // main thread.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()

                // A reply without status does nothing beyond closing the dialog; a non-200 status
                // shows the server's msg only when one is present.
                if (result.containsKey("status")) {
                    if (result.getIntValue("status") == 200) {
                        // Holds the newly chosen type, not the stored one. It is compared with
                        // UserSession before that value is overwritten, so a real change resets
                        // homeIndexDataTimestamp to 0. Example: stored 1 and chosen 0 triggers the
                        // reset.
                        val previousDeskType = deskType
                        if (previousDeskType != UserSession.userDeskType) {
                            UserSession.homeIndexDataTimestamp = 0
                        }
                        UserSession.userDeskType = deskType

                        navigateAfterChoose(deskType)
                    } else {
                        if (result.containsKey("msg")) {
                            ToastUtil.showToast(
                                result.getString("msg")
                            )
                        }
                    }
                }
            }
        }
    }

    inner class DeskAdapter : RecyclerView.Adapter<DeskAdapter.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        /**
         * Marks only the given index as selected and clears all others, then rebinds every row so
         * both the indicators and the click listeners refresh; an index outside the list leaves no
         * entry selected.
         */
        fun updateSelection(selectedPosition: Int) {
            items.forEachIndexed { index, item ->
                item.isSelect = selectedPosition == index
            }
            notifyDataSetChanged()
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = items[position]
            holder.title.apply {
                this.text = bean.name
                if (bean.isSelect) {

                    // Selected rows get the check icon as the left compound drawable.
                    val drawable = this.resources.getDrawable(
                        R.drawable.dljl_sz_sel_icon, null
                    )


                    val drawableSize = DimenUtil.dpToPxInt(20)

                    // setCompoundDrawables draws with each drawable's own bounds, so they are set
                    // to a 20dp square here or the icon would not appear.
                    drawable.setBounds(0, 0, drawableSize, drawableSize)

                    this.setCompoundDrawables(
                        drawable, null, null, null
                    )
                } else {


                    // Unselected rows show an outline shape at the same 20dp size, so the text
                    // does not shift when the selection changes.
                    val drawable = this.resources.getDrawable(
                        R.drawable.shape_ffeeae_stroke_d68556_round, null
                    )

                    val drawableSize = DimenUtil.dpToPxInt(20)

                    drawable.setBounds(0, 0, drawableSize, drawableSize)

                    this.setCompoundDrawables(
                        drawable, null, null, null
                    )
                }

                // The listener captures the bound position; it stays current because
                // updateSelection rebinds all rows, and the list is only filled in initItems.
                this.setOnClickListener {
                    updateSelection(position)
                }
            }


            // The image is a second tap target with the same effect as the title.
            holder.icon.apply {
                this.setImageResource(
                    bean.img
                )
                this.setOnClickListener {
                    updateSelection(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemDeskChooseBinding.inflate(LayoutInflater.from(this@DeskChooseActivity), parent, false)
            return ViewHolder(itemBinding)
        }

        inner class ViewHolder(binding: ItemDeskChooseBinding) : RecyclerView.ViewHolder(binding.root) {
            val icon = binding.ivImg
            val title = binding.tvTitle
        }
    }

    /**
     * Match mode replaces the whole task with the next screen: type 0 opens
     * FirstLeadDialogActivity and type 1 opens MainBriefActivity. Normal mode first calls
     * ActivityStack.finishAllButTop(), then opens MainActivity for type 0 or MainBriefActivity for
     * type 1 within the existing task.
     */
    private fun navigateAfterChoose(deskType: Int) {
        if (mode == MODE_MATCH) {
            if (deskType == 0) {
                Intent(this, FirstLeadDialogActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }.run {
                    startActivity(this)
                }
                finish()
            } else {
                Intent(this, MainBriefActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }.run {
                    startActivity(this)
                }
                finish()
            }
        } else {
            ActivityStack.finishAllButTop()
            if (deskType == 0) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, MainBriefActivity::class.java))
                finish()
                // Music is left running for type 0, and for type 1 while canShowMatch() is true;
                // only the remaining case stops the service.
                if (AppUtil.canShowMatch().not()) {
                    stopService(Intent(this, BackgroundMusicService::class.java))
                }
            }
        }
    }
}
