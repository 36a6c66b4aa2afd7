/*
 * Shows a bottom dialog where the user picks one emotion from emotion packages. Each package is a
 * tab backed by its own DiaryEmotionFragment in a ViewPager2. onCreate sets the title by whether
 * the date is today, builds the pager, then asks DiaryHelper for the packages, which bindEmotions
 * turns into fragments and tabs. Fragment selections overwrite selectedEmotion, and the confirm
 * button hands the latest one to resultCallback before dismissing.
 */
package belroto.mood

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.Emotion
import com.lansavik.belroto.bean.EmotionsBean
import com.lansavik.belroto.diary.ui.DiaryEmotionFragment
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import app.diary.DiaryHelper
import app.dialog2.BaseDialog
import skin.support.design.widget.SkinMaterialTabLayout

/**
@description：选择心情
 */
class ChooseMoodDialog(
    val ctx: Context,
    moodType: Int,
    date: Long,
    resultCallback: (emotion: Emotion) -> Unit
) : BaseDialog(ctx, R.style.BottomDialogTheme, false) {

    private lateinit var fragmentAdapter: MoodFragmentAdapter
    private val moodType = moodType
    private val date = date
    private val resultCallback = resultCallback
    /**
     * Starts as a blank Emotion; bindEmotions swaps in the first emotion of the first package if
     * there is one, so confirming before the list arrives passes this blank object.
     */
    private var selectedEmotion: Emotion = Emotion()

    /**
     * Serves the stored fragment instances by position; the item count is the stored list's size.
     */
    class MoodFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(
        fragmentActivity
    ) {
        var fragmentList: MutableList<Fragment> = ArrayList()
        private val fragmentActivity: FragmentActivity
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        // Copies the given fragments into the adapter's own list, so later changes to the caller's
        // list do not reach the pager, then tells the pager to rebuild.
        fun replaceFragments(fragmentList: List<Fragment>) {
            this.fragmentList.clear()
            this.fragmentList.addAll(fragmentList)
            notifyDataSetChanged()
        }

        init {
            this.fragmentActivity = fragmentActivity
        }
    }

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val tabs: ArrayList<EmotionsBean> = ArrayList()

    /**
     * Loads the package image only when its URL is non-null and non-empty, and keeps the bean in
     * the view's tag.
     */
    fun buildTabView(bean: EmotionsBean): View {
        val root = View.inflate(ctx, R.layout.item_chat_emoji_tab, null)
        val picUrl = bean.package_image
        if ((null != picUrl) && picUrl.isNotEmpty()) {
            val iv_image = root.findViewById<ImageView>(R.id.iv_image)
            iv_image.loadImage(bean.package_image)
        }
        root.tag = bean
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_mood)

        if (DateUtil.isSameDay(date, System.currentTimeMillis())) {
            findViewById<TextView>(R.id.tv_choose_mood_dialog_title).text = "这一刻的心情感觉..."
        } else {
            findViewById<TextView>(R.id.tv_choose_mood_dialog_title).text = "那一刻的心情感觉..."
        }

        // setupPager must run first because it initialises the lateinit fragmentAdapter that
        // bindEmotions uses.
        setupPager()
        loadEmotions()

        findViewById<ImageView>(R.id.iv_add_mood_confirm).setOnClickListener {
            resultCallback.invoke(selectedEmotion)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.cl_bg).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_add_emoji).setOnClickListener {
            // Opens the emoji store and closes this dialog without invoking resultCallback.
            VipNavigator.openEmojiStore(ctx, "日记", 0, 1)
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
            lp.width = -1
            // Unlike the event dialog, height is also -1 (MATCH_PARENT), so the window fills both
            // dimensions.
            lp.height = -1
            lp.gravity = Gravity.BOTTOM
            lp.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    fun setupPager() {
        // The cast requires the dialog's context to be a FragmentActivity; any other context
        // throws ClassCastException here.
        fragmentAdapter = MoodFragmentAdapter(ctx as FragmentActivity)
        val viewPager2 = findViewById<ViewPager2>(R.id.vp_content)
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so the user changes pages only by tapping tabs.
        viewPager2.isUserInputEnabled = false
        viewPager2.adapter = fragmentAdapter
    }

    fun loadEmotions() {
        DiaryHelper.getInstance().emotionList
        DiaryHelper.getInstance().loadEmotionsList { emotionsBeans ->
            bindEmotions(emotionsBeans)
        }
    }

    fun bindEmotions(emotionsBeans: List<EmotionsBean>?) {
        // A null or empty list leaves the pager empty and selectedEmotion blank.
        if (null == emotionsBeans || emotionsBeans.isEmpty()) {
            return
        }
        val tabTemp = emotionsBeans.first()
        if (tabTemp != null) {
            val emotionTemp = tabTemp.emotions
            if (emotionTemp != null && emotionTemp.isNotEmpty()) {
                selectedEmotion = emotionTemp.first()
            }
        }
        fragments.clear()
        tabs.clear()
        // Adds one fragment and one tab entry per package at matching indexes, so the mediator's
        // lookup into tabs lines up with the pager page.
        for (bean in emotionsBeans) {
            val fragment = DiaryEmotionFragment()
            fragment.setEmotionData(bean.emotions, moodType)
            fragment.setListener(object : DiaryEmotionFragment.OnEmotionSelectListener {
                // Any fragment's selection overwrites the same field, so the most recent tap
                // across all tabs wins.
                override fun onEmotionSelected(position: Int, data: Emotion) {
                    selectedEmotion = data
                }
            })
            fragments.add(fragment)
            tabs.add(bean)
        }
        fragmentAdapter.replaceFragments(fragments)
        val tabLayout = findViewById<SkinMaterialTabLayout>(R.id.tab_sort)
        val viewPager2 = findViewById<ViewPager2>(R.id.vp_content)
        val mediator = TabLayoutMediator(tabLayout, viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                val bean = tabs[position]
                tab.customView = buildTabView(bean)
            })
        // attach links tab selection to the pager and runs the lambda once per page to build each
        // tab view.
        mediator.attach()
    }
}
