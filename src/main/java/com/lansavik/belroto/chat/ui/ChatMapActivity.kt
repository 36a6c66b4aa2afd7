package com.lansavik.belroto.chat.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.pay.LocationHelper
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil

/**
 * Picks the location the chat sends: the phone locates itself and the map shows where it is (or
 * this side's last place the server knows), the user names it, and sending hands latitude,
 * longitude and address back to the chat (request 16).
 */
class ChatMapActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_chat_map

    override fun initView() {
        LocationHelper.instance.startLocation()
        val bean = AppSettings.mainBean
        val latLng = AppSettings.selfLocation ?: LatLng(bean?.latSelf ?: 0.0, bean?.lngSelf ?: 0.0)
        findViewById<TextureMapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
            if (address.isEmpty()) {
                ToastUtil.showToast("请填写位置名称")
                return@setOnClickListener
            }
            val sentLatLng = AppSettings.selfLocation ?: latLng
            setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra("latitude", sentLatLng.latitude)
                    .putExtra("longitude", sentLatLng.longitude)
                    .putExtra("address", address)
            )
            finish()
        }
    }

    override fun initData() {
    }
}
