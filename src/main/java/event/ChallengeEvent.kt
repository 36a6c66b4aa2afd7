package event

import org.greenrobot.eventbus.EventBus

/** A chat challenge event. */
class ChallengeEvent {
    fun post() = EventBus.getDefault().post(this)
}
