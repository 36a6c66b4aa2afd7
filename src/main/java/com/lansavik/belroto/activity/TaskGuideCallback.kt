package com.lansavik.belroto.activity

import com.app.hubert.guide.core.a_2
import x1.b

/**
 * action runs only when b is called. a ignores the event.
 */
class TaskGuideCallback(private val action: () -> Unit) : b {

    override fun a(guide: a_2?) {
    }

    override fun b(guide: a_2?) {
        action()
    }
}
