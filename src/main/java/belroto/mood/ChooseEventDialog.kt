/*
 * Shows a bottom dialog where the user picks the events behind a mood, laid out as paged grids
 * with a row of page dots beneath. onCreate resets the shared ChooseEventState and loads the event
 * list from the user session. It then marks the preselected ids and builds the grid adapters, the
 * grid views, the pager and the dots, in that order. The grid adapters and the confirm button
 * share ChooseEventState.selectedIdList. Tapping the background dismisses without calling back.
 */
package belroto.mood

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.lansavik.belroto.R
import com.lansavik.belroto.diary.editDiary.ChooseMoodPagerAdapter
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.UserSession
import app.dialog2.BaseDialog
import kotlin.math.ceil

/**
@description：选择事件
 */
class ChooseEventDialog(
    mContext: Context,
    list: ArrayList<Int>,
    moodTitle: String,
    chooseList: (list: ArrayList<Int>) -> Unit,
) : BaseDialog(mContext, R.style.BottomDialogTheme, false) {
    private var mContext: Context = mContext
    /**
     * Ids preselected by the caller; onCreate copies them into the shared selection list rather
     * than using them directly.
     */
    private val selectedIds = list
    private val moodTitle = moodTitle
    private val chooseListener = chooseList

    @Synchronized
    fun addGridPage(index: Int) {
        // Inflates one grid page, binds it to the adapter that setupPages created for the same
        // index, and appends it to the shared page list, so pages must be added in index order for
        // list position to match page number.
        val gridView = layoutInflater
            .inflate(R.layout.layout_gridview, findViewById<ViewPager>(R.id.vp_mood), false) as GridView
        gridView.adapter = ChooseEventState.pageAdapters[index]
        ChooseEventState.pageViews.add(gridView)
    }

    /**
     * 重新创建翻页用的圆点
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun rebuildDots() {
        // Clears both the dot list and the dot container, so repeated calls leave exactly one dot
        // per entry in pageViews; the page listener indexes dots by page position.
        ChooseEventState.dots.clear()
        findViewById<LinearLayout>(R.id.ll_choose_event_dialog_dots).removeAllViews()
        for (i in ChooseEventState.pageViews.indices) {
            val iv = ImageView(context)
            val drawable: Drawable
            // The pager opens on page 0, so only the first dot starts highlighted.
            drawable = if (i == 0) {
                context.resources.getDrawable(
                    R.drawable.item_diary_select_round,
                    null
                )
            } else {
                context.resources.getDrawable(
                    R.drawable.item_diary_unselect_round,
                    null
                )
            }
            iv.setImageDrawable(drawable)
            // The dot size is 16 raw pixels, while the side margins are 4 dp converted to pixels.
            val layoutParams = LinearLayout.LayoutParams(16, 16)
            layoutParams.setMargins(
                DimenUtil.dpToPxInt(4), 0,
                DimenUtil.dpToPxInt(4),
                0
            )
            iv.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.ll_choose_event_dialog_dots).addView(iv)
            ChooseEventState.dots.add(iv)
        }
    }

    /**
     * 标记选中了的事件
     */
    fun markSelectedReasons(selectedReasonIdList: ArrayList<Int>) {
        // Flags each loaded reason as selected if its id is in the given list; the break stops at
        // the first match, so duplicate ids are harmless, and this method only sets flags, never
        // clears them.
        for (i in ChooseEventState.reasons.indices) {
            for (j in selectedReasonIdList.indices) {
                val id1 = ChooseEventState.reasons[i].id
                val id2 = selectedReasonIdList[j]
                if (id1 == id2) {
                    ChooseEventState.reasons[i].isSelect = true
                    break
                }
            }
        }
    }

    fun setupPages(context: Context) {
        // With no reasons, no adapters, pages or dots are built and the pager gets no adapter.
        if ((ChooseEventState.reasons == null) || ChooseEventState.reasons!!.isEmpty()) {
            return
        }
        // Page count assumes eight reasons per page, rounded up: 17 reasons give ceil(2.125) = 3
        // pages, and 16 give exactly 2.
        val count: Int = ceil(ChooseEventState.reasons!!.size * 1.0 / 8).toInt()
        for (i in 0 until count) {
            // Every adapter gets the full reason list, its own page index and the one shared
            // selection list.
            val e = ChooseEventGridAdapter(
                context, ChooseEventState.reasons, i,
                ChooseEventState.selectedIdList
            )
            ChooseEventState.pageAdapters.add(e)
        }
        // All adapters must exist before pages are inflated, because addGridPage looks them up by
        // index.
        for (i in 0 until count) {
            addGridPage(i)
        }
        val vp: ViewPager = findViewById(R.id.vp_choose_event_dialog)
        vp.adapter = ChooseMoodPagerAdapter(ChooseEventState.pageViews)
        rebuildDots()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_event)
        // ChooseEventState outlives this dialog, so its lists are reset here before refilling;
        // selectedIdList must be filled before setupPages hands it to the adapters.
        ChooseEventState.selectedIdList.clear()
        ChooseEventState.selectedIdList.addAll(selectedIds)
        ChooseEventState.pageAdapters.clear()
        ChooseEventState.reasons.clear()
        for (id in selectedIds) {
            ChooseEventState.selectedIdSet.add(id)
        }
        ChooseEventState.pageViews.clear()
        ChooseEventState.reasons.addAll(UserSession.getEventList())
        findViewById<TextView>(R.id.tv_choose_event_dialog_title).text = "是什么让你感到${moodTitle}呢？"
        markSelectedReasons(ChooseEventState.selectedIdList)
        setupPages(mContext)

        findViewById<ImageView>(R.id.iv_add_factor_confirm).setOnClickListener {
            // Passes the singleton's own list, not a copy; the next dialog's onCreate clears and
            // refills that same instance.
            chooseListener.invoke(ChooseEventState.selectedIdList)
            dismiss()
        }

        findViewById<ViewPager>(R.id.vp_choose_event_dialog)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                @SuppressLint("UseCompatLoadingForDrawables")
                override fun onPageSelected(position: Int) {
                    // Highlights the dot at the new position and resets all others; this needs
                    // dots to be at least as long as pageViews, which rebuildDots ensures.
                    for (i in 0 until ChooseEventState.pageViews.size) {
                        if (i == position) {
                            ChooseEventState.dots[i]
                                .setImageDrawable(
                                    context.resources.getDrawable(
                                        R.drawable.item_diary_select_round,
                                        null
                                    )
                                )
                        } else {
                            ChooseEventState.dots[i]
                                .setImageDrawable(
                                    context.resources.getDrawable(
                                        R.drawable.item_diary_unselect_round,
                                        null
                                    )
                                )
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        findViewById<ConstraintLayout>(R.id.cl_event_bg).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val lp = window.attributes
            val manager: WindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            display.height
            AppUtil.getNavigationBarHeight(context)
            // -1 is MATCH_PARENT: the dialog spans the full width, wraps its height, sits at the
            // bottom and dims the screen behind it to 0.6.
            lp.width = -1
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
