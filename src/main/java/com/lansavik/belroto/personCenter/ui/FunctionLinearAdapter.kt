/*
 * Shows a list of entries, each with an icon, a title and a divider below it. Tapping an entry
 * logs an analytics event and then opens the entry's target. Callers fill `items` directly, and
 * nothing here calls a notify method, so whoever changes the list must refresh the adapter.
 */
package com.lansavik.belroto.personCenter.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.AdvertiseHelper
import app.binding.PersonCenterLinearBinding
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.WebHelperUtil
import com.lansavik.belroto.web.XMWebActivity

class FunctionLinearAdapter(val ctx: Context) :
    RecyclerView.Adapter<FunctionLinearAdapter.ItemViewHolder>() {

    /**
     * Backing list read by position, so `getItemCount` and `onBindViewHolder` both depend on it.
     * Duplicate entries are shown as separate rows.
     */
    val items: ArrayList<AdvertiseBean.ListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            PersonCenterLinearBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val bean = items[position]
        ImageLoadUtil.loadImage(holder.iconImg, bean.image)
        holder.titleText.text = bean.main_title
        // Only the last row hides its divider. For example, with 3 items the row at position 2
        // hides it and rows 0 and 1 show it.
        if (position == items.size - 1) {
            ViewHelper.setInvisible(holder.lineImg)
        } else {
            ViewHelper.setVisible(holder.lineImg)
        }

        holder.itemView.setOnClickListener {
            // The event name and parameter key depend on the device check. A null title is logged
            // as an empty string.
            if (AppUtil.isSupportedDevice()){
                Analytics.trackEvent("SimplePersonCenter.CK", "pt", bean.main_title?:"")
            }else{
                Analytics.trackEvent("PersonalCenter.FunctionalArea.CK", "type", bean.main_title?:"")
            }
            val target = bean.target
            // The analytics event is already sent before this check, so taps on entries with no
            // target are still counted.
            if (target.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val extra = bean.extra //第三方的跳转参数
            // When the extra data has an android block, the third-party ad event is reported
            // first, with missing ids sent as empty strings, and then the target opens in
            // `XMWebActivity`. Otherwise `WebHelperUtil` handles the link.
            if (extra?.android != null){
                AdvertiseHelper.instance.reportThirdAdEvent(ctx,extra.android?.appKey?:"",extra.android?.placeId?:"",extra.android?.placeMaterialId ?: "",extra.android?.materialId ?: "",true)
                XMWebActivity.start(ctx, target)
            }else{
                //自己直接配的跳转链接
                WebHelperUtil.navigate(ctx, bean.target)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches the three views so each bind skips looking them up again.
     */
    inner class ItemViewHolder(binding: PersonCenterLinearBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val iconImg: ImageView = binding.iconImage
        val titleText: TextView = binding.titleText
        val lineImg: ImageView = binding.lineImage
    }
}
