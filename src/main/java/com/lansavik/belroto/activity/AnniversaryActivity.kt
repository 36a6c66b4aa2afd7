/*
 * Shows the user's anniversaries: the list is fetched from the API, sorted, given display text for
 * its dates and day counts, and drawn by AnniversaryAdapter as one header row at position 0
 * followed by normal rows. The row list mDataList is shared by every method here, and the adapter
 * holds the same list object, so each change is made on that list and then followed by
 * notifyDataSetChanged. Swipe menus pin or delete rows. Drag-and-drop reorders rows and sends the
 * whole new order to the server. Returning from the add or detail screens triggers a reload in
 * onResume, which can also scroll to a bean handed back by the add screen.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.CalendarAlarmHelper
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseDragActivity
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.refresh.MultipleStatusView
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.binding.AnniversaryItemBinding as ItemAnniversaryListBinding
import app.binding.ItemAnniversaryTopBinding
import app.mainpage.HomeViewModel
import app.http.ApiManager
import app.http.HttpResponseUtil
import permission.PermissionRequester
import app.text.spans.SpanBuilder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AnniversaryActivity : BaseDragActivity<AnniversaryBean>(), OnItemClickListener {

    /**
     * Parses anniversary_date strings from the server; the two formats below only produce display
     * text.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val chineseDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    /**
     * Pattern for repeating solar dates, so only month and day are shown.
     */
    private val yearlyDateFormat = SimpleDateFormat("每年MM月dd日", Locale.getDefault())
    private var vibrator: Vibrator? = null
    /**
     * Set by onItemMoved and cleared on release, so a drag that never moved a row sends no sort
     * request.
     */
    private var isDragging = false
    /**
     * From-position of the latest move step; onItemStateChanged pairs it with the row's final
     * position.
     */
    private var fromPosition = 0
    /**
     * Bean returned by the add screen; loadAnniversaryList reads and clears it once to scroll to
     * that row.
     */
    private var pendingBean: AnniversaryBean? = null
    /**
     * Set before leaving for another screen so onResume reloads the list exactly once on return.
     */
    private var needsRefresh = false

    /**
     * Wires the list, its click and swipe handling, the add and back buttons, the retry button on
     * the error view, and the swipe guide overlay.
     */
    override fun initView() {
        Reporter.trackEventOnce("Anniversary.IM", "uid", UserSession.userId)
        Reporter.setUserProperty("纪念日", true, true)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        setupItemDecoration()
        findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).setOnItemClickListener(this)

        findViewById<ImageView>(R.id.btn_anniversary_add).setOnClickListener {
            Reporter.trackEvent("Anniversary.Add.CK")
            // Request code 1000 is the one onActivityResult checks before storing the returned
            // bean.
            needsRefresh = true
            startActivityForResult(Intent(this, AnniversaryEditActivity::class.java), 1000)
        }

        setupRecyclerView(findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview))
        // The retry button on the error layout repeats the whole load.
        findViewById<TextView>(R.id.no_net_btn).setOnClickListener { loadAnniversaryList() }
        findViewById<ImageView>(R.id.anniversary_back).setOnClickListener { finish() }
        // Tapping the guide hides it and passes false to UserSession.updateAnniversacyList.
        findViewById<FrameLayout>(R.id.layout_guide).setOnClickListener {
            RollTextUtil.setGone(findViewById<FrameLayout>(R.id.layout_guide))
            UserSession.updateAnniversacyList(false)
        }
    }


    /**
     * Loads the list and shows one of three states: the error layout on an exception or failed
     * response, an empty view for an empty list, or the filled list. The filled branch also syncs
     * calendar reminders, scrolls to a pending bean and schedules the swipe guide.
     */
    private fun loadAnniversaryList() {
        showDefaultLoading()
        // The first lambda is the error handler: it drops the loader and shows the error layout.
        CoroutineScopeKtx.launchIO(lifecycleScope, { ex ->
            dismissLoadingDialog()
            showErrorLayout()
        }) {
            val response = ApiManager.getApi().anniversaryList()
            HttpResponseUtil.executeResponse(
                response,
                successBlock = { list ->
                    showListLayout()
                    dismissLoadingDialog()
                    list.forEach { LogUtil.logDebug(msg = it.title + it.can_delete) }
                    if (list.isEmpty()) {
                        // An empty list gets an empty-state view with a message and icon instead
                        // of rows.
                        val statusView = findViewById<MultipleStatusView>(R.id.status_view)
                        statusView.showEmpty()
                        statusView.setEmptyText("还没有添加纪念日哦\n快去试试吧～", "#FFFFFF")
                        statusView.setEmptyViewIcon(R.drawable.cat_zwcpdd_img)
                    } else {
                        // Higher type values come first; sortByDescending is stable, so rows with
                        // equal type keep the server's order.
                        list.sortByDescending { it.type }
                        // mDataList and the adapter's listData become the same list object, so
                        // later removeAt and add calls on mDataList change what the adapter draws.
                        mDataList = list
                        computeDateDescriptions()
                        (adapter as AnniversaryAdapter).listData = mDataList as ArrayList<AnniversaryBean>
                        adapter.notifyDataSetChanged()
                        // Runs after computeDateDescriptions because it reads the time field that
                        // method fills in.
                        syncCalendarReminders(list)
                        // The bean is cleared before use so a later reload does not scroll to it
                        // again.
                        val bean = getPendingBean()
                        setPendingBean(null)
                        if (bean != null) {
                            val index = indexOfAnniversary(bean)
                            // The index must come from the freshly loaded list, since the bean was
                            // matched by id, not by position.
                            if (index >= 0 && index < mDataList?.size!!) {
                                scrollToPosition(
                                    layoutManager as LinearLayoutManager,
                                    findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview),
                                    index
                                )
                            }
                        }
                        // Runs only on a non-empty list, because the guide points at the row at
                        // position 1.
                        setupGuide()
                    }
                },
                failBlock = { msg ->
                    dismissLoadingDialog()
                    showErrorLayout()
                })
        }
    }


    /**
     * The opposite of showErrorLayout: shows the add button and list and hides the error view.
     */
    private fun showListLayout() {
        RollTextUtil.setVisible(findViewById<ImageView>(R.id.btn_anniversary_add))
        findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).visibility = View.VISIBLE
        findViewById<View>(R.id.error_anniversary).visibility = View.GONE
    }


    /**
     * Matches by id, so a bean object that came back from another screen still finds its row;
     * returns -1 when none matches.
     */
    private fun indexOfAnniversary(data: AnniversaryBean): Int {
        for (i in 0 until mDataList!!.size) {
            if (mDataList?.get(i)?.id == data.id) return i
        }
        return -1
    }

    /**
     * Fills each bean's time (in seconds), time_describle and, through setDayDescriptions,
     * day_describle and title_describle. Beans with no date are skipped and keep empty texts.
     */
    private fun computeDateDescriptions() {
        if (mDataList == null || mDataList!!.isEmpty()) return
        // A single try wraps the loop, so one parse error stops the loop and every later bean
        // keeps its old texts.
        try {
            for (bean in mDataList!!) {
                if (bean.anniversary_date.isNullOrEmpty()) continue
                val chooseDate = isoDateFormat.parse(bean.anniversary_date!!)!!
                // Stored in seconds; syncCalendarReminders multiplies by 1000 to get back to
                // milliseconds.
                bean.time = chooseDate.time / 1000

                // Lunar dates get their text from LunarDateFormat; solar dates use the yearly
                // pattern when repeating and the full date otherwise.
                if (bean.is_nunar!!) {
                    bean.time_describle = LunarDateFormat.formatLunarDate(
                        chooseDate,
                        bean.is_repeat!!
                    )
                } else {
                    val formatted =
                        if (bean.is_repeat!!) yearlyDateFormat.format(chooseDate) else chineseDateFormat.format(
                            chooseDate
                        )
                    bean.time_describle = formatted
                }

                // Repeating lunar dates count days to their next occurrence with daysUntilDate;
                // all other dates use daysBetween with the repeat flag.
                val daysUntil = if (bean.is_repeat == true && bean.is_nunar == true) {
                    DateUtil.daysUntilDate(chooseDate)
                } else {
                    DateUtil.daysBetween(Date(), chooseDate, bean.is_repeat!!)
                }
                setDayDescriptions(daysUntil, bean, chooseDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Turns a day count into the row's count text and title suffix. Zero means today, positive
     * means days remaining, and negative means the date has passed. A passed repeating date shows
     * daysWithinYear instead, and a passed one-off date shows how many days ago it was.
     */
    fun setDayDescriptions(days: Int, bean: AnniversaryBean, date: Date) {
        var days = days
        // For one-off dates with add_day 1, a past or current date is shifted back one day, which
        // counts the start day itself. Example: -5 becomes -6 and shows "6天" with "已经"; 0 becomes
        // -1 and shows "1天" instead of today.
        if (days <= 0 && bean.is_repeat == false && bean.add_day == 1) {
            days -= 1
        }

        when {
            days == 0 -> {
                bean.day_describle = "今天"
                bean.title_describle = bean.title + "是"
            }

            days > 0 -> {
                bean.day_describle = "$days" + "天"
                bean.title_describle = bean.title + "还有"
            }

            // Reached only with days < 0, so a repeating date that has already passed counts
            // forward with daysWithinYear instead of showing a past count.
            bean.is_repeat!! -> {
                bean.day_describle = DateUtil.daysWithinYear(Date(), date).toString() + "天"
                bean.title_describle = bean.title + "还有"
            }

            else -> {
                // days is negative here, so it is negated. Example: -30 shows "30天".
                bean.day_describle = "${-days}天"
                bean.title_describle = bean.title + "已经"
            }
        }
    }

    /**
     * Waits for the first layout pass after data binding so the row at position 1 has a view and a
     * screen position before the guide overlay is placed next to it.
     */
    private fun setupGuide() {
        findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Position 1 is the first normal row, after the header at 0; the guide shows
                    // only if that row is laid out and the UserSession flag is on.
                    val view: View? = layoutManager?.findViewByPosition(1)
                    if (view != null && UserSession.anniversaryList) {
                        RollTextUtil.setVisible(findViewById<FrameLayout>(R.id.layout_guide))
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        // The guide content is placed horizontally one screen width plus the row's
                        // x, minus 160dp, and vertically 15dp below the row's top edge.
                        findViewById<FrameLayout>(R.id.layout_guide_content).setX(
                            location[0].toFloat() + AppUtil.getScreenWidth(this@AnniversaryActivity) - DimenUtil.dpToPxInt(
                                160
                            )
                        )
                        findViewById<FrameLayout>(R.id.layout_guide_content).setY(
                            location[1].toFloat() + DimenUtil.dpToPxInt(15)
                        )

                        val anim = AnimationUtils.loadAnimation(
                            this@AnniversaryActivity,
                            R.anim.anim_jnr_swipe_left
                        )
                        // -1 is Animation.INFINITE, so the finger animation loops until the guide
                        // is hidden.
                        anim.repeatCount = -1
                        findViewById<ImageView>(R.id.iv_guide_finger).startAnimation(anim)
                    }
                    // Removed after the first call, whether or not the guide was shown, so later
                    // layouts never reposition it.
                    findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })
    }

    /**
     * Asks for confirmation before deleting; only the OK button calls deleteAnniversary, and both
     * buttons report which one was chosen.
     */
    private fun showDeleteDialog(position: Int) {
        val dialog = DialogManager.createDialog(
            context = this,
            title = "提示",
            content = "确定删除该纪念日吗？",
            okText = "确定",
            cancelText = "再想想",
            okClick = {
                Reporter.trackEvent("Anniversary.DelPopup.CK", "action", "confirm")
                deleteAnniversary(position)
            },
            cancelClick = {
                Reporter.trackEvent("Anniversary.DelPopup.CK", "action", "cancel")
            })
        // Queued through dialogQueue instead of shown directly.
        dialogQueue.addDialog(dialog)
    }

    /**
     * Deletes the row at position on the server, then removes it locally on success. The id is
     * read from mDataList when the request starts, so the position must still point at the same
     * row.
     */
    private fun deleteAnniversary(position: Int) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, { ex ->
            ToastUtil.showToast("操作失败，请稍后再试")
            dismissLoadingDialog()
        }) {
            val response = ApiManager.getApi().deleteAnnouncement(mDataList?.get(position)?.id!!)
            HttpResponseUtil.executeResponse(
                response,
                successBlock = {
                    dismissLoadingDialog()
                    if (it) {
                        ToastUtil.showToast("删除成功")
                        Reporter.trackShuShuEvent("important_days_op", "action", "删除")
                    } else {
                        // A false result ends the callback with no toast and leaves the row in
                        // place.
                        return@executeResponse
                    }
                    val listData = mDataList
                    if (listData is ArrayList<AnniversaryBean>) {
                        (mDataList as ArrayList<AnniversaryBean>).removeAt(position)
                        (adapter as AnniversaryAdapter).listData = mDataList as ArrayList<AnniversaryBean>
                        adapter.notifyDataSetChanged()
                    }
                },
                failBlock = {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                })
        }
    }

    /**
     * Triggers the first load; onResume reloads again only when needsRefresh is set.
     */
    override fun initData() {
        loadAnniversaryList()
        HomeViewModel.instance.showHomeItem("纪念日", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_anniversary_layout
    }

    /**
     * Gives each row 15dp side margins and a 16dp bottom gap. The last row also gets the add
     * button's height and bottom margin added, so it can scroll clear of the button.
     */
    fun setupItemDecoration() {
        findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.layoutManager == null) return
                val position = parent.getChildAdapterPosition(view)
                // The size comes from mDataList, not from the adapter.
                if (position == mDataList?.size!! - 1) {
                    val left = DimenUtil.dpToPxInt(15)
                    val right = DimenUtil.dpToPxInt(15)
                    val top = 0
                    // Keep the last item clear of the floating add button
                    val bottom =
                        DimenUtil.dpToPxInt(16) + findViewById<ImageView>(R.id.btn_anniversary_add).height + ((findViewById<ImageView>(
                            R.id.btn_anniversary_add
                        ).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    outRect.set(left, top, right, bottom)
                } else {
                    val left = DimenUtil.dpToPxInt(15)
                    val right = DimenUtil.dpToPxInt(15)
                    val top = 0
                    val bottom = DimenUtil.dpToPxInt(16)
                    outRect.set(left, top, right, bottom)
                }
            }
        })
    }

    /**
     * Reloads after returning from the add, edit or detail screens, all of which set needsRefresh
     * before leaving.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            loadAnniversaryList()
        }
    }

    /**
     * Android delivers this before onResume, so the bean is already stored when onResume's reload
     * reads it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1000) pendingBean =
            data?.getParcelableExtra<AnniversaryBean>("data")
    }

    /**
     * Rows with an empty date open the editor with that bean, and all other rows open the detail
     * screen with the whole list and the row position. Both are plain startActivity calls, so
     * neither returns a bean to onActivityResult.
     */
    override fun onItemClick(view: View?, position: Int) {
        Reporter.trackEvent("Anniversary.Day.CK")
        needsRefresh = true
        if (mDataList?.get(position)?.anniversary_date!!.isEmpty()) {
            val intent = Intent(this, AnniversaryEditActivity::class.java)
            intent.putExtra("data", mDataList?.get(position))
            startActivity(intent)
        } else {
            val intent = Intent(this, AnniversaryDetailActivity::class.java)
            intent.putParcelableArrayListExtra("datas", mDataList as ArrayList<AnniversaryBean>?)
            intent.putExtra("position", position)
            startActivity(intent)
        }
    }

    fun getPendingBean(): AnniversaryBean? {
        return pendingBean
    }

    fun setPendingBean(pendingBean: AnniversaryBean?) {
        this.pendingBean = pendingBean
    }

    fun getVibrator(): Vibrator? {
        return vibrator
    }

    fun setVibrator(vibrator: Vibrator?) {
        this.vibrator = vibrator
    }

    /**
     * Collects beans that have a time and a notice_type above zero, moves each time to the start
     * of its day in milliseconds, and passes them to CalendarAlarmHelper if both calendar
     * permissions are granted.
     */
    private fun syncCalendarReminders(list: List<AnniversaryBean>) {
        // This branch runs only when neither calendar permission is already held.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED
        ) {
            val reminders = ArrayList<AnniversaryBean>()
            for (bean in list) {
                // The time here is still the seconds value set by computeDateDescriptions.
                if ((bean.time ?: 0L) > 0L && (bean.notice_type ?: 0) > 0) {
                    // Reminder time is stored in milliseconds at the start of the day
                    val millis = (bean.time ?: 0L) * 1000
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = millis
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    bean.time = calendar.timeInMillis
                    reminders.add(bean)
                }
            }
            // No permission request is made when no bean needs a reminder.
            if (reminders.isNotEmpty()) {
                PermissionRequester.init(this)
                    .permissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                    .onExplainRequestReason { _, _ -> }
                    .request { allGranted, grantedList, _ ->
                        if (allGranted && grantedList.size == 2) {
                            // Reminders are added only if both permissions were granted in this
                            // request.
                            CalendarAlarmHelper.addReminders(this, reminders)
                        }
                    }
            }
        }
    }

    /**
     * Called by the base class to get the list adapter.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return AnniversaryAdapter()
    }

    /**
     * Builds each row's right-side menu. deleteItem has no image and is only dp_15 wide, so it
     * acts as a spacer before each icon. Menu indexes therefore run spacer 0, icon 1, spacer 2,
     * icon 3, and createMenuItemClickListener relies on that order.
     */
    override fun createSwipeMenuCreator(): SwipeMenuCreator {
        return SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            val swipeMenuWidth = resources.getDimensionPixelSize(R.dimen.dp_38)
            val dp15 = resources.getDimensionPixelSize(R.dimen.dp_15)
            val deleteItem = SwipeMenuItem(this).setWidth(dp15).setHeight(swipeMenuWidth)
            when (viewType) {
                // viewType 1 is the header row at position 0; it gets one spacer and one delete
                // icon.
                1 -> {
                    swipeRightMenu.addMenuItem(deleteItem)
                    swipeRightMenu.addMenuItem(
                        SwipeMenuItem(this).setImage(R.drawable.jnr_sc_icon).setText("")
                            .setTextSize(15).setTextColor(-1).setWidth(swipeMenuWidth).setHeight(swipeMenuWidth)
                    )
                }

                else -> {
                    // Beans with type 1 or 2 get no menu, so they cannot be swiped.
                    if (mDataList?.get(viewType)?.type == 1 || mDataList?.get(viewType)?.type == 2) return@SwipeMenuCreator
                    // Null counts as deletable; only can_delete == false suppresses the pin and
                    // delete icons.
                    if (mDataList?.get(viewType)?.can_delete != false) {
                        swipeRightMenu.addMenuItem(deleteItem)
                        swipeRightMenu.addMenuItem(
                            SwipeMenuItem(this).setImage(R.drawable.jnr_zd_icon).setText("")
                                .setTextSize(15).setTextColor(-1).setWidth(swipeMenuWidth).setHeight(swipeMenuWidth)
                        )

                        swipeRightMenu.addMenuItem(deleteItem)
                        swipeRightMenu.addMenuItem(
                            SwipeMenuItem(this).setImage(R.drawable.jnr_sc_icon).setTextSize(15).setTextColor(-1)
                                .setText("").setWidth(swipeMenuWidth).setHeight(swipeMenuWidth)
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps a tapped menu index to an action, following the spacer and icon order from
     * createSwipeMenuCreator: index 1 pins a row, index 3 deletes it, and at adapter position 1
     * index 1 deletes instead.
     */
    override fun createMenuItemClickListener(): OnItemMenuClickListener {
        return OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction
            val which = menuBridge.position
            // -1 is the right-side menu direction in SwipeRecyclerView, the only side the creator
            // fills.
            if (direction == -1) {
                when (adapterPosition) {
                    1 -> {
                        if (which == 1) {
                            Reporter.trackEvent("Anniversary.Del.CK")
                            showDeleteDialog(adapterPosition)
                        }
                    }

                    else -> {
                        when (which) {
                            1 -> {
                                Reporter.trackEvent("Anniversary.Top.CK")
                                moveToTop(adapterPosition)
                            }

                            3 -> {
                                Reporter.trackEvent("Anniversary.Del.CK")
                                showDeleteDialog(adapterPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pins the row on the server, then moves it to index 1, directly under the header row. Errors
     * and failed responses are ignored.
     */
    private fun moveToTop(position: Int) {
        CoroutineScopeKtx.launchIO(lifecycleScope, { ex -> }) {
            val response = ApiManager.getApi().anniversaryTop(mDataList?.get(position)?.id!!)
            HttpResponseUtil.executeResponse(response, { result ->
                if (result) {
                    ToastUtil.showToast("置顶成功")
                    // The row that was at index 1 loses its pin before the new one takes that
                    // slot, so only one row is marked pinned.
                    mDataList?.get(1)?.is_top = false
                    mDataList?.get(position)?.is_top = true
                    val bean =
                        (mDataList as ArrayList<AnniversaryBean>).removeAt(position)
                    (mDataList as ArrayList<AnniversaryBean>).add(1, bean)
                    adapter?.notifyDataSetChanged()
                    Reporter.trackShuShuEvent("important_days_op", "action", "置顶")
                }
            }, failBlock = { msg -> })

        }
    }

    /**
     * Pinned rows are reported as fixed to the drag base class. A null is_top throws here.
     */
    override fun isItemFixed(position: Int): Boolean {
        return mDataList?.get(position)?.is_top!!
    }

    /**
     * Runs for each step of a drag; the base class moves the row, and only the latest step's
     * from-position is kept.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        vibrator?.vibrate(70)
        isDragging = true
        super.onItemMoved(fromPosition, toPosition)
        this.fromPosition = fromPosition
    }

    /**
     * The states follow ItemTouchHelper: 0 is idle (release), 1 is swipe, 2 is drag start. A
     * release after a move sends the new order to the server, and a drag start vibrates.
     */
    override fun onItemStateChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        when (actionState) {
            0 -> if (isDragging) {
                isDragging = false
                swapSortOrder(fromPosition, viewHolder.adapterPosition)
            }

            1 -> {}
            2 -> vibrator?.vibrate(70)
        }
    }

    /**
     * Swaps the dis_order values of the two rows, then sends the full order built by
     * buildSortPayload. On an exception or a failed response the list is reloaded so the screen
     * matches the server again.
     */
    private fun swapSortOrder(fromPosition: Int, toPosition: Int) {
        val fromOrder = mDataList?.get(fromPosition)?.dis_order
        mDataList?.get(fromPosition)?.dis_order = mDataList?.get(toPosition)?.dis_order
        mDataList?.get(toPosition)?.dis_order = fromOrder
        CoroutineScopeKtx.launchIO(lifecycleScope, { ex ->
            ToastUtil.showToast("操作失败，请稍后再试")
            loadAnniversaryList()
        }) {
            // buildSortPayload renumbers every row from its current index, so the server gets the
            // order now shown on screen.
            val response = ApiManager.getApi().anniversarySort(buildSortPayload())
            HttpResponseUtil.executeResponse(response, successBlock = {}, failBlock = { msg ->
                ToastUtil.showToast(msg)
                loadAnniversaryList()
            })

        }
    }

    /**
     * Brings row n into view. If n is at or above the first visible row, or below the last,
     * RecyclerView.scrollToPosition is used. If it is already visible, the list scrolls by that
     * child's top so the row lands at the top edge. Example: with rows 3 to 8 visible and n = 5,
     * child index 2 is measured.
     */
    fun scrollToPosition(
        manager: LinearLayoutManager,
        mRecyclerView: RecyclerView,
        n: Int
    ) {
        val firstPosition = manager.findFirstVisibleItemPosition()
        val lastPosition = manager.findLastVisibleItemPosition()
        if (n <= firstPosition) {
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastPosition) {
            val top = mRecyclerView.getChildAt(n - firstPosition).top
            mRecyclerView.scrollBy(0, top)
        } else {
            mRecyclerView.scrollToPosition(n)
        }
    }

    /**
     * Hides the add button and list and shows the error layout that holds the retry button.
     */
    private fun showErrorLayout() {
        RollTextUtil.setGone(findViewById<ImageView>(R.id.btn_anniversary_add))
        findViewById<SwipeRecyclerView>(R.id.anniversary_recyclerview).visibility = View.GONE
        findViewById<View>(R.id.error_anniversary).visibility = View.VISIBLE
    }

    /**
     * Assigns dis_order as size minus index, so the first row gets the highest value and the last
     * gets 1. Example: four rows get 4, 3, 2, 1. It returns {"data":[{"id","dis_order"},...]}.
     */
    fun buildSortPayload(): JSONObject {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        (mDataList as ArrayList<AnniversaryBean>).forEachIndexed { index, bean ->
            bean.dis_order = mDataList?.size!! - index
            val jObj = JSONObject()
            jObj["id"] = mDataList?.get(index)?.id!!
            jObj["dis_order"] = mDataList?.get(index)?.dis_order!!
            jsonArray.add(jObj)
        }
        jsonObject["data"] = jsonArray
        return jsonObject
    }

    /**
     * listData is replaced from outside rather than copied, and each replacement is followed by
     * notifyDataSetChanged.
     */
    class AnniversaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var listData: ArrayList<AnniversaryBean> =
            ArrayList()

        override fun getItemCount(): Int {
            return listData.size
        }

        /**
         * Position 0 is always the header (type 1); every other position is a normal row (type 2).
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 1 else 2
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NormalViewHolder) {
                holder.bindNormal(listData[position])
            } else if (holder is TopViewHolder) {
                holder.bindTop(listData[position])
            }
        }

        /**
         * Any type other than 2 creates the header holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 2) {
                NormalViewHolder(
                    ItemAnniversaryListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                TopViewHolder(
                    ItemAnniversaryTopBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Binds a normal row from the texts prepared in setDayDescriptions and
     * computeDateDescriptions.
     */
    class NormalViewHolder(val binding: ItemAnniversaryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindNormal(data: AnniversaryBean) {
            // A row with no date shows an add button instead of a day count. The count is made
            // invisible rather than gone, so it keeps its space.
            if (data.anniversary_date!!.isEmpty()) {
                RollTextUtil.setVisible(binding.btnItemAddAnniversary)
                RollTextUtil.setInvisible(binding.tvRealtimeAnniversary)
            } else {
                RollTextUtil.setGone(binding.btnItemAddAnniversary)
                RollTextUtil.setVisible(binding.tvRealtimeAnniversary)
            }
            // notice_type 0 hides the reminder label, 1 shows the same-day text and 2 shows the
            // day-before text. Any other value leaves the label as it was.
            when (data.notice_type) {
                0 -> RollTextUtil.setGone(binding.tvTimeAnniversaryAlarm)
                1 -> {
                    RollTextUtil.setVisible(binding.tvTimeAnniversaryAlarm)
                    binding.tvTimeAnniversaryAlarm.text = "当天提醒"
                }

                2 -> {
                    RollTextUtil.setVisible(binding.tvTimeAnniversaryAlarm)
                    binding.tvTimeAnniversaryAlarm.text = "前一天提醒"
                }
            }
            // The prepared title with its suffix is preferred; the raw title is the fallback when
            // it is null or empty.
            binding.tvTitleAnniversary.text =
                if (data.title_describle != null && data.title_describle != "") data.title_describle else data.title
            binding.tvTimeAnniversary.text = data.time_describle
            binding.tvRealtimeAnniversary.text = data.day_describle
        }
    }

    /**
     * Binds the header row: both partners' avatars and nicknames from UserSession.mainBean, plus
     * the anniversary title with its day count.
     */
    class TopViewHolder(val binding: ItemAnniversaryTopBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTop(data: AnniversaryBean) {
            val mainBean = UserSession.mainBean
            if (mainBean != null) {
                // sex 1 uses the boy placeholder and any other value uses the girl one.
                binding.ivAvatarSelf.loadImage(
                    mainBean.avatarSelf, if (mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl
                )
                binding.ivAvatarPair.loadImage(
                    mainBean.avatarOther, if (mainBean.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl
                )
                binding.tvNickSelf.text = mainBean.nickNameSelf
                binding.tvNickPair.text = mainBean.nickNameOther
            }
            // The last character of day_describle, "天", is cut off so the number can be drawn at
            // 24 in the DIN font with "天" added back in normal style. Example: "128天" becomes "
            // 128 " then "天". day_describle must be non-null here.
            binding.tvAnniversaryListTitle.text = SpanBuilder()
                .append(
                    (if (data.title_describle.isNullOrEmpty()) data.title else data.title_describle).toString()
                )
                .append(
                    " " + data.day_describle!!.substring(
                        0,
                        data.day_describle!!.length - 1
                    ) + " ",
                    textSize = 24,
                    typeface = ResourcesCompat.getFont(binding.root.context, R.font.dinpro_medium)
                )
                .append("天")
                .build()
            binding.tvAnniversaryListTime.text = "起始日期：" + data.anniversary_date
        }
    }


    /**
     * Opens this screen from any context without extras.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AnniversaryActivity::class.java))
        }
    }
}
