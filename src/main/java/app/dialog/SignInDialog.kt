/*
 * Shows the check-in entries in a three-column grid, first from the dataList passed in and then
 * from the task data TaskManager publishes. onCreate sets up the grid, observes three TaskManager
 * LiveData values against the host activity, wires the close button and reports one impression
 * event. onStart sizes the window, adds a bottom margin and records the alert time in AppSettings.
 * Any signed event from TaskManager closes the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.CheckInAdapter
import app.dialog2.BaseDialog
import app.pager.CommonAdapter
import app.pay.TaskManager
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.dpToPxInt
import decoration.GridSpacingDecoration

/**
 * 签到弹窗
 */
class SignInDialog(ctx: Context, val dataList: List<CheckBean>) : BaseDialog(ctx) {


    /**
     * Must be a FragmentActivity: onCreate casts it to observe LiveData, and any other Context
     * throws ClassCastException there.
     */
    val ownerContext: Context = ctx


    val signAdapter: CommonAdapter = CommonAdapter().register(CheckInAdapter(ctx, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign)
        // An empty list shows nothing instead of a placeholder.
        findViewById<RecyclerView>(R.id.rv_sign).run {

            this.layoutManager = GridLayoutManager(ownerContext, 3)
            adapter = signAdapter
            addItemDecoration(
                GridSpacingDecoration(
                    3,
                    15.dpToPxInt(),
                    20.dpToPxInt()
                )
            )


        }
        // The constructor list is the first content; the observers below may replace it.
        signAdapter.setData(dataList)
        signAdapter.notifyDataSetChanged()

        // The observers are tied to the activity's lifecycle, not the dialog's, so they stay
        // registered after dismiss until the activity is destroyed. A LiveData that already holds
        // a value delivers it as soon as the activity is started.
        TaskManager.instance.taskNewLiveData.observe(ownerContext as FragmentActivity,
            androidx.lifecycle.Observer {
                // A null value or a null checkList leaves the grid unchanged; otherwise the list
                // that markCurrentCheck returns is shown.
                it?.checkList?.let { checkList ->
                    TaskManager.instance.markCurrentCheck(checkList) { list ->
                        signAdapter.setData(list)
                        signAdapter.notifyDataSetChanged()
                    }

                }
            })
        // A second source with the same handling; whichever LiveData emits last decides the grid.
        TaskManager.instance.taskV2Data.observe(ownerContext,
            androidx.lifecycle.Observer {
                it?.checkList?.let { checkList ->
                    TaskManager.instance.markCurrentCheck(checkList) { list ->
                        signAdapter.setData(list)
                        signAdapter.notifyDataSetChanged()
                    }

                }
            })
        // Any emission closes the dialog; the emitted value is not read.
        TaskManager.instance.signedLiveData.observe(ownerContext,
            Observer {
                dismiss()
            })
        findViewById<ImageView>(R.id.iv_close)!!.let {
            it.setOnClickListener {
                Reporter.trackEvent(
                    "Signin.CK",
                    "type",
                    "关闭"
                )
                dismiss()
            }
        }

        // The default label stays unless some entry has is_check false. For example, entries
        // checked, checked and unchecked report the second label. An empty dataList keeps the
        // default.
        var args = "不可签到"
        dataList.forEach {
            if (!it.is_check) {
                args = "可签到"
            }
        }
        Reporter.trackEventOnce(
            "Signin.IM",
            "type",
            args
        )
    }

    override fun onStart() {
        super.onStart()


        window?.let { window ->
            val layoutParams = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            display.width

            // Full width, unlike the ratio-based widths of the other dialogs; the 20 dp bottom
            // margin below offsets the content from the bottom.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f



            findViewById<LinearLayout>(R.id.layout_root)!!.let {
                // The cast requires layout_root's parent to be a FrameLayout. Assigning
                // layoutParams back makes the view lay out again with the new margin.
                val marginLp = (it.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = 20.dpToPxInt()
                }
                it.layoutParams = marginLp
            }

            setCanceledOnTouchOutside(true)
            setCancelable(true)
            // Runs on every onStart, so each showing of the dialog is recorded with the current
            // time.
            AppSettings.incrementSignAlertTime(System.currentTimeMillis())
        }
    }


}
