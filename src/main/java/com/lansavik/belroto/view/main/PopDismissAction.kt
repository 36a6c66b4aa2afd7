/*
 * Refreshes the shared HomeViewModel's shop list each time it is invoked.
 */
package com.lansavik.belroto.view.main

import app.mainpage.HomeViewModel

object PopDismissAction : Function0<Unit> {
    override fun invoke(): Unit {
        HomeViewModel.instance.refreshShopList()
    }
}
