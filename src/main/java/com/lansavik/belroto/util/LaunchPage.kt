package com.lansavik.belroto.util

import android.app.Activity
import android.os.Bundle

/**
 * A launch entry that hands its intent on to the splash screen and closes, so that the start
 * checks run in one place.
 */
class LaunchPage : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(intent.setClassName(this, Router.SPLASH))
        finish()
    }
}
