/*
 * Shows the third map-location guide step, which has a brand-specific animated guide image and a
 * settings button. initView first adjusts the views through updateGuideViews. It then makes the
 * button open MapLocationSetFinishActivity and close the host activity. When the host is
 * MapLocationGuideActivity, the title and tips stay visible and only the alarm text is hidden. In
 * any other host, the title and tips are hidden and the alarm text is made invisible, so it still
 * keeps its space.
 */
package com.lansavik.belroto.activity.map

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage

class MapLocationThirdGuideFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_map_third_guide
    }

    override fun initView() {
        //切换引导图
        updateGuideViews()

        //设置页面点击事件
        view!!.findViewById<TextView>(R.id.tv_setting)!!.setOnClickListener {
            activity?.run {
                startActivity(Intent(this, MapLocationSetFinishActivity::class.java))
            }
            // Finishing after starting the next screen takes the host off the back stack, so
            // pressing back from that screen does not return here.
            activity?.finish()
        }
    }

    override fun initData() {  }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 切换引导图
     */

    fun updateGuideViews() {
        if (isAdded && !isDetached && activity != null) {
            val parentAty = activity!!
            if (parentAty !is MapLocationGuideActivity) {
                view!!.findViewById<TextView>(R.id.tv_title)!!.gone()
                view!!.findViewById<TextView>(R.id.tv_tips)!!.gone()
                // Invisible, unlike gone, still reserves this view's layout space.
                view!!.findViewById<TextView>(R.id.tv_vivo_alarm)!!.invisible()
            } else {
                view!!.findViewById<TextView>(R.id.tv_vivo_alarm)!!.gone()
            }
        }

        //根据不同品牌显示不同图片
        when {
            // The checks run top to bottom, so the first matching brand wins; Huawei uses the same
            // image as unknown brands.
            DeviceBrand.isHuawei() -> {
                // Every branch rounds the image corners by 26dp, converted to whole pixels.
                view!!.findViewById<ImageView>(R.id.iv_guide_content).loadImage(GUIDE_GIF_DEFAULT, cornerPx = DimenUtil.dpToPxInt(26))
            }
            DeviceBrand.isXiaomi() -> {
                view!!.findViewById<ImageView>(R.id.iv_guide_content).loadImage(GUIDE_GIF_STYLE_B, cornerPx = DimenUtil.dpToPxInt(26))
            }
            DeviceBrand.isOppo() -> {
                view!!.findViewById<ImageView>(R.id.iv_guide_content).loadImage(GUIDE_GIF_STYLE_C, cornerPx = DimenUtil.dpToPxInt(26))
            }
            DeviceBrand.isVivo() -> {
                view!!.findViewById<ImageView>(R.id.iv_guide_content).loadImage(GUIDE_GIF_STYLE_D, cornerPx = DimenUtil.dpToPxInt(26))
            }
            else -> {
                view!!.findViewById<ImageView>(R.id.iv_guide_content).loadImage(GUIDE_GIF_DEFAULT, cornerPx = DimenUtil.dpToPxInt(26))
            }
        }
    }

    /**
     * These are remote image addresses, one per brand style, passed straight to loadImage.
     */
    companion object {

        const val GUIDE_GIF_DEFAULT = "https://cdn.example/1678431989.gif"

        const val GUIDE_GIF_STYLE_B = "https://cdn.example/1678432036.gif"

        const val GUIDE_GIF_STYLE_C = "https://cdn.example/1678431932.gif"

        const val GUIDE_GIF_STYLE_D = "https://cdn.example/1678431953.gif"
    }
}
