/*
 * Holds the event dialog's working data in one process-wide object, so every ChooseEventDialog
 * instance shares the same reasons, adapters, page views, dots and selection. The lists are
 * created once in init and are otherwise cleared and refilled.
 */
package belroto.mood

import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.bean.ReasonBean

object ChooseEventState {
    val reasons: ArrayList<ReasonBean>

    lateinit var pageAdapters: ArrayList<ChooseEventGridAdapter>

    lateinit var pageViews: ArrayList<View>

    lateinit var dots: ArrayList<ImageView>

    lateinit var selectedIdSet: MutableSet<Int>

    lateinit var selectedIdList: ArrayList<Int>

    init {
        reasons = ArrayList<ReasonBean>()
        ChooseEventState.pageAdapters = ArrayList<ChooseEventGridAdapter>()
        ChooseEventState.pageViews = ArrayList<View>()
        ChooseEventState.dots = ArrayList<ImageView>()
        // LinkedHashSet keeps insertion order and ignores repeated ids.
        ChooseEventState.selectedIdSet = LinkedHashSet<Int>()
        ChooseEventState.selectedIdList = ArrayList<Int>()
    }
}
