/*
 * Singleton helper for a love-list screen: it copies an Event into a LoveListBean, builds a small
 * dropdown PopupWindow backed by a RecyclerView of choices, flips an arrow view with rotation
 * animations, and uploads a cropped image from the cache directory. The only shared state is the
 * lazily created instance. Before calling uploadPic, the top activity must be a BaseActivity and
 * the cropped image must already be written to cacheDir.
 */
package lovelist

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.FileUploadHelper
import com.blankj.utilcode.util.ActivityUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.adapter.LoveListChooseAdapter
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.Event
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import java.io.File
import kotlinx.coroutines.GlobalScope

class LoveListHelper private constructor() {

    companion object {
        /**
         * Kotlin's default lazy mode synchronizes the first access, so concurrent callers still
         * get a single instance.
         */
        private val lazyInstance = lazy { LoveListHelper() }
        fun getInstance() = lazyInstance.value
    }

    /**
     * Copies eight fields one to one; any other LoveListBean property keeps its default value.
     */
    fun toLoveListBean(bean: Event): LoveListBean {
        return LoveListBean().apply {
            id = bean.id
            title = bean.title
            content = bean.content
            complete_img = bean.complete_img
            address_province = bean.address_province
            address_district = bean.address_district
            complete_time = bean.complete_time
            status = bean.status
        }
    }

    fun createChooserPopup(context: Context, position: Int, onItemClick: (Int, String) -> Unit): PopupWindow {
        // Declared before the RecyclerView so the click listener can capture it; it is assigned at
        // construction below, before any click can arrive.
        var popupWindow: PopupWindow? = null
        val recyclerView = RecyclerView(context).apply {
            // Matches the 104x108 dp size given to the PopupWindow, so the list fills the popup
            // exactly.
            layoutParams = ViewGroup.LayoutParams(dpToPxInt(104), dpToPxInt(108))
            setPadding(dpToPxInt(1), dpToPxInt(10), dpToPxInt(1), dpToPxInt(10))
            // Bottom spacing for every item except the one at position 2
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    if (itemPosition != 2) {
                        outRect.bottom = dpToPxInt(6)
                    }
                }
            })
            setBackgroundResource(R.drawable.shape_ffffff_stroke_c0b4eb_radius6)
            layoutManager = LinearLayoutManager(context)
            adapter = LoveListChooseAdapter(context).apply {
                // Highlights the currently chosen entry when the popup opens.
                selectItem(position)
                setOnItemClickListener(object : LoveListChooseAdapter.OnItemClickListener {
                    override fun click(index: Int, title: String) {
                        onItemClick.invoke(index, title)
                        // The caller's callback runs first, then the popup closes itself.
                        popupWindow?.dismiss()
                    }
                })
            }
        }
        popupWindow = PopupWindow(recyclerView, dpToPxInt(104), dpToPxInt(108)).apply {
            isOutsideTouchable = true
            // Focusable together with outside-touchable lets a tap outside or the back key dismiss
            // the popup.
            isFocusable = true
        }
        return popupWindow
    }

    /**
     * If expanded is true, the arrow rotates 0 to 180 degrees; otherwise it rotates 180 to 360,
     * which returns it to its original orientation.
     */
    fun rotateArrow(expanded: Boolean, view: View) {
        val anim = if (expanded) {
            AnimationUtils.loadAnimation(view.context, R.anim.anim_from_0_to_180)
        } else {
            AnimationUtils.loadAnimation(view.context, R.anim.anim_from_180_to_360)
        }.apply {
            // Keeps the view at the end angle after the animation; without this the arrow would
            // snap back.
            fillAfter = true
        }
        view.startAnimation(anim)
    }

    // Uploads the cropped image from the cache dir and passes the resulting URL to onSuccess
    fun uploadPic(onSuccess: (String) -> Unit) {
        (ActivityUtils.getTopActivity() as BaseActivity).apply {
            showDefaultLoading()
            val file = File(cacheDir, "cropLoveEventImage.jpeg")
            if (file.exists()) {
                CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
                    ToastUtil.showToast("操作失败")
                    dismissLoadingDialog()
                }) {
                    FileUploadHelper.instance.uploadFileWithoutKey(file) { success, url ->
                        if (success) {
                            dismissLoadingDialog()
                            onSuccess(url)
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.showToast("操作失败")
                        }
                    }
                }
            } else {
                // If no cropped file exists, no upload is attempted; the loading dialog closes and
                // a failure toast is shown.
                dismissLoadingDialog()
                ToastUtil.showToast("操作失败")
            }
        }
    }
}
