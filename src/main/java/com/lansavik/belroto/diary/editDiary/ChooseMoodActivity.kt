/*
 * Shows a paged grid of moods for a diary entry on one date, eight moods per page, with a row of
 * dots marking the current page. The date comes from the "date" extra set by start, and it drives
 * both the header text and the count of days since UserSession.mainBean's loveTime. Moods come
 * from UserSession.moodList, or from Repository when that list is empty, and are then built into
 * page adapters, grid views and dots, in that order. A broadcast on MOOD_ACTION carrying
 * finish=true closes the screen.
 */
package com.lansavik.belroto.diary.editDiary

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import api.Repository
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchExt
import kotlinx.android.synthetic.main.activity_choose_mood.*
import mood.MoodPageAdapter
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlin.math.ceil

/**
 * 选择新的心情
 */
class ChooseMoodActivity : BaseActivity() {
    /**
     * Diary date in epoch milliseconds; it stays 0 until initData reads the intent, and
     * showTogetherDays measures from it.
     */
    private var startTime: Long = 0
    private var moods: ArrayList<MoodBean> = ArrayList()
    /**
     * pageViews, pageAdapters and dotViews are parallel by page index: entry i of each belongs to
     * page i.
     */
    private val pageViews = ArrayList<View>()
    private val pageAdapters = ArrayList<MoodPageAdapter>()
    private val dotViews = ArrayList<ImageView>()

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private val dateChangeReceiver = DateChangeBroad()

    override fun onDestroy() {
        unregisterReceiver(dateChangeReceiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_mood
    }

    override fun initData() {
        intent?.let {
            // Falls back to the current time when the caller gave no "date" extra.
            startTime = intent.getLongExtra("date", System.currentTimeMillis())
            val date = startTime
            val sdf = SimpleDateFormat("yyyy年M月d日（E）")
            tv_add_mood_time.text = sdf.format(date)
            // Runs after startTime is set, since the day count is measured from loveTime up to
            // startTime.
            UserSession.mainBean?.let {
                showTogetherDays(it.loveTime)
            }
        }
        val intentFilter = IntentFilter(MOOD_ACTION);
        registerReceiver(dateChangeReceiver, intentFilter)

        initListener()
    }

    fun initListener() {
        vp_mood.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onPageSelected(currentPage: Int) {
                //current page 高亮
                //高亮区分
                for (p in pageViews.indices) {
                    if (p == currentPage) {
                        dotViews[p].setImageDrawable(resources
                            .getDrawable(R.drawable.item_select_dolls, null))
                    } else {
                        dotViews[p].setImageDrawable(resources
                            .getDrawable(R.drawable.item_unselect_dolls, null))
                    }
                }
            }

        })

        iv_add_mood_back.setOnClickListener {
            // When the user came from explore, a dialog offers continue or quit; continue only
            // logs an event through ContinueQuitAction and keeps the screen open, while quit logs
            // and finishes.
            if (UserSession.isFromExplore) {
                DialogManager.createDialog(this, "提示", resources.getString(R.string.string_next_guide_tips), "继续", "退出",
                    okClick = ContinueQuitAction, cancelClick = {
                        Analytics.trackEvent("DiaryExplore.Quit.CK", "type", "退出", "page", "返回")
                        finish()
                    }).show()
            } else {
                finish()
            }
        }

        tv_add_mood_confirm.setOnClickListener {
            // Logs the title of the first selected mood and stops; if no mood is selected, a toast
            // asks the user to pick one.
            for (mood in moods) {
                if (mood.isSelect) {
                    Analytics.trackEvent("Diary.Add.Mood.CK", "moodname", mood.title)
                    return@setOnClickListener
                }
            }
            ToastUtil.showToast("必须要选择一个心情哦~")
        }
    }

    override fun initView() {
        Analytics.trackEventOnce("Diary.Add.Mood.IM")

        val moodList = UserSession.moodList

        // A missing or empty cached list triggers a load of both moods and reasons from
        // Repository; a null result from either call becomes an empty list.
        if (moodList.isNullOrEmpty()) {
            val moodBeans = ArrayList<MoodBean>()
            val eventBeans = ArrayList<ReasonBean>()
            showDefaultLoading()
            lifecycleScope.launchExt({
                moodBeans.addAll(Repository.getEmotionList() ?: ArrayList())
                eventBeans.addAll(Repository.getReasonList() ?: ArrayList())
            }, {
                // Caches both lists in UserSession so later visits take the else branch, then
                // builds pages from the loaded moods.
                UserSession.setEventList(eventBeans)
                UserSession.saveMoodList(moodBeans)
                moods.addAll(moodBeans)
                setupPages()
                dismissLoadingDialog()
            }, {
                // Shows the error message, or the exception text when there is none; no pages are
                // built on this path.
                ToastUtil.showToast(it.message ?: it.toString())
                dismissLoadingDialog()
            })

        } else {
            moods.addAll(moodList)
            setupPages()
        }
    }

    fun setupPages() {
        if (moods.isNotEmpty()) {
            //生成所有的page数据
            val pageTotal = ceil(moods.size.times(1.0) / 8).toInt()
            for (i in 0 until pageTotal) {
                // Each adapter gets the full mood list, its page index and the shared list of all
                // page adapters.
                pageAdapters.add(MoodPageAdapter(this, moods, i, pageAdapters))
            }
            //生成所有的data
            for (i in 0 until pageTotal) {
                addPageGrid(i)
            }
            //设置viewpager
            vp_mood.adapter = ChooseMoodPagerAdapter(pageViews)
            //添加小圆心
            updateDots()
        }
    }

    @Synchronized
    fun addPageGrid(position: Int) {
        val gridView = layoutInflater.inflate(R.layout.layout_gridview, vp_mood, false) as GridView
        gridView.adapter = pageAdapters[position]
        pageViews.add(gridView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateDots() {
        // Clears old dots first so repeated calls leave one dot per page.
        dotViews.clear()
        ll_add_mood_dots.removeAllViews()
        for (i in pageViews.indices) {
            val dot = ImageView(this)
            // The first page starts highlighted, matching the pager's initial position;
            // onPageSelected moves the highlight afterwards.
            if (i == 0) {
                dot.setImageDrawable(resources
                    .getDrawable(R.drawable.item_select_dolls, null))
            } else {
                dot.setImageDrawable(resources.getDrawable(R.drawable.item_unselect_dolls, null))
            }
            // The dot size is 16 raw pixels, while the side margins are 4dp converted to pixels.
            val layoutParams = LinearLayout.LayoutParams(16, 16)
            layoutParams.setMargins(DimenUtil.dpToPxInt(4).toInt(), 0, DimenUtil.dpToPxInt(4).toInt(), 0)
            dot.layoutParams = layoutParams
            ll_add_mood_dots.addView(dot)
            dotViews.add(dot)
        }
    }

    fun showTogetherDays(loveTime: String?) {
        // Null or empty loveTime shows 0 and skips the day count.
        if (loveTime == null || loveTime.isEmpty()) {
            tv_add_mood_together_time.text = "0"
            return
        }
        try {
            val fmt = SimpleDateFormat("yyyy-MM-dd")
            val date = fmt.parse(loveTime)
            val loveTimeStamp = date.time
            // A diary date before loveTime changes the title and feeling text instead of showing a
            // count.
            if (startTime < loveTimeStamp) {
                tv_add_mood_together_title.text = "那天我们还未开始恋爱"
                tv_add_mood_feeling.text = "那一刻的心情感觉..."
            } else {
                // Dates more than 24 hours from now, in either direction, get the past-tense
                // feeling prompt.
                if (abs(System.currentTimeMillis() - startTime) > 1000 * 60 * 60 * 24) {
                    tv_add_mood_feeling.text = "那一刻的心情感觉..."
                }
                val betweenTime = startTime - loveTimeStamp
                // Whole days by integer division: a startTime 3 days and 5 hours after loveTime
                // gives 3, shown as 3天.
                val betweenDay = betweenTime / ((60 * 60 * 24 * 1000))
                // On day zero the count view is passed to RollTextUtil.setGone and the title says
                // this is the day together.
                if (betweenDay.toInt() == 0) {
                    RollTextUtil.setGone(tv_add_mood_together_time)
                    tv_add_mood_together_title.text = "这一天我们在一起"
                } else {
                    tv_add_mood_together_time.text = "${betweenDay}天"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class DateChangeBroad : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Only an intent with finish set to true closes the activity; other broadcasts on
                // MOOD_ACTION are ignored.
                val finish = intent.getBooleanExtra("finish", false)
                if (finish) {
                    this@ChooseMoodActivity.finish()
                }
            }
        }
    }

    companion object {
        /**
         * Puts the diary date in milliseconds under the "date" key that initData reads.
         */
        fun start(context: Context, date: Long) {
            val intent = Intent(context, ChooseMoodActivity::class.java)
            intent.putExtra("date", date)
            context.startActivity(intent)
        }

        /**
         * Action string the date-change receiver is registered for.
         */
        const val MOOD_ACTION = "com.solnevik.closer.mood"
    }

}
