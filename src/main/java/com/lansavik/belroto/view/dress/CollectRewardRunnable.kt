/*
 * Saves the given gold total to app settings when run.
 */
package com.lansavik.belroto.view.dress

import com.lansavik.belroto.util.AppSettings

class CollectRewardRunnable(private val gold: Int) : Runnable {
    override fun run() {
        AppSettings.saveGold(gold)
    }
}
