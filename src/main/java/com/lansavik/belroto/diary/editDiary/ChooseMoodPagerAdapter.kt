/*
 * Serves a fixed list of prebuilt pages to a ViewPager, adding a page's view to the container when
 * shown and removing it when the pager releases it.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ChooseMoodPagerAdapter(private val mViewList: ArrayList<View>) : PagerAdapter() {
    private val TAG = "ChoosePagerAdapter"
    /**
     * instantiateItem returns the page view itself as its key, so a view matches its key by
     * equality.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViewList[position])
    }

    override fun getCount(): Int {
        return (if (mViewList.isEmpty()) 0 else mViewList.size)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }
}
