/*
 * When the observed flag is true and VIP is valid, posts false to HomeViewModel's popLive.
 * Otherwise it does nothing.
 */
package com.lansavik.belroto.activity

import androidx.lifecycle.Observer
import app.mainpage.HomeViewModel
import com.lansavik.belroto.util.AppUtil

class MainBriefFragmentVipObserver : Observer<Boolean> {
    override fun onChanged(flag: Boolean) {
        if (flag && AppUtil.isVipValid()) {
            HomeViewModel.instance.popLive.postValue(false)
        }
    }
}
