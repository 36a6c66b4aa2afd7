/*
 * Hosts the personal-center screen by placing a PersonCenterFragment in the layout container, and
 * when launched with the OPERATION extra set to OPEN_SHARE it also starts sharing the app link at
 * once.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.personCenter.ui.PersonCenterFragment
import com.lansavik.belroto.util.ShareHelper

class PersonCenterNewActivity: BaseActivity() {

    lateinit var contentFragment: PersonCenterFragment

    override fun getLayoutId(): Int = R.layout.activity_person_center_new

    override fun initData() {
        val op = intent.getStringExtra("OPERATION")
        // Only the exact value OPEN_SHARE triggers sharing; a missing or different extra just
        // shows the screen.
        if (op != null && op.isNotEmpty() && op == "OPEN_SHARE") {
            // 直接触发分享
            shareApp()
        }
    }

    override fun initView() {
        initFragment()
    }

    fun initFragment() {
        contentFragment = PersonCenterFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the replace run even after state was saved, at the cost of
        // the change not being restored.
        transaction.replace(R.id.fl_person_center_container, contentFragment, "personCenterFragment").commitAllowingStateLoss()
    }

    fun shareApp() {
        var shareUrl = CloserApp.getUrlMapString("share")
        // A null or empty mapped value falls back to the built-in default address.
        if (shareUrl.isNullOrEmpty())  {
            shareUrl = "https://app.example/index/#/"
        }
        ShareHelper.shareWithPermission(this, shareUrl, content = "我来安利一款超级甜蜜的情侣APP，快来下载和你的Ta一起甜蜜互动吧！", type = 1)
    }
}
