/*
 * Shows one period tip from a SysarioTipsBean: an optional title, the content text, and a button
 * labelled with button_name that opens a SysarioCareDialog. onBindViewHolder fills the views from
 * tipsBean on every bind and hides the title when it is null or empty. The dialog is built on the
 * first button tap and kept in this item's dialog field, so later taps reuse the same instance.
 */
package sysario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.binding.SysarioTipsItemBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder
import app.sysario.care.SysarioCareDialog
import com.lansavik.belroto.menstruation.model.SysarioTipsBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

/**
 * Description: 经期tips
 */
class SysarioTipsAdapter(data : SysarioTipsBean) : HiDataItem<SysarioTipsBean, SysarioTipsAdapter.TipsViewHolder>(data) {
    val tipsBean: SysarioTipsBean = data
    /**
     * Null until the first tap. Because the field belongs to this item and not to a holder, any
     * holder bound to this item reuses the same dialog.
     */
    private var dialog: SysarioCareDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup): TipsViewHolder? {
        val sysarioTipsItemBinding = SysarioTipsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TipsViewHolder(sysarioTipsItemBinding)
    }

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        if (tipsBean.tips_title.isNullOrEmpty()) {
            holder.binding.tvSysarioTipsTitle.gone()
        } else {
            holder.binding.tvSysarioTipsTitle.visible()
            holder.binding.tvSysarioTipsTitle.setText(tipsBean.tips_title)
        }
        holder.binding.tvSysarioTipsDesc.setText(tipsBean.tips_content)
        holder.binding.btnSysarioTipsCare.setText(tipsBean.button_name)
        // The care button is only shown for tips of type 3
        if (tipsBean.tips_type == 3) {
            holder.binding.btnSysarioTipsCare.visible()
        } else {
            holder.binding.btnSysarioTipsCare.gone()
        }
        holder.binding.btnSysarioTipsCare.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                Analytics.trackEvent("Menstruation.CK", "pt", "tips")
                if (dialog == null) {
                    // This needs the row's context to be a FragmentActivity. Any other context
                    // makes the cast throw on the first tap.
                    dialog = SysarioCareDialog(holder.itemView.context as FragmentActivity)
                }
                // show() is skipped while the dialog is already open, so repeated taps do not open
                // it a second time.
                if (dialog != null && (!dialog!!.isShowing)) {
                    dialog?.show()
                }
            }
        })
    }

    class TipsViewHolder(sysarioTipsItemBinding: SysarioTipsItemBinding) : HiViewHolder(sysarioTipsItemBinding.root) {
        val binding = sysarioTipsItemBinding
    }
}
