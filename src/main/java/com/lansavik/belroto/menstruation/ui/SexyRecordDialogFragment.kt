/*
 * Shows one day's sex records in a full-screen dialog and lets the user add, edit and swipe-delete
 * them, with every change stored on the server. The date and list come from the activity-scoped
 * MenstruationModel in initData. addSexRecord, editSexRecord and deleteSexRecord each build a
 * sorted copy of the list and send the whole copy with the user id and date through
 * menseLoveReport. Only inside the success block do they change the local list, the adapter, the
 * selected calendar scheme, the tip and class lists, and the shared record item. initView must run
 * before initData, because it creates the adapter that initData fills.
 */
package com.lansavik.belroto.menstruation.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.ChatMessageHelper
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.SexyRecordBean
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.GlobalScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.sysario.care.SexRecordDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.yanzhenjie.recyclerview.SwipeMenuCreator as MenuCreator
import com.yanzhenjie.recyclerview.OnItemMenuClickListener as MenuItemClickListener
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener as ItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener as ItemMovementListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener as ItemStateChangedListener
import app.binding.SexyRecordListBinding

class SexyRecordDialogFragment : DialogFragment() {

    /**
     * Public and lateinit, so it is only safe to read after onCreateView has inflated it.
     */
    lateinit var binding: SexyRecordListBinding
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Created in setupRecyclerView. The list handed to setData is later changed in place and
     * followed by notifyDataSetChanged.
     */
    private lateinit var adapter: CommonAdapter
    private lateinit var recordHolder: SexyRecordAdapter

    private lateinit var models: MenstruationModel
    /**
     * Null until the model supplies a list or the first add succeeds. It is kept sorted by
     * love_time, so row positions match the indexes used for deletion.
     */
    private var records: MutableList<SexyRecordBean>? = null
    /**
     * Held as yyyy-MM-dd. When it is null, add and edit fall back to today before sending.
     */
    private var date: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature has to run before the dialog's content view is set, and DialogFragment
        // sets that view only after onCreateView returns.
        setupWindow()
        // Scoped to the activity, so the selected day and record item are shared with the screens
        // that opened this dialog.
        models = ViewModelProvider(requireActivity()).get(MenstruationModel::class.java)
        binding = SexyRecordListBinding.inflate(layoutInflater)
        // 初始化控件
        initView()
        // Must follow initView, since initData calls adapter.setData and the adapter is created in
        // setupRecyclerView.
        initData()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogNoAnim)
    }

    private fun initView() {
        recordHolder = SexyRecordAdapter { record: SexyRecordBean ->
            editSexRecord(record)
        }

        binding.addButton.setOnClickListener {
            // Enforces a limit of 20 records per day. A null list counts as 0, so the first add is
            // always allowed.
            if ((records?.size ?: 0) >= 20) {
                ToastUtil.showToast("目前暂时仅支持每天20次爱爱记录")
                return@setOnClickListener
            }
            addSexRecord()
        }

        binding.backButton.setOnClickListener {
            dismissAllowingStateLoss()
        }


        setupRecyclerView(binding.recordList)
    }

    /**
     * Opens SexRecordDialog for a new entry. On confirm, the existing records plus the new bean go
     * to the server as one list. Error text from the request is shown as a toast.
     */
    private fun addSexRecord() {
        if (date == null) {
            date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        }

        SexRecordDialog(requireActivity(), date!!, clickSure = { sexyBean ->
            CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
                ToastUtil.showToast(it)
            }) {
                val params: MutableMap<String, Any> = LinkedHashMap()
                params["user_id"] = UserSession.mainBean!!.userId

                // Builds a separate list so that records stays untouched if the request fails. The
                // local list changes only in successBlock.
                val updateList = ArrayList<SexyRecordBean>()
                records?.let { updateList.addAll(it) }
                updateList.add(sexyBean)
                if (updateList.size > 1) {
                    // Sorts ascending by love_time. For example, existing times 900 and 300 plus a
                    // new 600 give the order 300, 600, 900.
                    updateList.sortBy { it.love_time }
                }
                params["love_record"] = updateList
                params["date"] = date!!
                val response = ApiManager.getApi().menseLoveReport(params)
                // Nothing below this point runs unless HttpResponseUtil reports success.
                HttpResponseUtil.executeResponse(response, successBlock = { sysarioRecord ->
                    models.selectDayCalendar?.run {
                        // When no calendar day is selected, the scheme update is skipped, but the
                        // rest of the success path still runs.
                        models.sysarioHelper.updateSchemeRecord(this, lr = updateList)
                    }
                    models.setTipClassList(
                        sysarioRecord.tip_list ?: ArrayList(),
                        sysarioRecord.class_list ?: ArrayList()
                    )

                    if (records == null) {
                        // A fresh list has to be handed to the adapter here, otherwise the first
                        // record added to an empty day would never be shown.
                        records = ArrayList()
                        adapter.setData(records)
                    }
                    records?.add(sexyBean)
                    records?.let {
                        // Sorting again keeps records in the same order as updateList, which the
                        // server received.
                        if (it.size > 1) {
                            it.sortBy { s -> s.love_time }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    binding.scrollView.post {
                        // The post runs later, so the scroll happens only if the fragment is still
                        // attached at that point.
                        if (isAdded) {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                    models.setSysarioRecordItem(SysarioRecordItemBean().apply {
                        // Publishes the day's updated list to the shared model. date was already
                        // set to a non-null value before the dialog opened.
                        this.date = this@SexyRecordDialogFragment.date!!
                        this.love_record = updateList
                    })
                    ChatMessageHelper.instance.sendCmdWithData("sysarioEdit", true, "")
                })
            }
        }).show()
    }

    /**
     * Both values are null when the model has no record item. In that case the adapter is given
     * null and the list starts out empty.
     */
    private fun initData() {
        date =
            models.sysarioRecordItemBean.value?.date
        records =
            models.sysarioRecordItemBean.value?.love_record
        adapter.setData(records)
        adapter.notifyDataSetChanged()
    }

    /**
     * Binds one row per record. Tapping the row passes that record to the callback, which in the
     * fragment is editSexRecord.
     */
    class SexyRecordAdapter(val onItemClick: (SexyRecordBean) -> Unit) :
        BaseItemAdapter<SexyRecordBean>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_sexy_record_list
        }

        override fun onBindData(vh: ViewHolder, data: SexyRecordBean) {
            vh.itemView.run {
                // The label comes from the row position and not from the data, so the first row
                // reads 第1次. This is why the list is kept sorted.
                findViewById<TextView>(R.id.tv_sexy_frequency).text =
                    "第${vh.absoluteAdapterPosition + 1}次"
                // love_time is in seconds and is multiplied by 1000 to get milliseconds. For
                // example, 7200 becomes 7200000 before only the hour is formatted.
                findViewById<TextView>(R.id.tv_sexy_time).text =
                    TimeUtils.millis2String(data.love_time * 1000, "HH时")
                findViewById<TextView>(R.id.tv_sexy_protect).text = data.typeName

                findViewById<RelativeLayout>(R.id.rl_item).setOnClickListener {
                    onItemClick(data)
                }
            }
        }
    }

    private val itemMoveCallback: ItemMoveListener = ItemMoveCallback()

    private val itemMovementCallback: ItemMovementListener = ItemMovementCallback()

    /**
     * position is the adapter position from the swipe menu. The error block is empty, so a failed
     * delete shows nothing and leaves the list as it was.
     */
    private fun deleteSexRecord(position: Int) {
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
        }) {
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["user_id"] = UserSession.mainBean!!.userId

            val updateList = ArrayList<SexyRecordBean>()
            records?.let { updateList.addAll(it) }
            // position must be a valid index into records. With a null list the copy is empty, and
            // removeAt would throw here.
            updateList.removeAt(position)
            if (updateList.size > 1) {
                updateList.sortBy { it.love_time }
            }
            params["love_record"] = updateList
            params["date"] = date!!
            val response = ApiManager.getApi().menseLoveReport(params)
            HttpResponseUtil.executeResponse(response, successBlock = { sysarioRecord ->
                models.selectDayCalendar?.run {
                    models.sysarioHelper.updateSchemeRecord(this, lr = updateList)
                }
                models.setTipClassList(
                    sysarioRecord.tip_list ?: ArrayList(),
                    sysarioRecord.class_list ?: ArrayList()
                )

                records?.removeAt(position)
                records?.let {
                    // After removing one entry, the remaining list is already in order. This sort
                    // keeps the same rule as the other two paths.
                    if (it.size > 1) {
                        it.sortBy { s -> s.love_time }
                    }
                }
                adapter.notifyDataSetChanged()
                models.setSysarioRecordItem(SysarioRecordItemBean().apply {
                    // Shares the shortened list so that other observers of the model see the
                    // deletion.
                    this.date = this@SexyRecordDialogFragment.date!!
                    this.love_record = updateList
                })
            })
        }
    }

    /**
     * Both callbacks do nothing. onItemMove returns false, so no row is ever reordered.
     */
    class ItemMoveCallback : ItemMoveListener {
        override fun onItemDismiss(view: RecyclerView.ViewHolder) {

        }

        override fun onItemMove(
            recyclerView: androidx.recyclerview.widget.RecyclerView.ViewHolder?,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?
        ): Boolean {
            return false
        }
    }

    class ItemMovementCallback : ItemMovementListener {
        override fun onDragFlags(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?
        ): Int {
            // Returning 0 turns off dragging for every row.
            return 0
        }

        override fun onSwipeFlags(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?
        ): Int {
            // Swiping is allowed in all four directions, but onItemDismiss does nothing, so a
            // swipe removes no data.
            return ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
    }

    private fun createSwipeMenuCreator(): MenuCreator {
        // Adds exactly one item, to the right menu only. That is why menu position 0 is the only
        // case handled in the click listener.
        val mSwipeMenuCreator: MenuCreator = MenuCreator { _, rightMenu, _ ->
            val deleteItem = SwipeMenuItem(activity)
                .setBackgroundColor(Color.parseColor("#E8607A")) // 设置背景颜色
                .setTextSize(15) // 设置字体大小
                .setTextColor(Color.WHITE) // 设置字体颜色
                .setText("删除") // 设置标题
                .setWidth(resources.getDimensionPixelSize(R.dimen.dp_70)) // 设置宽度
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 设置高度
            rightMenu.addMenuItem(deleteItem)
        }

        return mSwipeMenuCreator
    }

    /**
     * Only forwards to onItemStateChanged, which has an empty body.
     */
    private fun createItemStateListener(): ItemStateChangedListener {
        val itemStateChangedListener = ItemStateChangedListener { viewHolder, actionState ->
            onItemStateChanged(
                viewHolder,
                actionState
            )
        }
        return itemStateChangedListener
    }

    private fun createMenuItemClickListener(): MenuItemClickListener {
        val mMenuItemClickListener: MenuItemClickListener = MenuItemClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()

            // The menu is closed before the direction and position are read, so it never stays
            // open behind the confirmation dialog.
            val direction: Int = menuBridge.getDirection()
            val menuPosition: Int = menuBridge.getPosition()
            // 右侧菜单
            if (direction == -1) {
                when (menuPosition) {
                    0 -> {
                        // The record is deleted only after the user confirms. isTouchCancel lets a
                        // touch outside dismiss the dialog without deleting.
                        DialogManager.createDialog(
                            requireContext(),
                            "温馨提示",
                            "是否删除该条爱爱记录",
                            "取消",
                            "删除",
                            isTouchCancel = true,
                            okClick = {
                                deleteSexRecord(adapterPosition)
                            }).show()
                    }

                    else -> {}
                }
            }
        }
        return mMenuItemClickListener
    }

    /**
     * Empty, so changes in a row's touch state have no effect.
     */
    private fun onItemStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

    }

    /**
     * Lays the dialog out behind a transparent status bar. On API 23 and above it also switches
     * the status bar to dark icons.
     */
    private fun setupWindow() {

        val currentapiVersion = Build.VERSION.SDK_INT
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window?.statusBarColor = Color.TRANSPARENT
        if (currentapiVersion >= 23) {
            // setSystemUiVisibility replaces the earlier flags rather than adding to them, so on
            // API 23+ LAYOUT_STABLE is dropped and LIGHT_STATUS_BAR is set.
            dialog?.window?.getDecorView()?.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
        }
    }

    private fun setupRecyclerView(view: SwipeRecyclerView) {

        layoutManager = LinearLayoutManager(activity)
        // Registers recordHolder, which initView must create before calling this method.
        adapter = CommonAdapter().register(recordHolder)

        view.setOnItemMenuClickListener(createMenuItemClickListener())
        view.setSwipeMenuCreator(createSwipeMenuCreator())
        view.setOnItemMoveListener(itemMoveCallback)
        view.setOnItemMovementListener(itemMovementCallback)
        view.setOnItemStateChangedListener(createItemStateListener())

        view.setLayoutManager(layoutManager)
        view.setAdapter(adapter)
    }

    /**
     * Reopens SexRecordDialog filled in from oldBean. On confirm, the updated list is sent and
     * records is replaced with it. Errors are silently ignored.
     */
    private fun editSexRecord(oldBean: SexyRecordBean) {
        if (date == null) {
            date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        }
        SexRecordDialog(requireActivity(), date!!, oldBean.love_type, oldBean, true, clickSure = { newBean ->
            CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
            }) {
                val params: MutableMap<String, Any> = LinkedHashMap()
                params["user_id"] = UserSession.mainBean!!.userId

                val updateList = ArrayList<SexyRecordBean>()
                // Every element that == oldBean is replaced by newBean. If records is null,
                // updateList stays empty and the server receives an empty list.
                records?.let {
                    it.forEach { bean ->
                        if (bean == oldBean) {
                            updateList.add(newBean)
                        } else {
                            updateList.add(bean)
                        }
                    }
                    if (updateList.size > 1) {
                        updateList.sortBy { a -> a.love_time }
                    }
                }
                params["love_record"] = updateList
                params["date"] = date!!
                val response = ApiManager.getApi().menseLoveReport(params)
                HttpResponseUtil.executeResponse(response, successBlock = { sysarioRecord ->
                    models.selectDayCalendar?.run {
                        models.sysarioHelper.updateSchemeRecord(this, lr = updateList)
                    }
                    models.setTipClassList(
                        sysarioRecord.tip_list ?: ArrayList(),
                        sysarioRecord.class_list ?: ArrayList()
                    )

                    records?.clear()
                    records?.addAll(updateList)
                    adapter.notifyDataSetChanged()
                    models.setSysarioRecordItem(SysarioRecordItemBean().apply {
                        // Shares the edited list under the same date, matching what was sent to
                        // the server.
                        this.date = this@SexyRecordDialogFragment.date!!
                        this.love_record = updateList
                    })
                    ChatMessageHelper.instance.sendCmdWithData("sysarioEdit", true, "")
                })
            }

        }).show()
    }
}
