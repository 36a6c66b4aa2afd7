package popup

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

/**
 * Offered in chat mode when the partner is in the movie room: entering runs onEnter.
 */
class MoviePopupDialog(ctx: Context, private val onEnter: () -> Unit) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_movie_common)
        findViewById<TextView>(R.id.tv_content).text = "TA正在看电影，快进入房间一起看吧"
        findViewById<TextView>(R.id.tv_confirm).text = "进入"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onEnter()
        }
    }
}
