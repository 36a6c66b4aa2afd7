package app.config

import android.content.Context
import android.content.Intent

class ShareConfig {
    lateinit var context: Context
    var category = 0
    var maxCount = 0
    var rows = 0
    var columns = 0
    var active = false
    var title = ""
    var subtitle = ""
    var displayName = ""
    lateinit var otherName: String
    var type: PairType = PairType.BOY_GIRL
    var intent = Intent()
    var visible = true
    var enabled: Boolean = true

    enum class PairType {
        BOY_BOY, BOY_GIRL, GIRL_GIRL
    }

    companion object {
        @JvmName("lazyInstanceOf") fun getLazyInstance() = instance
        val lazyInstance get() = instance
        val instance: ShareConfig by lazy {
            ShareConfig()
        }
    }
}
