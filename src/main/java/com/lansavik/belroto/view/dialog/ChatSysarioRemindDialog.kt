/*
 * Shows a non-cancelable prompt whose open button closes the dialog and starts
 * SysarioHomeActivity, while cancel only closes it. The layout comes from a lazily inflated view
 * binding that onCreate sets as content before wiring the listeners. onStart sets only height and
 * gravity and keeps the window's existing width.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ChatMensesRemindBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.menstruation.ui.SysarioHomeActivity

class ChatSysarioRemindDialog(val ctx: Context) : BaseDialog(ctx, cancelable = false) {

    /**
     * The binding is inflated on first access, which is setContentView in onCreate, and the same
     * instance is reused after that.
     */
    val binding by lazy {
        ChatMensesRemindBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        window?.let { mWindow ->
            val params = mWindow.attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * This needs the binding's views, and onCreate calls it only after the root has been set as
     * content.
     */
    fun bindClickListeners() {
        binding.apply {
            cancelButton.setOnClickListener { dismiss() }
            openButton.setOnClickListener {
                // The dialog is dismissed first, then SysarioHomeActivity is started from the
                // dialog's own context.
                dismiss()
                getContext().startActivity(
                    Intent(getContext(), SysarioHomeActivity::class.java)
                )
            }
        }
    }
}
