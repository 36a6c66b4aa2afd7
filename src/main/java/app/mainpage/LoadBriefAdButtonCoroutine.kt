/*
 * Fetches ad function entries for this device and builds one menu button in the given group for
 * each entry whose direction is 1. The whole fetched list goes to onLoaded first. The group is
 * then cleared and refilled in two passes: the first creates and adds the buttons, and the second
 * binds child i to entry i. Clearing the group first is what keeps those indexes lined up. An
 * empty list hides the group, and a failed request goes to a callback that does nothing.
 */
package app.mainpage

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import adx.AdxUtil
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.main.MenuItemView

suspend fun HomeViewModel.loadHomeBriefAdButton(
    context: Context,
    onLoaded: (List<JSONObject>) -> Unit,
    llGroup: ViewGroup
) {
    val funcs = ApiManager.getApi().getWeAdFuncs(AdxUtil.buildDeviceParams(context))

    HttpResponseUtil.executeResponse(funcs, {
        if (it.isNotEmpty()) {
            onLoaded(it)
            // only entries with direction 1 get a button in this group
            val leftData = JSONArray().apply {
                it.forEach { b ->
                    if (b.getIntValue("direction") == 1) {
                        add(b)
                    }
                }
            }

            // A non-empty list with no direction-1 entries leaves the group's visibility and
            // children as they were.
            if (leftData.size > 0) {
                llGroup.visible()
                llGroup.removeAllViews()
                repeat(leftData.size) {
                    val view = MenuItemView(context, null)
                    val params = LinearLayout.LayoutParams(
                        102.dpToPxInt(),
                        52.dpToPxInt()
                    )
                    view.setIconSize(102.dpToPxInt(), 52.dpToPxInt())
                    view.setIconScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    // Each button is 102 by 52 dp, with a 12 dp gap above it.
                    params.topMargin = 12.dpToPxInt()
                    view.layoutParams = params
                    llGroup.addView(view)
                }
                leftData.forEachIndexed { index, bean ->
                    val itemView = llGroup.getChildAt(index) as MenuItemView
                    bindActivityMenuItem(context, bean as JSONObject, itemView)
                }
            }
        } else {
            llGroup.invisible()
        }
    }, NoOpStringCallback)
}
