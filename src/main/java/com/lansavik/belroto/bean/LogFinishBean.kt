/*
 * Posts the instance itself to the default EventBus, so subscribers registered for LogFinishBean
 * receive it.
 */
package com.lansavik.belroto.bean

import org.greenrobot.eventbus.EventBus

class LogFinishBean {
    fun postEvent() {
        EventBus.getDefault().post(this)
    }
}
