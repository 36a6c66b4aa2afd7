/*
 * Exposes the activity's mStartItemContentBean as a bound, mutable property reference. Reads and
 * writes go through the activity's static getStartItem and setStartItem, with the bound activity
 * as receiver.
 */
package belroto.mood

import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity
import kotlin.jvm.internal.MutablePropertyReference0Impl

class StartItemContentProperty(activity: AddOrEditDiaryNewActivity) :
    MutablePropertyReference0Impl(
        activity,
        AddOrEditDiaryNewActivity::class.java,
        "mStartItemContentBean",
        "getMStartItemContentBean()Lcom/lansavik/belroto/bean/DiaryListItemContentBean;",
        0
    ) {
    override fun get(): Any? {
        return com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity.getStartItem(this.receiver as AddOrEditDiaryNewActivity)
    }

    /**
     * The cast throws for null or for any value that is not a DiaryListItemContentBean.
     */
    override fun set(value: Any?) {
        com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity.setStartItem(
            this.receiver as AddOrEditDiaryNewActivity,
            value as DiaryListItemContentBean
        )
    }
}
