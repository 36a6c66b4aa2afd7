/*
 * Fills the fragment's two top menu slots with activity icons from an ad list. Only items whose
 * direction is 2 count, in list order: the first goes to iv_top_ad_pos2 and each later one to
 * iv_top_ad_pos. Each slot is shown, given a 34dp square icon and the item's image, and on click
 * passes that item to the home view model. Nothing is drawn unless the fragment is attached and
 * both slots exist.
 */
package com.lansavik.belroto.activity

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.mainpage.HomeViewModel
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.view.main.MenuItemView
import kotlin.jvm.internal.Ref

class MainBriefFragmentAdLoader(private val activity: FragmentActivity, private val fragment: MainBriefFragment) : (List<JSONObject>) -> Unit {
    override fun invoke(adList: List<JSONObject>) {
        fragment.run {
            if (!isAdded) return
            // Both slots are cast without null checks further down, so if either is missing the
            // whole pass stops here.
            if ((getCachedView(R.id.iv_top_ad_pos) as MenuItemView?) == null) return
            if ((getCachedView(R.id.iv_top_ad_pos2) as MenuItemView?) == null) return
            // Shared by every loop pass, this flag stays true only until the first direction-2
            // item has claimed iv_top_ad_pos2.
            val firest = Ref.BooleanRef()
            firest.element = true
            adList.forEachIndexed { _, item ->
                if (item.getIntValue("direction") == 2) {
                    // Example: with directions 2, 1, 2, 2, the first item fills iv_top_ad_pos2,
                    // the 1 is skipped, and the last two both write iv_top_ad_pos, so the final
                    // item's icon and click target remain.
                    if (firest.element) {
                        firest.element = false
                        (getCachedView(R.id.iv_top_ad_pos2) as MenuItemView).run {
                            RollTextUtil.setVisible(this)
                            setIconSize(DensityUtil2.dp2px(requireActivity(), 34f), DensityUtil2.dp2px(requireActivity(), 34f))
                            setIconScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE)
                            // A missing image URL is passed as an empty string, not null.
                            loadIcon(item.getString("activityImgUrl") ?: "")
                            (getCachedView(R.id.iv_top_ad_pos2) as MenuItemView).setOnClickListener {
                                HomeViewModel.instance.handleActivityIcon(requireContext(), item, getCachedView(R.id.iv_top_ad_pos2) as MenuItemView)
                            }
                        }
                    } else {
                        (getCachedView(R.id.iv_top_ad_pos) as MenuItemView).run {
                            RollTextUtil.setVisible(this)
                            setIconSize(DensityUtil2.dp2px(requireActivity(), 34f), DensityUtil2.dp2px(requireActivity(), 34f))
                            setIconScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            loadIcon(item.getString("activityImgUrl") ?: "")
                            (getCachedView(R.id.iv_top_ad_pos) as MenuItemView).setOnClickListener {
                                HomeViewModel.instance.handleActivityIcon(requireContext(), item, getCachedView(R.id.iv_top_ad_pos) as MenuItemView)
                            }
                        }
                    }
                }
            }
        }
    }
}
