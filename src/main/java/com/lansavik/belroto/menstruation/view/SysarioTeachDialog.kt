/*
 * Shows a teaching dialog built with cancelable = false, which closes when its content text is
 * tapped. On start the window is centered, wraps its content height and uses a 0.6 dim amount.
 */
package com.lansavik.belroto.menstruation.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.DialogSysarioTeachBinding
import app.dialog2.BaseDialog

class SysarioTeachDialog(ctx: Context) : BaseDialog(ctx, cancelable = false) {
    /**
     * Lazy, so the layout is inflated when onCreate first reads the binding.
     */
    val binding: DialogSysarioTeachBinding by lazy {
        DialogSysarioTeachBinding.inflate(LayoutInflater.from(ctx))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvContent.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                dimAmount = 0.6f
            }
        }
    }
}
