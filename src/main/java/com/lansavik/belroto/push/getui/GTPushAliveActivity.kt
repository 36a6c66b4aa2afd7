/*
 * On creation, this activity only passes itself to the GeTui service manager's onActivityCreate
 * hook.
 */
package com.lansavik.belroto.push.getui

import android.app.Activity
import android.os.Bundle
import com.igexin.sdk.GTServiceManager

class GTPushAliveActivity : Activity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GTServiceManager.getInstance().onActivityCreate(this)
    }
}
