/*
 * A reusable toolbar with a back icon and a title. Its title text, font asset, text size and
 * colour are read from XML attributes when the view is built. By default the back icon finishes
 * the hosting Activity, and callers can replace that with their own listener or change the title
 * later.
 */
package com.lansavik.belroto.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lansavik.belroto.R

import app.binding.ViewTopHeadBinding

/**
 * 复用的ToolBar
 */
class TopHeadView(ctx: Context, attr: AttributeSet) : FrameLayout(ctx, attr) {
    /**
     * Inflates with attachToParent true, so the toolbar layout becomes this view's child.
     */
    private val binding = ViewTopHeadBinding.inflate(LayoutInflater.from(context), this, true)

    private var title: String? = ""

    init {
        // Indices follow the TopHeadView styleable: 0 is colour, 1 is title, 2 is text size and 3
        // is the font asset path.
        val typedArray = ctx.obtainStyledAttributes(attr, R.styleable.TopHeadView, 0, 0)
        title = typedArray.getString(1)
        val fontPath = typedArray.getString(3)
        if (fontPath != null && !fontPath.isBlank()) {
            // If the font asset cannot be loaded, the stack trace is printed and the title keeps
            // its default typeface.
            try {
                val typeFace = Typeface.createFromAsset(context.assets, fontPath)
                binding.tvTitle.typeface = typeFace
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val dimen = typedArray.getDimension(2, 0F)
        // An unset size reads as 0, which selects 17sp. Any other value is applied as raw pixels.
        if (dimen == 0F) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
        } else {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
        }
        val color = typedArray.getColor(0, Color.parseColor("#FF2E2D35"))
        binding.tvTitle.setTextColor(color)
        typedArray.recycle()
        // Finishes only when the context is an Activity. In any other context the icon does
        // nothing until setOnBackClickListener is called.
        binding.ivIcon.setOnClickListener {
            if (ctx is Activity) {
                ctx.finish()
            }
        }
        binding.tvTitle.text = title
    }

    fun setOnBackClickListener(onClick: (View) -> Unit) {
        // Replaces the default finish behaviour rather than adding to it.
        binding.ivIcon.setOnClickListener(onClick)
    }
    fun setTitleText(text: String){
        binding.tvTitle.text = text
    }
}
