package app.event

import org.greenrobot.eventbus.EventBus

/** Posted after the first gold charge. */
class EventSubscriberDelta {
    fun post() = EventBus.getDefault().post(this)
}
