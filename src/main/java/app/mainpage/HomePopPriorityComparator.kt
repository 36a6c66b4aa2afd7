package app.mainpage

import com.lansavik.belroto.bean.HomePopBean

/**
 * 首页弹窗优先级比较器（按优先级降序）
 * 从 MainPageHelper 的排序 lambda 提取
 */
internal class HomePopPriorityComparator<T : HomePopBean> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // The arguments are swapped so a higher priority sorts first; equal priorities give 0.
        return compareValues(second.priority, first.priority)
    }
}
