/*
 * Shows a widget-help image in iv2 chosen by device brand, and lets the user pick another brand
 * from a list screen. initView registers one result launcher that each tap on tvOtherBrand reuses
 * to open WidgetHelpListActivity. A returned brand string is passed to applyBrandImage, which
 * swaps the image. Before any result arrives, selectDefaultBrandImage sets an image from
 * DeviceBrand checks.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.WidgetHelpBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DeviceBrand

class WidgetHelpActivity : BaseActivity() {
    /**
     * Inflated on first access; provideTopView hands its root to the base class as the screen's
     * view.
     */
    private val binding by lazy { WidgetHelpBinding.inflate(layoutInflater) }
    override fun provideTopView(): View = binding.root

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        //选择厂商图
        val startActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no data Intent, or without the brand extra, changes
                    // nothing.
                    result.data?.let {
                        if (it.hasExtra(WidgetHelpListActivity.EXTRA_INTENT_CODE_KEY)) {
                            // Scrolls back to the top so the newly chosen image is seen from its
                            // beginning.
                            binding.scrollview.scrollTo(0, 0)
                            // A null extra becomes "" and is then skipped, so the current image
                            // stays.
                            val brand =
                                it.getStringExtra(WidgetHelpListActivity.EXTRA_INTENT_CODE_KEY)
                                    ?: ""
                            if (brand.isNotEmpty()) {
                                applyBrandImage(brand)
                            }
                        }
                    }
                }
            }

        // Runs at setup, so a brand image shows before the user picks anything.
        selectDefaultBrandImage()

        binding.tvOtherBrand.setOnClickListener {
            val intent = Intent(this, WidgetHelpListActivity::class.java)
            startActivityForResult.launch(intent)
        }

        // iv1 acts as the back button and closes the screen.
        binding.iv1.setOnClickListener {
            finish()
        }
    }

    private fun selectDefaultBrandImage() {
        // Checks run in order and the first true one wins, so a device matching several checks
        // gets the earliest image.
        when {
            //华为
            DeviceBrand.isHuawei() -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_hw)
            }
            //小米
            DeviceBrand.isXiaomi() -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_mi)
            }
            //OPPO
            DeviceBrand.isOppo() -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_oppo)
            }
            //vivo
            DeviceBrand.isVivo() -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_vivo)
            }
            else -> {
                // Any unrecognised brand falls back to the same image as Huawei.
                binding.iv2.setImageResource(R.drawable.bg_widget_help_hw)

            }
        }
    }

    private fun applyBrandImage(brand: String) {
        // A string matching none of the four constants leaves the current image unchanged, since
        // there is no else branch.
        when (brand) {
            //华为
            WidgetHelpListActivity.BRAND_HUAWEI -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_hw)
            }
            //小米
            WidgetHelpListActivity.BRAND_XIAOMI -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_mi)
            }
            //OPPO
            WidgetHelpListActivity.BRAND_OPPO -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_oppo)
            }
            //vivo
            WidgetHelpListActivity.BRAND_VIVO -> {
                binding.iv2.setImageResource(R.drawable.bg_widget_help_vivo)
            }
        }
    }

    override fun initData() {

    }
}
