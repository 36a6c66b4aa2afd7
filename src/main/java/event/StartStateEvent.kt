package event

import org.greenrobot.eventbus.EventBus

/** Posted to put the desktop page back into its camera state. */
class StartStateEvent {
    fun post() = EventBus.getDefault().post(this)
}
