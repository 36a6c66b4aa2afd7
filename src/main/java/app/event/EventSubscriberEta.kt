package app.event

import org.greenrobot.eventbus.EventBus

/** Posted after a share, with the share type. */
class EventSubscriberEta(val type: Int) {
    fun post() = EventBus.getDefault().post(this)
}
