/*
 * Renders one classroom entry from a SysarioClassBean: its cover image, its description, an
 * optional underlined link to the class list, and a row tap that opens the entry's own detail
 * page. The bean passed in is both the HiDataItem base data and the classBean field.
 * onCreateViewHolder inflates the classroom layout into ClassroomViewHolder, and onBindViewHolder
 * fills it. Both taps log the same "Menstruation.CK" event before starting WebCommonActivity.
 */
package sysario

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemSysarioClassroomBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.menstruation.model.SysarioClassBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ApiConfig
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.web.WebCommonActivity

/**
 * Description: 小课堂
 */
class SysarioClassAdapter(data:SysarioClassBean) :HiDataItem<SysarioClassBean,SysarioClassAdapter.ClassroomViewHolder>(data){
    val classBean = data

    /**
     * Every bind sets the image, text and listeners from classBean, so a reused holder shows nothing
     * from its previous item.
     */
    override fun onBindViewHolder(holder: ClassroomViewHolder, position: Int) {
        holder.binding.ivSysarioClassroomImg.loadImageDefaults(classBean.cover)
        holder.binding.tvSysarioClassroomDesc.setText(classBean.description)
        if (classBean.isShowMore) {
            val sp = SpannableString(holder.itemView.context.getString(R.string.sysario_classroom_item_more))
            // The underline covers the whole string, from 0 to sp.length, so a 4-character label
            // is underlined over indices 0 to 4. EXCLUSIVE_EXCLUSIVE keeps the span from growing
            // when text is inserted at either end.
            sp.setSpan(UnderlineSpan(), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.binding.tvSysarioClassroomMore.setText(sp)
            holder.binding.tvSysarioClassroomMore.visible()
            holder.binding.tvSysarioClassroomMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Analytics.trackEvent("Menstruation.CK", "pt", "小课堂")
                    WebCommonActivity.start(holder.itemView.context, ApiConfig.sysarioClassListUrl(), "")
                }
            })
        } else {
            // gone() takes the link out of the layout so it leaves no blank space. A listener from
            // an earlier bind may stay attached, but a view that is gone gets no touches.
            holder.binding.tvSysarioClassroomMore.gone()
        }

        // A tap anywhere else on the row opens this class's detail page, keyed by classBean.id as a
        // string. The clickable "more" link takes its own taps, so it opens the list instead.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("Menstruation.CK", "pt", "小课堂")
                // classBean.id is turned into a string for the URL builder, so an id of 42 becomes
                // sysarioClassDetailUrl("42").
                WebCommonActivity.start(holder.itemView.context, ApiConfig.sysarioClassDetailUrl(classBean.id.toString()), "")
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClassroomViewHolder? {
        val classroomBinding = ItemSysarioClassroomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClassroomViewHolder(classroomBinding)
    }

    class ClassroomViewHolder(itemSysarioClassroomBinding: ItemSysarioClassroomBinding) : HiViewHolder(itemSysarioClassroomBinding.root){
        val binding = itemSysarioClassroomBinding
    }
}
