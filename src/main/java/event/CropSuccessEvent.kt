package event

import org.greenrobot.eventbus.EventBus

/** Posted when the desktop photo crop has finished. */
class CropSuccessEvent {
    fun post() = EventBus.getDefault().post(this)
}
