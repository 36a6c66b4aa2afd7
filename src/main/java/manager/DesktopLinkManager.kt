package manager

import com.orhanobut.hawk.Hawk

/**
 * Keeps the links of the pictures sent to the partner's desktop: the first one ever sent and the
 * latest one.
 */
class DesktopLinkManager private constructor() {

    fun saveFirstLink(link: String) {
        Hawk.put(KEY_FIRST_LINK, link)
    }

    fun saveLink(link: String) {
        Hawk.put(KEY_LAST_LINK, link)
    }

    companion object {
        private const val KEY_FIRST_LINK = "desktop_first_link"
        private const val KEY_LAST_LINK = "desktop_last_link"
        private val holder by lazy { DesktopLinkManager() }

        @JvmStatic
        fun getInstance(): DesktopLinkManager = holder
    }
}
