/*
 * Shows the user's bound phone number with its middle digits masked. It offers a button that logs
 * an analytics event and opens BindPhoneActivity to replace the number. The number is read from
 * UserSession in onResume, so a change made on that screen shows on return.
 */
package com.lansavik.belroto.activity.bindphone

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession

class PhoneIsBandActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_phone_is_band
    }

    override fun initView() {
        findViewById<TextView>(R.id.btn_change).setOnClickListener {
            Analytics.trackEvent("Setting.BindPhone.Replace.CK")
            BindPhoneActivity.start(this)
        }
        findViewById<ImageView>(R.id.love_back).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val phone = UserSession.bindPhone
        // Read on every resume rather than once, so the text follows the current bound number.
        findViewById<TextView>(R.id.tv_phone_number).text = maskPhoneNumber(phone)
    }

    private fun maskPhoneNumber(phoneNumber: String?): String {
        if (phoneNumber.isNullOrEmpty()) {
            return ""
        }
        // Numbers shorter than four characters show nothing, since four characters cannot be
        // masked.
        if (phoneNumber.length < 4) {
            return ""
        }

        // hide the four characters in the middle of the number
        val startIndex = (phoneNumber.length - 4) / 2
        // For 11 characters, startIndex = (11 - 4) / 2 = 3, so "abcdefghijk" becomes
        // "abc****hijk". A 4-character input is masked completely.
        val middlePart = phoneNumber.substring(startIndex, startIndex + 4)
        // Only the four characters at startIndex are swapped, not other occurrences of them.
        return phoneNumber.replaceRange(startIndex, startIndex + middlePart.length, "****")
    }

    override fun initData() {

    }

    companion object {
        /**
         * Opens this screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneIsBandActivity::class.java))
        }
    }
}
