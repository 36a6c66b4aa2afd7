/*
 * Shows the movie settings panel for fullscreen playback. It supplies its own layout through
 * layoutId, and setWindowLayout docks the window to the right edge at full height and content
 * width. It then refreshes the volume and speed controls.
 */
package app.movie.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.lansavik.belroto.R
import com.lansavik.belroto.movie.view.MovieVideoPlayer

class FullscreenMovieSettingDialog(private val ctx: Context, movieVideoPlayer: MovieVideoPlayer) :
    MovieSettingDialog(ctx, movieVideoPlayer) {

    val player = movieVideoPlayer

    /**
     * The base class's onCreate reads this value to choose the layout it inflates.
     */
    override val layoutId: Int
        get() = R.layout.dialog_fullscreen_movie_setting

    override fun setWindowLayout() {
        val win = window ?: return
        val lp = win.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高
        d.width
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.RIGHT
        lp.dimAmount = 0.6f
        syncVolumeUi()
    }
}
