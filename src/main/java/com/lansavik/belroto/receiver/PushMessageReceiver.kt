/*
 * Handles RECEIVE_MESSAGE broadcasts whose extra carries JSON, and parses its "data" object into a
 * MainBean. When matchStatus is 3 it saves the bean and opens MainActivity; any other status does
 * nothing.
 */
package com.lansavik.belroto.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppSettings
import org.json.JSONObject

class PushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null or empty action exits early, which makes the !! on the next line hold.
        if (intent?.action.isNullOrEmpty()) return
        if (intent!!.action == "android.intent.action.RECEIVE_MESSAGE") {
            try {
                val data = intent.getStringExtra("broadcast_receive_message")
                // A null or malformed string makes the JSONObject constructor throw, and a missing
                // "data" key makes jsonData null, so toString throws; the catch below absorbs
                // both.
                val jsonData = JSONObject(data).optJSONObject("data")
                val mainBean = Gson().fromJson(jsonData.toString(), MainBean::class.java)
                mainBean.run {
                    if (matchStatus == 3) {
                        // The data is saved before MainActivity starts, so that screen can read it
                        // from AppSettings.
                        AppSettings.saveMainData(this)
                        context?.apply {
                            startActivity(Intent(this, MainActivity::class.java))
                        }
                        // finish runs only when the receiver was given an Activity as its context.
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
