/*
 * Shows emotions as a paged grid with dot indicators and passes a tapped emotion to a listener. A
 * caller supplies the list and a selected id through setEmotionData. initLogic then flags the
 * matching emotion and builds the pager. It makes one EmotionPageAdapter per page of eight, one
 * GridView per adapter and one dot per GridView. gridAdapters, pageViews and indicators share page
 * indexes, and the page-change callback relies on that to highlight the dot for the visible page.
 */
package com.lansavik.belroto.diary.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.binding.DiaryEmotionFragmentBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.Emotion
import com.lansavik.belroto.diary.editDiary.ChooseMoodPagerAdapter
import com.lansavik.belroto.util.DimenUtil
import belroto.mood.EmotionPageAdapter
import kotlin.math.ceil

class DiaryEmotionFragment : BaseFragmentVB() {

    interface OnEmotionSelectListener {
        fun onEmotionSelected(position: Int, data: Emotion)
    }

    private var _vb: DiaryEmotionFragmentBinding? = null
    /**
     * Throws if read before getBinding has run.
     */
    private val vb: DiaryEmotionFragmentBinding
        get() = _vb!!

    private val emotions = ArrayList<Emotion>()
    private val gridAdapters = ArrayList<EmotionPageAdapter>()
    private val pageViews = ArrayList<View>()
    private val indicators = ArrayList<ImageView>()

    private var selectedId = 0
    private var listener: OnEmotionSelectListener? = null

    override fun getBinding(): ViewBinding {
        _vb = DiaryEmotionFragmentBinding.inflate(layoutInflater)
        return vb
    }

    /**
     * Sets isSelect only on the first emotion whose id equals selectedId and leaves other flags
     * untouched; with no match nothing changes.
     */
    private fun selectCurrentEmotion() {
        val count = emotions.size
        for (i in 0..<count) {
            if (emotions[i].id == selectedId) {
                emotions[i].isSelect = true
                break
            }
        }
    }

    /**
     * Inflating against the pager gives the GridView the pager's layout params without attaching
     * it. Pages must be added in ascending order, since the pageViews index is the page number and
     * gridAdapters must already hold that position.
     */
    @Synchronized
    private fun addGridPage(position: Int) {
        val gridView = layoutInflater.inflate(
            R.layout.layout_gridview,
            vb.vpChooseEmotion,
            false
        ) as GridView
        val adapter: EmotionPageAdapter = gridAdapters[position]
        gridView.adapter = adapter
        pageViews.add(gridView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateIndicators() {
        // Rebuilds the dots from scratch so their count matches pageViews; the first dot starts
        // highlighted for the pager's first page.
        indicators.clear()
        vb.llChooseMoodDialogDots.removeAllViews()
        val pageCount: Int = pageViews.size
        for (i in 0..<pageCount) {
            val dotImage = ImageView(context)
            val resId = if (i == 0) R.drawable.item_diary_select_round else R.drawable.item_diary_unselect_round
            dotImage.setImageDrawable(resources.getDrawable(resId, null))

            // The dot size is 16 raw pixels, while the side margins are converted from 4 dp.
            val layoutParams = LinearLayout.LayoutParams(16, 16)
            layoutParams.setMargins(DimenUtil.dpToPxInt(4), 0,
                DimenUtil.dpToPxInt(4), 0)
            dotImage.layoutParams = layoutParams
            vb.llChooseMoodDialogDots.addView(dotImage)
            indicators.add(dotImage)
        }
    }

    private fun setupEmotionPager() {
        if (emotions.isNotEmpty()) {
            gridAdapters.clear()
            pageViews.clear()
            // eight emotions per page
            val pageCount: Int = ceil(emotions.size * 1.0 / 8).toInt()
            for (i in 0..<pageCount) {
                val adapter = EmotionPageAdapter(context, emotions, i, gridAdapters)
                // The listener field is read at tap time, so setListener still works when called
                // after the pager is built.
                adapter.setOnEmotionClickListener(object : EmotionPageAdapter.OnEmotionClickListener {
                    override fun onEmotionClick(position: Int, data: Emotion) {
                        listener?.onEmotionSelected(position, data)
                    }
                })
                gridAdapters.add(adapter)
            }
            for (i in 0..<pageCount) {
                addGridPage(i)
            }
            vb.vpChooseEmotion.adapter = ChooseMoodPagerAdapter(pageViews)
            updateIndicators()
        }

        vb.vpChooseEmotion.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onPageSelected(position: Int) {
                // Iterates pageViews but indexes indicators, which holds because updateIndicators
                // makes exactly one dot per page view; with no pages the loop does nothing.
                for (i in pageViews.indices) {
                    if (i == position) {
                        indicators[i].setImageDrawable(
                            resources.getDrawable(
                                R.drawable.item_diary_select_round,
                                null
                            )
                        )
                    } else {
                        indicators[i].setImageDrawable(
                            resources.getDrawable(
                                R.drawable.item_diary_unselect_round,
                                null
                            )
                        )
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }

    fun setEmotionData(emotions: List<Emotion>?, selectedId: Int) {
        // A null or empty list keeps the emotions already held, while the selected id is replaced
        // either way.
        if (emotions != null && emotions.isNotEmpty()) {
            this.emotions.clear()
            this.emotions.addAll(emotions)
        }
        this.selectedId = selectedId
    }

    fun setListener(listener: OnEmotionSelectListener) {
        this.listener = listener
    }

    /**
     * Flagging comes first so the emotions already carry isSelect when the adapters are built;
     * both steps need setEmotionData to have run beforehand.
     */
    override fun initLogic() {
        selectCurrentEmotion()
        setupEmotionPager()
    }
}
