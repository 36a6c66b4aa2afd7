/*
 * Shows a single image row that leads to the full class list. The String given as jumpUrl is
 * passed to the HiDataItem base as this item's data and is also kept in a field.
 * onCreateViewHolder inflates the all-class layout into AllclassViewHolder, and onBindViewHolder
 * attaches the tap handler to the image.
 */
package sysario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemSysarioAllclassBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ApiConfig
import com.lansavik.belroto.web.WebCommonActivity

/**
 * Description: 查看全部课堂
 */
class SysarioAllclassAdapter(jumpUrl: String) : HiDataItem<String,SysarioAllclassAdapter.AllclassViewHolder>(jumpUrl) {
    val jumpUrl: String = jumpUrl

    /**
     * Tapping the image logs a "小课堂" click and opens the class list page in a web screen, the same
     * target as the "more" link in SysarioClassAdapter.
     */
    override fun onBindViewHolder(holder: AllclassViewHolder, position: Int) {
        // A new listener is set on every bind, replacing any listener left on a reused holder, so
        // the handler always captures the holder it is now bound to.
        holder.binding.imgSysarioItemAllclass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("Menstruation.CK", "pt", "小课堂")
                // The holder's own context starts the web screen, so it opens from whatever screen
                // hosts this row.
                WebCommonActivity.start(holder.itemView.context, ApiConfig.sysarioClassListUrl(), "")
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup): AllclassViewHolder? {
        val sysarioAllclassBinding: ItemSysarioAllclassBinding = ItemSysarioAllclassBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return AllclassViewHolder(sysarioAllclassBinding)
    }

    class AllclassViewHolder(itemSysarioAllclassBinding: ItemSysarioAllclassBinding) : HiViewHolder(itemSysarioAllclassBinding.root){
        val binding = itemSysarioAllclassBinding
    }
}
