/*
 * Shows a brief, undimmed dialog at the bottom of the screen that announces a reward: a type label
 * plus heart and gold increments. onCreate inflates the layout and removes the dim. onStart fills
 * the texts, hides rows whose amount is zero or less, and registers a show listener that closes
 * the dialog one second after it appears.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.lansavik.belroto.R.id as ViewIds
import com.solnevik.im.R
import app.dialog2.BaseDialog
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * @Description: 金币增加等弹框
 */
class GoldChangeDialog(val ctx: Context
        , val type: String
        , val heart: Int
        , val gold: Int) : BaseDialog(ctx, R.style.DialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.lansavik.belroto.R.layout.item_goldchange)
        // Dimming is turned off here through the flag and again in onStart through dimAmount 0.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val layoutParams = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Integer math takes four fifths of the screen width: 1080 px gives 864.
            val width = wm.getDefaultDisplay().getWidth() * 4 / 5
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f //去背景遮盖
            findViewById<TextView>(ViewIds.add_type).text = "$type"
            findViewById<TextView>(ViewIds.add_heart).text = "+$heart"
            findViewById<TextView>(ViewIds.add_gold).text = "+$gold"
            // Both rows are made visible first because onStart runs on every show, so a row hidden
            // during an earlier show is restored before the checks below.
            findViewById<LinearLayout>(ViewIds.layout_add_heart).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.layout_add_gold).visibility = View.VISIBLE
            if(heart<=0){
                findViewById<LinearLayout>(ViewIds.layout_add_heart).visibility = View.GONE
            }
            if(gold<=0){
                findViewById<LinearLayout>(ViewIds.layout_add_gold).visibility = View.GONE
            }
            setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface?) {
                    // The one-second timer delivers on the main thread, where dismiss runs; the
                    // error callback also dismisses, so a timer error still closes the dialog.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            object : Action1<Long> {
                                override fun call(t: Long?) {
                                    dismiss()
                                }
                            },
                            object : Action1<Throwable> {
                                override fun call(t: Throwable?) {
                                    dismiss()
                                }
                            }
                    )
                }
            })
        }
    }
}
