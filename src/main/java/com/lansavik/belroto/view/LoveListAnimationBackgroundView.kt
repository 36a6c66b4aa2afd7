/*
 * A plain View whose measuring is exactly the base View behaviour, adding no drawing or logic of
 * its own.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class LoveListAnimationBackgroundView : View {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
