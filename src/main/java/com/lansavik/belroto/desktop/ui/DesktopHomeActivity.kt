/*
 * Hosts two fragments in a vertical ViewPager2 whose current page and swipe enabling follow
 * LiveData from DesktopViewModel. During setup it either queues a VIP dialog or records that the
 * full album was shown, depending on VIP validity. A successful result for request code 69 is
 * re-broadcast as CropSuccessEvent, and back presses are routed by the main fragment's state. The
 * loading dialog is held in one field so that show and dismiss calls pair up.
 */
package com.lansavik.belroto.desktop.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession
import app.binding.DesktopHomeBinding
import event.CropSuccessEvent
import event.StartStateEvent
import app.desktop.DesktopViewModel
import ui.dialog.VipDesktopDialog

class DesktopHomeActivity : BaseActivity() {

    private val viewModel: DesktopViewModel by viewModels()
    /**
     * The pager adapter returns these instances when it creates its pages; after recreation the
     * pager restores its own, so onBackPressed looks up the attached first page.
     */
    private val fragments by lazy {
        mutableListOf(
            DesktopMainFragment(),
            DesktopHistoryFragment()
        )
    }
    private val binding by lazy {
        DesktopHomeBinding.inflate(layoutInflater)
    }
    private var desktopLoadingDialog: DesktopLoadingDialog? = null
    /**
     * The screen's content comes from the binding root, so getLayoutId supplies no resource id.
     */
    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        Reporter.trackEventOnce("Locket.IM")
    }

    override fun initView() {
        binding.vp.apply {
            // With only two pages, a limit of 2 keeps both fragments created once the pager is
            // laid out.
            offscreenPageLimit = 2
            adapter = PagerAdapter2(this@DesktopHomeActivity)
            orientation = ViewPager2.ORIENTATION_VERTICAL
        }
        // Each emitted value is used directly as a page index, so 0 selects the main page and 1
        // the history page.
        viewModel.getCount().observe(this) {
            binding.vp.currentItem = it
        }
        // Swiping is normally governed by this flag, but back in state 2 re-enables it directly
        // without going through the view model.
        viewModel.getFlag().observe(this) {
            binding.vp.isUserInputEnabled = it
        }
        // The flag is set only for valid VIP users, so non-VIP users get the dialog queued on
        // every launch until that happens.
        if (!UserSession.isShowFullDesktopAlbum()) {
            if (!AppUtil.isVipValid()) {
                dialogQueue.addDialog(
                    VipDesktopDialog(
                        this@DesktopHomeActivity,
                        resources.getString(R.string.desktop_20005)
                    )
                )
            } else {
                UserSession.setShowFullDesktopAlbum(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results that carry data post the event; super is called in every case
        // afterwards.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK && data != null) {
            CropSuccessEvent().post()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val first = (supportFragmentManager.fragments.firstOrNull { it is DesktopMainFragment }
            ?: fragments.first()) as DesktopMainFragment
        // State 2 consumes back: it re-enables swiping and posts StartStateEvent instead of
        // leaving. State 3 ignores back, and any other state finishes normally.
        when (first.getState()) {
            2 -> {
                binding.vp.isUserInputEnabled = true
                StartStateEvent().post()
            }
            3 -> {}
            else -> {
                super.onBackPressed()
            }
        }
    }

    private inner class PagerAdapter2(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * The size comes from the fragment list, so the pager has exactly two pages.
         */
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    fun showLoadingDialog() {
        // The null check stops a second dialog from stacking, and the finishing and destroyed
        // checks avoid showing on a window that is going away.
        if (desktopLoadingDialog == null && !isFinishing && !isDestroyed) {
            desktopLoadingDialog = DesktopLoadingDialog(this).also { it.show() }
        }
    }

    fun dismissLoadingDialog3() {
        // When the held dialog is not showing, nothing happens and the field keeps its reference.
        desktopLoadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                // Swapping in a no-op listener first means any listener set earlier does not run
                // for this dismissal.
                dialog.setOnDismissListener(NoOpDismissListener)  // object，不创建新实例
                dialog.dismiss()
                desktopLoadingDialog = null
            }
        }
    }

    private object NoOpDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {}
    }
}
