/*
 * Handles notification clicks. onMessage turns the "extra" object inside the "body" extra into a
 * flat fastjson object and hands it to PushRouter. handlePushIntent then sends Getui click
 * feedback and builds a second payload from the type, date and target extras. Finally it opens
 * SplashActivity when the main screen is not visible, and it always finishes itself.
 */
package com.lansavik.belroto

import android.content.Intent
import android.os.Bundle
import api.Repository
import app.navigation.PushRouter
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.igexin.sdk.PushManager
import com.lansavik.belroto.activity.SplashActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.launchIO
import com.umeng.message.UmengNotifyClickActivity
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.GlobalScope

class XiaomiPushActivity : UmengNotifyClickActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiaomi_push)
    }

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        if (intent != null) {
            try {
                val extr = intent.getStringExtra("body")
                // If the body is missing or "extra" is not an object, this throws and the empty
                // catch swallows it, so routing is skipped but the rest of onMessage still runs.
                val extra = Gson().fromJson( extr, JsonObject::class.java ).get("extra") as JsonObject
                val jsonObject = JSONObject()
                extra.keySet().forEach {
                    // A JSON string is taken by its plain value; "\"5\"" becomes 5 as text.
                    // Other values keep their JSON text.
                    val value = extra.get(it)
                    jsonObject.put(it, if (value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString else value.toString())
                }
                PushRouter.handlePayload(jsonObject)
            } catch (e: Exception) {
            }
        }

        handlePushIntent()

        // Opening the splash screen only when the main screen is hidden avoids restarting the app
        // when it is already in front.
        if (!ActivityStack.isMainActivityVisible()) {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        finish()
    }

    fun handlePushIntent() {
        // This reads the activity's own launch intent, which need not be the intent passed to
        // onMessage.
        val intent = intent ?: return
        try {
            val action = intent.getStringExtra("gtaction")
            // Feedback is sent only when gtaction is present; a non-numeric action makes toInt
            // throw, which skips the feedback but not the payload below.
            if (action != null) {
                val taskId = intent.getStringExtra("gttask")
                val clientId = PushManager.getInstance().getClientid(this)
                // Click feedback to Getui, with an MD5 message id built from task, client and a random UUID
                val messageId = taskId + clientId + UUID.randomUUID().toString().replace("-", "")
                val str = MessageDigest.getInstance("MD5").digest(messageId.toByteArray(StandardCharsets.UTF_8))
                PushManager.getInstance().sendFeedbackMessage(
                        this,
                        taskId,
                        BigInteger(1, str).toString(16),
                        action.toInt()
                )
            }
        } catch (e: Exception) {
        }

        val jsonObject = JSONObject()

        // Each of type, date and target is copied only when it is present and not blank.
        if (intent.hasExtra("type")) {
            intent.getStringExtra("type")?.let {
                if (it.isNotBlank()) {
                    jsonObject["type"] = it
                    // the opened push is counted by its type
                    GlobalScope.launchIO { Repository.reportPush(it) }
                }
            }
        }

        if (intent.hasExtra("date")) {
            intent.getStringExtra("date")?.let {
                if (it.isNotBlank()) {
                    jsonObject["date"] = it
                }
            }
        }

        if (intent.hasExtra("target")) {
            intent.getStringExtra("target")?.let {
                if (it.isNotBlank()) {
                    jsonObject["target"] = it
                }
            }
        }

        // Routing happens only if at least one key was set, so a launch without these extras
        // routes nothing here.
        if (jsonObject.size > 0) {
            PushRouter.handlePayload(jsonObject)
        }
    }

    companion object {
        const val TAG = "MessageActivity"
        const val MESSAGE_TYPE_4 = 4
        const val MESSAGE_TYPE_5 = 5
        const val MESSAGE_TYPE_10 = 10
        const val MESSAGE_TYPE_13 = 13
        const val MESSAGE_TYPE_15 = 15
        const val MESSAGE_TYPE_18 = 18
        const val MESSAGE_TYPE_25 = 25
        const val MESSAGE_TYPE_26 = 26
        const val MESSAGE_TYPE_27 = 27
        const val MESSAGE_TYPE_28 = 28
        const val MESSAGE_TYPE_29 = 29
        const val MESSAGE_TYPE_MINUS_10 = -10
    }
}
