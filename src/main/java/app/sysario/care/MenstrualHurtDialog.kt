/*
 * Shows a bottom-sheet dialog where the user picks a pain level for a day and uploads it. On
 * create, it inflates the layout, sets up the horizontal picker and the confirm button, then fills
 * hurtList with the pain options read from the app config. selectedPain holds the current choice
 * and is written both by the adapter's selection listener and by updateSelection. updateSelection
 * rebuilds the adapter data from hurtList with the matching entry flagged. Confirm runs
 * saveRecord, which posts the date, user id and pain value through the shared view model and, on
 * success, refreshes tips and classes and passes the pain value to the caller.
 */
package app.sysario.care

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.SysarioHurtBean
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.UserSession
import adapter.HurtPickAdapter
import app.binding.LayoutMenstruationHurtBinding
import com.google.gson.reflect.TypeToken

class MenstrualHurtDialog(
    private val activity: Activity,
    private val onUpdateSuccess: (Int) -> Unit
) : Dialog(activity) {

    private val binding by lazy { LayoutMenstruationHurtBinding.inflate(layoutInflater) }

    /**
     * Zero means no pain chosen; deselecting an item in the picker resets it to zero.
     */
    private var selectedPain: Int = 0
    private var hurtList: List<SysarioHurtBean> = mutableListOf()
    private lateinit var hurtAdapter: HurtPickAdapter

    /**
     * Resolved lazily from the top activity, so that activity must be a BaseActivity or the cast
     * throws. The model, including selectDayCalendar, is shared with that activity.
     */
    private val viewModel: MenstruationModel by (ActivityUtils.getTopActivity() as BaseActivity).viewModels()

    fun loadHurtList() {
        // A missing or empty config returns early and leaves hurtList empty.
        val config = CloserApp.getSysarioPainConfig() ?: return
        if (config.isEmpty()) return
        val listArray = config.getJSONArray("painlist")
        val gson = Gson()
        val hurtBeans: MutableList<SysarioHurtBean> =
            gson.fromJson(listArray.toJSONString(), object : TypeToken<MutableList<SysarioHurtBean>>() {}.type)
        hurtList = hurtBeans
    }

    fun setupRecycler() {
        val recyclerHurt = this@MenstrualHurtDialog.findViewById<RecyclerView>(R.id.rv_menstruation_hurt)
        recyclerHurt.layoutManager =
            LinearLayoutManager(recyclerHurt.getContext(), RecyclerView.HORIZONTAL, false)
        recyclerHurt.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Gap left over after the edge padding and four 64dp items, split into six parts
                val margin =
                    (AppUtil.getScreenWidth(recyclerHurt.getContext()) - DimenUtil.dpToPxInt(
                        66
                    ) - DimenUtil.dpToPxInt(64) * 4) / 6
                // For a 360dp-wide screen, margin is (360 − 66 − 4×64)/6 ≈ 6dp. The first item
                // gets 33dp on its left edge and the last item gets 33dp on its right, which
                // together make up the 66dp subtracted above. Neighbouring items end up 2×margin
                // apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(DimenUtil.dpToPxInt(33), 0, margin, 0)
                } else if (parent.getChildAdapterPosition(view) == hurtList.size - 1) {
                    outRect.set(margin, 0, DimenUtil.dpToPxInt(33), 0)
                } else {
                    outRect.set(margin, 0, margin, 0)
                }
            }
        })
        hurtAdapter = HurtPickAdapter()
        hurtAdapter.setOnHurtSelectListener(object : HurtPickAdapter.HurtSelectListener {
            override fun onHurtSelected(position: Int, hurtValue: Int, selected: Boolean) {
                // A position of -1 is ignored and leaves selectedPain unchanged.
                if (position != -1) {
                    if (selected) {
                        selectedPain = hurtValue
                    } else {
                        selectedPain = 0
                    }
                }
            }
        })
        recyclerHurt.adapter = hurtAdapter
    }

    fun bindViews() {
        val content = binding
        setupRecycler()
        this@MenstrualHurtDialog.findViewById<TextView>(R.id.tv_hurt_confirm).setOnClickListener {
            // Ignores rapid repeated taps so the record is not uploaded twice. The upload callback
            // may arrive after the dismiss below.
            if (AppUtil.isRapidRepeat()) return@setOnClickListener
            saveRecord()
            this@MenstrualHurtDialog.dismiss()
        }
    }

    /**
     * Must run after onCreate, because hurtAdapter is lateinit and is only assigned in
     * setupRecycler. It also needs loadHurtList to have run, or there is nothing to mark.
     */
    fun updateSelection(hurt: Int) {

        selectedPain = hurt
        // Clears any previous highlight first, so if no bean matches, nothing stays selected. If
        // several beans share the value, each gets isSelect, but the adapter's position ends on
        // the last one.
        hurtAdapter.selectPosition(-1)
        val newList = mutableListOf<SysarioHurtBean>()
        hurtList.forEachIndexed { inde, bean ->
            val newHurt = SysarioHurtBean()
            newHurt.id = bean.id
            newHurt.image = bean.image
            newHurt.name = bean.name
            newHurt.sysario_pain = bean.sysario_pain
            // Beans with a null sysario_pain are never marked selected.
            newHurt.isSelect = bean.sysario_pain != null && bean.sysario_pain == selectedPain
            if (bean.sysario_pain != null && bean.sysario_pain == selectedPain) {
                hurtAdapter.selectPosition(inde)
            }
            // 更新新的列表
            newList.add(newHurt)
        }
        hurtAdapter.addData(newList)
    }

    fun saveRecord() {
        val userBean = UserSession.mainBean ?: return
        // With no selected day, today's date is used. Otherwise the selected day's millis are
        // formatted as yyyy-MM-dd.
        val dateString = if (viewModel.selectDayCalendar == null) {
            TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        } else {
            viewModel.selectDayCalendar?.timeInMillis?.let {
                TimeUtils.millis2String(it, "yyyy-MM-dd")
            } ?: ""
        }
        val params: MutableMap<String, Any> = mutableMapOf()
        params["date"] = dateString
        params["user_id"] = userBean.userId
        params["sysario_pain"] = selectedPain
        viewModel.sysarioUpdateHelper.uploadSysarioBrief(params) { recordData: SysarioMonthRecordBean ->
            viewModel.setTipClassList(
                recordData.tip_list ?: arrayListOf(),
                recordData.class_list ?: arrayListOf()
            )
            // Reports selectedPain as it is when the upload callback runs.
            onUpdateSuccess.invoke(selectedPain)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViews()
        // Runs after bindViews. The item decoration reads hurtList.size only during layout, so the
        // loaded list is in place by then.
        loadHurtList()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window ?: return
        dialogWindow.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
        dialogWindow.setWindowAnimations(R.style.AnimationBottomDialog)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenHeight = display.height
        // Full width, 310/812 of the screen height, pinned to the bottom
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Integer arithmetic: a 2400px-high screen gives 2400 × 310 / 812 = 916px.
        lp.height = screenHeight * 310 / 812
        lp.gravity = Gravity.BOTTOM
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
