/*
 * Shows a list of four phone brands and returns the tapped brand to the screen that launched it.
 * initData builds the rows and hands them to a shared CommonAdapter, which renders each one
 * through BrandAdapter. A row tap puts the row's type string into the result Intent under
 * EXTRA_INTENT_CODE_KEY, sets RESULT_OK and finishes. The back icon finishes without setting a
 * result. The companion constants are read by WidgetHelpActivity to match the returned string.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WidgetHelpListBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.WidgetHelpBean
import com.lansavik.belroto.util.ViewHelper

class WidgetHelpListActivity : BaseActivity() {
    companion object {
        /**
         * Extra key shared with WidgetHelpActivity for the returned brand string.
         */
        const val EXTRA_INTENT_CODE_KEY = "KEY_INTENT_CODE"

        /**
         * Returned brand values; they must equal the cases in WidgetHelpActivity.applyBrandImage,
         * or a pick shows no new image.
         */
        const val BRAND_HUAWEI = "huawei"
        const val BRAND_XIAOMI = "xiaomi"
        const val BRAND_OPPO = "oppo"
        const val BRAND_VIVO = "vivo"
    }

    private val binding by lazy { WidgetHelpListBinding.inflate(layoutInflater) }

    /**
     * Built when the activity is constructed; BrandAdapter is registered to render the
     * WidgetHelpBean rows.
     */
    private val adapter = CommonAdapter().register(BrandAdapter::class.java)
    override fun provideTopView(): View = binding.root

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {

        binding.icon.setOnClickListener {
            finish()
        }

        binding.rvBrand.layoutManager = LinearLayoutManager(this)
        binding.rvBrand.adapter = adapter

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, layoutPosition: Int) {
                // The cast throws for any item that is not a WidgetHelpBean; initData only adds
                // WidgetHelpBean items.
                data as WidgetHelpBean
                val intent = Intent()
                intent.putExtra(EXTRA_INTENT_CODE_KEY, data.type)
                // The result must be set before finish so the caller receives it.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
    override fun initData() {
        // List order is display order: Xiaomi, Huawei, OPPO, VIVO.
        val list = arrayListOf<WidgetHelpBean>()
        list.add(
            WidgetHelpBean(
                "小米/Redmi",
                R.drawable.zjjc_xm_logo_img,
                BRAND_XIAOMI
            )
        )
        list.add(
            WidgetHelpBean(
                "华为",
                R.drawable.zjjc_hw_logo_img,
                BRAND_HUAWEI
            )
        )
        list.add(WidgetHelpBean("OPPO", R.drawable.zjjc_oppo_logo_img, BRAND_OPPO))
        list.add(WidgetHelpBean("VIVO", R.drawable.zjjc_vivo_logo_img, BRAND_VIVO))
        adapter.setData(list as List<Any>)
        // Redraws every row, because the data was replaced in one step.
        adapter.notifyDataSetChanged()
    }
    class BrandAdapter : BaseItemAdapter<WidgetHelpBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_widget_help
        }

        override fun bindItem(holder: ViewHolder, data: WidgetHelpBean) {
            // Binds nothing when the holder has no item view.
            val itemView = holder.itemView ?: return
            itemView.findViewById<ImageView>(R.id.iv_brand).setImageResource(data.iconRes)
            itemView.findViewById<TextView>(R.id.tv_brand).text = data.title
            // the last row has no divider line
            if (holder.bindingAdapterPosition == commonAdapter.listData.size - 1) {
                ViewHelper.setInvisible(itemView.findViewById(R.id.line))
            } else {
                // Rows are recycled, so every row other than the last must set its divider visible
                // again; with 4 rows, only position 3 hides it.
                ViewHelper.setVisible(itemView.findViewById(R.id.line))
            }
        }
    }
}
