/*
 * Shows a topic's title, image, body and optional titled extra sections in a full-screen dialog,
 * plus a button that opens the question-commit screen for that topic. onCreate fills the fixed
 * views from the bean, then turns extra_info into a list of JSON objects and appends a bold title
 * view and a grey content view to layout_extra for each entry. onStart runs after the content is
 * set and resizes the window to fill the screen, anchored at the bottom with a 0.6 dim. Both the
 * close icon and the root layout dismiss the dialog.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.qa.ui.QACommitActivity
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.google.gson.reflect.TypeToken

/**
 * isShowInPublish is nullable and defaults to false; only an explicit true hides the join button,
 * while null or false shows it.
 */
class TopicDetailDialog(val ctx: Context, val detailBean: TopicDetailBean, val isShowInPublish: Boolean? = false) : BaseDialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_topic_detail)
        // The title gets a leading "#", so a title of "Travel" is shown as "#Travel".
        findViewById<TextView>(R.id.tv_title).text = "#${detailBean.title}"
        findViewById<NiceImageView>(R.id.iv_img).loadImageDefaults(detailBean.image)
        findViewById<TextView>(R.id.tv_content).text = detailBean.content


        // When extra_info is null or empty the whole block is skipped, so layout_extra holds only
        // what the layout file declares.
        if (!detailBean.extra_info.isNullOrEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
            // ArrayList of JSONObject instead of a list of plain maps.
            val type = object : TypeToken<ArrayList<JSONObject>>() {}.type

            // extra_info is serialized with fastjson's toJSONString and then parsed back with
            // Gson; the result can be null, which the ?. on the next line covers.
            val jsonObjectList = Gson().fromJson<ArrayList<JSONObject>>(detailBean.extra_info.toJSONString(), type)

            jsonObjectList?.forEach {
                // Null entries in the list are skipped without adding any views.
                it?.let {
                    // A missing "title" or "content" key gives null here, and the TextView then
                    // shows empty text.
                    val title = it.getString("title")
                    val content = it.getString("content")
                    val titleView = TextView(ctx)
                    titleView.text = title
                    titleView.textSize = 14f
                    titleView.setTextColor(Color.parseColor("#2E2D35"))
                    titleView.typeface = Typeface.DEFAULT_BOLD
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The 8dp top margin separates one entry from the next, while content uses 4dp
                    // so it sits closer to its own title.
                    layoutParams.topMargin = DimenUtil.dpToPxInt(8)
                    titleView.layoutParams = layoutParams

                    val contentView = TextView(ctx)
                    contentView.text = content
                    contentView.textSize = 14f
                    contentView.setTextColor(Color.parseColor("#808080"))
                    contentView.typeface = Typeface.DEFAULT
                    val contentLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    contentLayoutParams.topMargin = DimenUtil.dpToPxInt(4)
                    contentView.layoutParams = contentLayoutParams
                    // Adding the title before the content keeps each title directly above its
                    // text, in the same order as the list.
                    findViewById<LinearLayout>(R.id.layout_extra)
                            .addView(titleView)
                    findViewById<LinearLayout>(R.id.layout_extra)
                            .addView(contentView)
                }
            }
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }


        // The visibility is set on every onCreate, so the button state always follows the
        // constructor argument.
        if (isShowInPublish == true) {
            RollTextUtil.setGone(findViewById(R.id.tv_join_topic))
        } else {
            RollTextUtil.setVisible(findViewById(R.id.tv_join_topic))
        }

        findViewById<TextView>(R.id.tv_join_topic).setOnClickListener {
            // The dialog stays open after launching the commit screen; a gone button cannot
            // receive this tap.
            QACommitActivity.start(ctx, detailBean)
        }

        // The root fills the window, so tapping outside the card content dismisses the dialog
        // here; child views that have their own listeners handle their taps first.
        findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            val layoutParams = attributes
            val width: Int = (this@TopicDetailDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width

            // Filling the whole screen lets the dim and the clickable root layout cover the entire
            // display.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.6f
            // The window's own outside-touch cancel is turned off because the full-screen cl_root
            // listener already handles taps outside the content.
            setCanceledOnTouchOutside(false)

        }

    }
}
