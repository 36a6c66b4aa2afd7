/*
 * Shows head-frame goods in a three-column grid with a footer spanning the full row, and opens a
 * detail dialog when an item is tapped. The fragment keeps one goodsList. initData hands that list
 * to the adapter. setGoodsList later clears and refills the same list object in place and notifies
 * the adapter. FrameAdapter rebuilds each cell from one GoodsBean. It first resets every overlay,
 * then shows the price, the label, and the dressed marks according to the purchased, limit_type,
 * id and dressed fields.
 */
package com.lansavik.belroto.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.HeadFrameBean
import com.lansavik.belroto.util.dp2px
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.visible
import decoration.GridSpacingDecoration
import app.dialog.HeadFrameDetailDialog
import kotlinx.android.synthetic.main.fragment_head_frame.*
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

/**
 * 头像框主界面
 */
class HeadFrameFragment : BaseFragment() {

    /**
     * Created with the fragment, so setGoodsList can notify it even before initView attaches it to
     * rv_content.
     */
    val adapter = CommonAdapter().register(FrameAdapter::class.java)

    /**
     * 视图资源
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_head_frame
    }

    /**
     * 初始化数据
     */
    override fun initData() {

        val adapter = adapter
        // Passes the goodsList field itself; setGoodsList refills this same object rather than
        // replacing it.
        adapter.setData(goodsList)
        adapter.notifyDataSetChanged()
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        val context = context
        val layoutManager = GridLayoutManager(context, 3)
        // 底部的 footer 占满一整行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The first position after the items is the footer added below, e.g. with 5 goods,
                // position 5 spans all 3 columns.
                return if (position == adapter.listData.size) {
                    3
                } else {
                    1
                }
            }
        }
        rv_content.setLayoutManager(layoutManager)
        rv_content.addItemDecoration(GridSpacingDecoration(3, 0, requireActivity().dp2px(17.0f)))
        rv_content.setAdapter(adapter)
        // Inflated with a null parent, so the footer root's layout params from XML are not
        // applied.
        val footView = LayoutInflater.from(requireContext()).inflate(R.layout.footer_head_frame_list, null)
        adapter.addFooterView(footView)
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, adapterPosition: Int) {
                // The listener is typed Any, so the item is cast back to GoodsBean; anything else
                // would throw ClassCastException.
                HeadFrameDetailDialog(requireContext(), data as HeadFrameBean.GoodsBean).show()
            }
        })


    }

    /**
     * 头像框列表
     */
    private var goodsList = mutableListOf<HeadFrameBean.GoodsBean>()

    /**
     * 刷新数据
     */
    fun setGoodsList(goodsList: List<HeadFrameBean.GoodsBean>) {
        // Clear and addAll keep the list object the adapter was given, so one notify is enough to
        // refresh the grid.
        this.goodsList.clear()
        this.goodsList.addAll(goodsList)
        adapter.notifyDataSetChanged()
    }

    class FrameAdapter : BaseItemAdapter<HeadFrameBean.GoodsBean>() {
        override fun getItemLayoutResId(viewType: Int): Int {
            return R.layout.item_head_frame
        }

        override fun bindItem(vh: ViewHolder, data: HeadFrameBean.GoodsBean) {
            vh.itemView.findViewById<ImageView>(R.id.iv_head_frame)
                .apply {
                    // Sets the frame image to 58dp scaled by 1.52, truncated to Int pixels, for
                    // both width and height.
                    val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = (vh.mContext.dp2px(58.0f) * 1.52).toInt()
                    layoutParams.height = (vh.mContext.dp2px(58.0f) * 1.52).toInt()
                    this.layoutParams = layoutParams
                }


            vh.itemView.findViewById<ImageView>(R.id.iv_head).loadImageDefaults(data.default_avatar, isCircle = true)
            vh.itemView.findViewById<ImageView>(R.id.iv_head_frame).loadImageDefaults(data.image)
            vh.itemView.findViewById<TextView>(R.id.tv_frame_name).text = data.name

            // Purchased or limited frames (limit_type of 1 or more) hide the price.
            if (data.purchased || data.limit_type >= 1) {
                vh.itemView.findViewById<TextView>(R.id.tv_price).invisible()
            } else {
                vh.itemView.findViewById<TextView>(R.id.tv_price).visible()
                vh.itemView.findViewById<TextView>(R.id.tv_price).text = "¥" + (data.price / 100)
            }

            // Every overlay is hidden first because views are recycled; otherwise marks from a
            // previously bound item would remain.
            vh.itemView.findViewById<ImageView>(R.id.iv_label_out).invisible()
            vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).invisible()
            vh.itemView.findViewById<ImageView>(R.id.iv_dressed).invisible()
            vh.itemView.findViewById<View>(R.id.view_select).invisible()
            // Label precedence: limit_type 1 shows the outer corner image. limit_type above 1 with
            // a positive id shows the inner bar, which uses yhd_card if purchased. Otherwise a
            // purchased item with a positive id shows yhd_card. Everything else has no label.
            if (data.limit_type == 1) {
                //外面角标
                vh.itemView.findViewById<ImageView>(R.id.iv_label_out).visible()
                vh.itemView.findViewById<ImageView>(R.id.iv_label_out).loadImageDefaults(data.limit_image)
            } else if (data.limit_type > 1 && data.id > 0) {
                //里面导航条
                vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).visible()
                if (data.purchased) {
                    vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).setImageResource(R.drawable.yhd_card)
                } else {
                    vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).loadImageDefaults(data.limit_image)
                }
            } else if (data.purchased && data.id > 0) {
                vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).visible()
                vh.itemView.findViewById<ImageView>(R.id.iv_label_inner).setImageResource(R.drawable.yhd_card)
            }

            // A dressed frame shows both the dressed icon and the selection overlay.
            if (data.dressed) {
                vh.itemView.findViewById<ImageView>(R.id.iv_dressed).visible()
                vh.itemView.findViewById<View>(R.id.view_select).visible()
            }

        }
    }
}
