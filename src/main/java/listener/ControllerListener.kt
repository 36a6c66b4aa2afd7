package listener

/**
 * The host of a media preview page: told of taps on the media and asked to show or hide its
 * controls.
 */
interface ControllerListener {
    fun onClick()
    fun showOrHideControler(show: Boolean)
}
