/*
 * Fills one item_cpdd_list row of a pager list from a CpddListBean: avatar, name, sex icon, age
 * and intro text. The action button depends on whether the row's uid equals AppSettings.userId.
 * For the user's own row it deletes the entry through CpddHelper. For other rows it opens a
 * CpddPairDialog. Deleting also removes the bean from commonAdapter's list and hands that list
 * back to CpddHelper. The last row additionally shows a footer.
 */
package adapter

import app.zendatro.CpddHelper
import app.zendatro.CpddPairDialog
import app.dialog.ImageViewerDialog
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.CpddListBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.item_cpdd_list.view.*

class CpddListItemDelegate : BaseItemAdapter<CpddListBean>() {

    override fun getItemLayout(viewType: Int) = R.layout.item_cpdd_list

    override fun bindItem(vh: ViewHolder, data: CpddListBean) {
        vh.itemView.run {
            iv_head.loadImage(
                data.avatar,
                if (data.sex == 1) R.drawable.default_boy else R.drawable.default_girl,
                isCircle = true,
                isCrossFade = false
            )
            tv_name.text = data.nickName ?: ""
            iv_sex.setImageResource(if (data.sex == 1) R.drawable.cpdd_boy_img else R.drawable.cpdd_girl_img)
            // The stored birthday is multiplied by 1000 before the age is worked out, and the
            // shown text is that age followed by 岁.
            tv_age.text = "${DateUtils.calculateAge(data.birthday * 1000)}岁"
            tv_introduce.text = data.code ?: ""

            // This only picks the icon; the click listener below repeats the ownership check when
            // the tap happens.
            if (data.uid == AppSettings.userId) {
                iv_action.setImageResource(R.drawable.pp_cpdd_delete_icon)
            } else {
                iv_action.setImageResource(R.drawable.pp_cpdd_zcp_icon)
            }
            iv_action.setOnClickListener {
                if (data.uid == AppSettings.userId) {
                    // The callback removes the bean from the shared list. A full
                    // notifyDataSetChanged rebinds every row, so whichever row is now last picks
                    // up the footer and padding. The same list then goes back to CpddHelper so
                    // both hold the same entries.
                    CpddHelper.instance.deleteCpdd {
                        commonAdapter.listData.remove(data)
                        commonAdapter.notifyDataSetChanged()
                        CpddHelper.instance.updateList(commonAdapter.listData as MutableList<CpddListBean>)
                    }
                } else {
                    // The click event is tracked before the popup. The impression event is tracked
                    // after show(). The confirm event is tracked only when the dialog's callback
                    // runs, just before makeCp gets the uid as a string.
                    Reporter.trackEvent("Cpdd.Pair.CK")
                    CpddPairDialog(context, data) {
                        Reporter.trackEvent("Cpdd.PairPopup.PromptlyPair.CK")
                        CpddHelper.instance.makeCp(context, "${data.uid}")
                    }.show()
                    Reporter.trackEvent("Cpdd.PairPopup.IM")
                }
            }
            iv_head.setOnClickListener {
                val url = data.avatar_hd
                // Without a high-resolution avatar URL, tapping the avatar does nothing.
                if (url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ImageViewerDialog(context, url).show()
            }

            // With five items, only position 4 shows the footer and gets 100dp bottom padding, and
            // the rest get 15dp. Both branches set visibility and padding, so a recycled row never
            // keeps the last-row layout.
            if (vh.bindingAdapterPosition == commonAdapter.itemCount - 1) {
                tv_foot.visible()
                layout_root.setPadding(0, 0, 0, DimenUtil.dpToPxInt(100))
            } else {
                tv_foot.gone()
                layout_root.setPadding(0, 0, 0, DimenUtil.dpToPxInt(15))
            }
        }
    }
}
