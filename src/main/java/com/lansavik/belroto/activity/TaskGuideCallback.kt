package com.lansavik.belroto.activity

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener

/**
 * action runs only when the guide is removed; showing it is ignored.
 */
class TaskGuideCallback(private val action: () -> Unit) : OnGuideChangedListener {

    override fun onShowed(guide: Controller?) {
    }

    override fun onRemoved(guide: Controller?) {
        action()
    }
}
