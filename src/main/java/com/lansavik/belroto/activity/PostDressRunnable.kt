/*
 * Runnable that republishes the current dress list through postValue, which may be called from any
 * thread.
 */
package com.lansavik.belroto.activity

import app.mainpage.HomeViewModel

object PostDressRunnable : Runnable {
    override fun run() {
        HomeViewModel.instance.dressListLiveData.postValue(HomeViewModel.instance.dressList)
    }
}
