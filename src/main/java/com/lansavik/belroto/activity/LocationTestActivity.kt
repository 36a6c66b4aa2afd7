/*
 * Lets the user enter a test location (accuracy, latitude, longitude, speed and address) and, on
 * save, publishes it through the companion fields. The save handler first checks that each text
 * field is non-empty, then parses the numeric ones, and writes the shared values only when every
 * step passes. The back icon simply finishes the screen.
 */
package com.lansavik.belroto.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.baidu.mapapi.model.LatLng
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

class LocationTestActivity : BaseActivity() {

    // Values entered on this screen, kept for other parts of the app to read
    companion object{
        /**
         * Each of these stays null until the first successful save and then keeps its last saved
         * value after this screen finishes, because it lives in the companion rather than in the
         * activity instance.
         */
        public var latLng: LatLng? = null
        public var accuracy: Double? = null
        public var speed: Float? = null
        public var address: String? = null
    }

    override fun getLayoutId()  = R.layout.activity_location_text_layout

    override fun initData() {

    }

    override fun initView(){
        findViewById<ImageView>(R.id.btn_map_trail_back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_location_test_save).setOnClickListener {
            var accuracyStr = findViewById<EditText>(R.id.edt_location_test_accuracy).text.toString()
            // The empty checks run in screen order (accuracy, latitude, longitude, speed,
            // address), and the first blank field shows its toast and ends the tap, so only one
            // message appears per press.
            if (accuracyStr.isEmpty()) {
                ToastUtil.showToast("请设置定位精度")
                return@setOnClickListener
            }

            var latStr = findViewById<EditText>(R.id.edt_location_test_lat).text.toString()
            if (latStr.isEmpty()) {
                ToastUtil.showToast("请设置纬度")
                return@setOnClickListener
            }

            var lngStr = findViewById<EditText>(R.id.edt_location_test_lng).text.toString()
            if (lngStr.isEmpty()) {
                ToastUtil.showToast("请设置经度")
                return@setOnClickListener
            }

            var speedStr = findViewById<EditText>(R.id.edt_location_test_speed).text.toString()
            if (speedStr.isEmpty()) {
                ToastUtil.showToast("请设置速度")
                return@setOnClickListener
            }

            var addressStr = findViewById<EditText>(R.id.edt_location_test_address).text.toString()
            if (addressStr.isEmpty()) {
                ToastUtil.showToast("请设置地址")
                return@setOnClickListener
            }

            // Parsing happens only after every field is non-empty; text such as "abc" gives null
            // and the whole save is rejected, while "12.5" gives 12.5. No range check is applied
            // to latitude or longitude.
            val accuracyVal = accuracyStr.toDoubleOrNull()
            val latVal = latStr.toDoubleOrNull()
            val lngVal = lngStr.toDoubleOrNull()
            val speedVal = speedStr.toFloatOrNull()
            if (accuracyVal == null || latVal == null || lngVal == null || speedVal == null) {
                ToastUtil.showToast("输入格式错误")
                return@setOnClickListener
            }

            // The four values are written together only after all of them parsed, so a rejected
            // tap leaves every shared value from the previous save untouched.
            accuracy = accuracyVal
            latLng = LatLng(latVal, lngVal)
            speed = speedVal
            address = addressStr

            ToastUtil.showToast("设置成功")
        }
    }
}
