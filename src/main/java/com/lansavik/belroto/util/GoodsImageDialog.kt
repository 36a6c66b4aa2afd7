package com.lansavik.belroto.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File

/**
 * Shows the goods given with a finished explore tour, one picture each from the files they were
 * downloaded to; closing it runs [onClose].
 */
class GoodsImageDialog(
    context: Context,
    private val images: List<String>,
    private val onClose: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = DimenUtil.dpToPxInt(80)
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        images.forEach { path ->
            row.addView(ImageView(context).apply { setImageURI(Uri.fromFile(File(path))) }, LinearLayout.LayoutParams(size, size))
        }
        val confirm = TextView(context).apply {
            text = "收下"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF6E66D4"))
            setPadding(0, size / 4, 0, size / 4)
            setOnClickListener { dismiss() }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(size / 4, size / 4, size / 4, size / 4)
            addView(row)
            addView(confirm)
        })
        setOnDismissListener { onClose() }
    }
}
