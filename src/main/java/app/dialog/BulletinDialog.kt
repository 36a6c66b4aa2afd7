/*
 * Shows a dialog that lists announcement banners built from AdvertiseBean.ListBean entries, or a
 * placeholder image when the list is null or empty. onCreate clears each bean's hasReport flag and
 * binds the list to a RecyclerView through a CommonAdapter that wraps BannerAdapter. It reports
 * impressions to AdxUtil for the first three ad-backed items, and a scroll listener reports the
 * rest as they appear; hasReport keeps each bean to one impression per showing. A click reports to
 * AdxUtil, navigates to the bean's target and dismisses the dialog, and onStart sizes and centres
 * the window.
 */
package app.dialog

import adx.AdxUtil
import adx.ItemTouchListener
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.dialog_notice.*
import kotlinx.android.synthetic.main.item_dialog_notice.view.*

class BulletinDialog(val ctx: Context, val adList: List<AdvertiseBean.ListBean>?) : BaseDialog(ctx) {

    // This one adapter is shared by the list setup, the click listener and the scroll listener,
    // which reads listData to find the bean at a position.
    private var adapter = CommonAdapter().register(BannerAdapter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notice)

        Reporter.trackEvent("BulletinBoard.IM")

        // The block runs after layout, so layout_content.height holds its measured size; on narrow
        // screens the content shrinks to three quarters of it, e.g. 800 px becomes 600 px.
        layout_content.post {
            if (AppUtil.isNarrowScreen(context)) {
                (layout_content.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.height = layout_content.height * 3 / 4
                    layout_content.layoutParams = it
                }
            }
        }

        if (adList == null || adList.isEmpty()) {
            iv_placeholder.visible()
        } else {
            // Beans can come from an earlier showing, so hasReport is cleared here to let their
            // impressions be reported again.
            for (bean in adList) {
                bean.hasReport = false
            }
            iv_placeholder.gone()
            rv_notice.run {
                layoutManager = LinearLayoutManager(ctx)
                // The label is needed because inside run a plain adapter would mean the
                // RecyclerView's own property.
                adapter = this@BulletinDialog.adapter
            }
            adapter.setData(adList)

            /**
             * 上报ADX。
             */
            adList.let {
                for ((index, bean) in it.withIndex()) {
                    // Only indexes 0 to 2 are reported here, with action code 1 and a 318 x 108 dp
                    // size, matching the scroll listener; action code 2 is used for clicks.
                    if (index < 3 && bean.adx != null && !bean.hasReport) {
                        AdxUtil.reportAction(ctx, bean.adx, DimenUtil.dpToPxInt(318), DimenUtil.dpToPxInt(108), 1)
                        bean.hasReport = true
                    }
                }
            }
        }

        layout_root.setOnClickListener { dismiss() }
        iv_close.setOnClickListener { dismiss() }
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                // The cast holds because the adapter's data is adList itself.
                val bean = data as AdvertiseBean.ListBean
                Reporter.trackEvent("BulletinBoard.Banner.CK","name",bean.main_title ?: "")
                bean.run {
                    if (adx != null) {
                        rv_notice.layoutManager?.findViewByPosition(position)
                        /**
                         * 上报ADX点击。
                         */
                        AdxUtil.reportAction(ctx, adx, DimenUtil.dpToPxInt(318), DimenUtil.dpToPxInt(108), 2)
                    }
                    // Navigation runs for every clicked bean, with or without adx, and the dialog
                    // then closes.
                    VipNavigator.navigate(ctx, target)
                }
                dismiss()
            }
        })

        rv_notice.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                rv_notice.run {
                    val manager = layoutManager
                    if (manager is LinearLayoutManager) {
                        // When scrolling down, each newly revealed item becomes the last visible
                        // one, so it gets its impression report as it comes into view.
                        val position = manager.findLastVisibleItemPosition()
                        /**
                         * 上报ADX展示。
                         */
                        this@BulletinDialog.adapter.listData[position]?.let {
                            val bean = it as AdvertiseBean.ListBean
                            bean.run {
                                if (adx != null && !hasReport) {
                                    AdxUtil.reportAction(ctx, adx, DimenUtil.dpToPxInt(318), DimenUtil.dpToPxInt(108), 1)
                                    hasReport = true
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 公告 adapter
     */
    class BannerAdapter : BaseItemAdapter<AdvertiseBean.ListBean>() {

        /**
         * Every item uses the same layout, so viewType is not used.
         */
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_dialog_notice
        }

        public override fun bindView(holder: ViewHolder, data: AdvertiseBean.ListBean) {
            // Views are recycled, so the touch listener and margins are set again on each bind.
            holder.itemView.setOnTouchListener(ItemTouchListener())
            holder.itemView.layoutParams.let {
                val marginLp = it as ViewGroup.MarginLayoutParams
                // The last item gets a 16 dp bottom margin and the others 20 dp; with 3 items,
                // only position 2 gets 16 dp.
                if (holder.adapterPosition == commonAdapter.listData.size - 1) {
                    marginLp.bottomMargin = DimenUtil.dpToPxInt(16)
                } else {
                    marginLp.bottomMargin = DimenUtil.dpToPxInt(20)
                }
                holder.itemView.layoutParams = marginLp
            }

            val iv_image = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            iv_image.loadImage(data.image, roundingRadius = DensityUtil2.dp2px(holder.mContext, 10F))

            if (data.corner_icon.isNullOrEmpty()) {
                holder.itemView.iv_new_icon.gone()
            } else {
                holder.itemView.iv_new_icon.visible()
                holder.itemView.iv_new_icon.loadImage(data.corner_icon)
            }

            when {
                // A state below 1 hides the badge but keeps its space, a state of 1 shows one
                // drawable, and any higher state shows the other.
                data.state < 1 -> {
                    holder.itemView.iv_corner_icon.invisible()
                }
                else -> {
                    holder.itemView.iv_corner_icon.visible()
                    when {
                        data.state == 1 -> holder.itemView.iv_corner_icon.loadImage(R.drawable.ggl_jxz_img)
                        else -> holder.itemView.iv_corner_icon.loadImage(R.drawable.ggl_yjs_img)
                    }
                }
            }

            // begtime and endtime are multiplied by 1000, so they are in seconds and formatDateDot
            // receives milliseconds; an endtime of 0 or less shows only the start date.
            val time = if (data.endtime > 0) {
                "${DateUtils.formatDateDot(data.begtime * 1000)}-${DateUtils.formatDateDot(data.endtime * 1000)}"
            } else {
                DateUtils.formatDateDot(data.begtime * 1000)
            }
            holder.itemView.tv_time.text = time
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val params = window.attributes
            // Narrow screens get a fixed width of 350 dp. Other screens use 346/375 of the display
            // width, e.g. 1080 px gives 996 px.
            if (AppUtil.isNarrowScreen(context)) {
                params.width = DimenUtil.dpToPxInt(350)
            } else {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val d = wm.defaultDisplay
                params.width = d.width * 346 / 375
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //设置居中
            params.gravity = Gravity.CENTER
            //设置dialog 的遮罩透明度 0.0f为完全透明 1.0f为完全不透明
            params.dimAmount = 0.6f
            // Back presses and taps outside the window close the dialog, alongside the close icon
            // and the root-layout click.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
