package event

import org.greenrobot.eventbus.EventBus

/** Posted when the app comes back to the foreground. */
class BackgroundToFrontEvent {
    fun post() = EventBus.getDefault().post(this)
}
