package com.lansavik.belroto.chat.view

import android.content.Context
import android.util.AttributeSet
import skin.support.design.widget.SkinMaterialTabLayout

class SkinTabLayout : SkinMaterialTabLayout {
    val ctx: Context

    /**
     * The two- and three-argument constructors are declared; ctx keeps its context.
     */
    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        this.ctx = ctx
    }

    constructor(ctx: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(ctx, attributeSet, defStyleAttr) {
        this.ctx = ctx
    }


}
