/*
 * Reports screen-off and unlock events to ScreenHelper, with code 1 for off and code 2 for user
 * present.
 */
package com.lansavik.belroto.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sleep.ScreenHelper

class ScreenStateReceiver : BroadcastReceiver() {
    private var lastAction: String? = null
    private var screenState = 0

    override fun onReceive(context: Context?, intent: Intent?) {
        lastAction = intent?.action
        if (Intent.ACTION_SCREEN_ON == lastAction) {

        } else if (Intent.ACTION_SCREEN_OFF == lastAction) {
            // Repeated screen-off broadcasts with no unlock between them upload only once, because
            // screen-on does not reset screenState.
            if(screenState != 1){
                ScreenHelper.instance.uploadScreenEvent(1);
            }
            screenState = 1;

        } else if (Intent.ACTION_USER_PRESENT == lastAction) {
            // An unlock is always uploaded, and it resets the state so the next screen-off is
            // reported again.
            screenState = 2;
            ScreenHelper.instance.uploadScreenEvent(2);
        }
    }
}
