/*
 * Swaps the image of the category-20 dress item. True shows its extra background image, while
 * false or null restores the view model's token. It then reposts the dress list.
 */
package com.lansavik.belroto.activity

import androidx.lifecycle.Observer
import app.mainpage.HomeViewModel

class PairRoomDressObserver : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        val bean = HomeViewModel.instance.findDressByCategory2(20)
        // With no dress in that category, nothing changes and nothing is reposted.
        if (bean == null) return
        if (t == true) {
            bean.img = bean.extra?.backgroundImg
        } else bean.img = HomeViewModel.instance.getToken()

        HomeViewModel.instance.dressListLiveData.postValue(HomeViewModel.instance.dressList)
    }
}
