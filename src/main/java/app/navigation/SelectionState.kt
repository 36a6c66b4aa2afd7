package app.navigation

/**
 * Where a push or a home-screen widget that started the app asks it to go: index -10 is the
 * chat, target a yldear:// link such as yldear://desktop.
 */
class SelectionState {
    var index = 0
    private var target: String? = null

    fun setTarget(url: String?) {
        target = url
    }

    companion object {
        private val shared by lazy { SelectionState() }

        @JvmStatic
        fun getInstance() = shared
    }
}
