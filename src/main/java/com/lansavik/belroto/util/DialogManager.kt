/*
 * Builds the app's two kinds of confirm dialog from one layout, with an optional title, message,
 * button texts and an extra view placed in a frame. BaseDialog is a DialogFragment that
 * showBaseDialog shows through the host BaseActivity's fragment manager under one shared tag,
 * replacing any dialog already under that tag. ConfirmDialog is a window dialog built by
 * createDialog or createDialogWithCorner and left to the caller to show; it fills its views in
 * onStart. In both, tapping either button runs the caller's callback first and then dismisses, and
 * the window width is 318/375 of the display width.
 */
package com.lansavik.belroto.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity

object DialogManager {

    /**
     * Shared by every showBaseDialog call, so a new dialog replaces the earlier one instead of
     * stacking.
     */
    const val DIALOG_TAG = "dialogTag"

    /**
     * Only builds the dialog; nothing here shows it. A zero typeface, text size or color leaves
     * the layout's own message styling in place, and the corner id is fixed at -1.
     */
    fun createDialog(
        context: Context,
        title: String? = null,
        content: String? = null,
        okText: String? = null,
        cancelText: String? = null,
        addView: View? = null,
        isTouchCancel: Boolean = false,
        imgRes: Int? = R.drawable.img_cat_dialog,
        contentTypeface: Int? = 0,
        contentTextSize: Float? = 0F,
        contentTextColor: Int? = 0,
        okClick:  () -> Unit = {},
        cancelClick:  () -> Unit = {}
    ): ConfirmDialog {
        return ConfirmDialog(context, title, content, addView, okText, cancelText, isTouchCancel,-1, imgRes, typeface = contentTypeface, textSize = contentTextSize, textColor = contentTextColor, okClick =okClick, cancelClick = cancelClick)
    }

    /**
     * Same as createDialog but with a caller-chosen corner id; the message styling arguments are
     * not passed, so ConfirmDialog's zero defaults keep the layout styling.
     */
    fun createDialogWithCorner(
        context: Context,
        title: String? = null,
        content: String? = null,
        okText: String? = null,
        cancelText: String? = null,
        addView: View? = null,
        isTouchCancel: Boolean = false,
        cornerId: Int = -1,
        imgRes: Int? = R.drawable.img_cat_dialog,
        okClick:  () -> Unit = {},
        cancelClick: () -> Unit = {}
    ): ConfirmDialog {
        return ConfirmDialog(context, title, content, addView, okText, cancelText, isTouchCancel,cornerId, imgRes, okClick =okClick, cancelClick = cancelClick)
    }

    /**
     * Only a BaseActivity host is handled; any other context throws at once. The returned fragment
     * has already been handed to the fragment manager to show.
     */
    fun showBaseDialog(
        context: Context,
        title: String? = null,
        content: String? = null,
        okText: String? = null,
        cancelText: String? = null,
        addView: View? = null,
        cancelable: Boolean = false,
        okClick: () -> Unit = {},
        cancelClick: () -> Unit = {}
    ): BaseDialog {
        return if (context is BaseActivity) {
            val fm = context.supportFragmentManager
            // commitNow runs the removal synchronously, so the old fragment is gone before show()
            // adds the new one under the same tag.
            val transaction = fm.beginTransaction()
            val fragment = fm.findFragmentByTag(DIALOG_TAG)
            fragment?.let {
                transaction.remove(it)
                transaction.commitNow()
            }
            BaseDialog(title, content, addView, okText, cancelText, okClick = okClick, cancelClick = cancelClick).apply {
                // Set before show, so it decides from the start whether back press or an outside
                // touch can close the dialog.
                isCancelable = cancelable
                show(fm, DIALOG_TAG)
            }
        } else {
            throw NullPointerException()
        }
    }

    class BaseDialog(
        val title: String?,
        val content: String?,
        val addView: View?,
        val okText: String?,
        val cancelText: String?,
        private val okClick: () -> Unit,
        private val cancelClick: () -> Unit
    ) : DialogFragment() {

        /**
         * Map from view id to found view, made lazily by findCachedView and emptied in
         * onDestroyView.
         */
        private var viewCache: HashMap<Int, View?>? = null

        // The system makes a shown dialog anew through this constructor after a rotation or a
        // process death. The texts and clicks are lost then, so that dialog closes in onCreate.
        constructor() : this(null, null, null, null, null, {}, {})

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        /**
         * An empty or null title or message is hidden; empty button texts keep the layout's own
         * labels, and both buttons stay in place. With no attached activity the fragment's default
         * dialog is returned without this layout.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            activity?.let { activity ->
                val builder = AlertDialog.Builder(activity)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null)
                if (!title.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tv_title).text = title
                } else {
                    view.findViewById<TextView>(R.id.tv_title).gone()
                }
                if (!content.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tv_content).text = content
                } else {
                    view.findViewById<TextView>(R.id.tv_content).gone()
                }
                if (!okText.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tv_confirm).text = okText
                }
                if (!cancelText.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tv_cancel).text = cancelText
                }
                if (addView != null) {
                    view.findViewById<FrameLayout>(R.id.view_replace).visible()
                    view.findViewById<FrameLayout>(R.id.view_replace).addView(addView)
                }
                // Callback runs first; the dismissal after it is skipped if the activity is
                // finishing or the dialog is no longer showing.
                view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    okClick.invoke()
                    dismissIfShowing()
                }
                view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    cancelClick.invoke()
                    dismissIfShowing()
                }

                builder.setView(view)
                return builder.create()
            } ?: kotlin.run {
                return super.onCreateDialog(savedInstanceState)
            }
        }

        /**
         * Drops cached views so none of them outlive the view hierarchy they were found in.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            clearViewCache()
        }

        /**
         * Applied on each start, after the dialog window exists. Width is 318/375 of the display
         * width in integer math: a 1080 px display gives 1080 * 318 / 375 = 915 px.
         */
        override fun onStart() {
            super.onStart()
            val window = dialog?.window ?: return
            val params = window.attributes
            val width = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            params.width = width.defaultDisplay.width * 318 / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.6f
            window.setWindowAnimations(R.style.CustomDialogAnimation);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        /**
         * 清除缓存的view
         */
        public fun clearViewCache() {
            viewCache?.clear()
        }

        /**
         * 获取缓存的view
         */
        fun findCachedView(layoutId: Int): View? {
            var viewCache = viewCache
            if (viewCache == null) {
                viewCache = HashMap<Int, View?>()
                this.viewCache = viewCache
            }
            var view = viewCache[layoutId]
            if (view == null) {
                val rootView = getView() ?: return null
                view = rootView.findViewById(layoutId)
                viewCache[layoutId] = view
            }
            return view
        }

        private fun dismissIfShowing() {
            activity?.let {
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the
                // host's state has been saved.
                if (!it.isFinishing && dialog != null && dialog!!.isShowing) dismissAllowingStateLoss()
            }
        }
    }

    /**
     * hostContext is kept as a field because onStart loads the message font from it.
     */
    class ConfirmDialog(
        val hostContext: Context,
        val title: String?,
        val content: String?,
        val addView: View?,
        val okText: String?,
        val cancelText: String?,
        private val touchCancel : Boolean = false,
        private var cornerId : Int = -1,
        val imgRes: Int? = R.drawable.img_cat_dialog,
        val typeface: Int? = 0,
        val textSize: Float? = 0F,
        val textColor: Int? = 0,
        private val okClick: () ->Unit,
        private val cancelClick: () ->Unit
    ) : app.dialog2.BaseDialog(hostContext) {


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_base)
            // touchCancel drives both outside-touch and back-key cancelling.
            setCanceledOnTouchOutside(touchCancel)
            setCancelable(touchCancel)
        }

        /**
         * Views are filled here rather than in onCreate, so this runs on every start; unlike
         * BaseDialog, an empty button text hides that button.
         */
        override fun onStart() {
            super.onStart()
            val window = window ?: return
            val params = window.attributes
            val width = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            params.width = width.defaultDisplay.width * 318 / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f

            if (!title.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_title).text = title
            } else {
                findViewById<TextView>(R.id.tv_title).gone()
            }
            if (!content.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_content).text = content
                // lineCount is only known after layout, so the check is posted; a message that
                // wraps to two or more lines is left-aligned instead of keeping the layout's
                // gravity.
                findViewById<TextView>(R.id.tv_content).post {
                    val lines = findViewById<TextView>(R.id.tv_content).lineCount
                    if (lines > 1) {
                        findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_content).gone()
            }
            if (!okText.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_confirm).text = okText
            } else {
                findViewById<TextView>(R.id.tv_confirm).gone()
            }
            if (!cancelText.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_cancel).text = cancelText
            } else {
                // With the cancel button hidden, the confirm button alone is given a fixed width
                // of 222 dp.
                findViewById<TextView>(R.id.tv_cancel).gone()
                (findViewById<TextView>(R.id.tv_confirm).layoutParams as LinearLayout.LayoutParams)?.let {
                    it.width = 222.dpToPxInt()
                    findViewById<TextView>(R.id.tv_confirm).layoutParams = it
                }
            }
            if (addView != null) {
                findViewById<FrameLayout>(R.id.view_replace).visible()
                // A view that already has a parent cannot be added again, which would otherwise
                // happen on a second start because this code reruns.
                if (addView.parent == null) {
                    findViewById<FrameLayout>(R.id.view_replace).addView(addView)
                }
            }

            // Zero means "not given" for each of typeface, size and color, so the layout default
            // stays.
            typeface?.let {
                if (it == 0) return@let
                findViewById<TextView>(R.id.tv_content).typeface = ResourcesCompat.getFont(hostContext, it)
            }

            textSize?.let {
                if (it == 0F) return@let
                findViewById<TextView>(R.id.tv_content).textSize = it
            }
            textColor?.let {
                if (it == 0) return@let
                findViewById<TextView>(R.id.tv_content).setTextColor(it)
            }

            // Listeners are set again on each start, replacing the earlier ones; the callback runs
            // before the dialog closes.
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                okClick.invoke()
                this.dismiss()
            }
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                cancelClick.invoke()
                this.dismiss()
            }
        }
    }
}
