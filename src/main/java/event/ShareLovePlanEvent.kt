package event

import org.greenrobot.eventbus.EventBus

/** Posted after a love-plan page has been shared. */
class ShareLovePlanEvent {
    fun post() = EventBus.getDefault().post(this)
}
