/*
 * Shows a fixed completion screen for the map location setup; no data is loaded, and the start
 * button only closes the screen.
 */
package com.lansavik.belroto.activity.map

import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity

/**
* desc  地图设置完成页面
*/
class MapLocationSetFinishActivity : BaseActivity() {

	override fun getLayoutId() = R.layout.activity_map_location_set_finish

	override fun initData() {

	}

	override fun initView() {

		findViewById<TextView>(R.id.tv_start).setOnClickListener {
			finish()
		}
	}
}
