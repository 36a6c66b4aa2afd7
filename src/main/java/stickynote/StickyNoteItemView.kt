/*
 * Binds sticky note rows, each showing its template's pictures, author, relative update time,
 * text, and delete and pin buttons. bindItem finds the note's template in the cached list and
 * wires the buttons. showDeleteDialog confirms, calls deleteMemo and removes the row, while toTop
 * calls operatorMemo and moves the row to index 0. Both edit commonAdapter.listData in place and
 * mark the new first item top = 1. They may also post true to BooleanLiveDataHolder.liveData and
 * send a NOTE_INTENT broadcast with action update when the list empties, or scroll after pinning.
 */
package stickynote

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import api.Repository
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.BooleanLiveDataHolder
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.NinePatchFactory
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchExt
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class StickyNoteItemView : BaseItemAdapter<StickyInfo>() {

    /**
     * Every row uses the same layout, whatever the view type.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_stickynote_show
    }

    /**
     * 删除便利贴
     * @param vh ViewHolder
     * @param date StickyInfo
     */
    private fun showDeleteDialog(vh: ViewHolder, date: StickyInfo) {
        // The request runs in the hosting activity's lifecycle scope, so vh.mContext must be a
        // BaseActivity or the cast fails.
        DialogManager.showBaseDialog(vh.mContext, "提示", "删除便利贴将无法找回哦，确定删除吗？", "确定",
                okClick = {
            Reporter.trackEvent("Memo.List.Delete.CK", "action", "confirm")
            val activity = vh.mContext as BaseActivity
            activity.lifecycleScope.launchExt({
                val params = ArrayMap<String, Any?>().apply {
                    put("id", date.id)
                }
                Repository.deleteMemo(params)
            }, {
                // On success the row is removed at its current adapter position, read again when
                // notifying.
                val items = commonAdapter.listData
                items.removeAt(vh.bindingAdapterPosition)
                commonAdapter.notifyItemRemoved(vh.bindingAdapterPosition)
                BooleanLiveDataHolder.liveData.postValue(true)
                // An empty list is reported by broadcast. Otherwise the new first note gets top =
                // 1, which hides its pin button in bindItem.
                if (items.isEmpty()) {
                    val intent = Intent()
                    intent.action = "NOTE_INTENT"
                    intent.putExtra("action", "update")
                    activity.sendBroadcast(intent)
                } else {
                    val item = items[0] as StickyInfo
                    item.top = 1
                    items[0] = item
                    commonAdapter.notifyItemChanged(0)
                }
            }, { it ->
                it.message.let {
                    // A message containing 该便利贴 is taken to mean the other side already deleted
                    // the note. The row is removed as on success, but liveData is not posted.
                    if (it.toString().contains("该便利贴")) {
                        ToastUtil.showToast("该便利贴已被对方删除!")
                        val items = commonAdapter.listData
                        items.removeAt(vh.bindingAdapterPosition)
                        commonAdapter.notifyItemRemoved(vh.bindingAdapterPosition)
                        if (items.isEmpty()) {
                            val intent = Intent()
                            intent.action = "NOTE_INTENT"
                            intent.putExtra("action", "update")
                            activity.sendBroadcast(intent)
                        } else {
                            val item = items[0] as StickyInfo
                            item.top = 1
                            items[0] = item
                            commonAdapter.notifyItemChanged(0)
                        }
                    } else {
                        // Any other failure leaves the list as it was.
                        ToastUtil.showToast("操作失败")
                    }
                }
                activity.dismissLoadingDialog()
            })
        }, cancelClick = {
            Reporter.trackEvent("Memo.List.Delete.CK", "action", "cancel")
        })
    }

    override fun bindItem(vh: ViewHolder, info: StickyInfo) {
        val rowView = vh.itemView
        val stickyNoteTemplates = AppSettings.getStickyNoteTemplates()
        // With no templates loaded the row is left unbound. A note whose template is not in the
        // cached list is shown without the template's pictures.
        if (!stickyNoteTemplates.isNullOrEmpty()) {

            // find gives null when no cached template matches. Glide then loads null into both
            // images, and the decoration frame below is skipped.
            val template: StickyTemplateInfo? = stickyNoteTemplates.find {
                             it.id == info.templateId
                }

            Glide.with(rowView).load(template?.icon)
                    .into(rowView.findViewById(R.id.show_item_img))
            Glide.with(rowView).load(template?.label)
                    .into(rowView.findViewById(R.id.iv_label))
            // The author falls back to the user's own nickname from the main bean, then to an
            // empty string.
            rowView.findViewById<TextView>(R.id.tv_name).text = info.updateBy ?: AppSettings.mainBean?.nickNameSelf ?: ""
            //格式：yyyy-MM-ddTHH:mm:ss+时区
            info.updateAt?.let {
                // A value shaped yyyy-MM-ddTHH:mm:ss+zone is cut at +, and the zone part is
                // dropped. The T becomes a space, and the result is parsed in the device's default
                // time zone. Only values containing + set the time text.
                if (it.contains("+")) {
                    val timeList = it.split("+")
                    if (timeList.isNotEmpty()) {
                        val timeText = timeList[0].replace("T", " ")
                        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = format.parse(timeText)
                        val timeShow = DateUtils.formatRelativeDay(date.time)
                        rowView.findViewById<TextView>(R.id.tv_time).text = timeShow
                    }
                }
            }

            rowView.findViewById<TextView>(R.id.show_item_text).text = info.content

            // top == 1 marks the pinned note, whose pin button is hidden. Every other row shows
            // it.
            if (info.top == 1) {
                rowView.findViewById<ImageView>(R.id.show_item_stick).visibility = View.INVISIBLE
            } else
                rowView.findViewById<ImageView>(R.id.show_item_stick).visibility = View.VISIBLE

            // Both listeners capture this row's holder and note, and are set again on each bind.
            rowView.findViewById<ImageView>(R.id.show_item_delete).setOnClickListener { showDeleteDialog(vh, info) }
            rowView.findViewById<ImageView>(R.id.show_item_stick).setOnClickListener { toTop(vh, info) }

            //设置装饰框
            if (template != null) Glide.with(rowView)
                    .asBitmap()
                    .load(template.imgList)
                    .into(object : SimpleTarget<Bitmap>() {
                        // The template's imgList bitmap goes to NinePatchFactory with the
                        // template's listTop, listLeft, listBottom and listRight values. The
                        // resulting drawable becomes the row's frame.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val drawable = NinePatchFactory.createNinePatchDrawable(
                                    null,
                                    resource,
                                    template.listTop,
                                    template.listLeft,
                                    template.listBottom,
                                    template.listRight,
                                    null)
                            rowView.findViewById<ImageView>(R.id.layout_item_show).setImageDrawable(drawable)
                        }
                    })
        }
    }

    /**
     * 置顶接口
     * @param vh ViewHolder
     * @param info StickyInfo
     */
    private fun toTop(vh: ViewHolder, info: StickyInfo) {
        Reporter.trackEvent("Memo.List.Topping.CK")
        // Uses the topmost activity from ActivityStack, not the row's context. It must be a
        // BaseActivity.
        val activity = ActivityStack.getTopActivity() as BaseActivity
        val params = ArrayMap<String, Any?>().apply {
            put("id", info.id)
            put("topflag", 1)
            // LiveDataBean.mainData must hold a value, or !! throws before any request is made.
            val mainData: MainBean = LiveDataBean.mainData.value!!
            put("pairid", mainData.pairId)
            put("operatorflag", 2)
            put("content", info.content)
        }
        activity.showDefaultLoading()

        var success = false
        activity.lifecycleScope.launchExt({
            success = Repository.operatorMemo(params) ?: false
        }, {
            val position = vh.bindingAdapterPosition
            val items = commonAdapter.listData

            // Example: items A (top 1), B, C, with C at position 2. C gets top 1 and A gets top 0.
            // C is removed and inserted at 0, giving C, A, B. The whole range is redrawn because
            // every index up to position shifts.
            val item = items[position] as StickyInfo
            item.top = 1
            items[position] = item
            val first = items[0] as StickyInfo
            first.top = 0
            items[0] = first
            items.removeAt(position)
            items.add(0, item)
            commonAdapter.notifyItemRangeChanged(0, items.size)

            // Tells NOTE_INTENT receivers, with action scroll, that the pinned note now sits
            // first.
            val intent = Intent()
            intent.action = "NOTE_INTENT"
            intent.putExtra("action", "scroll")
            activity.sendBroadcast(intent)
            BooleanLiveDataHolder.liveData.postValue(true)
            activity.dismissLoadingDialog()
        }, {
            // On failure the list is left unchanged.
            activity.dismissLoadingDialog()
            ToastUtil.showToast("操作失败")
        })
    }

}
