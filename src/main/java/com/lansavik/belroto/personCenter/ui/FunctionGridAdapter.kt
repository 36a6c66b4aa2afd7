/*
 * Binds AdvertiseBean.ListBean entries to icon tiles, each with an image, a title, an optional
 * corner badge and a red dot. Callers fill items directly and must notify the adapter themselves.
 * A tap records a tracking event. For an entry with a target, it then either reports a third-party
 * ad event and opens XMWebActivity when extra.android is present, or reports a mission for some
 * ids and passes the target to VipNavigator. Corner badges load through Glide into each holder's
 * CornerIconTarget, which sizes the view to the image's pixel size.
 */
package com.lansavik.belroto.personCenter.ui

import app.pay.AdvertiseHelper
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPersonCenterIconBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.web.XMWebActivity
import app.log.Logger
import plan365.ActionCode
import plan365.MissionManager

class FunctionGridAdapter(ctx: Context) : RecyclerView.Adapter<FunctionGridAdapter.IconViewHolder>() {

    val context: Context = ctx
    val items = ArrayList<AdvertiseBean.ListBean>()
    var isMissionEnabled = false

    inner class IconViewHolder(binding: ItemPersonCenterIconBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon: ImageView = binding.ivIcon
        val nameText: TextView = binding.tvName
        val cornerIcon: ImageView = binding.ivCornerIcon
        val missionRedDot: ImageView = binding.ivMissionRed
        // One target per holder, so a new load on a rebound row replaces the earlier request.
        val cornerTarget = CornerIconTarget(this)
    }

    override fun getItemCount(): Int = items.size


    private fun reportMissionForId(id: Int) {
        // Ids match in pairs, and each pair reports one ActionCode; any other id reports nothing.
        when (id) {
            68, 103 -> {
                Logger.info("Mission365", "complete mission open_yinge")
                MissionManager.instance.reportMission(context, ActionCode.YG_AD.code)
            }
            110, 116 -> {
                Logger.info("Mission365", "complete mission catch_doll")
                MissionManager.instance.reportMission(context, ActionCode.CATCH_DOLL.code)
            }
            135, 136 -> {
                Logger.info("Mission365", "complete mission find_around")
                MissionManager.instance.reportMission(context, ActionCode.FOUND_AROUND.code)
            }
        }
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]

        // Reset first because holders are reused, so a dot from an earlier row does not stay.
        ViewHelper.setGone(holder.missionRedDot)
        item.target?.let {
            // A substring match, so any target containing "mission" shows the dot.
            if (it.contains("mission")) {
                ViewHelper.setVisible(holder.missionRedDot)
            }
        }

        ImageLoadUtil.loadImage(holder.icon, item.image)
        holder.nameText.text = item.main_title

        // A null or empty corner_icon hides the corner view but keeps its space. A request still
        // loading for the item this holder showed before is cancelled either way.
        if (item.corner_icon?.isNotEmpty() == true) {
            ViewHelper.setVisible(holder.cornerIcon)
            Glide.with(context)
                .load(item.corner_icon)
                .into(holder.cornerTarget)
        } else {
            Glide.with(context).clear(holder.cornerTarget)
            ViewHelper.setInvisible(holder.cornerIcon)
        }

        // The listener captures this bind's item, so rebinding the holder swaps in the new row's
        // item.
        holder.itemView.setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                // Tracked before the target check, so taps on entries without a target are still
                // counted.
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", item.main_title ?: "")
            } else {
                Reporter.trackEvent("PersonalCenter.FunctionalArea.CK", "type", item.main_title ?: "")
            }
            if (item.target.isNullOrEmpty()) return@setOnClickListener
            Reporter.trackUiClick("个人中心-心动服务-${item.main_title}")

            // Whether extra.android is present decides between the ad path with a web page and
            // plain navigation.
            val thirdAd = item.extra?.android
            if (thirdAd != null) {
                val helper = AdvertiseHelper.instance
                // Missing ad fields are sent as empty strings, and the last argument is true.
                helper.reportThirdAdEvent(
                    context,
                    thirdAd.appKey ?: "",
                    thirdAd.placeId ?: "",
                    thirdAd.placeMaterialId ?: "",
                    thirdAd.materialId ?: "",
                    true
                )
                // On the ad path only these two ids report a mission, and reportMissionForId is
                // not called.
                if (item.id == 131 || item.id == 132) {
                    Logger.info("Mission365", "complete mission open_free_fruit")
                    MissionManager.instance.reportMission(context, ActionCode.FREE_FRUIT.code)
                }
                // The !! holds because the isNullOrEmpty check above already returned on a null
                // target.
                XMWebActivity.start(context, item.target!!)
            } else {
                reportMissionForId(item.id)
                VipNavigator.navigate(context, item.target)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(
            ItemPersonCenterIconBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    class CornerIconTarget(private val holder: IconViewHolder) : SimpleTarget<Drawable>() {
        override fun onResourceReady(drawable: Drawable, imageTransition: Transition<in Drawable>?) {
            // The view's existing params are edited and then reassigned, so the new size takes
            // effect.
            val params = holder.cornerIcon.layoutParams as ViewGroup.LayoutParams
            // A GIF's size comes from a bitmap drawn from it; any other drawable is cast to
            // BitmapDrawable to read its bitmap size.
            if (drawable is GifDrawable) {
                val bitmapResult = drawable.toBitmap()
                params.width = bitmapResult.width
                params.height = bitmapResult.height
            } else {
                params.width = (drawable as BitmapDrawable).bitmap.width
                params.height = drawable.bitmap.height
            }
            holder.cornerIcon.layoutParams = params
            holder.cornerIcon.setImageDrawable(drawable)
        }
    }
}
